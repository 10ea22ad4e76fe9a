// Stand-in for Forge's class of the same name, which the host provides: only what this mod uses.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.world.World;

public class WorldEvent extends Event {
    public final World world;

    public WorldEvent(World world) {
        this.world = world;
    }

    /**
     * Posted on Forge's bus when a world, client- or server-side, is unloaded.
     */
    public static final class Unload extends WorldEvent {
        public Unload(World world) {
            super(world);
        }
    }
}
