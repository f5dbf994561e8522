/*
 * Tracks a finger over a 3x3 grid of dots and turns the dots it passes into an ordered pattern.
 * Touch events run through hit, which maps a point to the dot under it, and then through addCell,
 * which appends each dot once and tells the listener. The drawn array and the pattern list are
 * kept in step, so a dot can't be added twice. A touch-down starts a fresh pattern and lifting the
 * finger reports it. onDraw paints the dots, the joining lines and a trailing line to the finger,
 * all from that same state.
 */
package com.mivaro.msop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; the finger joins them into a pattern that is reported to the listener.
 */
public class LockPatternView extends View {

    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Dots in the order they were touched; listeners and getPattern only ever get copies, so
     * outside code can't change this list.
     */
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * drawn[row][column] turns true once that dot is in pattern; addCell checks it to reject
     * repeats and onDraw uses it to fill the dot.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedback = true;
    /**
     * Last finger position, used to draw a line from the last dot to the finger; -1 means no such
     * line, which is the state after lifting or clearing.
     */
    private float lastX = -1;
    private float lastY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public List<Cell> getPattern() {
        return new ArrayList<>(pattern);
    }

    /**
     * Resets the pattern, the drawn marks, the display mode (back to Correct) and the trailing
     * line, then redraws; the listener is not told from here.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        lastX = lastY = -1;
        invalidate();
    }

    /**
     * Side of one grid cell is a third of the shorter view edge, so the grid stays square; a
     * 900x1200 view gives cells of 300.
     */
    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * Centres the square grid in the view: with 900x1200 and size 300, centerX(0) is 0+0+150 = 150
     * and centerY(0) is (1200-900)/2+150 = 300.
     */
    private float centerX(int column) {
        float size = cellSize();
        return (getWidth() - size * 3) / 2 + size * column + size / 2;
    }

    private float centerY(int row) {
        float size = cellSize();
        return (getHeight() - size * 3) / 2 + size * row + size / 2;
    }

    /**
     * Returns the dot whose centre lies within a third of a cell of the point (100 px for 300 px
     * cells), or null when the point falls between dots; each hit makes a new Cell.
     */
    private Cell hit(float x, float y) {
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Ignores null (no dot hit) and dots already in the pattern, so moving back over a dot changes
     * nothing. A dot is only added when the finger comes within the hit radius; a dot crossed
     * between two others is not filled in.
     */
    private void addCell(Cell cell) {
        if (cell == null || drawn[cell.row][cell.column]) {
            return;
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // ACTION_DOWN starts a new pattern: it clears the old one, tells the listener first that
        // it was cleared and then that a new one started, and then adds the dot under the finger,
        // if any.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                    listener.onPatternStart();
                }
                addCell(hit(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(hit(event.getX(), event.getY()));
                break;
            // Lifting adds one last dot, drops the trailing line and reports the finished pattern,
            // but only if at least one dot was hit.
            case MotionEvent.ACTION_UP:
                addCell(hit(event.getX(), event.getY()));
                lastX = lastY = -1;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                invalidate();
                return true;
            // Other actions are consumed without updating the finger position or redrawing.
            default:
                return true;
        }
        // Down and move fall through to here, which records the finger position for the trailing
        // line.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots in the pattern and the lines use one colour for Wrong and another for every other
        // mode; untouched dots stay gray outlines.
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xef, 0x48, 0x36) : Color.rgb(0x1e, 0x88, 0xe5);
        // Dot radius is a sixth of a cell and the stroke width a third of that radius, e.g. 50 and
        // about 16.7 px for 300 px cells.
        float radius = cellSize() / 6;
        paint.setStrokeWidth(radius / 3);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setStyle(drawn[row][column] ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(drawn[row][column] ? color : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
        paint.setColor(color);
        // Joins each pair of consecutive dots, so n dots give n-1 lines.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        // Draws a rubber-band line from the last dot to the finger while a touch is in progress.
        if (!pattern.isEmpty() && lastX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), lastX, lastY, paint);
        }
    }
}
