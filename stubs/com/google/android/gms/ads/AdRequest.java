// Stand-in for the Google Mobile Ads request: the ad service is not rebuilt here. A request
// carries nothing; its Builder only makes one.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
