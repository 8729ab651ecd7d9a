/*
 * Gives the plane distance between two points, and the angle of an offset measured from the +Y
 * axis toward +X, because atan2 gets x first: offset (1, 0) gives 90 and (0, 1) gives 0.
 */
package com.minedor.shark.utils;

public class GeoUtil {
	public static double distance(double fromX, double fromY, double toX, double toY){
		return Math.sqrt(
				Math.abs(fromX - toX) * Math.abs(fromX - toX) +
						Math.abs(fromY - toY) * Math.abs(fromY - toY));
	}

	public static double bearingDegrees(double offsetX, double offsetY){
		return Math.toDegrees(Math.atan2(offsetX, offsetY));
	}
}
