// Stand-in for the Google Mobile Ads SDK banner view com.google.android.gms.ads.AdView.
// Here it is an empty View that layout XML can inflate; loadAd only records the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private volatile AdRequest loadedRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Records the request; no banner is fetched or drawn. */
    public void loadAd(AdRequest request) {
        this.loadedRequest = request;
    }

    /** The request last passed to loadAd, or null if loadAd was never called. */
    public AdRequest getLoadedRequest() {
        return loadedRequest;
    }
}
