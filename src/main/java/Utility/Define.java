/*
 * Holds the 480x800 design size and the factor that maps it onto the real display, set from an
 * activity.
 */
package Utility;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 画面の基準サイズと拡大率
 */
public class Define {
	public static final int Width = 480;	// 基準の幅
	public static final int Height = 800;	// 基準の高さ
	public static float m_Scale = 1.f;	// 基準サイズから画面への拡大率

	/**
	 * アプリケーションの参照を設定し、画面に合わせた拡大率を求める
	 */
	public static void setActivity(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The smaller ratio keeps the whole picture on screen: 720x1280 gives min(1.5, 1.6) = 1.5.
		m_Scale = Math.min((float)dm.widthPixels / Width, (float)dm.heightPixels / Height);
	}
}
