/*
 * Creates the shared SimpleNetworkWrapper on the "fclans" channel once, when this class is first
 * initialized.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import ru.gartazo.fclans.shared.ClansProtocol;

public final class ClansNetwork {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(ClansProtocol.NETWORK_CHANNEL);

    private ClansNetwork() {
    }
}
