/*
 * Draws a grid of letters and turns a finger drag into the list of cells a word check needs. Touch
 * events set startCell and endCell, and onDraw reads them to paint an orange stroke over the line
 * in progress. On release, line() expands the two ends into every cell between them and passes
 * that list to the listener. Words given to goal() are kept in goals, drawn as green strokes under
 * the letters, and saved and restored with the view state. Nothing is drawn or handled by touch
 * until populateBoard has supplied a board.
 */
package proxima.makemoney.android.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import proxima.makemoney.android.R;

/**
 * The letter board. Its size comes from the numRows and numColumns attributes of the layout. A
 * drag along a row, column or diagonal highlights that line and, on release, hands its cells, from
 * the first touched, as row * columns + column to the listener. Found words stay marked.
 */
public class WSLayout extends View {

	public interface OnWordHighlightedListener {
		void wordHighlighted(List<Integer> wordBoundaries);
	}

	/**
	 * Both sizes default to 10 when the layout leaves the attribute out. Every cell index in this
	 * class is row * numColumns + column.
	 */
	private final int numRows;
	private final int numColumns;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private char[][] board;
	private ArrayList<Word> goals = new ArrayList<Word>();
	/**
	 * A value of -1 means no drag is in progress. endCell is only read while startCell is 0 or
	 * more.
	 */
	private int startCell = -1;
	private int endCell = -1;
	private OnWordHighlightedListener listener;

	public WSLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WSLayout);
		numRows = a.getInt(R.styleable.WSLayout_numRows, 10);
		numColumns = a.getInt(R.styleable.WSLayout_numColumns, 10);
		a.recycle();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public int getNumRows() {
		return numRows;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public void setOnWordHighlightedListener(OnWordHighlightedListener listener) {
		this.listener = listener;
	}

	public void populateBoard(char[][] board) {
		this.board = board;
		invalidate();
	}

	/**
	 * Keeps the cells of a found word marked.
	 */
	public void goal(Word word) {
		// contains relies on Word.equals, which compares text, position and direction, so marking
		// the same word twice keeps one entry.
		if (!goals.contains(word)) {
			goals.add(word);
		}
		invalidate();
	}

	public void clear() {
		goals.clear();
		startCell = -1;
		endCell = -1;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cell side is the width share, shrunk to the height share unless the height is
		// unspecified. For example, a width of 1080 with a height limit of 900 on a 10 by 10 grid
		// gives 108, then 90, so the view measures 900 by 900 with square cells.
		int cell = MeasureSpec.getSize(widthMeasureSpec) / numColumns;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			cell = Math.min(cell, MeasureSpec.getSize(heightMeasureSpec) / numRows);
		}
		setMeasuredDimension(cell * numColumns, cell * numRows);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || board == null) {
			return false;
		}
		int cell = cellAt(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the grid stores -1, so that whole gesture draws and reports nothing.
			startCell = cell;
			endCell = cell;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move onto a cell off the row, column or diagonal keeps the last in-line end, so
			// the mark never bends.
			if (startCell >= 0 && cell >= 0 && inLine(startCell, cell)) {
				endCell = cell;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap with no move still reports a one-cell line, since endCell equals startCell.
			// Resetting startCell afterwards removes the orange mark.
			if (startCell >= 0 && listener != null) {
				listener.wordHighlighted(line(startCell, endCell));
			}
			startCell = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture is dropped without reporting anything.
			startCell = -1;
			break;
		}
		invalidate();
		// Returning true claims the gesture, so its later MOVE and UP events arrive here.
		return true;
	}

	private int cellAt(float x, float y) {
		// size is in whole pixels, as in onMeasure. With a width of 500 and 10 columns, size is
		// 50, and a touch at (125, 260) maps to column 2, row 5, cell 52. Before layout, size is 0
		// and every touch maps to -1.
		int size = getWidth() / numColumns;
		int col = (int) (x / size);
		int row = (int) (y / size);
		if (size == 0 || x < 0 || y < 0 || col >= numColumns || row >= numRows) {
			return -1;
		}
		return row * numColumns + col;
	}

	private boolean inLine(int from, int to) {
		int rows = Math.abs(to / numColumns - from / numColumns);
		int cols = Math.abs(to % numColumns - from % numColumns);
		// The steps in line() land exactly on `to` only when one of these three holds.
		return rows == 0 || cols == 0 || rows == cols;
	}

	private List<Integer> line(int from, int to) {
		// Worked case on 10 columns, from 52 to 25: the rows go 5 to 2, giving -1, and the columns
		// go 2 to 5, giving +1. Each step is therefore -9, yielding 52, 43, 34, 25.
		int rowStep = Integer.signum(to / numColumns - from / numColumns);
		int colStep = Integer.signum(to % numColumns - from % numColumns);
		List<Integer> cells = new ArrayList<Integer>();
		for (int cell = from; cell != to; cell += rowStep * numColumns + colStep) {
			cells.add(cell);
		}
		cells.add(to);
		return cells;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (board == null) {
			return;
		}
		float size = getWidth() / numColumns;
		// A stroke 0.8 of a cell wide with round caps forms a capsule around the letters. The
		// marks are painted before the letters so the text stays on top.
		paint.setStrokeWidth(size * 0.8f);
		paint.setColor(Color.argb(120, 0x66, 0xBB, 0x6A));
		for (Word word : goals) {
			Direction d = word.getDirection();
			// For a Word, x is the column and y is the row. The end cell lies (length - 1)
			// direction steps from the first.
			int first = word.getY() * numColumns + word.getX();
			int last = word.getText().length() - 1;
			drawMark(canvas, size, first, first + last * (d.rowStep * numColumns + d.colStep));
		}
		if (startCell >= 0) {
			paint.setColor(Color.argb(120, 0xFF, 0xA0, 0x00));
			drawMark(canvas, size, startCell, endCell);
		}
		paint.setColor(Color.rgb(0x3E, 0x27, 0x23));
		paint.setTextSize(size * 0.6f);
		for (int row = 0; row < numRows; row++) {
			for (int col = 0; col < numColumns; col++) {
				// Align.CENTER centres each letter across its cell, and a baseline at 0.75 of the
				// cell height sits it roughly mid-cell.
				canvas.drawText(String.valueOf(board[row][col]), (col + 0.5f) * size,
						(row + 0.75f) * size, paint);
			}
		}
	}

	private void drawMark(Canvas canvas, float size, int from, int to) {
		// Both cell indexes are converted to the pixel centres of their cells.
		canvas.drawLine((from % numColumns + 0.5f) * size, (from / numColumns + 0.5f) * size,
				(to % numColumns + 0.5f) * size, (to / numColumns + 0.5f) * size, paint);
	}

	/**
	 * The found words' marks are kept with the screen, as GameActivity keeps its found words.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putParcelable("view", super.onSaveInstanceState());
		state.putParcelableArrayList("goals", goals);
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		Bundle bundle = (Bundle) state;
		// The class loader lets the Word entries be rebuilt after the bundle has passed through a
		// Parcel. The keys must match those used in onSaveInstanceState.
		bundle.setClassLoader(Word.class.getClassLoader());
		super.onRestoreInstanceState(bundle.getParcelable("view"));
		goals = bundle.getParcelableArrayList("goals");
	}
}
