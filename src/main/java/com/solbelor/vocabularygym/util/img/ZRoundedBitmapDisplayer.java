/*
 * Shows a loaded bitmap with rounded corners through Universal Image Loader. display wraps the
 * bitmap in a RoundedDrawable, which paints through a clamped BitmapShader. onBoundsChange sizes
 * the drawing rectangle and sets the shader's matrix to centre-crop the bitmap, and draw then
 * fills a rounded rectangle with that shader. Until bounds are set, mRect is empty and nothing is
 * drawn.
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

/** 展示圆角 (centerCrop, 不变形) */
public class ZRoundedBitmapDisplayer implements BitmapDisplayer {
	protected final int cornerRadius;

	/** @param cornerRadiusPx 圆角半径, px */
	public ZRoundedBitmapDisplayer(int cornerRadiusPx) {
		this.cornerRadius = cornerRadiusPx;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Same rule as ZCircleBitmapDisplayer: only ImageViewAware is accepted.
		if (imageAware instanceof ImageViewAware == false) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		// Each call builds a new drawable with its own shader for this bitmap.
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius));
	}

	public static class RoundedDrawable extends Drawable {
		protected final float cornerRadius;
		protected final RectF mRect = new RectF();
		protected final Paint paint;
		protected final Bitmap mBitmap;
		protected final BitmapShader bitmapShader;

		public RoundedDrawable(Bitmap bitmap, int cornerRadius) {
			this.cornerRadius = cornerRadius;
			this.mBitmap = bitmap;

			bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(bitmapShader);
			// Smooths the bitmap when the shader matrix scales it.
			paint.setFilterBitmap(true);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			int boundsW = bounds.width();
			int boundsH = bounds.height();
			mRect.set(0, 0, boundsW, boundsH);

			// centerCrop: scale until both sides cover the bounds, then centre the overflow.
			float scale = Math.max(boundsW * 1f / mBitmap.getWidth(), boundsH * 1f / mBitmap.getHeight());
			// Example: bounds 200x100 and bitmap 100x100 give scale max(2, 1) = 2, so the bitmap
			// becomes 200x200; the translation is (0, -50), which cuts 50px off the top and
			// bottom.
			Matrix shaderMatrix = new Matrix();
			shaderMatrix.postScale(scale, scale);
			shaderMatrix.postTranslate((boundsW - mBitmap.getWidth() * scale) / 2,
					(boundsH - mBitmap.getHeight() * scale) / 2);
			bitmapShader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void draw(Canvas canvas) {
			// The shader supplies the pixels, so the rounded rectangle clips the centre-cropped
			// bitmap to its corners.
			canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			// Alpha and colour filter go on the shared paint, so they hold for every later draw.
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// The corners stay transparent.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
