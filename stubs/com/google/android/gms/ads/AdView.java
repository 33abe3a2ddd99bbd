/*
 * Stand-in for the ad banner of Google's ads SDK (com.google.android.gms.ads), which is not
 * rebuilt: an empty view that the layouts hold; loading an ad does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing in this stub, unlike the ads SDK, which requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
