// Stand-in for the game's class of the same name, which the host provides: only what this mod
// uses, with flags the host sets.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;

public class EntityPlayer extends EntityLivingBase {
    private final UUID uuid;
    private final String name;
    public boolean invisible;
    public boolean plateRaised;

    public EntityPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public String func_70005_c_() {
        return name;
    }

    public boolean func_70608_bn() {
        return plateRaised;
    }

    /**
     * Tells whether this player is hidden from the given one.
     */
    public boolean func_98034_c(EntityPlayer viewer) {
        // The game also checks the viewer's team.
        return invisible;
    }
}
