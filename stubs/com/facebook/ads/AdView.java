/* Stand-in for Facebook Audience Network (com.facebook.ads): a banner that never loads, so it stays an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
