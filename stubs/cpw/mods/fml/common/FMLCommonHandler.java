// Stand-in for FML's class of the same name, which the host provides: only what this mod uses.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public final class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    private FMLCommonHandler() {
    }

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /**
     * FML's own bus, which carries the network connection events.
     */
    public EventBus bus() {
        return bus;
    }
}
