/*
 * Message carrying only a protocol number as one int. It starts as the local PROTOCOL_VERSION, and
 * fromBytes replaces it with the number the sender wrote.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import ru.gartazo.fclans.shared.ClansProtocol;

public final class ClientHelloPacket implements IMessage {
    private int protocolVersion;

    public ClientHelloPacket() {
        this(ClansProtocol.PROTOCOL_VERSION);
    }

    public ClientHelloPacket(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        protocolVersion = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(protocolVersion);
    }
}
