/*
 * Shows the main menu. On first launch it picks a UI language code and stores it, then loads a
 * banner and an interstitial ad and opens the game, settings, earnings and about screens from four
 * buttons. The interstitial listener reloads the ad after each dismissal, so a later game start
 * can show another one.
 */
package proxima.makemoney.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import proxima.makemoney.android.prefs.Settings;
import proxima.makemoney.android.prefs.SettingsActivity;

public class IntroActivity extends AppCompatActivity {

	RelativeLayout btn_start_game, btn_settings, btn_earn, btn_about_us;
	Intent intent;
	InterstitialAd interstitialAd;
	InterstitialAdListener interstitialAdListener;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar ab = getSupportActionBar();
		//Hide Action Bar
		if (ab != null) {
			ab.hide();
		}
		// No stored code means first run. The device language is kept only if it appears in the
		// language_codes array, otherwise en is used, and the result is saved, so later launches
		// skip this block.
		String languageCode = Settings.getStringValue(
				this,
				getResources().getString(R.string.pref_key_language),
				null);
		if(languageCode==null) {
			boolean isSupported = false;
			languageCode = getResources().getConfiguration().locale.getLanguage();
			String[] supportedLanguages = getResources().getStringArray(R.array.language_codes);
			for(String lan:supportedLanguages) {
				if(lan.equals(languageCode)) {
					isSupported = true;
					break;
				}
			}
			if(!isSupported) {
				languageCode = "en";
			}
			Settings.saveStringValue(
					this,
					getResources().getString(R.string.pref_key_language),
					languageCode);                       
		}
		//Hide Status Bar
		if (Build.VERSION.SDK_INT < 40) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); }
		setContentView(R.layout.activity_intro);
		
		adView = new AdView(this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
		interstitialAd = new InterstitialAd(this, getString(R.string.Facebook_Interstitial));
		interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// The same listener is passed again, so every later dismissal reloads the ad once
				// more.
				interstitialAd.loadAd(
						interstitialAd.buildLoadAdConfig()
								.withAdListener(interstitialAdListener)
								.build());
			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

		};
		interstitialAd.loadAd(
				interstitialAd.buildLoadAdConfig()
						.withAdListener(interstitialAdListener)
						.build());

		btn_start_game = findViewById(R.id.btn_start_game);
		// Set Listener for Start Game Button
		btn_start_game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(IntroActivity.this, GameActivity.class);
				// The game starts in all three branches; the interstitial is shown on top of it
				// only when it is loaded and not invalidated.
				if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
					startActivity(intent);
				} else if (interstitialAd.isAdInvalidated()) {
					startActivity(intent);
				} else {
					startActivity(intent);
					interstitialAd.show();
				}
			}

		});
		
		btn_settings = findViewById(R.id.btn_settings);
		// Set Listener for Settings Button
		btn_settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(IntroActivity.this, SettingsActivity.class);				
				startActivity(intent);
			}
		});

		btn_earn = findViewById(R.id.btn_earn);
		// Set Listener for Spin and Earn Button
		btn_earn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(IntroActivity.this, Earn.class);
				startActivity(intent);
			}
		});

		btn_about_us = findViewById(R.id.btn_about_us);
		// Set Listener for About Us Button
		btn_about_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(IntroActivity.this, About_Us.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Both ad objects are created in onCreate, so they are destroyed before the activity goes.
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();

	}
}
