/*
 * Runs a daily spin-the-wheel reward screen. A tap on the rotate view spins the wheel while spins
 * remain and today is not blocked, and the item the wheel lands on is parsed as points added to
 * the stored earning total. Two preference files hold the shared state: "Spins" keeps the
 * remaining count and the blocked date, and "Earning" keeps the total. After a spin the points are
 * saved and the screen finishes a second later, either right away or once the interstitial ad is
 * dismissed. Back press saves the in-memory total synchronously and finishes.
 */
package proxima.makemoney.android;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Calendar;
import java.util.Random;

public class Earn extends AppCompatActivity {
    private SpinningWheelView wheelView;
    Button watch_Video , Next_Video;
    TextView Video_Name,spins_remaining , reward_text1;
    SharedPreferences sp , spin_prefs;
    SharedPreferences.Editor editor , spin_editor;
    Random r;
    static int randomNumber;
    /**
     * points is the value of the last landed item, total_earning mirrors "Total_Earning", today is
     * the encoded current date and total_spins mirrors "Total Spins".
     */
    int points ,total_earning, today, total_spins;
    InterstitialAd interstitialAd;
    RelativeLayout Reward_Layout;
    RelativeLayout rotate;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40)
        {getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);}
        setContentView(R.layout.earn);

        spin_prefs = getSharedPreferences("Spins", MODE_PRIVATE);
        spin_editor = spin_prefs.edit();
        // A missing count reads as 10, so a first visit starts with ten spins.
        total_spins = spin_prefs.getInt("Total Spins", 10);
        spins_remaining = findViewById(R.id.spins_remaining);
        spins_remaining.setText("Remaining Spins: " + total_spins);

        adView = new AdView(this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        Video_Name = findViewById(R.id.Video_Name);
        watch_Video = findViewById(R.id.watch_Video);
        Next_Video = findViewById(R.id.Next_Video);
        reward_text1 = findViewById(R.id.reward_text1);
        Reward_Layout = findViewById(R.id.Reward_Layout);

        interstitialAd = new InterstitialAd(this, getString(R.string.Facebook_Interstitial));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                total_earning = total_earning + points;
                // editor is assigned further down in onCreate; this callback only runs after a
                // shown ad is closed, by which time it is set.
                editor.putInt("Total_Earning", total_earning);
                editor.apply();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }

                }, 1000);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The ad is loaded once per screen; the spin result later checks whether the load
        // finished.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        sp = getSharedPreferences("Earning", MODE_PRIVATE);
        editor = sp.edit();
        // A missing total reads as 500.
        total_earning = sp.getInt("Total_Earning", 500);

        rotate = findViewById(R.id.rotate);
        wheelView = findViewById(R.id.wheel);
        wheelView.setItems(R.array.dummy2);
        wheelView.setEnabled(false);
        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
               // Re-reads the stored total at the start of each rotation so the credit builds on
               // the saved value: stored 500 plus a landed "30" saves 530.
               total_earning = sp.getInt("Total_Earning", 500);
            }
            @Override
            public void onStopRotation(String item) {
                // Every item in the wheel's array must be an integer string, or parseInt throws
                // NumberFormatException.
                points = Integer.parseInt(item);
                reward_text1.setText("" + points);
                // The count is lowered and saved on every finished spin, before any ad or credit
                // step.
                --total_spins;
                spins_remaining.setText("Remaining Spins: " + total_spins);
                spin_editor.putInt("Total Spins", total_spins);
                spin_editor.apply();
                // When the ad has not loaded, the points are credited here and the screen closes
                // after one second.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // InterstitialAd is loaded and ready to be displayed
                }
                else{
                    total_earning = total_earning + points;
                    editor.putInt("Total_Earning", total_earning);
                    editor.apply();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }

                    }, 1000);
                }
                // A loaded ad that is invalidated is credited here; a valid one credits on dismiss.
                if(interstitialAd.isAdLoaded() && interstitialAd.isAdInvalidated()){
                    total_earning = total_earning + points;
                    editor.putInt("Total_Earning", total_earning);
                    editor.apply();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }

                    }, 1000);
                }
                else {
                    interstitialAd.show();
                }

            }
        });
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the device's default time zone, so the day changes at local midnight.
                Calendar cal = Calendar.getInstance();

                // The whole date as year * 1000 + day of the year.
                today = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
                // The stored default of 0 never matches, so the first spin is always allowed.
                if(today == spin_prefs.getInt("Date_Spin",0))
                {
                    Toast.makeText(getApplicationContext(), "Spin Again Tomorrow", Toast.LENGTH_SHORT).show();
                }
                else {

                    // Trace: with 1 spin left, a spin lowers it to 0. The next tap finds 0, resets
                    // it to 10 and stores today without spinning, and every later tap today shows
                    // the toast. On the next day the date differs and the count is 10, so the
                    // wheel spins with a duration of 2000 to 8000 and 0 to 20 extra rounds.
                    if (spin_prefs.getInt("Total Spins",10) == 0)
                    {
                        spin_editor.putInt("Total Spins", 10);
                        spin_editor.apply();
                        spin_editor.putInt("Date_Spin", today);
                        spin_editor.apply();
                    }
                    else
                        wheelView.rotate(50, generateRandom(2000,8000), generateRandom(0,20));

                }
                }
        });
    }
    /**
     * Returns a value in [min, max] inclusive: for (2000, 8000), nextInt(6001) yields 0 to 6000,
     * shifted by 2000. If max is less than min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    private int generateRandom(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        // Releases the interstitial together with the banner; both are created in onCreate.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // commit writes synchronously, so the total is stored before finish. The value saved is
        // the in-memory total, either as read in onCreate or as last credited.
        editor.putInt("Total_Earning", total_earning);
        editor.commit();
        finish();
    }
}
