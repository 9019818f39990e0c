/* Stand-in for the Baidu map SDK's map view, the renderer: a plain frame that draws no map and places each child at the GeoPoint of its MapView.LayoutParams (its bottom centre on the point), around the centre point, at a scale that keeps every point in view. */
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private GeoPoint center = new GeoPoint(0, 0);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = Math.max(r - l, 1), h = Math.max(b - t, 1);
		long scale = 1;
		for (int i = 0; i < getChildCount(); i++) {
			GeoPoint p = ((LayoutParams) getChildAt(i).getLayoutParams()).point;
			scale = Math.max(scale, Math.max(Math.abs((long) p.longitudeE6 - center.longitudeE6) * 3 / w, Math.abs((long) p.latitudeE6 - center.latitudeE6) * 3 / h) + 1);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			GeoPoint p = ((LayoutParams) child.getLayoutParams()).point;
			int x = (int) (w / 2 + (p.longitudeE6 - center.longitudeE6) / scale) - child.getMeasuredWidth() / 2;
			int y = (int) (h / 2 - (p.latitudeE6 - center.latitudeE6) / scale) - child.getMeasuredHeight();
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public final GeoPoint point;

		public LayoutParams(int width, int height, GeoPoint point) {
			super(width, height);
			this.point = point;
		}
	}
}
