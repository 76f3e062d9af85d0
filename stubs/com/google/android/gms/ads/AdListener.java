// Stand-in for the AdMob SDK's ad listener (see AdView): the events an AdView reports.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdLeftApplication() {}
	public void onAdClicked() {}
	public void onAdClosed() {}
}
