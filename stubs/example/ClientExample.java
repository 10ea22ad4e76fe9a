// The host's part, not the mod's: creates the stand-in game, loads the mod, plays the clan server
// (the server mod is not in this project) and prints what the mod computed after each step.
package example;

import com.sun.net.httpserver.HttpServer;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import ru.gartazo.fclans.client.FClansClientMod;
import ru.gartazo.fclans.client.RenderedClanInfo;
import ru.gartazo.fclans.shared.ClansProtocol;
import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.PlayerClanData;
import ru.gartazo.fclans.shared.network.ClanFullSyncPacket;
import ru.gartazo.fclans.shared.network.ClanRemovePacket;
import ru.gartazo.fclans.shared.network.ClansNetwork;
import ru.gartazo.fclans.shared.network.ClientHelloPacket;
import ru.gartazo.fclans.shared.network.PlayerClanUpdatePacket;

/**
 * Drives the client mod end to end in one process: it builds a game with four players at set x
 * positions, serves a 16×16 PNG icon from a loopback HTTP server on a free port, loads the mod and
 * registers its own server-side hello handler, which answers a matching protocol with two clans
 * and four players. After the connect event it polls Mate's plate every 50 ms, for up to 5 s,
 * until an icon is drawn. Then it sends a player update, a clan removal, a server-side world
 * unload and a disconnect, printing each player's clan, relation and plate after each step.
 */
public final class ClientExample {
    private static String iconUrl;

    private ClientExample() {
    }

    public static void main(String[] args) throws Exception {
        File gameDir = Files.createTempDirectory("fclans-example").toFile();
        List<EntityPlayer> players = new ArrayList<EntityPlayer>(Arrays.asList(
            player("Viewer", 0), player("Mate", 3), player("Scout", 20), player("Loner", 2)));
        new Minecraft(gameDir, players.get(0));
        RenderManager.field_78727_a.field_78734_h = players.get(0);

        // The clan server's icon host, on a free loopback port.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(4, 4, 0xFFCC3333);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icons/red.png", exchange -> {
            System.out.println("  (icon server: GET " + exchange.getRequestURI() + ")");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        iconUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/icons/red.png";

        Loader.loadMod(new FClansClientMod());
        ClansNetwork.CHANNEL.registerMessage(ServerHelloHandler.class, ClientHelloPacket.class, ClansProtocol.PACKET_CLIENT_HELLO, Side.SERVER);

        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
        long start = System.currentTimeMillis();
        while (!render(players.get(1)).contains("icon") && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(50);
        }
        print("Connected: the server answered the hello with a full sync", players);
        System.out.println("  icon cache: " + Arrays.toString(new File(gameDir, "config/fclans/icon-cache").list()));

        EntityPlayer scout = players.get(2);
        ClansNetwork.CHANNEL.sendToAll(new PlayerClanUpdatePacket(new PlayerClanData(3, scout.func_110124_au().toString(), "Ranger", 2)));
        EntityPlayer ranger = new EntityPlayer(scout.func_110124_au(), "Ranger");
        ranger.posX = scout.posX;
        players.set(2, ranger);
        print("Player update: Scout is renamed Ranger", players);

        ClansNetwork.CHANNEL.sendToAll(new ClanRemovePacket(2));
        print("Clan removal: BLU is gone", players);

        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(new World(false)));
        print("A server-side world unloads: nothing changes", players);

        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        print("Disconnected: the state is cleared", players);
        server.stop(0);
    }

    private static EntityPlayer player(String name, double x) {
        EntityPlayer player = new EntityPlayer(UUID.nameUUIDFromBytes(name.getBytes()), name);
        player.posX = x;
        return player;
    }

    private static void print(String step, List<EntityPlayer> players) {
        System.out.println("== " + step);
        for (EntityPlayer player : players) {
            RenderedClanInfo info = FClansClientMod.getState().getRenderedInfo(player);
            String state = info == null ? "no clan info" : "[" + info.getClan().getTag() + "] " + info.getRelation().getDisplayName();
            System.out.printf("  %-7s %-16s plate: %s%n", player.func_70005_c_(), state, render(player));
        }
    }

    /**
     * Renders the player's nameplate in one frame and tells what the mod drew.
     */
    private static String render(EntityPlayer player) {
        FontRenderer font = RenderManager.field_78727_a.func_78716_a();
        font.drawn.clear();
        Tessellator.field_78398_a.drawn.clear();
        EntityPlayer viewer = (EntityPlayer) RenderManager.field_78727_a.field_78734_h;
        if (!MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(player, player.posX - viewer.posX, 0, 0))) {
            return "vanilla plate stays";
        }
        StringBuilder plate = new StringBuilder();
        for (FontRenderer.DrawnString drawn : font.drawn) {
            plate.append(String.format("\"%s\" #%06X  ", drawn.text, drawn.color & 0xFFFFFF));
        }
        for (Tessellator.Shape shape : Tessellator.field_78398_a.drawn) {
            if (shape.texture != 0) {
                plate.append("+ icon (texture ").append(shape.texture).append(')');
            }
        }
        return plate.toString().trim();
    }

    /**
     * The clan server's side of the hello: a client of protocol 1 gets the full state.
     */
    public static final class ServerHelloHandler implements IMessageHandler<ClientHelloPacket, ClanFullSyncPacket> {
        @Override
        public ClanFullSyncPacket onMessage(ClientHelloPacket message, MessageContext context) {
            if (message.getProtocolVersion() != ClansProtocol.PROTOCOL_VERSION) {
                return null;
            }
            List<ClanData> clans = Arrays.asList(
                new ClanData(1, "RED", "Red Wolves", 0xCC3333, iconUrl, "v1", new int[] {2}, null),
                new ClanData(2, "BLU", "Blue Hawks", 0x3366CC, "", "", new int[] {1}, null));
            List<PlayerClanData> players = new ArrayList<PlayerClanData>();
            String[] names = {"Viewer", "Mate", "Scout", "Loner"};
            int[] clanIds = {1, 1, 2, ClanData.NO_CLAN};
            for (int index = 0; index < names.length; index++) {
                players.add(new PlayerClanData(index + 1, UUID.nameUUIDFromBytes(names[index].getBytes()).toString(), names[index], clanIds[index]));
            }
            return new ClanFullSyncPacket(ClansProtocol.PROTOCOL_VERSION, 1, clans, players);
        }
    }
}
