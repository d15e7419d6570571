package proxima.makemoney.android.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import proxima.makemoney.android.R;

/**
 * Settings screen: the word language, how many words a puzzle picks and keeping the screen on.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
