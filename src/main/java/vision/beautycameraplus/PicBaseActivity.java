/*
 * Base activity for screens that show ads. It holds a rewarded-video instance, loads banners, and
 * keeps one interstitial that reloads itself after it is closed. Each load first checks
 * connectivity through SupportedClass, so nothing is requested while offline. showFullScreenAdd
 * reports whether an ad was actually shown.
 */
package vision.beautycameraplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class PicBaseActivity extends AppCompatActivity {
    public static String baseUrl = "";
    /**
     * Static, so a single interstitial is shared by every activity of this type. Each call to
     * loadInterstitialAds replaces it.
     */
    static InterstitialAd mInterstitialAd;
    public LinearLayout adViewBanner;
    final boolean isKitKat = Build.VERSION.SDK_INT >= 19;
    public RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so loadVideoAd must not be called before onCreate has run.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    }

    /**
     * When there is no active network, the banner is hidden instead of requested, so it takes no
     * space in the layout.
     */
    public void loadBannerAds(final AdView mAdView) {
        if (!SupportedClass.checkConnection(this)) {
            mAdView.setVisibility(View.GONE);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("ADSTAG", "Banner onAdLoaded()");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("ADSTAG", "Banner onAdFailedToLoad()" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("ADSTAG", "Banner onAdOpened()");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ADSTAG", "Banner onAdLeftApplication()");
            }

            @Override
            public void onAdClosed() {
                Log.e("ADSTAG", "Banner onAdClosed()");
            }
        });
    }

    public void loadVideoAd() {
        this.mRewardedVideoAd.loadAd(getString(R.string.admob_video_ad), new AdRequest.Builder().addTestDevice("69EED6118C75FD53E35B7B2326BCA0C1").build());
    }

    /**
     * Does nothing while offline. When the ad is closed, the listener loads a new one for the same
     * activity, so one stays ready for the next showFullScreenAdd.
     */
    public void loadInterstitialAds(final Activity mContext) {
        if (SupportedClass.checkConnection(mContext)) {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(mContext.getString(R.string.admob_interstitial_ads_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reload so the next interstitial is ready
                    PicBaseActivity.this.loadInterstitialAds(mContext);
                }
            });
        }
    }

    /**
     * Returns true only when an ad was displayed. It returns false when offline, when no ad was
     * ever requested, or while the ad is still loading, so callers can continue their own flow in
     * those cases.
     */
    public boolean showFullScreenAdd(Context context) {
        if (SupportedClass.checkConnection(context)) {
            if (mInterstitialAd == null) {
                return false;
            }
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Opens the given URL with a view intent. Exceptions from startActivity, such as no app
     * handling the URL, are caught so the call does not crash.
     */
    public void openPlaystoreApps(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse(url));
        }
    }
}
