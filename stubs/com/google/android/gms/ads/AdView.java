// Stand-in for the AdMob SDK's banner view (no ad service here): loadAd shows a plain banner and
// reports onAdLoaded; a tap on the banner reports the click, open and leave-app callbacks and then
// onAdClosed, as when the user comes back from the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private AdListener listener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		TextView banner = new TextView(getContext());
		banner.setText("AD");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		float dp = getResources().getDisplayMetrics().density;
		addView(banner, new LayoutParams((int)(adSize.getWidth() * dp), (int)(adSize.getHeight() * dp), Gravity.CENTER));
		banner.setOnClickListener(v -> {
			listener.onAdClicked();
			listener.onAdOpened();
			listener.onAdLeftApplication();
			listener.onAdClosed();
		});
		listener.onAdLoaded();
	}
}
