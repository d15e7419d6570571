package proxima.makemoney.android.game;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word placed on the board: its text, the row (y) and column (x) of its first letter, and the
 * direction it runs in. Two words are equal when all four match.
 */
public class Word implements Parcelable, Comparable<Word> {

	private final String text;
	private final int y;
	private final int x;
	private final Direction direction;

	/**
	 * The context is what GameActivity hands in; a word keeps nothing of it, so it can be parcelled.
	 */
	public Word(String text, int y, int x, Direction direction, Context context) {
		this.text = text;
		this.y = y;
		this.x = x;
		this.direction = direction;
	}

	public String getText() {
		return text;
	}

	public int getY() {
		return y;
	}

	public int getX() {
		return x;
	}

	public Direction getDirection() {
		return direction;
	}

	@Override
	public int compareTo(Word other) {
		return text.compareTo(other.text);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Word)) {
			return false;
		}
		Word other = (Word) o;
		return text.equals(other.text) && y == other.y && x == other.x
				&& direction == other.direction;
	}

	@Override
	public int hashCode() {
		return ((text.hashCode() * 31 + y) * 31 + x) * 31 + direction.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeInt(y);
		dest.writeInt(x);
		dest.writeString(direction.name());
	}

	public static final Creator<Word> CREATOR = new Creator<Word>() {
		@Override
		public Word createFromParcel(Parcel in) {
			return new Word(in.readString(), in.readInt(), in.readInt(),
					Direction.valueOf(in.readString()), null);
		}

		@Override
		public Word[] newArray(int size) {
			return new Word[size];
		}
	};
}
