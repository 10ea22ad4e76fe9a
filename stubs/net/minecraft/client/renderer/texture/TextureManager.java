// Stand-in for the game's class of the same name, which the host provides: only what this mod uses.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public final class TextureManager {
    private final Map<ResourceLocation, SimpleTexture> textures = new ConcurrentHashMap<ResourceLocation, SimpleTexture>();
    private final IResourceManager resourceManager = new IResourceManager() {
    };

    /**
     * Loads the texture and keeps it under its location; one that fails to load is not kept.
     */
    public boolean func_110579_a(ResourceLocation location, SimpleTexture texture) {
        try {
            texture.func_110551_a(resourceManager);
        } catch (IOException exception) {
            // The game keeps its missing texture under the location instead.
            return false;
        }
        textures.put(location, texture);
        return true;
    }

    /**
     * Drops the texture kept under the location and frees its id.
     */
    public void func_147645_c(ResourceLocation location) {
        SimpleTexture texture = textures.remove(location);
        if (texture != null) {
            texture.deleteTexture();
        }
    }
}
