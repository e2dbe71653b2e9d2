// Stand-in for the Google Mobile Ads SDK's ad listener, which is not served here. The app
// overrides the two callbacks; the defaults do nothing.
package com.google.android.gms.ads;

public abstract class c_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(n error) {
    }
}
