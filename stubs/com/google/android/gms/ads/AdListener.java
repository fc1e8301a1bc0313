// Stand-in for the ad SDK's listener, which no registry here serves: no ad ever loads, so it is
// never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
