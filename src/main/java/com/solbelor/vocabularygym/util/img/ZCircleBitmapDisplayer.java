/*
 * Shows a loaded bitmap in an ImageView as a circle for Universal Image Loader, with an optional
 * stroked ring around it. display wraps the bitmap in a CircleDrawable that paints through a
 * clamped BitmapShader. Each time the drawable's bounds change, onBoundsChange rebuilds the shader
 * matrix to map the bitmap into the bounds and records the bounds centre. draw then fills a circle
 * at that centre whose diameter is the shorter side of the bounds. The ring is drawn only when a
 * stroke colour was given.
 */
package com.solbelor.vocabularygym.util.img;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** 展示圆 */
public class ZCircleBitmapDisplayer implements BitmapDisplayer {
	/**
	 * A null colour means the drawable gets no stroke paint, so no ring is drawn.
	 */
	protected final Integer strokeColor;
	protected final float strokeWidth;

	public ZCircleBitmapDisplayer() {
	    this(null);
	}

	public ZCircleBitmapDisplayer(Integer strokeColor) {
	    this(strokeColor, 0.0f);
	}

	public ZCircleBitmapDisplayer(Integer strokeColor, float strokeWidth) {
	    this.strokeColor = strokeColor;
	    this.strokeWidth = strokeWidth;
	}

	@Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
	    // Any ImageAware other than an ImageViewAware is rejected with an exception before a
	    // drawable is built.
	    if (imageAware instanceof ImageViewAware == false) {
	        throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
	    }
	
	    CircleDrawable cDrawable = new CircleDrawable(bitmap, strokeColor, strokeWidth);
		imageAware.setImageDrawable(cDrawable);
	}

	public static class CircleDrawable extends Drawable {
		protected float radius;
		protected float strokeRadius;//生成的,不用自己给

		/**
		 * These hold half the bounds width and height. They stay 0 until onBoundsChange runs, so
		 * drawing earlier gives a circle of radius 0 at the origin.
		 */
		private int tarW;
		private int tarH;

		/** 圆很大,取bitmap中间内容, 而不是正常裁边(4个角,有改变) (会放大ToTarget)
		 *
		 * van center, fitXY, centerCrop
		 * - fitXY:填满.变形,不裁剪,no等比
		 * - center:两方向原样,居中
		 * - centerCrop:填满,收缩,裁剪,等比 */
		public enum Type {
			/** no 放大,第1个缩放适配  */
			center,
			/** 填满.变形,不裁剪,no等比  */
			fitXY,
			/** 第2个缩放适配 */
			centerCrop
		}
		/**
		 * This field is only assigned here, so onBoundsChange always takes the centerCrop branch.
		 */
		private Type mType = Type.centerCrop;

        protected final RectF mRect = new RectF();
        protected final RectF mBitmapRect;
        protected final Paint paint;
        protected final Paint strokePaint;//黑边笔
        protected Bitmap mBitmap;
        protected final BitmapShader bitmapShader;
        protected final float strokeWidth;

	    public CircleDrawable(Bitmap bitmap, Integer strokeColor, float strokeWidth) {
	        this.mBitmap = bitmap;
	
	        radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
	        // CLAMP repeats the edge pixels wherever the mapped bitmap does not cover the circle,
	        // such as a small bitmap in center mode.
	        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	        mBitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
	
	        paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setShader(bitmapShader);
	        paint.setFilterBitmap(true);
	        paint.setDither(true);

	        if (strokeColor == null) {
	        	strokePaint = null;
	        } else {
	        	strokePaint = new Paint();
	        	strokePaint.setStyle(Paint.Style.STROKE);
	        	strokePaint.setColor(strokeColor);
	        	strokePaint.setStrokeWidth(strokeWidth);
	        	strokePaint.setAntiAlias(true);// 设置画笔的锯齿效果
	        }

	        this.strokeWidth = strokeWidth;
	        strokeRadius = radius - strokeWidth / 2;
	    }

	    @Override
	    protected void onBoundsChange(Rect bounds) {
	        super.onBoundsChange(bounds);

			int boundsW = bounds.width();
			int boundsH = bounds.height();

	        Matrix shaderMatrix = new Matrix();

			// draw centres the circle at (tarW, tarH) with the smaller of the two as radius, so its
			// diameter equals the shorter bounds side.
			tarW = boundsW / 2;
			tarH = boundsH / 2;

			switch (mType) {
				case center:
					// Integer division centres the bitmap unscaled. With bounds 200 wide and a
					// bitmap 100 wide, the shift is 50.
					shaderMatrix.postTranslate((boundsW - mBitmap.getWidth()) / 2,
						(boundsH - mBitmap.getHeight()) / 2);
					break;
				case fitXY:
					final float widthScale = boundsW * 1f / mBitmap.getWidth();
					final float heightScale = boundsH * 1f / mBitmap.getHeight();
					shaderMatrix.postScale(widthScale, heightScale);
					break;
				case centerCrop: {
					// Scale to fit the width, and if that leaves the height short, scale to fit
					// the height instead. With a 100x50 bitmap and 200x200 bounds, scale 2 gives
					// height 100 < 200, so the scale becomes 4, giving 400x200.
					float scale = boundsW * 1f / mBitmap.getWidth();
					if (mBitmap.getHeight() * scale < boundsH) {
						scale = boundsH * 1f / mBitmap.getHeight();
					}
					int newW = Math.round(mBitmap.getWidth() * scale);
					int newH = Math.round(mBitmap.getHeight() * scale);
					shaderMatrix.postScale(scale, scale);
					int deltaX = 0;
					int deltaY = 0;
					// When the width matches exactly, the overflow is vertical and the image
					// shifts up by half of it. Otherwise it shifts left, as in 400 wide in 200
					// bounds giving deltaX = -100.
					if (newW == boundsW) {
						deltaY = (newH - boundsH) * -1 / 2;
					} else {
						deltaX = (newW - boundsW) * -1 / 2;
					}
					shaderMatrix.postTranslate(deltaX, deltaY);
					break;
				}
			}

			// Without the local matrix, the shader would sample the bitmap at its own pixel
			// coordinates instead of scaled into the bounds.
			bitmapShader.setLocalMatrix(shaderMatrix);
	    }

	    @Override
	    public void draw(Canvas canvas) {
	        // Bounds of 200x100 give a circle centred at (100,50) with radius 50.
	        canvas.drawCircle(tarW, tarH, Math.min(tarW, tarH), paint);
	        if (strokePaint != null) {
				//画圆得有边, strokePaint
				canvas.drawCircle(tarW, tarH, Math.min(tarW, tarH) - strokeWidth / 2, strokePaint);
			}
	    }

		@Override
		public void setAlpha(int alpha) {
			// Alpha and colour filter reach only the fill paint, not the ring.
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// The reported opacity is TRANSLUCENT because the corners outside the circle are left
			// transparent.
			return PixelFormat.TRANSLUCENT;
		}

	}

}
