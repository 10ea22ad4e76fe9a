/*
 * Message carrying one clan id as a single four-byte int; the no-argument constructor, used before
 * fromBytes runs, starts it at NO_CLAN.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import ru.gartazo.fclans.shared.model.ClanData;

public final class ClanRemovePacket implements IMessage {
    private int clanId;

    public ClanRemovePacket() {
        this(ClanData.NO_CLAN);
    }

    public ClanRemovePacket(int clanId) {
        this.clanId = clanId;
    }

    public int getClanId() {
        return clanId;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // Reads exactly the four bytes toBytes writes.
        clanId = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(clanId);
    }
}
