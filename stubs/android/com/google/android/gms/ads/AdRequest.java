/*
 * Stand-in for Google Play services ads, an ad service that can't be had here: a request carries
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
