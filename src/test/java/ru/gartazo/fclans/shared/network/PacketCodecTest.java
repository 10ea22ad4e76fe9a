/*
 * Checks the byte encoding of the four clan packets by writing each one with toBytes and reading
 * it back into a fresh instance with fromBytes. It also checks that oversized or negative lengths
 * raise IllegalArgumentException, on writing for an id list and on reading for the full sync's
 * counts.
 */
package ru.gartazo.fclans.shared.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.PlayerClanData;

public final class PacketCodecTest {

    /**
     * Both sides share one buffer. Requiring no readable bytes afterwards catches a reader that
     * consumes fewer bytes than the writer produced.
     */
    private static <T extends IMessage> T roundTrip(IMessage sent, T received) {
        ByteBuf buffer = Unpooled.buffer();
        sent.toBytes(buffer);
        received.fromBytes(buffer);
        assertEquals("bytes left after reading", 0, buffer.readableBytes());
        return received;
    }

    private static void assertPlayer(PlayerClanData expected, PlayerClanData actual) {
        assertEquals(expected.getEntityId(), actual.getEntityId());
        assertEquals(expected.getUuid(), actual.getUuid());
        assertEquals(expected.getName(), actual.getName());
        assertEquals(expected.getClanId(), actual.getClanId());
    }

    @Test
    public void everyPacketReadsBackWhatItWrote() {
        assertEquals(7, roundTrip(new ClientHelloPacket(7), new ClientHelloPacket()).getProtocolVersion());
        assertEquals(42, roundTrip(new ClanRemovePacket(42), new ClanRemovePacket()).getClanId());
        PlayerClanData renamed = new PlayerClanData(5, "uuid-5", "Name", 3);
        assertPlayer(renamed, roundTrip(new PlayerClanUpdatePacket(renamed), new PlayerClanUpdatePacket()).getPlayer());

        // The allies {3, 2} are out of order, and assertArrayEquals compares order, so the codec
        // must keep the lists exactly as given.
        List<ClanData> clans = Arrays.asList(
            new ClanData(1, "RED", "Red", 0xCC3333, "http://icons/1.png", "h1", new int[] {3, 2}, new int[] {4}),
            new ClanData(2, "BLU", "Blue", 0x3366CC, "", "", new int[] {1}, new int[] {5, 4}));
        List<PlayerClanData> players = Arrays.asList(
            new PlayerClanData(10, "uuid-a", "Alpha", 1), new PlayerClanData(11, "", "Loner", ClanData.NO_CLAN));
        // The receiving packet starts with 9, 9 and empty lists, so every value checked must have
        // been replaced by what was read.
        ClanFullSyncPacket sync = roundTrip(new ClanFullSyncPacket(1, 2, clans, players), new ClanFullSyncPacket(9, 9,
            Arrays.<ClanData>asList(), Arrays.<PlayerClanData>asList()));
        assertEquals(1, sync.getProtocolVersion());
        assertEquals(2, sync.getViewerClanId());
        assertEquals(2, sync.getClans().size());
        for (int index = 0; index < clans.size(); index++) {
            ClanData expected = clans.get(index);
            ClanData actual = sync.getClans().get(index);
            assertEquals(expected.getId(), actual.getId());
            assertEquals(expected.getTag(), actual.getTag());
            assertEquals(expected.getName(), actual.getName());
            assertEquals(expected.getColor(), actual.getColor());
            assertEquals(expected.getIconUrl(), actual.getIconUrl());
            assertEquals(expected.getIconHash(), actual.getIconHash());
            assertArrayEquals(expected.getAllies(), actual.getAllies());
            assertArrayEquals(expected.getEnemies(), actual.getEnemies());
        }
        assertEquals(2, sync.getPlayers().size());
        for (int index = 0; index < players.size(); index++) {
            assertPlayer(players.get(index), sync.getPlayers().get(index));
        }
        assertFalse(sync.getPlayers().get(1).hasClan());
    }

    @Test
    public void idListsUpTo32767RoundTripAndLongerOnesAreRefused() {
        // 32767 ids is Short.MAX_VALUE. The last entry is set to 9 so that the list ends in a
        // non-zero id.
        int[] allies = new int[Short.MAX_VALUE];
        allies[allies.length - 1] = 9;
        ClanData clan = new ClanData(1, "A", "A", 0, "", "", allies, null);
        ClanFullSyncPacket sync = roundTrip(new ClanFullSyncPacket(1, 1, Arrays.asList(clan), Arrays.<PlayerClanData>asList()),
            new ClanFullSyncPacket());
        assertEquals(Short.MAX_VALUE, sync.getClans().get(0).getAllies().length);

        // One id more, 32768, must be refused while writing.
        ClanData tooMany = new ClanData(1, "A", "A", 0, "", "", new int[Short.MAX_VALUE + 1], null);
        try {
            new ClanFullSyncPacket(1, 1, Arrays.asList(tooMany), Arrays.<PlayerClanData>asList()).toBytes(Unpooled.buffer());
            fail("more than 32767 ids were written");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void negativeOrOversizedCountsAreRefused() {
        // Each buffer holds two ints of 1, then the two counts under test, then a single 0. The
        // first case puts -1 in the first count, and the second puts 1000 in the second count with
        // only that 0 behind it.
        int[][] counts = {{-1, 0}, {0, 1000}};
        for (int[] count : counts) {
            ByteBuf buffer = Unpooled.buffer();
            buffer.writeInt(1);
            buffer.writeInt(1);
            buffer.writeInt(count[0]);
            buffer.writeInt(count[1]);
            buffer.writeInt(0);
            try {
                new ClanFullSyncPacket().fromBytes(buffer);
                fail("count accepted: " + Arrays.toString(count));
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
