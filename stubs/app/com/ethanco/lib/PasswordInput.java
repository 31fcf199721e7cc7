/*
 * Stand-in for com.ethanco.lib.PasswordInput (the password dialog library, which no registry here
 * serves): a six-digit code field drawn as six boxes, a dot in each box that holds a digit.
 */
package com.ethanco.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class PasswordInput extends EditText {
    private static final int BOX_COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float boxRadius;
    private float boxMarge;
    private int borderColor;
    private int dotColor;
    private final int focusedColor;
    private boolean focusColorChangeEnable = false;

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        focusedColor = value.data;
        borderColor = focusedColor;
        dotColor = focusedColor;
        boxRadius = dp(5);
        boxMarge = dp(5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Corner radius of the boxes, in dip. */
    void setBoxRadius(float radiusDp) {
        boxRadius = dp(radiusDp);
        invalidate();
    }

    /** Space between the boxes, in dip. */
    void setBoxMarge(float margeDp) {
        boxMarge = dp(margeDp);
        invalidate();
    }

    void setBorderNotFocusedColor(int color) {
        borderColor = color;
        invalidate();
    }

    void setDotNotFocusedColor(int color) {
        dotColor = color;
        invalidate();
    }

    /** When on, the box taking the next digit is drawn in the theme's primary colour. */
    void setFocusColorChangeEnable(boolean enable) {
        focusColorChangeEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int length = getText().length();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float boxWidth = (width - boxMarge * (BOX_COUNT - 1)) / BOX_COUNT;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float half = borderPaint.getStrokeWidth() / 2;
        dotPaint.setColor(dotColor);
        for (int i = 0; i < BOX_COUNT; i++) {
            float left = getPaddingLeft() + i * (boxWidth + boxMarge);
            box.set(left + half, top + half, left + boxWidth - half, bottom - half);
            boolean focused = focusColorChangeEnable && isFocused() && i == length;
            borderPaint.setColor(focused ? focusedColor : borderColor);
            canvas.drawRoundRect(box, boxRadius, boxRadius, borderPaint);
            if (i < length) {
                canvas.drawCircle(box.centerX(), box.centerY(), Math.min(boxWidth, bottom - top) / 8, dotPaint);
            }
        }
    }
}
