/*
 * Tracks one clan's icon: it remembers the icon URL and hash last seen, and when either changes it
 * releases the old texture and passes a new ClanIconTexture to TEXTURE_MANAGER through
 * func_110579_a, under a resource location fixed per clan id. release cancels the texture's
 * pending download and calls func_147645_c for that location, leaving the icon without a texture
 * until the next update.
 */
package ru.gartazo.fclans.client.icon;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

import ru.gartazo.fclans.shared.ClansProtocol;
import ru.gartazo.fclans.shared.model.ClanData;

public final class ClanIcon {
    private static final TextureManager TEXTURE_MANAGER = Minecraft.func_71410_x().func_110434_K();

    private final int clanId;
    private final File cacheDir;

    private String url = "";
    private String hash = "";
    private ResourceLocation resourceLocation;
    private ClanIconTexture texture;

    public ClanIcon(int clanId, File cacheDir) {
        this.clanId = clanId;
        this.cacheDir = cacheDir;
    }

    public void update(ClanData clan) {
        String newUrl = clan.getIconUrl();
        String newHash = clan.getIconHash();
        // An unchanged URL and hash with a live texture means nothing to do; a null texture forces
        // a rebuild even for the same values.
        if (newUrl.equals(url) && newHash.equals(hash) && texture != null) {
            return;
        }

        release();
        url = newUrl;
        hash = newHash;
        // An empty URL leaves the icon with no texture, so isLoaded stays false.
        if (url.isEmpty()) {
            return;
        }

        resourceLocation = new ResourceLocation(ClansProtocol.CLIENT_MOD_ID, "clan-icons/" + clanId + ".png");
        texture = new ClanIconTexture(resourceLocation, url, cacheFile());
        TEXTURE_MANAGER.func_110579_a(resourceLocation, texture);
    }

    public boolean isLoaded() {
        // Asking the texture also lets it upload a finished image during this call.
        return texture != null && texture.isTextureUploaded();
    }

    public int getTextureId() {
        return texture.func_110552_b();
    }

    public void release() {
        if (texture != null) {
            texture.cancel();
        }
        if (resourceLocation != null) {
            TEXTURE_MANAGER.func_147645_c(resourceLocation);
        }
        texture = null;
        resourceLocation = null;
    }

    private File cacheFile() {
        // The hash, or without one the URL's hash code, is part of the file name so a changed icon
        // never reuses a stale cache entry; e.g. clan 7 with hash "a/b" gives "clan-7-a_b.png".
        String cacheKey = "clan-" + clanId + "-" + (hash.isEmpty() ? "url-" + Integer.toHexString(url.hashCode()) : sanitize(hash));
        return new File(cacheDir, cacheKey + ".png");
    }

    private static String sanitize(String value) {
        return value.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
