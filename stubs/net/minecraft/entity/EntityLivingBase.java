// Stand-in for the game's class of the same name, which the host provides: only what this mod uses.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {
}
