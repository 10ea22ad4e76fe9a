/*
 * Ties the client clan state to the connection. On connect it sends a hello carrying
 * ClansProtocol.PROTOCOL_VERSION. On disconnect, or on a world unload where
 * event.world.field_72995_K is true, it clears that state so clan data from one session is dropped
 * before the next.
 */
package ru.gartazo.fclans.client.network;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import net.minecraftforge.event.world.WorldEvent;

import ru.gartazo.fclans.client.FClansClientMod;
import ru.gartazo.fclans.shared.ClansProtocol;
import ru.gartazo.fclans.shared.network.ClansNetwork;
import ru.gartazo.fclans.shared.network.ClientHelloPacket;

public final class ClientConnectionHandler {

    @SubscribeEvent
    public void onClientConnected(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        try {
            // The same protocol version the full-sync handler accepts.
            ClansNetwork.CHANNEL.sendToServer(new ClientHelloPacket(ClansProtocol.PROTOCOL_VERSION));
        } catch (RuntimeException exception) {
            FClansClientMod.LOG.debug("Could not send clan hello; server may not have the server mod", exception);
        }
    }

    @SubscribeEvent
    public void onClientDisconnected(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        FClansClientMod.getState().clear();
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        if (event.world.field_72995_K) {
            FClansClientMod.getState().clear();
        }
    }
}
