/*
 * Tests clan icons end to end against an HTTP server on the loopback address. The server returns a
 * 16 px PNG for /icon.png, a 32 px PNG for /large.png, a 404 for /missing.png and a text body with
 * status 200 for any other path. Each test syncs clan 1 with an icon URL and hash, renders the
 * member's plate, and checks the uploaded textures, the files in the icon cache and the server's
 * request count. An icon can take several frames to appear, so drawnIcon keeps rendering until one
 * is drawn.
 */
package ru.gartazo.fclans.client.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static ru.gartazo.fclans.client.TestGame.clan;
import static ru.gartazo.fclans.client.TestGame.data;
import static ru.gartazo.fclans.client.TestGame.player;
import static ru.gartazo.fclans.client.TestGame.render;
import static ru.gartazo.fclans.client.TestGame.sync;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.player.EntityPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.fclans.client.TestGame;

public final class ClanIconTest {
    /**
     * Counts every request the server handles. Tests compare values taken before and after each
     * step because the count is shared across tests.
     */
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    /**
     * MATE stands at x 2, close to the viewer, so the plate is drawn.
     */
    private static final EntityPlayer MATE = player("Mate", 2);

    private static HttpServer server;
    private static File cacheDir;

    @BeforeClass
    public static void start() throws Exception {
        // The cache folder is config/fclans/icon-cache under the game folder that start returns.
        cacheDir = new File(TestGame.start(), "config/fclans/icon-cache");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        ByteArrayOutputStream largePng = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", largePng);
        // Port 0 lets the system pick a free port, which url reads back from the server's address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            REQUESTS.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/icon.png") ? png.toByteArray() : path.equals("/large.png") ? largePng.toByteArray() : "not an image".getBytes();
            // /missing.png also carries the text body, but with status 404.
            exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static String url(String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    private static void syncIcon(String path, String hash) {
        // The viewer and MATE share clan 1, so MATE is a member and gets a plate that shows the
        // icon.
        sync(1, Arrays.asList(clan(1, url(path), hash, null, null)), data(TestGame.VIEWER, 1), data(MATE, 1));
    }

    /**
     * Renders the member's plate until its icon is drawn, for at most five seconds, and returns
     * the texture drawn, or 0.
     */
    private static int drawnIcon() throws InterruptedException {
        // 100 attempts with 50 ms sleeps bound the wait at about five seconds. A shape with
        // texture 0 is not the icon, for example the plate's background.
        for (int attempt = 0; attempt < 100; attempt++) {
            render(MATE);
            for (Tessellator.Shape shape : Tessellator.field_78398_a.drawn) {
                if (shape.texture != 0) {
                    return shape.texture;
                }
            }
            Thread.sleep(50);
        }
        return 0;
    }

    @Test
    public void iconIsDownloadedUploadedCachedAndLaterReadFromTheCache() throws Exception {
        int requests = REQUESTS.get();
        syncIcon("/icon.png", "first");
        int texture = drawnIcon();
        assertNotEquals("icon drawn", 0, texture);
        assertEquals(16, TextureUtil.UPLOADED.get(texture).getWidth());
        // Cache files are named clan-<id>-<hash>.png, which gives clan-1-first.png here.
        assertTrue(new File(cacheDir, "clan-1-first.png").isFile());
        assertEquals(requests + 1, REQUESTS.get());

        // Syncing clan 1 with an empty URL must release the uploaded texture.
        sync(1, Arrays.asList(clan(1, "", "", null, null)));
        assertFalse("released with its URL", TextureUtil.UPLOADED.containsKey(texture));
        // The same URL and hash again must load from the cache file, so the icon is the second
        // shape after the background on the very first frame, with no new request.
        syncIcon("/icon.png", "first");
        render(MATE);
        assertNotEquals("drawn at once from the cache", 0, Tessellator.field_78398_a.drawn.get(1).texture);
        assertEquals(requests + 1, REQUESTS.get());
    }

    @Test
    public void httpErrorOrNonImageLeavesNoIcon() throws Exception {
        for (String path : new String[] {"/missing.png", "/text.png"}) {
            int requests = REQUESTS.get();
            // The hashes become "miss" and "text", which also name the cache files checked below.
            syncIcon(path, path.substring(1, 5));
            // Waits up to five seconds for the request to reach the server, then 200 ms more for
            // the client to handle the response.
            for (int attempt = 0; attempt < 100 && REQUESTS.get() == requests; attempt++) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            render(MATE);
            // A single shape means only the background was drawn, with no icon.
            assertEquals(path + " drew only the background", 1, Tessellator.field_78398_a.drawn.size());
            assertFalse(new File(cacheDir, "clan-1-" + path.substring(1, 5) + ".png").exists());
        }
    }

    @Test
    public void newHashReleasesTheOldTexture() throws Exception {
        syncIcon("/icon.png", "old");
        int oldTexture = drawnIcon();
        assertTrue(TextureUtil.UPLOADED.containsKey(oldTexture));
        // The old texture must be released as soon as the new hash is synced, before any frame is
        // rendered.
        syncIcon("/icon.png", "new");
        assertFalse(TextureUtil.UPLOADED.containsKey(oldTexture));
        assertNotEquals(0, drawnIcon());
        assertTrue(new File(cacheDir, "clan-1-new.png").isFile());
    }

    @Test
    public void newUrlWithoutHashDownloadsTheNewIcon() throws Exception {
        syncIcon("/icon.png", "");
        assertEquals(16, TextureUtil.UPLOADED.get(drawnIcon()).getWidth());
        // With an empty hash, a change of URL alone must trigger a new download, as the 32 px
        // width shows.
        syncIcon("/large.png", "");
        assertEquals(32, TextureUtil.UPLOADED.get(drawnIcon()).getWidth());
    }
}
