/*
 * Shows one text tab per ViewPager page in a row that scrolls sideways. setViewPager rebuilds the
 * tabs from the adapter's page titles, makes each tab switch the pager to its page, and listens
 * for page changes. select then recolours the tabs so that only the current page's tab is marked
 * selected.
 */
package com.bribetor.oilfieldnet.support.pagerslidingtabstrip;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（页标题），点击标签切换到该页，当前页的标签高亮
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int TAB_TEXT_COLOR = 0xFF666666;
	private static final int SELECTED_TAB_TEXT_COLOR = 0xFF2A6EBB;
	private final LinearLayout tabsContainer;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the inner row to the strip's width, which weighted tabs need so
		// they can share it.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param shouldExpand true时各标签平分宽度，否则按文字宽度排列并可横向滚动
	 */
	public void setViewPager(final ViewPager pager, boolean shouldExpand) {
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		// Clearing first stops a repeated call from adding a second set of tabs.
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share, so four tabs get a quarter
			// each; otherwise each tab is as wide as its padded text.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// The listener reports only later page changes, so the starting page is marked here.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? SELECTED_TAB_TEXT_COLOR : TAB_TEXT_COLOR);
		}
	}
}
