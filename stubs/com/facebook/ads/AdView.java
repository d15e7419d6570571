/* Stand-in for Facebook Audience Network (com.facebook.ads): a banner that never loads, so it stays an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }

    /** Nothing was loaded, so there is nothing to let go. */
    public void destroy() {
    }
}
