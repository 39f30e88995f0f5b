// Stand-in for the LabeledSwitch library's com.github.angads25.toggle.widget.LabeledSwitch (not served by the
// registry): a plain switch, a rounded track (blue when on, grey when off) with a white thumb and an ON/OFF label;
// a tap switches it and tells the listener.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setOn(!isOn);
            if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(!isEnabled() ? Color.LTGRAY : isOn ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? w - r : r, r, r * 0.8f, paint);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(isOn ? "ON" : "OFF", isOn ? (w - h) / 2f : (w + h) / 2f, r + h * 0.14f, paint);
    }
}
