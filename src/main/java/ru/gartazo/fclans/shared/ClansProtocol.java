/*
 * Holds the constants both sides of the clan mod share: mod identity, the network channel name,
 * the protocol number used by hello and sync packets, and packet numbers 0 through 3.
 */
package ru.gartazo.fclans.shared;

public final class ClansProtocol {
    public static final String VERSION = "0.1.0";
    public static final int PROTOCOL_VERSION = 1;
    public static final String NETWORK_CHANNEL = "fclans";

    public static final String SERVER_MOD_ID = "fclans_server";
    public static final String SERVER_MOD_NAME = "FClans Server";
    public static final String CLIENT_MOD_ID = "fclans_client";
    public static final String CLIENT_MOD_NAME = "FClans Client";

    public static final int PACKET_CLIENT_HELLO = 0;
    public static final int PACKET_FULL_SYNC = 1;
    public static final int PACKET_PLAYER_UPDATE = 2;
    public static final int PACKET_CLAN_REMOVE = 3;

    private ClansProtocol() {
    }
}
