// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads, not
// served by the registry). It is an empty view: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Listener dropped, so no callbacks fire.
     */
    public void setAdListener(AdListener adListener) {
    }
}
