/*
 * Checks that a back press finishes both the About screen and a started game. The game is opened
 * through the helper in GameActivityTest, so the board is already shown.
 */
package proxima.makemoney.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @SuppressWarnings("deprecation")
    @Test
    public void backClosesAboutAndTheGameOnceNoAdShows() throws Exception {
        Activity about = Robolectric.setupActivity(About_Us.class);
        about.onBackPressed();
        assertTrue(about.isFinishing());

        Activity game = GameActivityTest.startGame().get();
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
