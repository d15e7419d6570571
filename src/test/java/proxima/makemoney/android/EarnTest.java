/*
 * Drives the Earn screen's wheel under Robolectric, advancing the main looper to play the spin
 * frame by frame. The tests check the stored earnings, the spin count, the daily lock and the
 * closing of the screen.
 */
package proxima.makemoney.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EarnTest {

    private static String text(Earn earn, int id) {
        return ((TextView) earn.findViewById(id)).getText().toString();
    }

    /** Taps the wheel and returns the number it lands on. */
    private static String spin(Earn earn) {
        // The loop stops as soon as the reward text is filled in. It gives up after 600 frames of
        // 16 ms.
        earn.findViewById(R.id.rotate).performClick();
        // The wheel turns for at most 8 s, a frame at a time.
        for (int i = 0; i < 600 && text(earn, R.id.reward_text1).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return text(earn, R.id.reward_text1);
    }

    @Test
    public void aSpinAddsTheLandedNumberSpendsASpinAndCloses() {
        Earn earn = Robolectric.setupActivity(Earn.class);
        // A fresh install starts with 10 spins.
        assertEquals("Remaining Spins: 10", text(earn, R.id.spins_remaining));

        String landed = spin(earn);
        // The landed value must be one of the wheel's items, and the stored total rises from 500
        // by exactly that value.
        assertTrue(landed, Arrays.asList(earn.getResources().getStringArray(R.array.dummy2)).contains(landed));
        assertEquals(500 + Integer.parseInt(landed),
                earn.getSharedPreferences("Earning", 0).getInt("Total_Earning", -1));
        assertEquals(9, earn.getSharedPreferences("Spins", 0).getInt("Total Spins", -1));
        assertEquals("Remaining Spins: 9", text(earn, R.id.spins_remaining));
        assertFalse(earn.isFinishing());
        // The screen closes on its own about a second after the spin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(earn.isFinishing());
    }

    @Test
    public void anInvalidatedAdThatIsNotLoadedCreditsTheSpinOnce() {
        Earn earn = Robolectric.setupActivity(Earn.class);
        // An ad that always reports itself invalidated checks that this path still credits the
        // landed value exactly once.
        earn.interstitialAd = new InterstitialAd(earn, "") {
            @Override
            public boolean isAdInvalidated() {
                return true;
            }
        };
        String landed = spin(earn);
        assertEquals(500 + Integer.parseInt(landed),
                earn.getSharedPreferences("Earning", 0).getInt("Total_Earning", -1));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void atZeroSpinsATapRestoresTenAndLocksTheDay() {
        Earn earn = Robolectric.setupActivity(Earn.class);
        SharedPreferences spins = earn.getSharedPreferences("Spins", 0);
        // commit writes synchronously, so Earn reads 0 on the next tap.
        spins.edit().putInt("Total Spins", 0).commit();

        earn.findViewById(R.id.rotate).performClick();
        assertEquals(10, spins.getInt("Total Spins", -1));
        Calendar today = Calendar.getInstance();
        // The lock key is the year times 1000 plus the day of the year; day 45 of year Y gives Y *
        // 1000 + 45.
        assertEquals(today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR),
                spins.getInt("Date_Spin", -1));
        // The refilling tap shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        earn.findViewById(R.id.rotate).performClick();
        // Once the spins are refilled and the day is locked, a second tap only shows this toast.
        // Ten seconds later no reward is shown.
        assertEquals("Spin Again Tomorrow", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", text(earn, R.id.reward_text1));

        earn.onBackPressed();
        // Leaving by back keeps the starting 500 and closes the screen.
        assertEquals(500, earn.getSharedPreferences("Earning", 0).getInt("Total_Earning", -1));
        assertTrue(earn.isFinishing());
    }
}
