/*
 * Immutable clan record. The constructor turns each string into a trimmed, non-null value, keeps
 * only the low 24 color bits, and stores sorted private copies of the ally and enemy id arrays.
 * This lets isAlly and isEnemy binary-search those arrays, and callers never touch the stored
 * copies.
 */
package ru.gartazo.fclans.shared.model;

import java.util.Arrays;

public final class ClanData {
    public static final int NO_CLAN = -1;

    private final int id;
    private final String tag;
    private final String name;
    private final int color;
    private final String iconUrl;
    private final String iconHash;
    private final int[] allies;
    private final int[] enemies;

    public ClanData(int id, String tag, String name, int color, String iconUrl, String iconHash, int[] allies, int[] enemies) {
        this.id = id;
        this.tag = normalize(tag);
        this.name = normalize(name);
        // Drops any alpha byte, so 0xFF112233 is stored as 0x112233.
        this.color = color & 0xFFFFFF;
        this.iconUrl = normalize(iconUrl);
        this.iconHash = normalize(iconHash);
        this.allies = sanitize(allies);
        this.enemies = sanitize(enemies);
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconHash() {
        return iconHash;
    }

    /**
     * Returns a copy so a caller cannot reorder the array that binary search depends on.
     */
    public int[] getAllies() {
        return allies.clone();
    }

    public int[] getEnemies() {
        return enemies.clone();
    }

    /**
     * A whitespace-only URL counts as no icon, because the constructor trims it to empty.
     */
    public boolean hasIcon() {
        return !iconUrl.isEmpty();
    }

    public boolean isAlly(int clanId) {
        return contains(allies, clanId);
    }

    public boolean isEnemy(int clanId) {
        return contains(enemies, clanId);
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    private static int[] sanitize(int[] values) {
        if (values == null || values.length == 0) {
            return new int[0];
        }

        // Sorting is what makes contains correct; duplicate ids are kept.
        int[] copy = values.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static boolean contains(int[] values, int value) {
        return Arrays.binarySearch(values, value) >= 0;
    }
}
