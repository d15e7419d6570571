/* Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server here. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to set up: no ad is ever served. */
    public static void initialize(Context context) {
    }
}
