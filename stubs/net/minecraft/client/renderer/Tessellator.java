// Stand-in for the game's class of the same name, which the host provides: drawn quads are kept
// for the host to read instead of reaching the screen.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    /**
     * Every shape drawn since the host last cleared the list.
     */
    public final List<Shape> drawn = new ArrayList<Shape>();

    private List<double[]> vertices = new ArrayList<double[]>();
    private boolean textured;

    public void func_78382_b() {
        vertices = new ArrayList<double[]>();
        textured = false;
    }

    public void func_78377_a(double x, double y, double z) {
        vertices.add(new double[] {x, y, z});
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        textured = true;
        vertices.add(new double[] {x, y, z, u, v});
    }

    /**
     * Unlike the game's, drawing without a started shape does not throw here.
     */
    public int func_78381_a() {
        drawn.add(new Shape(vertices, textured && GL11.glIsEnabled(GL11.GL_TEXTURE_2D) ? GL11.boundTexture : 0));
        int count = vertices.size();
        func_78382_b();
        return count;
    }

    public static final class Shape {
        /**
         * Each vertex as x, y, z, then u, v when it has texture coordinates.
         */
        public final List<double[]> vertices;
        /**
         * The texture bound when the shape was drawn, or 0 for a plain one.
         */
        public final int texture;

        Shape(List<double[]> vertices, int texture) {
            this.vertices = vertices;
            this.texture = texture;
        }
    }
}
