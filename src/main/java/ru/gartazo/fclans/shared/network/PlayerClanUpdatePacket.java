/*
 * Message carrying one player's clan record, which PacketCodec's writePlayer and readPlayer encode
 * as entity id, UUID, name and clan id.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.PlayerClanData;

public final class PlayerClanUpdatePacket implements IMessage {
    private PlayerClanData player;

    public PlayerClanUpdatePacket() {
        // Starts with a placeholder of entity id -1, empty strings and NO_CLAN, which fromBytes
        // replaces.
        this(new PlayerClanData(-1, "", "", ClanData.NO_CLAN));
    }

    public PlayerClanUpdatePacket(PlayerClanData player) {
        this.player = player;
    }

    public PlayerClanData getPlayer() {
        return player;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        player = PacketCodec.readPlayer(buffer);
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketCodec.writePlayer(buffer, player);
    }
}
