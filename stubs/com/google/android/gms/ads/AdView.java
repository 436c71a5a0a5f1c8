// Stand-in for Google Mobile Ads' AdView (the SDK is served only from Google's own repository):
// a blank banner view that reports a load to its listener afterwards. No ads are fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener mAdListener;

    public AdView(Context pContext, AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }

    public void setAdListener(AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public void loadAd(AdRequest pAdRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mAdListener = null;
    }
}
