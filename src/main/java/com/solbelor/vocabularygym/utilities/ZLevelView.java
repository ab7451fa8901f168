/*
 * Draws a vertical level track: a gray line with a gray circle at each segment start, a lighter
 * tint from the current level down, and a highlighted stub showing progress inside the current
 * level. The caller sets segment count, level and progress ratio through init, which triggers a
 * redraw. onMeasure derives a fixed size from the dp constants and the segment count. onDraw
 * paints three layers in order, each over the last, so the current circle ends up in the highlight
 * color.
 */
package com.solbelor.vocabularygym.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ZLevelView extends View {

    private final String Tag = ZLevelView.class.getName();

    public ZLevelView(Context context) {
        super(context);
    }
    public ZLevelView(Context context, AttributeSet attributeSet) {
        super( context, attributeSet );
    }

    private int cl_gray_cc = 0xffcccccc;
    private int cl_gray_d8 = 0xffd8d8d8;

    private int cl_hi_trans = 0xffc5eded;
    private int cl_hi = 0xff00b0a0;

    private float lineW = Utils.dp2px_f(1);
    private float segLen = Utils.dp2px_f(38);
    private float lineX = Utils.dp2px_f(10);
    private float lineY_Ori = Utils.dp2px_f(2);
    private float lineY_EndMinus = Utils.dp2px_f(12);
    private float ballRad = Utils.dp2px_f(4 );

    private int segCnt = 8;
    private int level = 0;
    private float curLevelRatio;

    /**
     * Level indexes circles from 0 at the top, and the ratio scales progress toward the next
     * circle. invalidate only redraws and does not request a new layout, so a new segment count
     * keeps the old measured height.
     */
    public void init(int seg_cnt, int cur_level, float cur_level_ratio) {
        segCnt = seg_cnt;
        level = cur_level;
        curLevelRatio = cur_level_ratio;
        this.invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. With the defaults, (10 - 4) * 2 + 4 * 2 = 20dp, twice
        // lineX, so the line at x = 10dp is centered.
        float widthPX = (lineX - ballRad) * 2 + ballRad * 2;
        // With 8 segments: 38 * 8 + 4 + 2 - 12 = 298dp.
        float heightPX = (segLen * segCnt + ballRad + lineY_Ori) - lineY_EndMinus;
        setMeasuredDimension((int) widthPX, (int) heightPX);
        Log.d(Tag, "debug>>levelV:" + widthPX + "," + heightPX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 定义画笔
        Paint paint = new Paint();
        paint.setColor(cl_gray_cc);

        // 定义抗锯齿
        paint.setAntiAlias(true);

        // 定义画笔样式
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // 定义画笔宽度
        paint.setStrokeWidth(lineW);

        // 画整体灰色
        ZLevelView.drawLineV( canvas, paint, lineX, lineY_Ori + ballRad, segLen * segCnt );
        paint.setColor(cl_gray_d8);
        for( int i=0; i<segCnt; i++ ){
            canvas.drawCircle( lineX, lineY_Ori + ballRad + segLen * i, ballRad, paint );
        }

        // 画当前及之后等级的浅色
        paint.setColor(cl_hi_trans);
        // Starts at the current level's circle center and runs to the same bottom as the gray
        // line, covering it.
        ZLevelView.drawLineV( canvas, paint, lineX, lineY_Ori + ballRad + segLen * level, segLen * (segCnt - level) );
        for( int i=level; i<segCnt; i++ ){
            canvas.drawCircle( lineX, lineY_Ori + ballRad + segLen * i, ballRad, paint );
        }

        // 画到当前高亮色
        paint.setColor(cl_hi);
        // The ratio covers only the gap between two circles, for example (38 - 8) * 0.5 = 15dp at
        // ratio 0.5.
        float len = ( segLen - ballRad * 2 ) * curLevelRatio;
        // Starts one radius below the current circle's center, at its lower edge.
        ZLevelView.drawLineV( canvas, paint, lineX, lineY_Ori + ballRad + ballRad + segLen * level, len );
        // Drawn last so the current circle sits over the tinted one.
        canvas.drawCircle( lineX, lineY_Ori + ballRad + segLen * level, ballRad, paint );
    }

    public static void drawLineV( Canvas canvas, Paint paint,
                                  float x, float startY, float len ){
        canvas.drawLine( x, startY, x, startY + len, paint);
    }

}
