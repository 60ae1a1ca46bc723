/*
 * Maps any object to a color from a fixed list by the object's hash code, so equal hashes always
 * get the same color; a shared palette of 19 color ints is built once.
 */
package com.solneto.phonerecording.view;

import java.util.Arrays;
import java.util.List;

public class ColorPalette {
    public static ColorPalette of(List<Integer> colors) {
        return new ColorPalette(colors);
    }

    private final List<Integer> colors;

    public static ColorPalette defaultPalette;

    static {
        defaultPalette = ColorPalette.of(Arrays.asList(
                -2300043, -6982195, -11549705, -8271996, -3722, -30107, -7297874,
                -1023342, -8812853, -11677471, -5319295, -10929, -6190977, -4560696,
                -10177034, -11684180, -1739917, -18611, -2039584
        ));
    }

    public ColorPalette(List<Integer> colors) {
        this.colors = colors;
    }

    // Picks a stable color for the given item based on its hash code.
    public int pickColor(Object item) {
        // The remainder lies strictly between -size and size, so its absolute value is a valid
        // index; with hash -25 and 19 colors, -25 % 19 is -6, giving index 6. An empty list makes
        // % throw an ArithmeticException.
        return colors.get(Math.abs(item.hashCode() % colors.size()));
    }
}
