// Stand-in for the game's class of the same name, which the host provides: the running game is
// created by the host with its folder and local player.
package net.minecraft.client;

import java.io.File;
import java.net.Proxy;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;

public final class Minecraft {
    private static volatile Minecraft instance;

    public final File gameDir;
    /**
     * The local player.
     */
    public EntityPlayer field_71439_g;
    /**
     * Set by the host when the player hides the GUI (F1).
     */
    public volatile boolean hideGui;

    private final TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDir, EntityPlayer localPlayer) {
        this.gameDir = gameDir;
        this.field_71439_g = localPlayer;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /**
     * The proxy the game's downloads go through; the stand-in game has none configured.
     */
    public Proxy func_110437_J() {
        return Proxy.NO_PROXY;
    }

    /**
     * Tells whether the GUI, nameplates included, is shown.
     */
    public static boolean func_71382_s() {
        return instance == null || !instance.hideGui;
    }
}
