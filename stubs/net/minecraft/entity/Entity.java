// Stand-in for the game's class of the same name, which the host provides: only what this mod
// uses, with a position the host sets.
package net.minecraft.entity;

public class Entity {
    public double posX;
    public double posY;
    public double posZ;
    /**
     * Height in blocks.
     */
    public float field_70131_O = 1.8F;
    /**
     * The entity riding this one, or null.
     */
    public Entity field_70153_n;

    public double func_70068_e(Entity other) {
        double dx = posX - other.posX;
        double dy = posY - other.posY;
        double dz = posZ - other.posZ;
        return dx * dx + dy * dy + dz * dz;
    }
}
