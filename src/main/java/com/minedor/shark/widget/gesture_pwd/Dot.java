/*
 * Holds one grid point of the pattern board: its center in view pixels, its drawing state and its
 * 0–8 index.
 */
package com.minedor.shark.widget.gesture_pwd;

public class Dot {

	public float x;
	public float y;

	public static int STATE_NORMAL = 0;
	public static int STATE_SELECTED = 1;
	public static int STATE_ERROR = 2;

	public int state = STATE_NORMAL;
	public int index = 0;

	public Dot() {
	}

	public Dot(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
