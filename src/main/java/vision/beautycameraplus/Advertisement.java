/*
 * Wraps one Google Mobile Ads interstitial for a given context. loadGoogleInterstitial creates a
 * fresh ad with the unit id from resources and starts loading it. showGoogleInterstitial shows the
 * ad only once it has loaded; otherwise it starts a new load so that a later call can show it.
 */
package vision.beautycameraplus;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

public class Advertisement {

    private Context context;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbFullAd;

    public Advertisement(Context context) {
        this.context = context;
    }

    public void loadGoogleInterstitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.full_add));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * If called before any load, or while a load is still running, this starts another load and
     * shows nothing.
     */
    public void showGoogleInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadGoogleInterstitial();
        }
    }
    
}
