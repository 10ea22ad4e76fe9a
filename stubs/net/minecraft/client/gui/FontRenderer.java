// Stand-in for the game's class of the same name, which the host provides: every glyph is 6 pixels
// wide, and drawn strings are kept for the host to read instead of reaching the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public final class FontRenderer {
    /**
     * Line height in pixels.
     */
    public int field_78288_b = 9;
    /**
     * Every string drawn since the host last cleared the list.
     */
    public final List<DrawnString> drawn = new ArrayList<DrawnString>();

    public int func_78256_a(String text) {
        // The game measures each glyph and skips § codes.
        return text.length() * 6;
    }

    /**
     * Returns the x where the string ends, as the game's does.
     */
    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(new DrawnString(text, x, y, color));
        return x + func_78256_a(text);
    }

    public static final class DrawnString {
        public final String text;
        public final int x;
        public final int y;
        public final int color;

        DrawnString(String text, int x, int y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }
}
