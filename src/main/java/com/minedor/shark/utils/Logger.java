/*
 * Routes app logging to android.util.Log, with a plain and a Throwable overload for each level,
 * all gated on the one Constants.DEBUG flag so every level switches on or off together.
 */
package com.minedor.shark.utils;

import android.util.Log;

import com.minedor.shark.core.Constants;

/**
 * Every method does nothing unless Constants.DEBUG is true; callers still build their
 * message strings, which are then never printed.
 */
public class Logger {
	public static void verbose(String tag, String msg) {
		if (Constants.DEBUG) {
    		Log.v(tag, msg);
    	}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (Constants.DEBUG) {
    		Log.v(tag, msg, tr);
    	}
	}

	public static void debug(String tag, String msg) {
		if (Constants.DEBUG) {
    		Log.d(tag, msg);
    	}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (Constants.DEBUG) {
    		Log.d(tag, msg, tr);
    	}
	}

	public static void info(String tag, String msg) {
		if (Constants.DEBUG) {
    		Log.i(tag, msg);
    	}
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (Constants.DEBUG) {
    		Log.i(tag, msg, tr);
    	}
	}

	public static void warn(String tag, String msg) {
		if (Constants.DEBUG) {
    		Log.w(tag, msg);
    	}
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (Constants.DEBUG) {
    		Log.w(tag, msg, tr);
    	}
	}

	/**
	 * HttpRequester's failure callbacks log at this level, so they are silent as well when DEBUG
	 * is false.
	 */
	public static void error(String tag, String msg) {
		if (Constants.DEBUG) {
    		Log.e(tag, msg);
    	}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (Constants.DEBUG) {
    		Log.e(tag, msg, tr);
    	}
	}

}
