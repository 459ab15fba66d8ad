package cn.rongcloud.rce.kit.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势时顶部的九宫格小图，显示第一次画下的图案
 */
public class LockPatternIndicator extends View {
    private final List<LockPatternView.Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        super(context);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultIndicator() {
        pattern.clear();
        invalidate();
    }

    public void setIndicator(List<LockPatternView.Cell> cells) {
        pattern.clear();
        pattern.addAll(cells);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 4f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(LockPatternView.Cell.of(row, column));
                paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(getResources().getColor(selected ? R.color.rce_blue : R.color.rce_lock_grey_a5a5a5));
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
            }
        }
    }
}
