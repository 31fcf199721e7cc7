/*
 * Draws a ring sized to the smaller padded side of the view: the reading's arc over a full circle,
 * an icon in the upper half, and the text in the middle with an optional smaller label below. The
 * state is angle and percent. Only change sets them, and it calls invalidate so onDraw repaints.
 * Both start at -1, so until the first change the view shows its no-reading look. The constructor
 * reads the circle_progress attributes and gives each one a default.
 */
package com.fenmeria.billconch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenmeria.billconch.R;

/**
 * The battery ring of the main screen: a circle (color_circle) with an arc of the battery level
 * over it (color_line), the percent in the middle and the text_notify label under it. Until a
 * reading comes (a negative angle or percent, as change(-1, 0) gives) the arc is empty, the
 * android:text placeholder is shown instead of the percent and icon_off instead of icon_on.
 */
public class CirclePercentView extends View {
    /**
     * Used when android:text is not given in the layout.
     */
    private static final String NO_READING = "--";

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private String textNoReading;
    private String textNotify;
    private Drawable iconOn;
    private Drawable iconOff;

    /**
     * -1 in both fields means no reading until change is called.
     */
    private float angle = -1;
    private int percent = -1;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each read has a fallback: text size 40 px, black text, light gray circle and green arc.
        // The TypedArray is recycled only after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circle_progress);
        textPaint.setTextSize(a.getDimension(R.styleable.circle_progress_android_textSize, 40));
        textPaint.setColor(a.getColor(R.styleable.circle_progress_android_textColor, Color.BLACK));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textNoReading = a.getString(R.styleable.circle_progress_android_text);
        circlePaint.setColor(a.getColor(R.styleable.circle_progress_color_circle, Color.LTGRAY));
        linePaint.setColor(a.getColor(R.styleable.circle_progress_color_line, Color.GREEN));
        iconOff = a.getDrawable(R.styleable.circle_progress_icon_off);
        iconOn = a.getDrawable(R.styleable.circle_progress_icon_on);
        textNotify = a.getString(R.styleable.circle_progress_text_notify);
        a.recycle();
        circlePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        if (textNoReading == null) {
            textNoReading = NO_READING;
        }
    }

    /**
     * Shows a reading: angle is the arc in degrees (0..360) and percent the level shown. A
     * negative value of either means no reading.
     */
    public void change(float angle, int percent) {
        this.angle = angle;
        this.percent = percent;
        invalidate();
    }

    /**
     * Both values must be non-negative. A negative value in either one hides the arc and shows
     * icon_off and the placeholder text.
     */
    private boolean hasReading() {
        return angle >= 0 && percent >= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a fourteenth of the smaller side, and the radius pulls the circle in by a
        // full stroke so the stroke stays inside the view. For 280 px the stroke is 20 and the
        // radius 120, so the outer edge is at 130 of the 140 available.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 14;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2 - stroke;

        circlePaint.setStrokeWidth(stroke);
        linePaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (hasReading()) {
            // Starts at -90 degrees, the top, and sweeps clockwise. Angles over 360 are capped at
            // one full turn.
            canvas.drawArc(arcRect, -90, Math.min(angle, 360), false, linePaint);
        }

        Drawable icon = hasReading() ? iconOn : iconOff;
        if (icon != null) {
            // The icon is a square with a side of 2*radius/5, centred on cx, with its centre half
            // a radius above cy. For radius 120, half is 24 and top is cy-84.
            int half = (int) (radius / 5);
            int top = (int) (cy - radius / 2 - half);
            icon.setBounds((int) cx - half, top, (int) cx + half, top + 2 * half);
            icon.draw(canvas);
        }

        float textSize = textPaint.getTextSize();
        String text = hasReading() ? percent + "%" : textNoReading;
        // drawText places the baseline, so moving it down by a third of the text size roughly
        // centres the digits on cy.
        canvas.drawText(text, cx, cy + textSize / 3, textPaint);
        if (textNotify != null) {
            // The label is drawn at half size, one text size below the centre. The size is then
            // restored, so the next onDraw does not take the halved size as its base.
            textPaint.setTextSize(textSize / 2);
            canvas.drawText(textNotify, cx, cy + textSize, textPaint);
            textPaint.setTextSize(textSize);
        }
    }
}
