// Stand-in for Forge's class of the same name, which the host provides: only what this mod uses.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public final class MinecraftForge {
    /**
     * Forge's bus, which carries world and rendering events.
     */
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
