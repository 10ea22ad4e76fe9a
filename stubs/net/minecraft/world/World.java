// Stand-in for the game's class of the same name, which the host provides: only what this mod uses.
package net.minecraft.world;

public class World {
    /**
     * True for the client's copy of a world, false for a server's own.
     */
    public final boolean field_72995_K;

    public World(boolean clientSide) {
        this.field_72995_K = clientSide;
    }
}
