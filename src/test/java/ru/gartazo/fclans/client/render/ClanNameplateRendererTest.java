/*
 * Tests the clan nameplate by posting a render event for a player and reading what reached the
 * font and tessellator recorders. render returns true when the vanilla plate was cancelled. The
 * viewer stands at x 0, so each player's x is their distance from the viewer.
 */
package ru.gartazo.fclans.client.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.gartazo.fclans.client.TestGame.clan;
import static ru.gartazo.fclans.client.TestGame.data;
import static ru.gartazo.fclans.client.TestGame.player;
import static ru.gartazo.fclans.client.TestGame.render;
import static ru.gartazo.fclans.client.TestGame.sync;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.GL11;

import ru.gartazo.fclans.client.TestGame;
import ru.gartazo.fclans.shared.model.ClanData;

public final class ClanNameplateRendererTest {

    @BeforeClass
    public static void loadMod() throws Exception {
        TestGame.start();
    }

    /**
     * This is the render manager's font, whose drawn list render clears before each frame.
     */
    private static FontRenderer font() {
        return RenderManager.field_78727_a.func_78716_a();
    }

    @Test
    public void memberGetsTaggedPlateInClanColourInsteadOfVanilla() {
        EntityPlayer mate = player("Mate", 3);
        sync(1, Arrays.asList(new ClanData(1, "RED", "Red", 0xCC3333, "", "", null, null)),
            data(TestGame.VIEWER, 1), data(mate, 1));
        assertTrue("vanilla plate cancelled", render(mate));
        assertEquals(1, font().drawn.size());
        // The plate reads the tag in brackets followed by the name, in a single string.
        assertEquals("[RED] Mate", font().drawn.get(0).text);
        // The clan colour 0xCC3333 is drawn with full alpha added, as 0xFFCC3333.
        assertEquals(0xFFCC3333, font().drawn.get(0).color);
        // After drawing, the matrix stack must be back to depth 0 and the depth mask switched on
        // again.
        assertEquals("GL matrix left balanced", 0, GL11.matrixDepth);
        assertTrue(GL11.depthMask);
    }

    @Test
    public void onlyFriendlyPlatesShowAtTwentyBlocks() {
        // At 20 blocks only the ally gets a plate, while an enemy at 5 blocks still gets one.
        EntityPlayer ally = player("Ally", 20);
        EntityPlayer enemy = player("Enemy", 20);
        EntityPlayer neutral = player("Neutral", 20);
        EntityPlayer nearEnemy = player("NearEnemy", 5);
        sync(1, Arrays.asList(clan(1, "", "", new int[] {2}, new int[] {3}), clan(2, "", "", null, null),
            clan(3, "", "", null, null), clan(4, "", "", null, null)),
            data(TestGame.VIEWER, 1), data(ally, 2), data(enemy, 3), data(neutral, 4), data(nearEnemy, 3));
        assertTrue(render(ally));
        assertFalse(render(enemy));
        assertFalse(render(neutral));
        // render clears the font list first, so this checks only the neutral player's frame.
        assertTrue(font().drawn.isEmpty());
        assertTrue(render(nearEnemy));
    }

    @Test
    public void noPlateForViewEntityInvisibleRiddenUnknownOrHiddenGui() {
        EntityPlayer invisible = player("Invisible", 2);
        invisible.invisible = true;
        EntityPlayer ridden = player("Ridden", 2);
        ridden.field_70153_n = new Entity();
        EntityPlayer mate = player("Mate", 2);
        sync(1, Arrays.asList(clan(1, "", "", null, null)),
            data(TestGame.VIEWER, 1), data(invisible, 1), data(ridden, 1), data(mate, 1));
        // The viewer, an invisible player, a ridden player and a player missing from the sync all
        // get no plate.
        assertFalse(render(TestGame.VIEWER));
        assertFalse(render(invisible));
        assertFalse(render(ridden));
        assertFalse(render(player("Stranger", 2)));
        // The finally block restores hideGui so that later tests render normally.
        Minecraft.func_71410_x().hideGui = true;
        try {
            assertFalse(render(mate));
        } finally {
            Minecraft.func_71410_x().hideGui = false;
        }
        // With the GUI shown again, the same member gets a plate.
        assertTrue(render(mate));
    }
}
