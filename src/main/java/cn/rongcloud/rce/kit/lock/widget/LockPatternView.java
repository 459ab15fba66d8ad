package cn.rongcloud.rce.kit.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 九宫格手势图案：手指依次划过的点连成图案，抬起时交给 OnPatternListener
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    /**
     * 九个点之一，每个位置只有一个实例，图案可直接用 equals 比较
     */
    public static final class Cell {
        private static final Cell[] CELLS = new Cell[9];

        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row * 3 + column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getIndex() {
            return row * 3 + column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    private float touchX;
    private float touchY;
    private boolean inProgress;
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * 当前图案按该模式显示（正常/错误）
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void postClearPatternRunnable(long delay) {
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                displayMode = DisplayMode.DEFAULT;
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addCellAt(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    addCellAt(event.getX(), event.getY());
                    inProgress = false;
                    if (listener != null && !pattern.isEmpty()) {
                        listener.onPatternComplete(Collections.unmodifiableList(new ArrayList<>(pattern)));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addCellAt(float x, float y) {
        touchX = x;
        touchY = y;
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return;
        }
        // 只有落在点的圆内才算选中
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        Cell cell = Cell.of(row, column);
        if (dx * dx + dy * dy <= radius * radius && !pattern.contains(cell)) {
            pattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        int selectedColor = getResources().getColor(displayMode == DisplayMode.ERROR ? R.color.rce_lock_red_dd5e5e : R.color.rce_blue);
        paint.setStrokeWidth(radius / 6f);
        for (int i = 0; i < 9; i++) {
            Cell cell = Cell.CELLS[i];
            boolean selected = pattern.contains(cell);
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected ? selectedColor : getResources().getColor(R.color.rce_lock_grey_a5a5a5));
            canvas.drawCircle((cell.column + 0.5f) * cellWidth, (cell.row + 0.5f) * cellHeight, selected ? radius / 2f : radius, paint);
        }
        paint.setColor(selectedColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, touchX, touchY, paint);
        }
    }
}
