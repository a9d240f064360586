/*
 * Point-in-rectangle test with inclusive edges: an x equal to right still counts as inside.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

public class Measure {
	public static boolean isInRect(float x, float y, float left, float top, float right, float bottom) {
        return !(x < left) && !(x > right) && !(y < top) && !(y > bottom);
    }
}
