/*
 * Draws a bitmap according to an observed ZoomState. At zoom 1 the whole image fits the view, and
 * the pan point, given as fractions of the image size, sits at the view's center. A change
 * announced by the state, a new image or a new state each trigger a redraw.
 */
package com.bribetor.oilfieldenet.ui.components.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 按ZoomState显示图片：缩放1时整图适应视图，平移点位于视图中心
 */
public class ImageZoomView extends View implements Observer {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private ZoomState state;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setZoomState(ZoomState state) {
		// Detaching from the old state stops it from redrawing this view after it has been
		// replaced.
		if (this.state != null) {
			this.state.deleteObserver(this);
		}
		this.state = state;
		state.addObserver(this);
		invalidate();
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || state == null) {
			return;
		}
		// Fit scale times zoom: a 400x200 image in a 200x200 view fits at min(0.5, 1) = 0.5, so
		// zoom 2 draws it at 1.0.
		float scale = state.getZoom() * Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		// Moves the pan point to the origin, scales around it, then moves it to the view center.
		// With pan 0.5, 0.5, a 400x200 image is shifted by -200, -100, so its middle lands in the
		// center.
		matrix.setTranslate(-state.getPanX() * bitmap.getWidth(), -state.getPanY() * bitmap.getHeight());
		matrix.postScale(scale, scale);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
