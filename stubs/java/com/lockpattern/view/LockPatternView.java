/*
 * Stand-in for the gesture-lock library's pattern view (com.lockpattern, not served by any registry):
 * a 3x3 grid of dots that a finger joins into a pattern; a dot passed over between two joined dots is
 * joined too. In stealth mode the drawn path is not shown.
 */
package com.lockpattern.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

	/** A dot of the grid; there is one instance per dot, so cells compare by identity. */
	public static final class Cell {
		private static final Cell[] CELLS = new Cell[9];
		static {
			for (int i = 0; i < 9; i++) {
				CELLS[i] = new Cell(i / 3, i % 3);
			}
		}

		public final int row, column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row * 3 + column];
		}
	}

	public enum DisplayMode { Correct, Wrong }

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternDetected(List<Cell> pattern);
	}

	private static final int NORMAL_COLOR = 0xFFCCCCCC, CORRECT_COLOR = 0xFF3F8EF0, WRONG_COLOR = 0xFFFF4444;

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inStealthMode, drawing;
	private float touchX, touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void setInStealthMode(boolean inStealthMode) {
		this.inStealthMode = inStealthMode;
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(side, side);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			drawing = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (listener != null && !pattern.isEmpty()) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	/** Joins the dot under the point (within a third of a cell from its centre), and a skipped dot between. */
	private void addCellAt(float x, float y) {
		float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
		int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
		if (row < 0 || row > 2 || column < 0 || column > 2
				|| Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(cellWidth, cellHeight) / 3) {
			return;
		}
		Cell cell = Cell.of(row, column);
		if (pattern.contains(cell)) {
			return;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			if ((last.row + row) % 2 == 0 && (last.column + column) % 2 == 0) {
				Cell between = Cell.of((last.row + row) / 2, (last.column + column) / 2);
				if (!pattern.contains(between)) {
					pattern.add(between);
				}
			}
		}
		pattern.add(cell);
	}

	private float centerX(int column) {
		return (column + 0.5f) * getWidth() / 3f;
	}

	private float centerY(int row) {
		return (row + 0.5f) * getHeight() / 3f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 10f;
		boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
		int pathColor = displayMode == DisplayMode.Wrong ? WRONG_COLOR : CORRECT_COLOR;
		paint.setStrokeWidth(radius / 4);
		for (int i = 0; i < 9; i++) {
			Cell cell = Cell.of(i / 3, i % 3);
			boolean joined = showPath && pattern.contains(cell);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(joined ? pathColor : NORMAL_COLOR);
			canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius, paint);
			if (joined) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius / 3, paint);
			}
		}
		if (!showPath || pattern.isEmpty()) {
			return;
		}
		paint.setColor(pathColor);
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
		}
		if (drawing) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
		}
	}
}
