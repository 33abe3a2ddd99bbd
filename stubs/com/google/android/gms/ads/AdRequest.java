/*
 * Stand-in for the ad request of Google's ads SDK (com.google.android.gms.ads): it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
