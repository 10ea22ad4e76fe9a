/*
 * Replaces the default label above other players with a clan nameplate. The Specials.Pre handler
 * skips non-players and unrenderable players, looks up RenderedClanInfo from ClientClanState and
 * applies a distance limit. renderNameplate then draws a translucent plate with the clan tag, the
 * player name, an optional icon from ClanIconManager and, when a mod with id stalker_core is
 * loaded, a relation line above the name. The event is cancelled only after a plate is drawn.
 */
package ru.gartazo.fclans.client.render;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderLivingEvent;

import org.lwjgl.opengl.GL11;

import ru.gartazo.fclans.client.ClientClanState;
import ru.gartazo.fclans.client.RenderedClanInfo;
import ru.gartazo.fclans.client.icon.ClanIcon;
import ru.gartazo.fclans.client.icon.ClanIconManager;
import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.ClanRelation;

public final class ClanNameplateRenderer {

    private static final boolean STALKER_MODE = Loader.isModLoaded("stalker_core");
    /**
     * Both limits are squared distances: friendly plates allow 64*64 = 4096, which is 64 units,
     * while the others allow 64, which is 8 units.
     */
    private static final float FRIENDLY_DISTANCE_SQ = 64.0f * 64.0f;
    private static final float DEFAULT_DISTANCE_SQ = 64.0f;

    private final ClientClanState state;
    private final ClanIconManager iconManager;

    public ClanNameplateRenderer(ClientClanState state, ClanIconManager iconManager) {
        this.state = state;
        this.iconManager = iconManager;
    }

    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Specials.Pre event) {
        if (!(event.entity instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer player = (EntityPlayer) event.entity;
        if (!isRenderable(player)) {
            return;
        }

        RenderedClanInfo info = state.getRenderedInfo(player);
        if (info == null) {
            return;
        }

        // With no viewer the distance counts as 0, so the limit check passes.
        EntityLivingBase viewer = RenderManager.field_78727_a.field_78734_h;
        double distanceSq = viewer == null ? 0.0D : player.func_70068_e(viewer);
        float maxDistanceSq = info.isFriendly() ? FRIENDLY_DISTANCE_SQ : DEFAULT_DISTANCE_SQ;
        if (distanceSq > maxDistanceSq) {
            return;
        }

        renderNameplate(player, info, event.x, event.y, event.z);
        // Cancelling stops the default special render for this player, leaving only the clan
        // plate.
        event.setCanceled(true);
    }

    private void renderNameplate(EntityPlayer player, RenderedClanInfo info, double x, double y, double z) {
        FontRenderer fontRenderer = RenderManager.field_78727_a.func_78716_a();
        ClanData clan = info.getClan();
        ClanRelation relation = info.getRelation();
        ClanIcon icon = iconManager.getIcon(clan);
        // The 18-pixel icon gap is reserved only when the clan has an icon and its texture is
        // loaded.
        boolean showIcon = clan.hasIcon() && icon.isLoaded();

        String name = "[" + clan.getTag() + "] " + player.func_70005_c_();
        String relationText = relation.getDisplayName();
        int nameWidth = fontRenderer.func_78256_a(name);
        int relationWidth = STALKER_MODE ? fontRenderer.func_78256_a(relationText) : 0;
        // For example, name 60, relation 40 and an icon give textWidth 60, plateWidth 60 + 18 + 4
        // = 82 and left = -41, which centres the plate. With integer division, 83 also gives -41.
        int textWidth = Math.max(nameWidth, relationWidth);
        int iconPad = showIcon ? 18 : 0;
        int plateWidth = textWidth + iconPad + 4;
        int plateHeight = STALKER_MODE ? fontRenderer.field_78288_b * 2 + 2 : fontRenderer.field_78288_b + 2;
        int left = -plateWidth / 2;
        // Because the later scale flips y, negative local y points up, so top = -plateHeight
        // places the whole plate above posY.
        int top = -plateHeight;
        double posY = y + player.field_70131_O + 0.5D;
        if (player.func_70608_bn()) {
            posY += 0.15D;
        }

        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) posY, (float) z);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1.0F, 0.0F, 0.0F);
        // The negative x and y scales flip the axes, so font coordinates, with y growing downward,
        // map onto the rotated plane the right way round.
        GL11.glScalef(-0.02666667F, -0.02666667F, 0.02666667F);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDepthMask(false);
        // Friendly plates are drawn with depth testing off, so they show through blocks; other
        // plates are hidden by terrain.
        if (info.isFriendly()) {
            GL11.glDisable(GL11.GL_DEPTH_TEST);
        } else {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.35F);
        drawRect(left, top, plateWidth, plateHeight);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        int textLeft = left + iconPad + 2;
        if (STALKER_MODE) {
            // Each row is centred within textWidth; for example, a relation 40 wide inside 60
            // starts 10 right of textLeft. The name row sits one field_78288_b lower.
            drawString(fontRenderer, relationText, textLeft + (textWidth - relationWidth) / 2, top + 1, relation.getRgbColor());
            drawString(fontRenderer, name, textLeft + (textWidth - nameWidth) / 2, top + 1 + fontRenderer.field_78288_b, clan.getColor());
        } else {
            drawString(fontRenderer, name, textLeft + (textWidth - nameWidth) / 2, top + 1, clan.getColor());
        }

        if (showIcon) {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // The icon is centred vertically; when plateHeight is under 16, the offset goes
            // negative and the icon overhangs the plate.
            drawIcon(icon, left + 1, top + (plateHeight - 16) / 2, 16);
        }

        // Depth testing is turned back on only in the friendly case that turned it off; blending
        // is then disabled and the colour reset before the matrix is popped.
        if (info.isFriendly()) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    private static void drawRect(int x, int y, int width, int height) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78377_a(x, y + height, 0.0D);
        tessellator.func_78377_a(x + width, y + height, 0.0D);
        tessellator.func_78377_a(x + width, y, 0.0D);
        tessellator.func_78377_a(x, y, 0.0D);
        tessellator.func_78381_a();
    }

    /**
     * Binds the icon texture and maps UVs 0 to 1 across the corners, so the whole texture fills a
     * size-by-size square.
     */
    private static void drawIcon(ClanIcon icon, int x, int y, int size) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, icon.getTextureId());
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + size, 0.0D, 0.0D, 1.0D);
        tessellator.func_78374_a(x + size, y + size, 0.0D, 1.0D, 1.0D);
        tessellator.func_78374_a(x + size, y, 0.0D, 1.0D, 0.0D);
        tessellator.func_78374_a(x, y, 0.0D, 0.0D, 0.0D);
        tessellator.func_78381_a();
    }

    private static void drawString(FontRenderer fontRenderer, String text, int x, int y, int color) {
        // The OR sets the top byte to 0xFF, giving full alpha to a colour passed as 0xRRGGBB.
        fontRenderer.func_78276_b(text, x, y, color | 0xFF000000);
    }

    /**
     * The checks run left to right: field_71439_g is null-checked before it is passed to
     * func_98034_c. The entity used as the viewer gets no plate, and a player with a non-null
     * field_70153_n is skipped.
     */
    private static boolean isRenderable(EntityPlayer player) {
        Minecraft minecraft = Minecraft.func_71410_x();
        return Minecraft.func_71382_s()
            && player != RenderManager.field_78727_a.field_78734_h
            && minecraft.field_71439_g != null
            && !player.func_98034_c(minecraft.field_71439_g)
            && player.field_70153_n == null;
    }
}
