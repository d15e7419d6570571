/*
 * Shows the about screen with a banner ad added to the layout's banner container, and turns the
 * back press into a full-screen ad that closes the screen once the ad is hidden or could not be
 * displayed. The banner is created in onCreate and released in onDestroy.
 */
package proxima.makemoney.android;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class About_Us extends AppCompatActivity {
    /**
     * Built when the activity instance is constructed, with the activity as its context, so it is
     * ready before onCreate runs.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40)
        {getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);}
        setContentView(R.layout.about_us);


        adView = new AdView(this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only from adHidden or adNotDisplayed, and super.onBackPressed is
        // never called, so leaving depends on one of these callbacks firing.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                finish();
            }
            @Override
            public void adDisplayed(Ad ad) {}
            @Override
            public void adClicked(Ad ad) {}
            @Override
            public void adNotDisplayed(Ad ad) {
                finish();
            }
        });
    }
}
