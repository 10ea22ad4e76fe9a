// Stand-in for FML's class of the same name, which the host provides: only what this mod uses.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event {
    /**
     * Posted on FML's bus when the client has joined a server.
     */
    public static final class ClientConnectedToServerEvent extends FMLNetworkEvent {
    }

    /**
     * Posted on FML's bus when the client has left a server.
     */
    public static final class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
    }
}
