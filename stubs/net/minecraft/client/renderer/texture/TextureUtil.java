// Stand-in for the game's class of the same name, which the host provides: uploads keep the image
// by texture id instead of sending it to the graphics card.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class TextureUtil {
    /**
     * The image uploaded for each live texture id.
     */
    public static final Map<Integer, BufferedImage> UPLOADED = new ConcurrentHashMap<Integer, BufferedImage>();
    private static final AtomicInteger LAST_ID = new AtomicInteger();

    private TextureUtil() {
    }

    public static int func_110987_a(int textureId, BufferedImage image) {
        UPLOADED.put(textureId, image);
        return textureId;
    }

    /**
     * Ids are never reused, so a freed id cannot be mistaken for a new texture.
     */
    static int newTextureId() {
        return LAST_ID.incrementAndGet();
    }

    static void free(int textureId) {
        UPLOADED.remove(textureId);
    }
}
