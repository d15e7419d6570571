/*
 * Feeds the grid of words to find, showing each Word as a centred TextView. Words marked through
 * setWordFound or setWordsFound are drawn grey and struck through. Each change calls
 * notifyDataSetChanged so the grid redraws.
 */
package proxima.makemoney.android.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list of words to find, one cell each; found words are struck through.
 */
public class WordTableAdapter extends BaseAdapter {

	private final Context context;
	private final List<Word> words;
	/**
	 * Matching uses Word.equals and hashCode, so a found word counts only if its text, start cell
	 * and direction all equal the listed entry.
	 */
	private final Set<Word> wordsFound = new HashSet<Word>();

	public WordTableAdapter(Context context, List<Word> words) {
		this.context = context;
		this.words = words;
	}

	public void setWordsFound(Set<Word> found) {
		// The given set is copied in, replacing all earlier marks. Later changes to the caller's
		// set do not reach the adapter.
		wordsFound.clear();
		wordsFound.addAll(found);
		notifyDataSetChanged();
	}

	public void setWordFound(Word word) {
		wordsFound.add(word);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Word getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused, so every property below is set for each position.
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		Word word = getItem(position);
		boolean found = wordsFound.contains(word);
		view.setText(word.getText());
		view.setGravity(Gravity.CENTER);
		view.setTextSize(16);
		view.setTextColor(found ? Color.GRAY : Color.rgb(0x3E, 0x27, 0x23));
		int flags = view.getPaintFlags();
		// The flag is cleared explicitly for unfound words, since a recycled view may still carry
		// the strike from another word.
		view.setPaintFlags(found ? flags | Paint.STRIKE_THRU_TEXT_FLAG
				: flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
		return view;
	}
}
