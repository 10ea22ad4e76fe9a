/*
 * Tests the client side of the clan network by feeding packets through ClansNetwork.CHANNEL and
 * connection or world events through the FML and Forge buses, then asking TestGame.info what the
 * mod's state would render for a player. Packets arrive either as raw frames that lead with a
 * discriminator byte (arrive) or through sendToAll and TestGame.sync, which sends a protocol 1
 * full sync. All tests share one loaded mod and one client state, so most of them begin with a
 * full sync that replaces whatever an earlier test left behind.
 */
package ru.gartazo.fclans.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.gartazo.fclans.client.TestGame.clan;
import static ru.gartazo.fclans.client.TestGame.data;
import static ru.gartazo.fclans.client.TestGame.info;
import static ru.gartazo.fclans.client.TestGame.player;
import static ru.gartazo.fclans.client.TestGame.sync;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.ClanRelation;
import ru.gartazo.fclans.shared.model.PlayerClanData;
import ru.gartazo.fclans.shared.network.ClanFullSyncPacket;
import ru.gartazo.fclans.shared.network.ClanRemovePacket;
import ru.gartazo.fclans.shared.network.ClansNetwork;
import ru.gartazo.fclans.shared.network.ClientHelloPacket;
import ru.gartazo.fclans.shared.network.PlayerClanUpdatePacket;

public final class ClientConnectionTest {
    /**
     * Both players stand at x 1, and their UUIDs are derived from their names, so every run gives
     * them the same ids.
     */
    private static final EntityPlayer ALPHA = player("Alpha", 1);
    private static final EntityPlayer BRAVO = player("Bravo", 1);

    /**
     * Written by RecordingHelloHandler and read by the test. It is volatile so that a write made
     * on whichever thread runs the handler is seen by the test thread.
     */
    private static volatile int helloProtocol;

    @BeforeClass
    public static void loadMod() throws Exception {
        // TestGame.start creates the game and loads the mod only on its first call, so every test
        // class in the JVM shares that one mod.
        TestGame.start();
    }

    /**
     * Plays the clan server's side of the hello.
     */
    public static final class RecordingHelloHandler implements IMessageHandler<ClientHelloPacket, IMessage> {
        @Override
        public IMessage onMessage(ClientHelloPacket message, MessageContext ctx) {
            // Returning null sends no reply, so recording the version is the handler's only
            // effect.
            helloProtocol = message.getProtocolVersion();
            return null;
        }
    }

    /**
     * Builds a frame the way the channel receives it, a discriminator byte followed by the message
     * body, and hands it to the client side. This tests which handler each discriminator reaches
     * without going through sendToAll.
     */
    private static void arrive(int discriminator, IMessage message) {
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(discriminator);
        message.toBytes(bytes);
        ClansNetwork.CHANNEL.receive(Side.CLIENT, bytes);
    }

    @Test
    public void startRegistersTheModAndItsClientHandlersByDiscriminator() {
        assertTrue(Loader.isModLoaded("fclans_client"));
        // Discriminator 1 carries a full sync with viewer clan 1 and ALPHA in clan 1, so ALPHA's
        // relation is MEMBER.
        arrive(1, new ClanFullSyncPacket(1, 1, Arrays.asList(clan(1, "", "", null, null)), Arrays.asList(data(ALPHA, 1))));
        assertEquals(ClanRelation.MEMBER, info(ALPHA).getRelation());
        // Discriminator 2 carries a single player update, which adds BRAVO without a new full
        // sync.
        arrive(2, new PlayerClanUpdatePacket(data(BRAVO, 1)));
        assertNotNull(info(BRAVO));
        // Discriminator 3 removes clan 1, and ALPHA goes with it.
        arrive(3, new ClanRemovePacket(1));
        assertNull(info(ALPHA));
    }

    @Test
    public void connectingSendsHelloOfProtocolOne() {
        // Registers the recorder on discriminator 0 for the server side, so the hello the client
        // sends is caught in this JVM.
        ClansNetwork.CHANNEL.registerMessage(RecordingHelloHandler.class, ClientHelloPacket.class, 0, Side.SERVER);
        // Reset to 0 so that a value left by an earlier run cannot pass the check.
        helloProtocol = 0;
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
        assertEquals(1, helloProtocol);
    }

    @Test
    public void fullSyncReplacesTheStateAndOtherProtocolsAreIgnored() {
        // Sync replaces the state rather than merging into it: the second sync leaves BRAVO out,
        // so BRAVO is gone.
        sync(1, Arrays.asList(clan(1, "", "", null, null), clan(2, "", "", null, null)), data(ALPHA, 1), data(BRAVO, 2));
        assertNotNull(info(BRAVO));
        sync(1, Arrays.asList(clan(1, "", "", null, null)), data(ALPHA, 1));
        assertNull("player left out of the sync", info(BRAVO));
        // ALPHA is listed in clan 1, but clan 1 is missing from the clan list, so ALPHA resolves
        // to nothing.
        sync(1, Arrays.asList(clan(2, "", "", null, null)), data(ALPHA, 1), data(BRAVO, 2));
        assertNull("clan left out of the sync", info(ALPHA));

        // A protocol 2 sync with empty lists would wipe everything if applied. BRAVO surviving
        // shows the packet was ignored.
        ClansNetwork.CHANNEL.sendToAll(new ClanFullSyncPacket(2, 1, Collections.<ClanData>emptyList(),
            Collections.<PlayerClanData>emptyList()));
        assertNotNull(info(BRAVO));
    }

    @Test
    public void playerUpdateJoinsRenamesAndLeaves() {
        sync(1, Arrays.asList(clan(1, "", "", null, null)));
        // The same UUID string is used by all three updates, so each one changes a single record.
        String uuid = ALPHA.func_110124_au().toString();
        // Looking up a player built with a null UUID and the name "Alpha" exercises lookup by
        // name.
        ClansNetwork.CHANNEL.sendToAll(new PlayerClanUpdatePacket(new PlayerClanData(0, uuid, "Alpha", 1)));
        assertNotNull(info(new EntityPlayer(null, "Alpha")));
        // A rename under the same UUID must drop the old name from the name lookup.
        ClansNetwork.CHANNEL.sendToAll(new PlayerClanUpdatePacket(new PlayerClanData(0, uuid, "Omega", 1)));
        assertNull("old name after a rename", info(new EntityPlayer(null, "Alpha")));
        assertNotNull(info(new EntityPlayer(null, "Omega")));
        // NO_CLAN removes the player, so neither the UUID nor the new name finds them afterwards.
        ClansNetwork.CHANNEL.sendToAll(new PlayerClanUpdatePacket(new PlayerClanData(0, uuid, "Omega", ClanData.NO_CLAN)));
        assertNull(info(ALPHA));
        assertNull(info(new EntityPlayer(null, "Omega")));
    }

    @Test
    public void clanRemovalDropsOnlyItsMembers() {
        sync(1, Arrays.asList(clan(1, "", "", null, null), clan(2, "", "", null, null)), data(ALPHA, 1), data(BRAVO, 2));
        // Removing clan 1 must clear ALPHA from both the UUID lookup and the name lookup, while
        // BRAVO keeps clan 2.
        ClansNetwork.CHANNEL.sendToAll(new ClanRemovePacket(1));
        assertNull(info(ALPHA));
        assertNull(info(new EntityPlayer(null, "Alpha")));
        assertEquals(2, info(BRAVO).getClan().getId());
    }

    @Test
    public void disconnectAndClientWorldUnloadClearButServerWorldUnloadKeeps() {
        sync(1, Arrays.asList(clan(1, "", "", null, null)), data(ALPHA, 1));
        // Unloading a world built with false leaves the state as it was, while a world built with
        // true clears it, as the test name describes.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(new World(false)));
        assertNotNull(info(ALPHA));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(new World(true)));
        assertNull(info(ALPHA));

        sync(1, Arrays.asList(clan(1, "", "", null, null)), data(ALPHA, 1));
        // Disconnecting from the server on FML's bus also clears the state.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        assertNull(info(ALPHA));
    }

    @Test
    public void relationIsMemberThenAllyBeforeEnemyAndNeutralWithoutViewerClan() {
        // Only clan 1 carries these lists, and player i is placed in clan i+1. Clan 2 is an ally,
        // clan 3 is on both lists and comes out ALLY, clan 4 is an enemy, and clan 5 is neutral.
        int[] allies = {2, 3};
        int[] enemies = {3, 4};
        EntityPlayer[] players = {ALPHA, player("C2", 0), player("C3", 0), player("C4", 0), player("C5", 0)};
        ClanRelation[] expected = {ClanRelation.MEMBER, ClanRelation.ALLY, ClanRelation.ALLY, ClanRelation.ENEMY, ClanRelation.NEUTRAL};
        PlayerClanData[] records = new PlayerClanData[players.length];
        ClanData[] clans = new ClanData[players.length];
        for (int index = 0; index < players.length; index++) {
            records[index] = data(players[index], index + 1);
            clans[index] = clan(index + 1, "", "", index == 0 ? allies : null, index == 0 ? enemies : null);
        }
        sync(1, Arrays.asList(clans), records);
        for (int index = 0; index < players.length; index++) {
            assertEquals(expected[index], info(players[index]).getRelation());
        }
        // With NO_CLAN as the viewer's clan, even ALPHA's clan 1 counts as NEUTRAL.
        sync(ClanData.NO_CLAN, Arrays.asList(clans), records);
        assertEquals(ClanRelation.NEUTRAL, info(ALPHA).getRelation());
    }

    @Test
    public void lookupGoesByUuidFirstThenByTrimmedLowerCaseName() {
        // BRAVO's record has an empty UUID and a padded, upper-case name, so BRAVO can only be
        // found by name.
        sync(1, Arrays.asList(clan(1, "", "", null, null), clan(2, "", "", null, null)),
            data(ALPHA, 1), new PlayerClanData(0, "", " BRAVO ", 2));
        // ALPHA's UUID paired with the name Bravo resolves to clan 1, so the UUID is checked
        // before the name.
        assertEquals(1, info(new EntityPlayer(ALPHA.func_110124_au(), "Bravo")).getClan().getId());
        // "bravo" matches " BRAVO " once the name is trimmed and lower-cased.
        assertEquals(2, info(new EntityPlayer(null, "bravo")).getClan().getId());
        // BRAVO's real UUID has no record, so lookup falls back to the name "aLpHa" and finds
        // ALPHA's clan 1.
        assertEquals(1, info(new EntityPlayer(BRAVO.func_110124_au(), "aLpHa")).getClan().getId());
    }
}
