/*
 * Tests whether a touch point lies strictly inside a circle; a point exactly on the edge returns
 * false.
 */
package com.minedor.shark.utils;

public class CircleUtil {

    public static boolean isPointInCircle(float cx, float cy, float r, float touchX, float touchY) {
        return Math.sqrt((cx - touchX) * (cx - touchX) + (cy - touchY) * (cy - touchY)) < r;
    }
}
