/* Stand-in for the StartApp SDK (com.startapp.sdk.adsbase): no ad is ever loaded, so showing one reports it not displayed. */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
