/*
 * Drops the clan whose id arrives in a clan-removal message from the client clan state held by
 * FClansClientMod, and sends no reply because the handler returns null.
 */
package ru.gartazo.fclans.client.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import ru.gartazo.fclans.client.FClansClientMod;
import ru.gartazo.fclans.shared.network.ClanRemovePacket;

public final class ClientClanRemoveHandler implements IMessageHandler<ClanRemovePacket, IMessage> {

    @Override
    public IMessage onMessage(ClanRemovePacket message, MessageContext context) {
        FClansClientMod.getState().removeClan(message.getClanId());
        return null;
    }
}
