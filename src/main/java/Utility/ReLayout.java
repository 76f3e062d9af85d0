/*
 * Locks the activity to portrait, then walks the view tree and multiplies each fixed width and
 * height by Define.m_Scale, which stays 1 until setActivity runs.
 */
package Utility;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基準サイズ(480x800)で書いたレイアウトを画面に合わせて拡大・縮小する
 */
public class ReLayout {
	public enum LayoutType { PORTRAIT }

	public static void reLayout(Activity activity, ViewGroup root, LayoutType type) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		scale(root);
	}

	private static void scale(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null) {
			// Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are
			// negative, stay; 100 at scale 1.5 becomes 150.
			if (lp.width > 0) lp.width = (int)(lp.width * Define.m_Scale);
			if (lp.height > 0) lp.height = (int)(lp.height * Define.m_Scale);
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			for (int i = 0; i < vg.getChildCount(); i++) scale(vg.getChildAt(i));
		}
	}
}
