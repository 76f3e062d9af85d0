/*
 * Returns an editor of the package-named private preferences with one string put; it is saved only
 * when the caller commits it.
 */
package Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 設定の保存 (呼び出し側でcommitする)
 */
public class Pref {
	public static SharedPreferences.Editor putString(Context context, String key, String value) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value);
	}
}
