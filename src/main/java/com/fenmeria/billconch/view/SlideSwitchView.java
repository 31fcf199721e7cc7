/*
 * Draws a two-state switch: a text label with a bitmap knob over it, which rests at the left edge
 * (start state) or the right edge (stop state), each state having its own bitmap and label. The
 * constructor loads the bitmaps, labels, text size and colour from XML attributes, then selects
 * the start state. onMeasure sizes the view from the knob and the text, scaling the knob bitmap
 * down to fit, and then positions the text. While touched, the knob follows the finger. On
 * release, the side of the midpoint picks the state, swaps bitmap and label, requests a new layout
 * and notifies the listener.
 */
package com.fenmeria.billconch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmeria.billconch.R;

/**
 * 滑动开关
 */
public class SlideSwitchView extends View {

    /**
     * Knob drawn now: the start or stop bitmap, or a scaled copy of it made in onMeasure.
     */
    private Bitmap slideButtonBitmap;//滑动按钮

    private Bitmap slideStartBitmap;//滑动按钮

    private Bitmap slideStopBitmap;//滑动按钮

    private String mTextStart;

    private String mTextStop;

    private String mTextContent;

    /**
     * Last touch x in view coordinates, used as the knob centre while dragging.
     */
    private float currentX;

    /**
     * True between ACTION_DOWN and ACTION_UP, so onDraw follows the finger instead of a resting
     * side.
     */
    boolean isTouchMode = false;

    /**
     * Resting side once released: true means right, the stop state.
     */
    boolean isStopRight = false;

    private Paint mPaint;

    /**
     * Text origin, recomputed at the end of each onMeasure.
     */
    private int mBaseLineY;
    private int mBaseTextX;

    private OnSwitchStateUpdateListener onSwitchStateUpdateListener;

    public SlideSwitchView(Context context) {
        this(context,null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the setters below, because setTextSize and setTextColor write to mPaint.
        initPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs , R.styleable.SlideSwitchView);
        setSlideStartResource(typedArray.getResourceId(R.styleable.SlideSwitchView_slide_start , -1));
        setSlideStopResource(typedArray.getResourceId(R.styleable.SlideSwitchView_slide_stop, -1));
        setTextStart(typedArray.getString(R.styleable.SlideSwitchView_text_start));
        setTextStop(typedArray.getString(R.styleable.SlideSwitchView_text_stop));
        // getDimension returns pixels; 30 px applies when the attribute is absent.
        setTextSize(typedArray.getDimension(R.styleable.SlideSwitchView_android_textSize,30));
        setTextColor(typedArray.getColor(R.styleable.SlideSwitchView_android_textColor,Color.BLACK));
        typedArray.recycle();
        // Runs after the setters so the start bitmap and start label exist before being selected.
        initSource();
    }


    private void initSource(){//初始化数据
        isTouchMode = false;
        isStopRight = false;
        slideButtonBitmap = slideStartBitmap;
        mTextContent = mTextStart;
    }

    private void initPaint() {//初始化相关操作
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setAntiAlias(true);
    }

    /**
     * Reads getMeasuredWidth and getMeasuredHeight, so it is only meaningful after
     * setMeasuredDimension.
     */
    private void initTextBaseLine(int specWidth){
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float top = metrics.top;//为基线到字体上边框的距离
        float bottom = metrics.bottom;//为基线到字体下边框的距离

        // top is negative above the baseline, so this centres the glyph box vertically; e.g.
        // height 60, top -28, bottom 8 gives 30 + 14 - 4 = 40.
        mBaseLineY = (int) (getMeasuredHeight()/2 - top/2 - bottom/2);//基线中间点的y轴计算公式
        // With left alignment, starting at (width - textWidth) / 2 centres the label horizontally.
        mBaseTextX = (int) (getMeasuredWidth()/2 - getTextWidth() / 2);//基线中间点的x轴计算公式
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int mWidth = specSizeWidth;
        if(specModeWidth == MeasureSpec.AT_MOST){//处理wrap_content
            // Room for one knob on each side of the text, e.g. knob 40 and text 100 give 180,
            // capped at the parent's limit.
            mWidth = (int) (slideButtonBitmap.getWidth() * 2 + getTextWidth());
            if(specSizeWidth < mWidth){
                mWidth = specSizeWidth;
            }
        }
        // Only an exact height shrinks the knob, keeping its aspect ratio; e.g. spec 50 against a
        // 100 px bitmap gives scale 0.5.
        if(specModeHeight == MeasureSpec.EXACTLY){//处理match_partent
            if(specSizeHeight < slideButtonBitmap.getHeight()){
                Bitmap tmpBitmap = slideButtonBitmap;
                int tmpWidth = slideButtonBitmap.getWidth();
                int tmpHeight = slideButtonBitmap.getHeight();
                float scaleHeight = (1f*specSizeHeight/slideButtonBitmap.getHeight());
                Matrix mMatrix = new Matrix();
                mMatrix.postScale(scaleHeight, scaleHeight);
                // Replaces the field, so later passes scale this copy, while slideStartBitmap and
                // slideStopBitmap stay unscaled.
                slideButtonBitmap = Bitmap.createBitmap(tmpBitmap,0, 0, tmpWidth, tmpHeight,mMatrix, true);
                invalidate();
            }
        }
        // The knob must fit in half the width left beside the text; e.g. width 150, text 100
        // leaves 25, so a 40 px knob is scaled by 0.625.
        if(slideButtonBitmap.getWidth() > (mWidth-getTextWidth())/2){//当按钮宽度大于文字两侧剩余宽度的一半
            Bitmap tmpBitmap = slideButtonBitmap;
            int tmpWidth = slideButtonBitmap.getWidth();
            int tmpHeight = slideButtonBitmap.getHeight();
            float scale = (1f*(mWidth-getTextWidth())/2) / slideButtonBitmap.getWidth();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(scale,scale);
            slideButtonBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpWidth, tmpHeight,mMatrix, true);
            invalidate();
        }
        // The height is always the knob's final height; the height spec only influences it through
        // the scaling above.
        setMeasuredDimension(mWidth , slideButtonBitmap.getHeight());
        initTextBaseLine(mWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(mTextContent , mBaseTextX , mBaseLineY , mPaint);

        // Left edge that centres the knob on the finger.
        float slideValue = currentX-slideButtonBitmap.getWidth()/2f;//临界触摸位置
        // Largest left edge that keeps the knob inside the view.
        int rightValue = getMeasuredWidth() - slideButtonBitmap.getWidth();
        if(isTouchMode){
            if(slideValue < 0){
                slideValue = 0;
            }else if(slideValue > rightValue){
                slideValue = rightValue;
            }
            canvas.drawBitmap(slideButtonBitmap, slideValue , 0, mPaint);
        }else{
            if(isStopRight){
                canvas.drawBitmap(slideButtonBitmap, rightValue , 0, mPaint);
            }else{
                canvas.drawBitmap(slideButtonBitmap, 0 , 0, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                isTouchMode = true;
                currentX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isTouchMode = false;
                currentX = event.getX();
                boolean tmpStopRight;
                // Release position decides the state, e.g. width 200 and release at 120 gives the
                // right, stop state.
                if(currentX > getMeasuredWidth()/2f){
                    tmpStopRight = true;
                }else{
                    tmpStopRight = false;
                }
                isStopRight = tmpStopRight;

                slideButtonBitmap = tmpStopRight ? slideStopBitmap : slideStartBitmap;
                mTextContent = tmpStopRight ? mTextStop : mTextStart;
                // The new bitmap comes unscaled, so it is measured (and scaled) again.
                requestLayout();
                if(onSwitchStateUpdateListener != null){
                    onSwitchStateUpdateListener.onStateUpdate(tmpStopRight);
                }
                break;
        }
        // Redraws after every event so the knob tracks each move.
        invalidate();
        // Consuming every event, including ACTION_DOWN, keeps the later MOVE and UP events coming
        // to this view.
        return true;
    }

    public void setOnSwitchStateUpdateListener(OnSwitchStateUpdateListener listener){
        onSwitchStateUpdateListener = listener;
    }

    /**
     * Same state change as a release, but the listener is not called.
     */
    public void setSlideState(boolean stopRight){//设置开关状态
        isStopRight = stopRight;
        slideButtonBitmap = stopRight ? slideStopBitmap : slideStartBitmap;
        mTextContent = stopRight ? mTextStop : mTextStart;
        requestLayout();
        invalidate();
    }

    /**
     * Replaces the label only until the next state change; the text x position keeps its last
     * measured value until the view is measured again.
     */
    public void updateTextContent(String text){
        mTextContent = text;
        invalidate();
    }

    /*--------------------建立滑动开关bitmap---------------------*/
    public void setSlideStartResource(int resId){
        // Only stores the bitmap; the knob shows it after the next state selection.
        slideStartBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setSlideStopResource(int resId){
        slideStopBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    /*--------------------设置按钮靠近左右时展示的文字---------------------*/
    public void setTextStop(String textStop){
        mTextStop = textStop;
    }

    public void setTextStart(String textStart){
        mTextStart= textStart;
    }

    public void setTextSize(float size){
        mPaint.setTextSize(size);
        // Stroke width scales with the size, e.g. 30 gives 2.
        mPaint.setStrokeWidth(size/15);
    }

    public void setTextColor(int color){
        mPaint.setColor(color);
    }

    /*---------------------内部函数----------------------*/
    private float getTextWidth(){
        // Measures the label currently shown, so the layout depends on the present state.
        float textWidth = mPaint.measureText(mTextContent);
        return textWidth;
    }

    private float getTextHeight(){
        float textHeight = mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top;
        return textHeight;
    }

    /*------------------------监听回调---------------------------*/
    public interface OnSwitchStateUpdateListener{
        /**
         * isStopRight is true when the knob came to rest on the right.
         */
        void onStateUpdate(boolean isStopRight);
    }

}
