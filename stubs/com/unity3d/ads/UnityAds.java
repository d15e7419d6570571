/* Stand-in for Unity Ads (com.unity3d.ads): no placement is ever ready. */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isReady(String placementId) {
        return false;
    }

    /** Nothing is ready, so nothing shows. */
    public static void show(Activity activity, String placementId) {
    }
}
