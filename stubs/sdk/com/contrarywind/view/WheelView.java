// Stand-in for PickerView's WheelView (not the real SDK): draws the selected item in the centre
// with its neighbours above and below; a vertical drag moves the selection by whole items and
// reports it to the OnItemSelectedListener. Setting currentItem in code reports nothing.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType { FILL, WRAP, CIRCLE }

    private WheelAdapter adapter;
    private int currentItem;
    private int itemsVisibleCount = 7;
    private boolean cyclic = true;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = Color.LTGRAY;
    private int dividerWidth = 2;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelAdapter getAdapter() { return adapter; }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    /** Like the library, a position outside a non-cyclic list reads as its nearest end. */
    public int getCurrentItem() {
        return cyclic || count() == 0 ? currentItem : Math.max(0, Math.min(currentItem, count() - 1));
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    /**
     * This stub keeps the count as given, unlike the library, which makes an even count odd and
     * adds two rows. onDraw draws rows -count/2 to count/2, so a count of 4 draws 5.
     */
    public void setItemsVisibleCount(int count) { itemsVisibleCount = count; invalidate(); }

    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; }

    public DividerType getDividerType() { return dividerType; }

    public void setDividerType(DividerType type) { dividerType = type; invalidate(); }

    public float getLineSpacingMultiplier() { return lineSpacingMultiplier; }

    /**
     * This stub keeps any value, unlike the library, which ignores 0 and clamps the multiplier to
     * between 1.0 and 4.0. Here 0 gives items a height of zero.
     */
    public void setLineSpacingMultiplier(float m) { lineSpacingMultiplier = m; invalidate(); }

    public int getDividerColor() { return dividerColor; }

    public void setDividerColor(int color) { dividerColor = color; invalidate(); }

    public int getDividerWidth() { return dividerWidth; }

    public void setDividerWidth(int width) { dividerWidth = width; invalidate(); }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

    private float itemHeight() { return paint.getTextSize() * lineSpacingMultiplier; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float h = itemHeight(), cy = getHeight() / 2f;
        for (int i = -itemsVisibleCount / 2; i <= itemsVisibleCount / 2; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % n) + n) % n; else if (index < 0 || index >= n) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, cy + i * h + paint.getTextSize() / 3, paint);
        }
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int n = count(), steps = Math.round((downY - event.getY()) / itemHeight());
            if (n > 0 && steps != 0) {
                int next = currentItem + steps;
                next = cyclic ? ((next % n) + n) % n : Math.max(0, Math.min(n - 1, next));
                setCurrentItem(next);
                if (listener != null) listener.onItemSelected(next);
            }
        }
        return true;
    }
}
