/* Small working replacement for the taptwo CircleFlowIndicator: one circle per page of its ViewFlow, the current page's filled. */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Its white, 4dp circles change only on onSwitched; ViewFlow.setFlowIndicator sets the flow field,
 * and until then onDraw draws nothing.
 */
public class CircleFlowIndicator extends View implements ViewFlow.ViewSwitchListener {
	ViewFlow flow;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius = 4 * getResources().getDisplayMetrics().density;

	public CircleFlowIndicator(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void onSwitched(View view, int position) {
		current = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				resolveSize((int) (2 * radius) + 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = flow == null || flow.getAdapter() == null ? 0 : flow.getAdapter().getCount();
		float step = 3 * radius, x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
