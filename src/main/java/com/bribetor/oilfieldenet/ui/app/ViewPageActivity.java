/*
 * Builds one tab page per column of the IcityModule passed as the "module" extra. Each page is the
 * window of a DataInvokeViewPageActivity, started through the local activity manager for the
 * column's first app. The pages and column names are fed to a ViewPager with a sliding tab strip.
 * Both lists are filled in the same loop, so index i in each always refers to the same column.
 * Back opens MainActivity and then calls home on CompleteQuit.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityColumn;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldnet.support.pagerslidingtabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图模式的模块：每个栏目一页，页内嵌入该栏目首个应用的DataInvokeViewPageActivity
 */
public class ViewPageActivity extends BaseActivity {
	/**
	 * Kept as fields so the pager adapter sees the views built in onCreate. Both lists grow
	 * together, one entry per column.
	 */
	private final List<View> pages = new ArrayList<View>();
	private final List<String> titles = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_viewpage);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		IcityModule module = (IcityModule) getIntent().getSerializableExtra("module");
		initTopBar(module.getName());
		for (IcityColumn column : module.getColumn()) {
			// Only the first app of each column is shown; a column with no apps makes get(0)
			// throw.
			IcityApp app = column.getApp().get(0);
			intent = new Intent(this, DataInvokeViewPageActivity.class);
			intent.putExtra("appCode", app.getId());
			intent.putExtra("appName", app.getName());
			// filter is an inherited field, passed unchanged to each embedded page.
			intent.putExtra("filter", filter);
			// The id is the current page count, so ids run "0", "1", "2" and stay unique per
			// column.
			pages.add(getLocalActivityManager().startActivity(String.valueOf(pages.size()), intent).getDecorView());
			titles.add(column.getName());
		}
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Pages are built once up front, and the adapter only attaches and detaches the same
			// view objects, so their state survives paging.
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});
		((PagerSlidingTabStrip) findViewById(R.id.pagertab)).setViewPager(pager, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void goBack() {
		startActivity(new Intent(this, MainActivity.class));
		CompleteQuit.getInstance().home();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
