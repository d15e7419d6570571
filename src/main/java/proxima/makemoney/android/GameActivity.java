/*
 * Runs a word-search round: it picks random words from the word database, places them on a
 * character grid and checks lines the player highlights against the placed words. onCreate either
 * builds a fresh board (word selection on a worker thread, then clearBoard, randomizeWords and
 * prepareBoard on the UI thread) or rebuilds one from the saved solution and found words. The
 * placement methods share board and lock: lock marks cells already written by a word, so later
 * words may cross them only on a matching letter. Finishing the puzzle adds 10 to the stored
 * earnings and shows an ad chosen by a play counter kept in preferences.
 */
package proxima.makemoney.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import proxima.makemoney.android.game.Direction;
import proxima.makemoney.android.game.WSLayout;
import proxima.makemoney.android.game.Word;
import proxima.makemoney.android.game.WordTableAdapter;
import proxima.makemoney.android.prefs.Settings;
import proxima.makemoney.android.prefs.WSDatabase;

public class GameActivity extends Activity implements WSLayout.OnWordHighlightedListener{
	
	
	/**
	 * Letters indexed [row][col]; onCreate sizes it from the grid view, so the rows and cols
	 * defaults only matter before that.
	 */
	private char[][] board;
	private int rows = 10;
	private int cols = 10;
	private Set<Word> solution = new HashSet<Word>();
	/**
	 * True for cells written by an embedded word; unlocked cells hold the filler letter from
	 * clearBoard and may be overwritten.
	 */
	private boolean[][] lock;
	private String[] wordList;
	/**
	 * Every cell index row * cols + col in shuffled order, so addWord tries start cells in a
	 * random sequence.
	 */
	private int[] randIndices;
	/**
	 * Direction.values() returns a fresh array, so shuffling it in place in addWord affects only
	 * this activity.
	 */
	private final Direction[] directions;
	RelativeLayout Reward_Layout;
	private RelativeLayout word_list_label_group;	
	private WSLayout grid;
	private GridView grd_word_list;
	private WordTableAdapter wordListAdapter;
	/**
	 * Subset of solution; wordHighlighted compares the two sizes to detect completion.
	 */
	private Set<Word> foundWords = new HashSet<Word>();
	private ProgressDialog dialog;
	private View congratView;
	TextView timerValue;
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	private long startTime = 0L;
	private Handler customHandler = new Handler();
	private AdView adView;
	int secs ;
	int mins ;
	int milliseconds;
	private RewardedAd rewardedAd;
	/**
	 * Finishes left before the rewarded ad, read from the same preference key that puzzleFinished
	 * writes.
	 */
	int Game_Played;
	RewardedAdCallback adCallback;
	RewardedAdLoadCallback adLoadCallback ;
	SharedPreferences sp ;
	SharedPreferences.Editor editor;
	int total_earning;
	String placementId = "rewardedVideo";
	StartAppAd startAppAd = new StartAppAd(this);

	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			updatedTime = timeSwapBuff + timeInMilliseconds;

			// Example: updatedTime 83456 ms gives secs 83, then mins 1 and secs 23, with
			// milliseconds 456, shown as 1:23:456.
			secs = (int) (updatedTime / 1000);
			mins = secs / 60;
			secs = secs % 60;

			milliseconds = (int) (updatedTime % 1000);

			timerValue.setText(""+mins + ":"
							+ String.format("%02d", secs) + ":"
							+ String.format("%03d", milliseconds));
			// Reposts itself every 10 ms: with no delay it would never leave the main looper
			// idle.
			customHandler.postDelayed(this, 10);
		}
	};

	
	public GameActivity(){
		super();
		directions = Direction.values();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		final ActionBar ab = getActionBar();
        //Hide Action Bar
        if (ab != null) {
            ab.hide();
        }
		//Hide Status Bar
        if (Build.VERSION.SDK_INT < 40) {
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    				WindowManager.LayoutParams.FLAG_FULLSCREEN); }
        setContentView(R.layout.activity_game);
        timerValue = findViewById(R.id.timerValue);
		word_list_label_group = findViewById(R.id.word_list_label_group);
		grd_word_list = findViewById(R.id.grd_word_list);
		congratView = findViewById(R.id.checkmark);
		Reward_Layout = findViewById(R.id.Reward_Layout);
		grid = findViewById(R.id.game_board);
		// The board size comes from the view, and board and lock must be allocated before
		// clearBoard or embedWord runs.
		cols = grid.getNumColumns();
		rows = grid.getNumRows();
		board = new char[rows][cols];
		lock = new boolean[rows][cols];
		adView = new AdView(this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
		rewardedAd = new RewardedAd(this, getResources().getString(R.string.reward_ad1));
		adLoadCallback = new RewardedAdLoadCallback()
		{
			@Override
			public void onRewardedAdLoaded()
			{
			}

			@Override
			public void onRewardedAdFailedToLoad(int loadAdError)
			{
			}
		};
		rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
		adCallback = new RewardedAdCallback()
		{
			@Override
			public void onRewardedAdOpened()
			{
			}

			@Override
			public void onRewardedAdClosed()
			{
				// Closing the rewarded ad ends the game screen.
				finish();
			}

			@Override
			public void onUserEarnedReward(RewardItem rewardItem)
			{
				// After a reward is earned, the next rewarded ad starts loading.
				rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
			}

			@Override
			public void onRewardedAdFailedToShow(int adError)
			{
			}
		};
		sp =  getSharedPreferences("Earning", MODE_PRIVATE);
		editor = sp.edit();
		// The default of 3 makes a new install count down three finishes before the first rewarded
		// ad.
		Game_Played = sp.getInt("Game Played_Jigsaw", 3);
		total_earning = sp.getInt("Total_Earning", 0);
		Bundle restoreState = savedInstanceState;
		// A bundle without a word list is treated as no saved state, so a fresh board is built.
		if (restoreState != null) {
			if (restoreState.get("words") == null) {
				restoreState = null;
			}
		}
		if (restoreState == null) {
			showDialog();
			// The database read runs on a worker thread, and every view and board change is posted
			// back to the UI thread. clearBoard must follow selectWords because it takes its
			// filler letter from the new wordList.
			Runnable runnable = new Runnable(){
				@Override
				public void run() {
					selectWords();					
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							clearBoard();
							randomizeWords();
							grid.setOnWordHighlightedListener(GameActivity.this);
							prepareBoard();
							if(dialog!=null) {
								dialog.dismiss();
							}
							if(word_list_label_group!=null) {
								word_list_label_group.setVisibility(View.VISIBLE);
							}
							// The timer starts only once the board is shown, so loading time is
							// not counted.
							startTime = SystemClock.uptimeMillis();
							customHandler.postDelayed(updateTimerThread, 0);
							grid.setVisibility(View.VISIBLE);
							AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
							alpha.setDuration(500);
							grid.startAnimation(alpha);
						}
					});
				}};
			Thread th = new Thread(runnable);
			th.start();
		}else{
			// Restore from saved instance state
			wordList = restoreState.getStringArray("words");
			clearBoard();
			ArrayList<Word> currentSolution = restoreState.getParcelableArrayList("solution");
			// Each saved word is re-embedded at its stored position and direction, which also
			// rebuilds solution and lock.
			for (Iterator<Word> iterator = currentSolution.iterator(); iterator.hasNext();) {
				Word word = iterator.next();
				embedWord(word);
			}
			ArrayList<Word> foundSolution = restoreState.getParcelableArrayList("found");
			this.foundWords = new HashSet<Word>(foundSolution);			
			// The restored list appears without its entry animation.
			grd_word_list.setLayoutAnimation(null);
			grid.setOnWordHighlightedListener(this);
			prepareBoard();
			grid.setVisibility(View.VISIBLE);
			if(word_list_label_group!=null)
				word_list_label_group.setVisibility(View.VISIBLE);			
			if(dialog!=null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		/* Disable screen lock if it was set in preferences */
		boolean isScreenLockEnabled = Settings.getBooleanValue(
				this,
				getResources().getString(R.string.pref_disable_screen_lock),
				false);
		if(isScreenLockEnabled) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		}
	}
	
	/**
	 * Called when the user highlights a line of cells on the board.
	 * Checks it against the solution in both reading directions.
	 * @param wordBoundaries
	 */
	@Override
	public void wordHighlighted(List<Integer> wordBoundaries) {
		// Indices are row * cols + col. Only the first and last are compared with word start
		// positions, so a word matches whichever end the player dragged from.
		final int firstIdx = wordBoundaries.get(0);
		final int lastIdx = wordBoundaries.get(wordBoundaries.size() - 1);
		StringBuilder highlightedWord = new StringBuilder();
		StringBuilder reversedWord = new StringBuilder();
		for (Integer index : wordBoundaries) {
			final int row = index / cols;
			final int col = index % cols;
			final char cell = board[row][col];
			highlightedWord.append(cell);
			reversedWord.insert(0, cell);
		}
		
		// Example with cols 10: a word starting at x 3, y 2 has start index 23, so it is tested
		// only if the highlight begins or ends at cell 23.
		for (Word word : solution) {
			if (word.getY() * cols + word.getX() != firstIdx
					&& word.getY() * cols + word.getX() != lastIdx) {
				continue;
			}
			
			Word wordFound = null;
			if (word.getText().equals(highlightedWord.toString())) {
				wordFound = word;
			}
			if (wordFound == null) {
				if (word.getText().equals(reversedWord.toString())) {
					wordFound = word;
				}
			}
			if (wordFound != null) {				
				// add returns false for a word already found; the board and list are still marked,
				// but the sound plays only on the first find.
				boolean notFoundYet = foundWords.add(wordFound);
				grid.goal(wordFound);
				wordListAdapter.setWordFound(wordFound);
				if (notFoundYet) {
					MediaPlayer objMp = MediaPlayer.create(this, R.raw.word_found);
					objMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// A new player is created for each find, so each one is released when
							// its clip ends.
							mp.release();
						}
					});
					objMp.start();		
				}
				// At most one word is matched per highlight.
				break;
			}
		}
		// Checked after every highlight, whether it matched or not.
		if (foundWords.size() == solution.size()) {
			puzzleFinished();
		}
	}

	/**
	 * Locks the screen orientation to the current one.
	 */
	private void lockOrientation() {
		int height;
		int width;
		Display display = getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		// Below HONEYCOMB_MR2 the deprecated getters are used, because Display.getSize is not
		// available there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			@SuppressWarnings("deprecation")
			int tmpHeight = display.getHeight();
			@SuppressWarnings("deprecation")
			int tmpWidth = display.getWidth();
			height = tmpHeight;
			width = tmpWidth;
		} else {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;

		}
		// Rotation is relative to the device's natural orientation, so the dimensions decide the
		// meaning: ROTATION_90 with width greater than height is landscape on a natural-portrait
		// device, otherwise reverse portrait.
		switch (rotation) {
		case Surface.ROTATION_90:
			if (width > height) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}
			break;
		case Surface.ROTATION_180:
			if (height > width) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			break;
		case Surface.ROTATION_270:
			if (width > height) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		default:
			if (height > width) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		}
	}

	/*
	 * When all words are found, disables the board, adds the reward points
	 * and shows either a rewarded ad or a Unity ad.
	 */
	private void puzzleFinished() {
		lockOrientation();
		grid.setEnabled(false);
		grd_word_list.setEnabled(false);
		total_earning = total_earning+10;
		editor.putInt("Total_Earning",total_earning);
		editor.apply();
		Toast.makeText(this,"Points Added",Toast.LENGTH_SHORT).show();
		// Counter example: the stored value goes 3, 2, 1, 0 over three finishes, each showing a
		// Unity ad if one is ready. The fourth finish reads 0, resets it to 3 and shows the
		// rewarded ad, whose close ends the activity.
		int dialogSequence = sp.getInt("Game Played_Jigsaw", 3);
		if(dialogSequence == 0){
			editor.putInt("Game Played_Jigsaw", 3);
			editor.apply();
			rewardedAd.show(this,adCallback);
		}else {
			// Decrements the value read in onCreate; both it and dialogSequence come from the same
			// key.
			Game_Played-=1;
			editor.putInt("Game Played_Jigsaw", Game_Played);
			editor.apply();
			if (UnityAds.isReady(placementId))
			{
				UnityAds.show(this, placementId);
			}
		}

	}

	private void selectWords() {
		// Runs on the worker thread. The setting is stored as a string and must parse as an int,
		// with 1000 used when it is unset. The database is opened and closed around the single
		// query.
		String key = getResources().getString(R.string.pref_key_num_words_to_select);
		String value = Settings.getStringValue(this, key,"1000");
		int numWords = Integer.parseInt(value);
		WSDatabase database = new WSDatabase(this);
		database.open();
		wordList = database.getRandomWords(numWords);			
		database.close();
	}

	private void showDialog() {
		dialog = new ProgressDialog(this);
		String progressMsg = getResources().getString(R.string.please_wait);
		dialog.setMessage(progressMsg);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	
	
	@Override
	public void onStop() {
		super.onStop();
		// A dialog still showing when the activity stops would outlive its window.
		if(dialog!=null && dialog.isShowing())
			dialog.dismiss();
	}
	
	

	
	
	
	private void prepareBoard() {
		grid.populateBoard(board);					
		// A sorted copy is used because the HashSet has no order. The adapter receives foundWords
		// so already found words show as found after a restore.
		ArrayList<Word> solutionList = new ArrayList<Word>(solution);
		Collections.sort(solutionList);
		wordListAdapter = new WordTableAdapter(this, solutionList);
		wordListAdapter.setWordsFound(foundWords);
		grd_word_list.setAdapter(wordListAdapter);				
	}
	
	/*
	 * Saves the solution, the found words and the word list so the
	 * board can be restored.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// onCreate checks the "words" key to decide whether to restore.
		super.onSaveInstanceState(bundle);
		ArrayList<Word> solutionStringList = new ArrayList<Word>(solution);		
		bundle.putParcelableArrayList("solution", solutionStringList);	
		ArrayList<Word> foundStringList = new ArrayList<Word>(foundWords);		
		bundle.putParcelableArrayList("found", foundStringList);			
		bundle.putStringArray("words",wordList);
	}
		

	private void randomizeWords() {
		randIndices = new int[rows * cols];
		final Random rnd = new Random(System.currentTimeMillis());
		// Randomize the positions by first generating an array of
		// positions (0, 1, 2, 3, ...), then permutating them.
		for (int i = 0; i < randIndices.length; i++) {
			randIndices[i] = i;
		}
		// j ranges from 0 to i-1, so each position i swaps with an earlier one.
		for (int i = randIndices.length - 1; i >= 1; --i) {
			int j = rnd.nextInt(i);
			int tmp = randIndices[i];
			randIndices[i] = randIndices[j];
			randIndices[j] = tmp;
		}
		// Word order sets placement priority: earlier words get the emptier board, and later ones
		// may be dropped when no spot fits.
		for (int i = wordList.length - 1; i >= 1; --i) {
			int j = rnd.nextInt(i);
			String tmp = wordList[i];
			wordList[i] = wordList[j];
			wordList[j] = tmp;
		}
		for (String word : wordList) {
			addWord(word);
		}		
	}
	
	private void addWord(String word) {
		// Skipped only when longer than both dimensions; a word that fits one way may still fail
		// every direction and be dropped below.
		if (word.length() > cols && word.length() > rows) {
			return;
		}
		final Random rnd = new Random();
		
		// Shuffling directions makes ties between equally good placements fall on a random
		// direction.
		for (int i = directions.length - 1; i >= 1; --i) {
			int j = rnd.nextInt(i);
			Direction tmp = directions[i];
			directions[i] = directions[j];
			directions[j] = tmp;
		}
		
		int maxX = -1;
		int maxY = -1;
		Direction direction = null;
		int maxLock = -1;
		// Picks the start and direction that cross the most already placed letters. isEmbeddable
		// returns -1 when the word does not fit, so maxLock stays -1 only if no spot works, and
		// ties keep the first candidate in the shuffled order.
		for (int index : randIndices) {
			final int sy = index / cols;
			final int sx = index % cols;
			for (int j = 0; j < directions.length; j++) {
				int lock = isEmbeddable(word, directions[j], sy, sx);
				if (lock > maxLock) {
					maxLock = lock;
					maxX = sx;
					maxY = sy;
					direction = directions[j];
					
				}
			}						
		}
		if (maxLock >= 0) {
			embedWord(new Word(word, maxY, maxX, direction, this));
		}
	}
	
	
	/**
	 * No bounds or lock check here, so callers must pass a placement that fits, as addWord's
	 * isEmbeddable test or a saved solution provides.
	 */
	private void embedWord(Word word) {
		int x = word.getX();
		int y = word.getY();
		String text = word.getText();
		Direction direction = word.getDirection();
		for (int i = 0; i < text.length(); i++) {
			final char ch = text.charAt(i);					
			board[y][x] = ch;			
			lock[y][x] = true;
			if (direction.isUp()) {
				y--;
			} else if (direction.isDown()) {
				y++;
			}
			if (direction.isLeft()) {
				x--;
			} else if (direction.isRight()) {
				x++;
			}
		}
		solution.add(word);					
	}
	
	
	/**
	 * Returns -1 if the word runs off the board or meets a locked cell holding a different letter,
	 * else the number of locked cells it shares. Example: placing CAT east where the middle cell
	 * is locked with A returns 1.
	 */
	private int isEmbeddable(String word, Direction direction, int y, int x) {
		if (getEmptySpace(direction, y, x) < word.length()) {
			return -1;
		}
		int lockCount = 0;
		for (int i = 0; i < word.length(); i++) {
			final char ch = word.charAt(i);
			if (lock[y][x] && board[y][x] != ch) {
				return -1;
			}
			if (lock[y][x]) {
				lockCount += 1;
			}
			if (direction.isUp()) {
				y--;
			} else if (direction.isDown()) {
				y++;
			}
			if (direction.isLeft()) {
				x--;
			} else if (direction.isRight()) {
				x++;
			}
		}
		return lockCount;
	}
	
	
	/**
	 * Counts cells from (x, y) to the edge, including the start. Example with cols 10: EAST at x 7
	 * gives 3 (columns 7, 8, 9); NORTH_EAST at y 1, x 7 gives min(2, 3) = 2.
	 */
	private int getEmptySpace(Direction direction, int y, int x) {
		int space = 0;
		switch (direction) {
		case EAST:
			space = cols - x;
			break;
		case NORTH:
			space = y + 1;
			break;
		case NORTH_EAST:
			space = Math.min(y + 1, cols - x);
			break;
		case NORTH_WEST:
			space = Math.min(y + 1, x + 1);
			break;
		case SOUTH:
			space = rows - y;
			break;
		case SOUTH_EAST:
			space = Math.min(rows - y, cols - x);
			break;
		case SOUTH_WEST:
			space = Math.min(rows - y, x + 1);
			break;
		case WEST:
			space = x + 1;
			break;
		}
		return space;
	}
	
	
	/**
	 * Fills every cell with the first letter of the first word, or A when no words are loaded, and
	 * unlocks all cells. It also empties solution and foundWords, so it must run before any
	 * embedWord.
	 */
	private void clearBoard() {			
		foundWords.clear();
		solution.clear();
		grid.clear();
		char dummy = 'A';
		final int sampleWordCount = wordList != null ? Math.min(wordList.length, 1) : 0;
		if (sampleWordCount > 0) {
			dummy = wordList[0].charAt(0);
		}
		for (int i = 0; i < lock.length; i++) {
			for (int j = 0; j < lock[i].length; j++) {
				lock[i][j] = false;
			}
		}
		for (int i = 0; i < board.length; i++) {
			for (int j = 0; j < board[i].length; j++) {
				board[i][j] = dummy;
			}
		}			
	}
	
	@Override
	protected void onDestroy()
	{
		// Save counter value before leaving game.
		// Stored again so the total is kept even if the activity closes without finishing a
		// puzzle.
		editor.putInt("Total_Earning",total_earning);
		editor.apply();
		// Stops the timer's reposting so it does not outlive the activity.
		customHandler.removeCallbacks(updateTimerThread);
		adView.destroy();
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onBackPressed() 
	{
		// Back shows a StartApp ad and leaves only when the ad is hidden or could not be shown; a
		// click alone does not finish.
		startAppAd.showAd(new AdDisplayListener() {

			@Override
			public void adHidden(Ad ad) {

				finish();
			}

			@Override
			public void adDisplayed(Ad ad) {
			}

			@Override
			public void adClicked(Ad ad) {

			}

			@Override
			public void adNotDisplayed(Ad ad) {

				finish();
			}


		});
	}
}
