/*
 * Hosts the contacts directory as three swipeable tabs (by unit, by name, by group) under a
 * PagerSlidingTabStrip, with a back button that finishes the activity and a role icon chosen from
 * Cache.POWER. TabStripAdapter maps pager positions 0, 1 and 2 to DeptFragment, NameFragment and
 * GroupsFragment, and the tab strip is bound to the pager after the adapter is set.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.fragment.DeptFragment;
import com.bribetor.oilfieldenet.ui.fragment.GroupsFragment;
import com.bribetor.oilfieldenet.ui.fragment.NameFragment;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldnet.support.pagerslidingtabstrip.PagerSlidingTabStrip;

public class ContactsActivity extends FragmentActivity implements OnClickListener {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private TabStripAdapter adapter;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contacts);

		ImageView imageView = (ImageView) findViewById(R.id.iv_back_button);
		imageView.setOnClickListener(this);
		ImageView power = (ImageView) findViewById(R.id.iv_power);

		// Cache.POWER "10" selects ic_leader, "20" ic_enterprise, and any other value ic_public;
		// calling equals on the literal keeps a null POWER from throwing and sends it to
		// ic_public.
		if ("10".equals(Cache.POWER)) {
			power.setBackgroundResource(R.drawable.ic_leader);
		} else if ("20".equals(Cache.POWER)) {
			power.setBackgroundResource(R.drawable.ic_enterprise);
		} else {
			power.setBackgroundResource(R.drawable.ic_public);
		}

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new TabStripAdapter(getSupportFragmentManager());
		}
		pager.setAdapter(adapter);

		// Converting 0 dip yields a 0-pixel margin, so pages sit flush against each other.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		tabs.setViewPager(pager,true);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_back_button:
			finish();
			break;

		default:
			break;
		}

	}


	public class TabStripAdapter extends FragmentStatePagerAdapter {

		/**
		 * Titles are indexed by tab position, so their order must match the position-to-fragment
		 * mapping in getItem and instantiateItem.
		 */
		private final String[] TITLES = { "按单位","按姓名","按群组" };

		public TabStripAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			return position==0?DeptFragment.newInstance():position==1?NameFragment
					.newInstance():GroupsFragment.newInstance();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager destroy and rebuild every page whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The casts follow the same position-to-class mapping as getItem; changing one without
			// the other would fail with a ClassCastException.
			Fragment fragment;
			if (position == 0) {
				fragment = (DeptFragment) super.instantiateItem(container, position);
			} else if (position == 1) {
				fragment = (NameFragment) super.instantiateItem(container, position);
			}else{
				fragment = (GroupsFragment) super.instantiateItem(container, position);
			}
			return fragment;
		}
	}

}
