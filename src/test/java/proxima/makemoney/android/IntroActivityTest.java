/*
 * Starts the intro screen under chosen locales and checks which word language it stores on first
 * start, then checks that each menu button opens its screen.
 */
package proxima.makemoney.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import proxima.makemoney.android.prefs.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private static String savedLanguage() {
        Activity intro = Robolectric.setupActivity(IntroActivity.class);
        // The default preferences are read, so this sees what the intro saved under the "language"
        // key.
        return PreferenceManager.getDefaultSharedPreferences(intro).getString("language", null);
    }

    @Test
    @Config(qualifiers = "es")
    public void aFirstStartSavesTheDeviceLanguageWhenItHasWords() {
        // The "es" locale has a word list, so it is kept.
        assertEquals("es", savedLanguage());
    }

    @Test
    @Config(qualifiers = "ja")
    public void aFirstStartSavesEnglishForALanguageWithoutWords() {
        // With "ja" the stored language falls back to "en".
        assertEquals("en", savedLanguage());
    }

    @Test
    public void theMenuOpensEveryScreen() {
        Activity intro = Robolectric.setupActivity(IntroActivity.class);
        int[] buttons = {R.id.btn_start_game, R.id.btn_settings, R.id.btn_earn, R.id.btn_about_us};
        // Buttons and screens are paired by index; each click is checked against the next started
        // activity.
        Class<?>[] screens = {GameActivity.class, SettingsActivity.class, Earn.class, About_Us.class};
        for (int i = 0; i < buttons.length; i++) {
            intro.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
