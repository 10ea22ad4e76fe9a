/*
 * Passes the player record carried by a player-update packet to applyPlayerUpdate on the client
 * clan state, and sends no reply because the handler returns null.
 */
package ru.gartazo.fclans.client.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import ru.gartazo.fclans.client.FClansClientMod;
import ru.gartazo.fclans.shared.network.PlayerClanUpdatePacket;

public final class ClientPlayerUpdateHandler implements IMessageHandler<PlayerClanUpdatePacket, IMessage> {

    @Override
    public IMessage onMessage(PlayerClanUpdatePacket message, MessageContext context) {
        FClansClientMod.getState().applyPlayerUpdate(message.getPlayer());
        return null;
    }
}
