package com.solneto.phonerecording.view;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorPalette {
    public static ColorPalette of(List<Integer> colors) {
        return new ColorPalette(colors);
    }

    private final List<Integer> colors;

    public static ColorPalette defaultPalette;

    static {
        // The palette built here is discarded; only defaultPalette is kept.
        of(Arrays.asList(
                -957596, -686759, -416706, -1784274, -9977996, -10902850, -14642227,
                -5414233, -8366207
        ));
        defaultPalette = ColorPalette.of(Arrays.asList(
                -2300043, -6982195, -11549705, -8271996, -3722, -30107, -7297874,
                -1023342, -8812853, -11677471, -5319295, -10929, -6190977, -4560696,
                -10177034, -11684180, -1739917, -18611, -2039584
        ));
        of(Arrays.asList(
                -1739917, -1023342, -4560696, -6982195, -8812853, -10177034, -11549705,
                -11677471, -11684180, -8271996, -5319295, -30107, -2825897, -10929,
                -18611, -6190977, -7297874
        ));
    }

    public ColorPalette(List<Integer> colors) {
        this.colors = colors;
        // The Random is not stored, so choosing a color uses no randomness.
        new Random(System.currentTimeMillis());
    }

    // Picks a stable color for the given item based on its hash code.
    public int pickColor(Object item) {
        return colors.get(Math.abs(item.hashCode() % colors.size()));
    }
}
