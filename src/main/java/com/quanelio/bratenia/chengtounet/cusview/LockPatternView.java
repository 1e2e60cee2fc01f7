/*
 * Keeps one gesture in two forms of the same state: the ordered pattern list, which the path and
 * the listener see, and the drawn grid, which stops a cell being added twice and picks its colour.
 * Touch events feed detectAndAddHit, which adds cells through addCell. ACTION_DOWN and
 * ACTION_CANCEL reset through clearPattern, and ACTION_UP hands the finished pattern over. Cell
 * sizes come from onSizeChanged, so hit testing and drawing assume a laid-out view. inProgress
 * decides whether onDraw extends the path to the last touch point.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pattern view: draws the nine cells as circles and the path through the cells
 * crossed so far; a touch records each cell it crosses (a cell jumped over in a straight line is
 * added too) and reports the pattern to its OnPatternListener.
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * One cell of the grid, row and column from 0 to 2.
     */
    public static class Cell {
        /**
         * Shared instances for all nine cells, so of returns the same object for the same row and
         * column; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private static final int COLOR_IDLE = 0xFFCCCCCC;
    private static final int COLOR_DRAWN = 0xFF3F9AE8;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private OnPatternListener listener;
    private boolean inProgress;
    private float touchX, touchY;
    private float cellWidth, cellHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Stroke widths are given in dp and scaled to pixels: on a density 3 screen the circle
        // outline is 6 px and the path 12 px.
        circlePaint.setStrokeWidth(2 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setColor(COLOR_DRAWN);
        pathPaint.setAlpha(160);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Resets both pattern and drawn and ends any gesture in progress, but does not notify the
     * listener.
     */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square: a 600 by 900 measure becomes 600 by 600, and when one side is 0 the
        // other is used so the view does not collapse.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each cell is a third of the padded area: a width of 330 with 15 px padding on each side
        // gives 100 px cells.
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth + cellWidth / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2;
    }

    private float radius() {
        // The drawn circle is 30% of the smaller cell side, less than the 40% hit radius in
        // cellAt, so a touch just outside the outline still counts: 100 px cells give 30 and 40.
        return Math.min(cellWidth, cellHeight) * 0.3f;
    }

    /**
     * The cell whose circle holds the point, or null.
     */
    private Cell cellAt(float x, float y) {
        // The cast truncates toward zero, so a point just left of or above the padding would land
        // in column or row 0; the explicit padding checks below reject it.
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (x < getPaddingLeft() || y < getPaddingTop() || row > 2 || column > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float hitRadius = Math.min(cellWidth, cellHeight) * 0.4f;
        // Comparing squared distances avoids a square root; only points inside the hit circle
        // count, so the corners of a cell miss.
        return dx * dx + dy * dy <= hitRadius * hitRadius ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener receives the live list, which keeps growing and is emptied on the next
            // gesture.
            listener.onPatternCellAdded(pattern);
        }
    }

    /**
     * Adds the cell under the point if it is new, after the cell between it and the last one
     * when the move jumped over one.
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Both differences even means each is 0 or ±2, since the last cell itself was rejected
            // above: (0,0) to (2,2) gives gap (1,1), (0,0) to (0,2) gives (0,1), while (0,0) to
            // (1,2) has an odd dRow and no gap. Java's % keeps the sign, so -2 also passes.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int gapRow = last.getRow() + dRow / 2;
                int gapColumn = last.getColumn() + dColumn / 2;
                // A gap cell already crossed is not added again: after (0,1) and (0,0), a move to
                // (0,2) passes over (0,1) and adds only (0,2).
                if (!drawn[gapRow][gapColumn]) {
                    addCell(Cell.of(gapRow, gapColumn));
                }
            }
        }
        addCell(cell);
        return cell;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every press starts from an empty pattern; a press outside all cells reports
                // onPatternCleared and leaves inProgress false, though a later move onto a cell
                // still starts the pattern in moveTo.
                clearPattern();
                if (detectAndAddHit(x, y) != null) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                } else if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched historical points are replayed in order so a fast swipe does not skip
                // cells lying between two reported positions.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting with an empty pattern sends nothing; otherwise the listener gets a copy
                // that outlives the next clearPattern, and dropping inProgress removes the
                // trailing line to the finger.
                if (!pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
        }
        touchX = x;
        touchY = y;
        invalidate();
        return true;
    }

    private void moveTo(float x, float y) {
        boolean wasEmpty = pattern.isEmpty();
        // wasEmpty is read before the hit so onPatternStart fires only for the first cell of a
        // gesture that began off the grid.
        if (detectAndAddHit(x, y) != null && wasEmpty) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                // One paint is reused, so style and colour are reset for every cell; a crossed
                // cell also gets a filled dot a third of the radius.
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(drawn[row][column] ? COLOR_DRAWN : COLOR_IDLE);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                if (drawn[row][column]) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, radius / 3, circlePaint);
                }
            }
        }
        if (pattern.isEmpty()) {
            return;
        }
        // rewind empties the reused path without freeing its storage, and the path is rebuilt
        // through the cell centres in pattern order each frame.
        path.rewind();
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            if (i == 0) {
                path.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
            } else {
                path.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
            }
        }
        if (inProgress) {
            path.lineTo(touchX, touchY);
        }
        canvas.drawPath(path, pathPaint);
    }
}
