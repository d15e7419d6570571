/*
 * Sets the language, word count and screen-lock option through the Preference objects, which write
 * the shared preferences. It then starts a game to check that all three took effect.
 */
package proxima.makemoney.android;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import proxima.makemoney.android.game.Word;
import proxima.makemoney.android.prefs.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @SuppressWarnings("deprecation")
    @Test
    public void theChoicesInSettingsShapeTheNextGame() throws Exception {
        PreferenceActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((ListPreference) settings.findPreference(settings.getString(R.string.pref_key_language)))
                .setValue("es");
        ((EditTextPreference) settings.findPreference(
                settings.getString(R.string.pref_key_num_words_to_select))).setText("4");
        ((CheckBoxPreference) settings.findPreference(
                settings.getString(R.string.pref_disable_screen_lock))).setChecked(true);

        // The game reads the settings when it starts, so the preferences must be set first.
        GameActivity game = GameActivityTest.startGame().get();

        InputStream in = game.getResources().openRawResource(R.raw.words_es);
        // The "\A" delimiter reads the whole file as one token. The leading newline lets the first
        // line match as "\n" + word + "\n" like every other line.
        String spanish = "\n" + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        List<Word> words = GameActivityTest.listedWords(game);
        // A language may yield fewer than the requested 4, but never none.
        assertTrue(words.size() <= 4 && !words.isEmpty());
        for (Word word : words) {
            assertTrue(word.getText(), spanish.contains("\n" + word.getText() + "\n"));
        }
        // A checked screen-lock option shows up as FLAG_KEEP_SCREEN_ON on the game window.
        assertNotEquals(0, game.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
