/*
 * Handles player clan update messages by ignoring them; returning null tells SimpleNetworkWrapper
 * to send no reply, and nothing is stored.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

public final class NoopPlayerClanUpdateHandler implements IMessageHandler<PlayerClanUpdatePacket, IMessage> {
    @Override
    public IMessage onMessage(PlayerClanUpdatePacket message, MessageContext ctx) {
        return null;
    }
}
