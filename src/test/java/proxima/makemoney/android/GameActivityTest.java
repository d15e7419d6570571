/*
 * Plays the word game through its real views: startGame waits for the board, listedWords and
 * struckThrough read the word grid, and drag sends touch events over a word's cells. The tests
 * cover scoring after the last word, the timer stopping on close, partial drags, state kept across
 * a rebuild and the play counter.
 */
package proxima.makemoney.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import proxima.makemoney.android.game.Direction;
import proxima.makemoney.android.game.WSLayout;
import proxima.makemoney.android.game.Word;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void sound() {
        // Every sound source gets a 100 ms media info, so the game's sounds can play under
        // Robolectric's shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Starts the game and waits for the worker thread's board. */
    static ActivityController<GameActivity> startGame() throws InterruptedException {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        View board = game.get().findViewById(R.id.game_board);
        // The board is filled off the main thread, so this loop sleeps in real time and then runs
        // the main looper's posted work. It polls up to 500 times 20 ms before failing.
        for (int i = 0; i < 500 && board.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, board.getVisibility());
        return game;
    }

    static List<Word> listedWords(GameActivity game) {
        ListAdapter adapter = ((GridView) game.findViewById(R.id.grd_word_list)).getAdapter();
        List<Word> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add((Word) adapter.getItem(i));
        }
        return words;
    }

    static boolean struckThrough(GameActivity game, int position) {
        GridView list = game.findViewById(R.id.grd_word_list);
        // A null convertView makes the adapter build a fresh view for the position.
        TextView cell = (TextView) list.getAdapter().getView(position, null, list);
        return (cell.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /** Drags over a word on the board, from its last letter back to its first when reversed. */
    static void drag(GameActivity game, Word word, boolean reversed) {
        WSLayout board = game.findViewById(R.id.game_board);
        // The cell size uses integer division as WSLayout does, so each touch falls in the centre
        // of the intended cell.
        float size = board.getWidth() / board.getNumColumns();
        Direction d = word.getDirection();
        int last = word.getText().length() - 1;
        float[] first = {word.getX(), word.getY()};
        // Example: a 4-letter word at column 2, row 5 running NORTH_EAST has last = 3, so its end
        // is at column 5, row 2.
        float[] end = {word.getX() + (d.isLeft() ? -last : d.isRight() ? last : 0),
                word.getY() + (d.isUp() ? -last : d.isDown() ? last : 0)};
        float[] from = reversed ? end : first;
        float[] to = reversed ? first : end;
        touch(board, MotionEvent.ACTION_DOWN, from, size);
        touch(board, MotionEvent.ACTION_MOVE, to, size);
        // DOWN, MOVE and UP make one complete drag, which WSLayout reports on UP.
        touch(board, MotionEvent.ACTION_UP, to, size);
    }

    private static void touch(View board, int action, float[] cell, float size) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (cell[0] + 0.5f) * size, (cell[1] + 0.5f) * size, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void findingEveryWordFromEitherEndAddsTenPoints() throws Exception {
        GameActivity game = startGame().get();
        List<Word> words = listedWords(game);
        assertTrue(words.size() > 1);
        SharedPreferences earning = game.getSharedPreferences("Earning", 0);

        for (int i = 0; i < words.size(); i++) {
            assertFalse(struckThrough(game, i));
            // Odd positions are dragged from the end backwards, so both directions count as a
            // find.
            drag(game, words.get(i), i % 2 == 1);
            assertTrue(words.get(i).getText(), struckThrough(game, i));
            // No earnings are stored before the last word is found.
            assertFalse(earning.contains("Total_Earning") && i < words.size() - 1);
        }

        // After the final word, the total is 10 from fresh preferences, the play counter is 2, and
        // the board no longer takes touches.
        assertEquals(10, earning.getInt("Total_Earning", -1));
        assertEquals(2, earning.getInt("Game Played_Jigsaw", -1));
        assertEquals("Points Added", ShadowToast.getTextOfLatestToast());
        assertFalse(game.findViewById(R.id.game_board).isEnabled());
    }

    @Test
    public void theTimerStopsWhenTheGameIsClosed() throws Exception {
        ActivityController<GameActivity> controller = startGame();
        TextView timer = controller.get().findViewById(R.id.timerValue);
        controller.pause().stop().destroy();
        String shown = timer.getText().toString();
        // Two seconds of looper time must leave the shown time unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void aDragOverPartOfAWordFindsNothing() throws Exception {
        GameActivity game = startGame().get();
        Word word = listedWords(game).get(0);
        String text = word.getText();
        // Same start and direction, one letter short; the equality check on Word rejects it.
        drag(game, new Word(text.substring(0, text.length() - 1), word.getY(), word.getX(),
                word.getDirection(), game), false);
        assertFalse(struckThrough(game, 0));
    }

    @Test
    public void turningTheDeviceKeepsThePuzzleAndTheFoundWords() throws Exception {
        ActivityController<GameActivity> controller = startGame();
        List<Word> words = listedWords(controller.get());
        drag(controller.get(), words.get(0), false);

        // The saved state goes through a Parcel, as it does when the process is let go.
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The bundle is read back with the app's class loader so Word entries can be rebuilt.
        state = parcel.readBundle(GameActivity.class.getClassLoader());

        GameActivity turned = Robolectric.buildActivity(GameActivity.class).setup(state).get();
        // Equal lists mean the same words in the same order, compared by Word.equals.
        assertEquals(words, listedWords(turned));
        assertTrue(struckThrough(turned, 0));
        assertFalse(struckThrough(turned, 1));
        assertEquals(View.VISIBLE, turned.findViewById(R.id.game_board).getVisibility());
    }

    @Test
    public void theRewardedAdTurnComesAtZeroAndRestartsTheCount() throws Exception {
        GameActivity game = startGame().get();
        SharedPreferences earning = game.getSharedPreferences("Earning", 0);
        // Starting the counter at 0 rather than unset ends the game at 3 instead of the 2 seen on
        // fresh preferences.
        earning.edit().putInt("Game Played_Jigsaw", 0).commit();
        for (Word word : listedWords(game)) {
            drag(game, word, false);
        }
        assertEquals(3, earning.getInt("Game Played_Jigsaw", -1));
    }
}
