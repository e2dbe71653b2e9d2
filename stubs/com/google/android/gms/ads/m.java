// Stand-in for the Google Mobile Ads SDK's interstitial ad. The SDK is not served here and ad
// services are not rebuilt: this class keeps the names that the app calls, "loads" an ad as soon
// as one is requested, shows nothing, and closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m {
    private String adUnitId;
    private boolean loaded;
    private c_2 listener;

    public m(Context context) {
    }

    // Sets the ad unit.
    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Requests an ad. The stand-in has one at once.
    public void c(f_2 request) {
        loaded = true;
    }

    // Whether an ad is loaded.
    public boolean b() {
        return loaded;
    }

    // Shows the ad. Nothing is shown: on the main thread the ad closes, so a listener set right
    // after this call still hears onAdClosed.
    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    // Sets the listener.
    public void d(c_2 listener) {
        this.listener = listener;
    }
}
