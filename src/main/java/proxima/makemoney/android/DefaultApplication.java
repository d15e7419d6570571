/*
 * Application subclass that initializes the Audience Network SDK in onCreate, once per process.
 */
package proxima.makemoney.android;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class DefaultApplication extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
    }
}
