/*
 * Stand-in for the ad service's interstitial, not the real one: no ad SDK is brought in.
 * Preparing and showing an interstitial each become a line in the log.
 */
package com.pritevik.dittomagiceffect;

import android.app.Activity;
import android.util.Log;

public class MyAdmob {

	private static final String TAG = "MyAdmob";
	private final Activity activity;

	public MyAdmob(Activity activity) {
		this.activity = activity;
	}

	public void createAdmobInterstitial() {
		Log.i(TAG, "interstitial prepared for " + activity.getLocalClassName());
	}

	public void showAdmobInterstitial() {
		Log.i(TAG, "interstitial shown over " + activity.getLocalClassName());
	}
}
