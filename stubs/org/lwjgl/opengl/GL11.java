// Stand-in for LWJGL's class of the same name, which the game ships: it draws nothing and keeps
// the state the calls set, for the host to read.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public final class GL11 {
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;

    public static boolean depthMask = true;
    /**
     * Red, green, blue and alpha.
     */
    public static final float[] COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    public static int boundTexture;
    public static int matrixDepth;

    private static final Set<Integer> ENABLED = new HashSet<Integer>();

    private GL11() {
    }

    public static boolean glIsEnabled(int capability) {
        return ENABLED.contains(capability);
    }

    public static void glEnable(int capability) {
        ENABLED.add(capability);
    }

    public static void glDisable(int capability) {
        ENABLED.remove(capability);
    }

    public static void glDepthMask(boolean flag) {
        depthMask = flag;
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
        COLOR[0] = red;
        COLOR[1] = green;
        COLOR[2] = blue;
        COLOR[3] = alpha;
    }

    public static void glBindTexture(int target, int texture) {
        // The target is ignored; OpenGL keeps a binding per target.
        boundTexture = texture;
    }

    public static void glPushMatrix() {
        matrixDepth++;
    }

    public static void glPopMatrix() {
        // OpenGL flags stack underflow; here the depth goes negative.
        matrixDepth--;
    }

    // Transforms, normals and blending change nothing the host reads, so they are not kept.
    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glNormal3f(float x, float y, float z) {
    }

    public static void glBlendFunc(int sourceFactor, int destinationFactor) {
    }
}
