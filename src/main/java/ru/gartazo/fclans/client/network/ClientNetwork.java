/*
 * Registers the clan packets on the shared ClansNetwork channel, pairing each packet class with
 * its handler and a discriminator from ClansProtocol. The initialized flag makes repeated calls do
 * nothing after the first full run.
 */
package ru.gartazo.fclans.client.network;

import cpw.mods.fml.relauncher.Side;

import ru.gartazo.fclans.shared.ClansProtocol;
import ru.gartazo.fclans.shared.network.ClanFullSyncPacket;
import ru.gartazo.fclans.shared.network.ClanRemovePacket;
import ru.gartazo.fclans.shared.network.ClansNetwork;
import ru.gartazo.fclans.shared.network.ClientHelloPacket;
import ru.gartazo.fclans.shared.network.NoopClientHelloHandler;
import ru.gartazo.fclans.shared.network.PlayerClanUpdatePacket;

public final class ClientNetwork {

    /**
     * Set only after all four registrations return, so an exception part way through leaves it
     * false.
     */
    private static boolean initialized;

    private ClientNetwork() {
    }

    public static void initialize() {
        if (initialized) {
            return;
        }

        // The hello is registered for Side.SERVER so this client can send it. Discriminators must
        // match the server's registrations on the same channel, or packets are routed to the wrong
        // class.
        ClansNetwork.CHANNEL.registerMessage(
            NoopClientHelloHandler.class,
            ClientHelloPacket.class,
            ClansProtocol.PACKET_CLIENT_HELLO,
            Side.SERVER
        );
        ClansNetwork.CHANNEL.registerMessage(
            ClientFullSyncHandler.class,
            ClanFullSyncPacket.class,
            ClansProtocol.PACKET_FULL_SYNC,
            Side.CLIENT
        );
        ClansNetwork.CHANNEL.registerMessage(
            ClientPlayerUpdateHandler.class,
            PlayerClanUpdatePacket.class,
            ClansProtocol.PACKET_PLAYER_UPDATE,
            Side.CLIENT
        );
        ClansNetwork.CHANNEL.registerMessage(
            ClientClanRemoveHandler.class,
            ClanRemovePacket.class,
            ClansProtocol.PACKET_CLAN_REMOVE,
            Side.CLIENT
        );

        initialized = true;
    }
}
