package ru.gartazo.fclans.shared.model;

/**
 * Maps each relation to a fixed ARGB color and a label; the accessors split that color into 24-bit
 * RGB or float channels from 0 to 1.
 */
public enum ClanRelation {
    NEUTRAL(0xFFC9D1D9, "Neutral"),
    MEMBER(0xFF21D07A, "Clan"),
    ALLY(0xFF30B8FF, "Ally"),
    ENEMY(0xFFFF4D4D, "Enemy");

    private final int argbColor;
    private final String displayName;

    ClanRelation(int argbColor, String displayName) {
        this.argbColor = argbColor;
        this.displayName = displayName;
    }

    public int getArgbColor() {
        return argbColor;
    }

    public int getRgbColor() {
        return argbColor & 0x00FFFFFF;
    }

    /**
     * Each channel is shifted out of the ARGB int and scaled, so ALLY's red byte 0x30 becomes
     * 48/255, about 0.188.
     */
    public float getRed() {
        return ((argbColor >> 16) & 0xFF) / 255.0f;
    }

    public float getGreen() {
        return ((argbColor >> 8) & 0xFF) / 255.0f;
    }

    public float getBlue() {
        return (argbColor & 0xFF) / 255.0f;
    }

    public String getDisplayName() {
        return displayName;
    }
}
