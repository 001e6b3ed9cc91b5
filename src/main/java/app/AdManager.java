/*
 * Keeps at most one loaded interstitial in a static field shared by every activity. loadAd
 * requests an ad and stores it when it arrives, replacing any earlier one. A failed load clears
 * the field, so callers treat null as nothing to show.
 */
package app;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the one interstitial that the calendar's buttons show, null while none is loaded.
 */
public class AdManager {
    public static InterstitialAd interstitialAd;

    /** Initialises the ads SDK and colours the status bar with colourRes. */
    public static void init(Activity activity, int colourRes) {
        MobileAds.initialize(activity);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colourRes));
    }

    public static void loadAd(Activity activity) {
        // Loading is asynchronous and uses the ad unit from a string resource; the field changes
        // only later, in one of the two callbacks.
        InterstitialAd.load(activity, activity.getString(R.string.ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
}
