/*
 * Writes a debug message to the Android log under the fixed tag CLog.
 */
package Utility;

import android.util.Log;

/**
 * デバッグログ
 */
public class CLog {
	public static void d(String msg) {
		Log.d("CLog", msg);
	}
}
