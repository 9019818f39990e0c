/* Small working replacement for the taptwo ViewFlow: shows one adapter view at a time as a horizontal page, goes to the next or previous page on a horizontal fling (or setSelection), and tells its ViewSwitchListener and flow indicator. */
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Keeps only the current adapter view as its single child, rebuilt by show on each selection or
 * data change and sized to fill the flow, so pages swap at once with no scrolling. The indicator
 * hears every show, while the listener hears only setSelection, so a data change does not reach
 * the listener.
 */
public class ViewFlow extends AdapterView<Adapter> {
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter adapter;
	private int current;
	private ViewSwitchListener switchListener;
	private CircleFlowIndicator indicator;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			show(Math.min(current, adapter.getCount() - 1));
		}
	};
	private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int next = current + (velocityX < 0 ? 1 : -1);
			if (Math.abs(velocityX) <= Math.abs(velocityY) || next < 0 || next >= adapter.getCount()) {
				return false;
			}
			setSelection(next);
			return true;
		}
	});

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		setSelection(0);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		switchListener = listener;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.flow = this;
		indicator.onSwitched(getSelectedView(), current);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		show(position);
		if (switchListener != null) {
			switchListener.onSwitched(getSelectedView(), current);
		}
	}

	private void show(int position) {
		current = Math.max(position, 0);
		removeAllViewsInLayout();
		if (current < adapter.getCount()) {
			addViewInLayout(adapter.getView(current, null, this), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		requestLayout();
		invalidate();
		if (indicator != null) {
			indicator.onSwitched(getSelectedView(), current);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (detector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View page = getSelectedView();
		if (page != null) {
			page.measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(resolveSize(page == null ? 0 : page.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(page == null ? 0 : page.getMeasuredHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View page = getSelectedView();
		if (page != null) {
			page.layout(0, 0, r - l, b - t);
		}
	}
}
