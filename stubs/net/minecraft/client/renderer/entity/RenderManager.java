// Stand-in for the game's class of the same name, which the host provides: only what this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.EntityLivingBase;

public final class RenderManager {
    public static final RenderManager field_78727_a = new RenderManager();

    /**
     * The entity the camera looks from.
     */
    public EntityLivingBase field_78734_h;
    /**
     * The camera's yaw and pitch in degrees.
     */
    public float field_78735_i;
    public float field_78732_j;

    private final FontRenderer fontRenderer = new FontRenderer();

    public FontRenderer func_78716_a() {
        return fontRenderer;
    }
}
