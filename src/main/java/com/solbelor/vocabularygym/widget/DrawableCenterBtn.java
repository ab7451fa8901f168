/*
 * Draws a button's compound drawable and text as one centered block: onDraw shifts the canvas
 * before the normal drawing, centering horizontally with a left or right drawable, otherwise
 * vertically with a top or bottom one, and leaving drawing unchanged with neither.
 */
package com.solbelor.vocabularygym.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;


/**
 * xml中，android:drawableStart="@drawable/ic_back_32"
 * 左右的drawable与文字一起水平居中，上下的drawable与文字一起垂直居中.
 * Note: drawablePadding有效
 */
public class DrawableCenterBtn extends AppCompatButton {
    public DrawableCenterBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public DrawableCenterBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DrawableCenterBtn(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same canvas comes back, only translated, so the normal button drawing lands in the
        // centered place.
        super.onDraw(getTopCanvas(canvas));
    }

    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if(drawables == null){
            return canvas;
        }
        //这里判断Drawable是否为空，避免出现空指针异常
        Drawable drawable =  drawables[0] != null ? drawables[0] : drawables[2]; //drawable_left / drawable_right
        // No left or right drawable: vertical centering is tried instead.
        if(drawable == null){
            return this.getCanvas_Ver(canvas);
        }

        float textWidth = this.getPaint().measureText(this.getText().toString());
        float bodyWidth = textWidth + drawable.getIntrinsicWidth() + this.getCompoundDrawablePadding();

        // Right padding takes all width beyond the block, so normal drawing puts the block at the
        // left edge; translating by half that space then centers it. Example: width 300, text 100,
        // drawable 32, padding 8 give block 140, right padding 160, shift 80.
        this.setPadding(0, 0, (int)(this.getWidth() - bodyWidth), 0);
        canvas.translate((this.getWidth() - bodyWidth) / 2, 0);

        return canvas;
    }

    private Canvas getCanvas_Ver(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if(drawables == null){
            return canvas;
        }

        //这里判断Drawable是否为空，避免出现空指针异常
        Drawable drawable =  drawables[1] != null ? drawables[1] : drawables[3]; //drawable_top / drawable_bottom
        if(drawable == null){
            return canvas;
        }

        float h_drawable = drawable.getIntrinsicHeight();
        // The text height comes from the text size, already in pixels, not from font
        // metrics.
        float h_text = this.getTextSize();
        float h_padding = this.getCompoundDrawablePadding();
        float bodyHeight = h_text + h_drawable + h_padding;

        // Same scheme vertically: height 200, text size 40, drawable 32, padding 8 give block 80,
        // bottom padding 120, shift 60.
        setPadding(0, 0, 0, (int)(this.getHeight() - bodyHeight));
        canvas.translate(0, (this.getHeight()-bodyHeight) / 2);
        return canvas;
    }
}
