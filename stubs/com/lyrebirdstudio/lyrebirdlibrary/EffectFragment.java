package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the effect library's EffectFragment, which no package registry serves. It holds
 * only what the editor uses: the effect table e_2, one 4x5 colour matrix per effect, and c(),
 * which builds it.
 */
public class EffectFragment {

    public static float[][] e_2;

    public static void c() {
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0.0f);
        ColorMatrix sepia = new ColorMatrix(gray);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1.0f, 0.85f, 0.65f, 1.0f);
        sepia.postConcat(tint);
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.2f, 1.0f, 0.8f, 1.0f);
        float[] invert = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};
        e_2 = new float[][]{new ColorMatrix().getArray(), gray.getArray(), sepia.getArray(), invert, warm.getArray()};
    }
}
