// Stand-in for the Adad ad SDK, which no registry here serves: it does nothing and shows no ads.
package ir.adad.client;

import android.content.Context;

public class Adad {

    public static void initialize(Context context) {
    }

    public static void prepareInterstitialAd() {
    }
}
