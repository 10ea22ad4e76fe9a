/*
 * Defines the binary layout the clan packets share. Ints take four bytes, strings go through
 * ByteBufUtils UTF-8 with null written as empty, id arrays carry a two-byte count, and lists carry
 * a four-byte count. Each read method consumes fields in exactly the order its write counterpart
 * emits them, so any layout change must touch both methods.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.PlayerClanData;

final class PacketCodec {
    private PacketCodec() {
    }

    static void writeString(ByteBuf buffer, String value) {
        ByteBufUtils.writeUTF8String(buffer, value == null ? "" : value);
    }

    static String readString(ByteBuf buffer) {
        String value = ByteBufUtils.readUTF8String(buffer);
        return value == null ? "" : value;
    }

    static void writeIntArray(ByteBuf buffer, int[] values) {
        // Null and empty arrays both encode as a zero count, so both decode as an empty array.
        if (values == null || values.length == 0) {
            buffer.writeShort(0);
            return;
        }

        // A count above 32767 is refused; readIntArray reads the count unsigned, so every accepted
        // count survives the round trip.
        if (values.length > Short.MAX_VALUE) {
            throw new IllegalArgumentException("Too many clan ids in packet: " + values.length);
        }

        buffer.writeShort(values.length);
        for (int value : values) {
            buffer.writeInt(value);
        }
    }

    static int[] readIntArray(ByteBuf buffer) {
        // The count is read unsigned, so it ranges from 0 to 65535 and is never negative.
        int size = buffer.readUnsignedShort();
        int[] values = new int[size];
        for (int index = 0; index < size; index++) {
            values[index] = buffer.readInt();
        }
        return values;
    }

    static void writeClan(ByteBuf buffer, ClanData clan) {
        buffer.writeInt(clan.getId());
        writeString(buffer, clan.getTag());
        writeString(buffer, clan.getName());
        buffer.writeInt(clan.getColor());
        writeString(buffer, clan.getIconUrl());
        writeString(buffer, clan.getIconHash());
        // getAllies and getEnemies return sorted copies, so ids are written in ascending order.
        writeIntArray(buffer, clan.getAllies());
        writeIntArray(buffer, clan.getEnemies());
    }

    static ClanData readClan(ByteBuf buffer) {
        int id = buffer.readInt();
        String tag = readString(buffer);
        String name = readString(buffer);
        int color = buffer.readInt();
        String iconUrl = readString(buffer);
        String iconHash = readString(buffer);
        int[] allies = readIntArray(buffer);
        int[] enemies = readIntArray(buffer);
        // The ClanData constructor re-sorts the arrays and masks the color, so a decoded record
        // obeys the same rules as one built locally.
        return new ClanData(id, tag, name, color, iconUrl, iconHash, allies, enemies);
    }

    static void writePlayer(ByteBuf buffer, PlayerClanData player) {
        buffer.writeInt(player.getEntityId());
        writeString(buffer, player.getUuid());
        writeString(buffer, player.getName());
        buffer.writeInt(player.getClanId());
    }

    static PlayerClanData readPlayer(ByteBuf buffer) {
        // Java evaluates arguments left to right, so these four reads follow the field order that
        // writePlayer uses.
        return new PlayerClanData(
            buffer.readInt(),
            readString(buffer),
            readString(buffer),
            buffer.readInt()
        );
    }

    static void writeClans(ByteBuf buffer, List<ClanData> clans) {
        buffer.writeInt(clans.size());
        for (ClanData clan : clans) {
            writeClan(buffer, clan);
        }
    }

    private static int readCount(ByteBuf buffer) {
        int size = buffer.readInt();
        // Every clan or player takes at least four bytes, so a count larger than the remaining
        // bytes cannot be valid. The check stops a bad count from sizing a huge list; for example,
        // a count of 1000 with 20 bytes left is rejected.
        if (size < 0 || size > buffer.readableBytes()) {
            throw new IllegalArgumentException("Invalid element count in packet: " + size);
        }
        return size;
    }

    static List<ClanData> readClans(ByteBuf buffer) {
        int size = readCount(buffer);
        List<ClanData> clans = new ArrayList<ClanData>(size);
        for (int index = 0; index < size; index++) {
            clans.add(readClan(buffer));
        }
        return clans;
    }

    static void writePlayers(ByteBuf buffer, List<PlayerClanData> players) {
        buffer.writeInt(players.size());
        for (PlayerClanData player : players) {
            writePlayer(buffer, player);
        }
    }

    static List<PlayerClanData> readPlayers(ByteBuf buffer) {
        int size = readCount(buffer);
        List<PlayerClanData> players = new ArrayList<PlayerClanData>(size);
        for (int index = 0; index < size; index++) {
            players.add(readPlayer(buffer));
        }
        return players;
    }
}
