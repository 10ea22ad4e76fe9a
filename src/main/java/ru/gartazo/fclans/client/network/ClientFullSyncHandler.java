/*
 * Applies a full clan sync from the server to the client state, but only when the packet's
 * protocol version equals ClansProtocol.PROTOCOL_VERSION, the same value the client announces in
 * its hello.
 */
package ru.gartazo.fclans.client.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import ru.gartazo.fclans.client.FClansClientMod;
import ru.gartazo.fclans.shared.ClansProtocol;
import ru.gartazo.fclans.shared.network.ClanFullSyncPacket;

public final class ClientFullSyncHandler implements IMessageHandler<ClanFullSyncPacket, IMessage> {

    @Override
    public IMessage onMessage(ClanFullSyncPacket message, MessageContext context) {
        // Only the current protocol is understood; any other version is dropped whole rather than
        // partly applied.
        if (message.getProtocolVersion() == ClansProtocol.PROTOCOL_VERSION) {
            FClansClientMod.getState().applyFullSync(message);
        } else {
            FClansClientMod.LOG.warn("Ignoring clan sync protocol {} while client expects {}",
                message.getProtocolVersion(), ClansProtocol.PROTOCOL_VERSION);
        }
        return null;
    }
}
