/*
 * Texture for one clan icon that takes its image from a cache file or, failing that, downloads it
 * on a daemon thread, then uploads it lazily. func_110551_a only fills bufferedImage or starts the
 * download; the upload happens on whichever thread next calls func_110552_b or isTextureUploaded,
 * never on the downloader. Fields shared between those threads are volatile, and cancel only
 * raises a flag that the downloader checks before it caches and publishes its image.
 */
package ru.gartazo.fclans.client.icon;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import ru.gartazo.fclans.client.FClansClientMod;

public final class ClanIconTexture extends SimpleTexture {
    private final String url;
    private final File cacheFile;

    /**
     * Set by the cache read or the downloader; a non-null value signals that an upload is due.
     */
    private volatile BufferedImage bufferedImage;
    private volatile Thread downloadThread;
    private volatile boolean textureUploaded;
    private volatile boolean cancelled;

    public ClanIconTexture(ResourceLocation resourceLocation, String url, File cacheFile) {
        super(resourceLocation);
        this.url = url;
        this.cacheFile = cacheFile;
    }

    @Override
    public int func_110552_b() {
        uploadIfReady();
        return super.func_110552_b();
    }

    public boolean isTextureUploaded() {
        uploadIfReady();
        return textureUploaded;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void func_110551_a(IResourceManager resourceManager) throws IOException {
        // An image in hand or a download already started ends the call, so each instance starts at
        // most one download.
        if (bufferedImage != null || downloadThread != null) {
            return;
        }

        // A cache file that cannot be decoded, whether by exception or by ImageIO returning null,
        // falls through to downloading.
        if (cacheFile.isFile()) {
            try {
                bufferedImage = ImageIO.read(cacheFile);
                if (bufferedImage != null) {
                    return;
                }
            } catch (Exception exception) {
                FClansClientMod.LOG.warn("Could not read cached clan icon {}", cacheFile, exception);
            }
        }

        startDownloadThread();
    }

    private void uploadIfReady() {
        BufferedImage image = bufferedImage;
        if (!textureUploaded && image != null) {
            // Uses the parent's func_110552_b directly, since the overridden one would call back
            // into this method; textureUploaded is set afterwards so each image is uploaded once.
            TextureUtil.func_110987_a(super.func_110552_b(), image);
            textureUploaded = true;
        }
    }

    private void startDownloadThread() {
        downloadThread = new Thread("Gartazo Clan Icon Downloader") {
            @Override
            public void run() {
                downloadIcon();
            }
        };
        downloadThread.setDaemon(true);
        downloadThread.start();
    }

    private void downloadIcon() {
        HttpURLConnection connection = null;
        try {
            // Connects through the proxy returned by func_110437_J, allowing 5000 ms to connect
            // and 10000 ms to read.
            connection = (HttpURLConnection) new URL(url).openConnection(Minecraft.func_71410_x().func_110437_J());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(true);
            connection.setDoInput(true);
            connection.setRequestProperty("User-Agent", "FClans/" + FClansClientMod.VERSION);
            connection.connect();

            int code = connection.getResponseCode();
            // Only 2xx codes are accepted; e.g. 304 or 404 is logged and leaves bufferedImage
            // null.
            if (code < 200 || code >= 300) {
                FClansClientMod.LOG.warn("Clan icon {} returned HTTP {}", url, code);
                return;
            }

            BufferedImage image = ImageIO.read(connection.getInputStream());
            if (image == null) {
                FClansClientMod.LOG.warn("Clan icon {} did not contain an image", url);
                return;
            }
            // Checked after the network read, so a texture cancelled in the meantime neither
            // writes the cache nor publishes an image.
            if (cancelled) {
                return;
            }

            // The cache is written before the image is published; writeCache handles its own
            // failures, so a failed write still lets the icon show.
            writeCache(image);
            bufferedImage = image;
        } catch (Exception exception) {
            FClansClientMod.LOG.warn("Could not download clan icon {}", url, exception);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void writeCache(BufferedImage image) {
        File parent = cacheFile.getParentFile();
        // If the directory is missing and cannot be created, the image is simply not cached.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return;
        }

        try {
            ImageIO.write(image, "png", cacheFile);
        } catch (Exception exception) {
            FClansClientMod.LOG.warn("Could not cache clan icon {}", cacheFile, exception);
        }
    }
}
