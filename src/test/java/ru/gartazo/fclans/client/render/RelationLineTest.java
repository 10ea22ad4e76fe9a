/*
 * Loads a mod with the id stalker_core before this one, then checks that an ally's plate draws two
 * strings. The first reads "Ally" in the ally relation's colour, and the second is the tagged
 * name, placed 9 units lower in y.
 */
package ru.gartazo.fclans.client.render;

import static org.junit.Assert.assertEquals;
import static ru.gartazo.fclans.client.TestGame.clan;
import static ru.gartazo.fclans.client.TestGame.data;
import static ru.gartazo.fclans.client.TestGame.player;
import static ru.gartazo.fclans.client.TestGame.render;
import static ru.gartazo.fclans.client.TestGame.sync;

import cpw.mods.fml.common.Mod;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;

import org.junit.Test;

import ru.gartazo.fclans.client.TestGame;
import ru.gartazo.fclans.shared.model.ClanRelation;

/**
 * Runs in a JVM of its own (see the pom): the renderer reads the loaded mods once.
 */
public final class RelationLineTest {

    /**
     * Carries only the mod id. It has no event handlers, so loading it just records "stalker_core"
     * as loaded.
     */
    @Mod(modid = "stalker_core")
    public static final class StalkerCore {
    }

    @Test
    public void withStalkerCoreTheRelationStandsAboveTheName() throws Exception {
        // start loads the mods passed to it before FClansClientMod. It only does so on its first
        // call, which is why this class runs in its own JVM.
        TestGame.start(new StalkerCore());
        EntityPlayer ally = player("Ally", 2);
        sync(1, Arrays.asList(clan(1, "", "", new int[] {2}, null), clan(2, "", "", null, null)),
            data(TestGame.VIEWER, 1), data(ally, 2));
        render(ally);
        List<FontRenderer.DrawnString> drawn = RenderManager.field_78727_a.func_78716_a().drawn;
        assertEquals(2, drawn.size());
        assertEquals("Ally", drawn.get(0).text);
        assertEquals(ClanRelation.ALLY.getArgbColor(), drawn.get(0).color);
        // Clan 2's tag is "T2", because TestGame.clan builds tags as "T" followed by the id.
        assertEquals("[T2] Ally", drawn.get(1).text);
        assertEquals(drawn.get(0).y + 9, drawn.get(1).y);
    }
}
