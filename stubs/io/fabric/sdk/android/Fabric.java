// Stand-in for the Fabric SDK (no crash reporting service here): with takes the kits and does nothing more.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Kit... kits) {
	}
}
