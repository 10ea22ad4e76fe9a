package ru.gartazo.fclans.client;

import cpw.mods.fml.common.Loader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.PlayerClanData;
import ru.gartazo.fclans.shared.network.ClanFullSyncPacket;
import ru.gartazo.fclans.shared.network.ClansNetwork;

/**
 * The host's part for the tests: one stand-in game per test JVM, with the mod loaded once.
 */
public final class TestGame {
    /**
     * The viewer stands at x 0; the tests place other players along x to set their distance.
     */
    public static final EntityPlayer VIEWER = player("Viewer", 0);

    private static File gameDir;

    private TestGame() {
    }

    /**
     * Creates the game and loads the given mods, then this one.
     */
    public static synchronized File start(Object... earlierMods) throws ReflectiveOperationException, IOException {
        // Only the first call builds the game and loads mods. Later calls ignore earlierMods, so a
        // test that needs another mod must make the first call in its JVM.
        if (gameDir == null) {
            gameDir = Files.createTempDirectory("fclans-test").toFile();
            new Minecraft(gameDir, VIEWER);
            RenderManager.field_78727_a.field_78734_h = VIEWER;
            for (Object mod : earlierMods) {
                Loader.loadMod(mod);
            }
            // This mod loads last, so the mods given earlier are already recorded when it
            // initialises.
            Loader.loadMod(new FClansClientMod());
        }
        return gameDir;
    }

    public static EntityPlayer player(String name, double x) {
        // The UUID is derived from the name, so the same name always gives the same UUID.
        EntityPlayer player = new EntityPlayer(UUID.nameUUIDFromBytes(name.getBytes()), name);
        player.posX = x;
        return player;
    }

    public static PlayerClanData data(EntityPlayer player, int clanId) {
        return new PlayerClanData(0, player.func_110124_au().toString(), player.func_70005_c_(), clanId);
    }

    public static ClanData clan(int id, String iconUrl, String iconHash, int[] allies, int[] enemies) {
        // Example: id 2 gives tag "T2", name "Clan 2" and colour 0x200000.
        return new ClanData(id, "T" + id, "Clan " + id, 0x100000 * id, iconUrl, iconHash, allies, enemies);
    }

    /**
     * Sends a protocol 1 full sync from the server side.
     */
    public static void sync(int viewerClanId, List<ClanData> clans, PlayerClanData... players) {
        ClansNetwork.CHANNEL.sendToAll(new ClanFullSyncPacket(1, viewerClanId, clans, Arrays.asList(players)));
    }

    public static RenderedClanInfo info(EntityPlayer player) {
        return FClansClientMod.getState().getRenderedInfo(player);
    }

    /**
     * Renders one frame of the player's nameplate, leaving only its drawing in the font and
     * tessellator, and tells whether the vanilla plate was cancelled.
     */
    public static boolean render(EntityPlayer player) {
        FontRenderer font = RenderManager.field_78727_a.func_78716_a();
        // Both lists are cleared before the post, so they hold only this frame's drawing.
        font.drawn.clear();
        Tessellator.field_78398_a.drawn.clear();
        return MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(player, player.posX, player.posY, player.posZ));
    }
}
