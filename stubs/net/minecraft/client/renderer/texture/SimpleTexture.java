// Stand-in for the game's class of the same name, which the host provides: only what this mod uses.
package net.minecraft.client.renderer.texture;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class SimpleTexture {
    protected final ResourceLocation textureLocation;
    private int textureId = -1;

    public SimpleTexture(ResourceLocation textureLocation) {
        this.textureLocation = textureLocation;
    }

    /**
     * Takes a texture id on the first call.
     */
    public synchronized int func_110552_b() {
        if (textureId == -1) {
            textureId = TextureUtil.newTextureId();
        }
        return textureId;
    }

    /**
     * The stand-in game has no resource packs to read the texture from.
     */
    public void func_110551_a(IResourceManager resourceManager) throws IOException {
        throw new FileNotFoundException(textureLocation.toString());
    }

    synchronized void deleteTexture() {
        if (textureId != -1) {
            TextureUtil.free(textureId);
            textureId = -1;
        }
    }
}
