/*
 * Draws a vertical progress track: segCnt circles spaced segLen apart on one line. The track from
 * the current level on is recolored, and a short highlighted stroke grows below the level circle
 * by curLevelRatio. init sets the count, level and ratio and redraws, while onMeasure sizes the
 * view from the dimension fields alone.
 */
package com.solbelor.vocabularygym.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solbelor.vocabularygym.util.ZUtil;

public class ZLevelView extends View {

    private final String Tag = ZLevelView.class.getName();

    /*颜色*/
    private int cl_gray_cc = 0xFFCCCCCC; //未达的背景线
    private int cl_gray_d8 = 0xFFD8D8D8; //未达的背景圆
    private int cl_hi_trans = 0xFFC5EDED; //达到的背景线
    private int cl_hi = 0xFF00B0A0; //达到的部分

    /*尺寸*/
    private float lineW = ZUtil.dp2px_f(1);
    /**
     * Distance between circle centers, one segment per circle.
     */
    private float segLen = ZUtil.dp2px_f(38);
    /**
     * Horizontal center of the line and circles; the measured width works out to twice this.
     */
    private float lineX = ZUtil.dp2px_f(10);
    private float lineY_Ori = ZUtil.dp2px_f(2);
    private float lineY_EndMinus = ZUtil.dp2px_f(12); //去掉的尾部

    private float ballRad = ZUtil.dp2px_f(4);
    private int segCnt = 8;
    private int level = 0;
    private float curLevelRatio;

    public ZLevelView(Context context) {
        super(context);
    }

    public ZLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int segCnt, int curLevel, float curLevelRatio) {
        this.segCnt = segCnt;
        this.level = curLevel;
        this.curLevelRatio = curLevelRatio;
        invalidate(); //刷新
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. Width reduces to 2*lineX, 20dp. With 8 segments the height is
        // 38*8+4+2-12 = 298dp, while the line runs from 6dp to 310dp, so its last 12dp are
        // clipped.
        float width = ballRad*2+ (lineX- ballRad)*2;
        float height = segLen*segCnt+ ballRad+lineY_Ori-lineY_EndMinus;
        setMeasuredDimension((int)width, (int)height);
        Log.d(Tag, "debug>>levelV:" + width + "," + height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();

        //绘制背景
        paint.setColor(cl_gray_cc);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(lineW);
        drawLineV(canvas, paint, lineX, lineY_Ori+ ballRad, segLen*segCnt);
        /*圆*/
        paint.setColor(cl_gray_d8);
        for(int i=0; i<segCnt; i++){
            canvas.drawCircle(lineX, lineY_Ori+ ballRad+segLen*i, ballRad, paint);
        }

        /*绘制 未达到 部分*/
        paint.setColor(cl_hi_trans);
        // Redraws the line and circles from the level onward in the second color; the line and
        // circles before the level keep the first colors.
        drawLineV(canvas, paint, lineX, lineY_Ori+ ballRad +level*segLen, segLen*(segCnt-level));
        for(int i=level; i<segCnt; i++){
            canvas.drawCircle(lineX, lineY_Ori+ ballRad+segLen*i, ballRad, paint);
        }


        /*绘制 达成 部分*/
        //level线
        paint.setColor(cl_hi);
        // The highlight fills a fraction of the gap between two circle edges, starting one radius
        // below the level circle's center: ratio 0.5 gives (38-8)*0.5 = 15dp.
        float hi_len = (segLen-ballRad*2)*curLevelRatio;
        drawLineV(canvas, paint, lineX, lineY_Ori+ ballRad+ballRad +segLen*level, hi_len);
        //level圆
        canvas.drawCircle(lineX, lineY_Ori+ ballRad+segLen*level, ballRad, paint);
    }

    /* @param startX 纵向线头x
     * @param startY 纵向线头y
     * @param len    线长度 */
    public static void drawLineV(Canvas canvas, Paint paint, float startX, float startY, float len) {
        canvas.drawLine(startX, startY, startX, startY+len, paint);
    }
}
