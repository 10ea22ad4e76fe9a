/*
 * Client mod entry point that, during pre-initialization, wires the clan state, icon cache,
 * networking and event handlers together. The icon manager caches images under fclans/icon-cache
 * in the mod configuration directory and is shared by the state and the nameplate renderer, so the
 * icons the state updates or releases are the ones the renderer uses. getState returns null until
 * preInit has run.
 */
package ru.gartazo.fclans.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.gartazo.fclans.client.icon.ClanIconManager;
import ru.gartazo.fclans.client.network.ClientConnectionHandler;
import ru.gartazo.fclans.client.network.ClientNetwork;
import ru.gartazo.fclans.client.render.ClanNameplateRenderer;
import ru.gartazo.fclans.shared.ClansProtocol;

@Mod(
        modid = ClansProtocol.CLIENT_MOD_ID,
        name = ClansProtocol.CLIENT_MOD_NAME,
        version = FClansClientMod.VERSION,
        acceptedMinecraftVersions = "[1.7.10]",
        acceptableRemoteVersions = "*"
)
public final class FClansClientMod {
    public static final String VERSION = ClansProtocol.VERSION;
    public static final Logger LOG = LogManager.getLogger(ClansProtocol.CLIENT_MOD_ID);

    private static ClientClanState state;
    private static ClanIconManager iconManager;

    public static ClientClanState getState() {
        return state;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        File iconCacheDir = new File(event.getModConfigurationDirectory(), "fclans/icon-cache");
        iconManager = new ClanIconManager(iconCacheDir);
        state = new ClientClanState(iconManager);

        ClientNetwork.initialize();
        // The same handler goes on both the FML bus and the Forge bus, so it receives events
        // posted on either.
        ClientConnectionHandler connectionHandler = new ClientConnectionHandler();
        FMLCommonHandler.instance().bus().register(connectionHandler);
        MinecraftForge.EVENT_BUS.register(connectionHandler);
        MinecraftForge.EVENT_BUS.register(new ClanNameplateRenderer(state, iconManager));
    }
}
