/*
 * Robolectric tests of paged data-invoke screens. The first test opens a module from the main grid
 * by its name and checks page titles and content from both pages. The second puts a two-camera
 * list into the backend's private content map through reflection. It opens that list directly and
 * checks that two redraws leave each camera once on the map. The third opens a row, scrolls far
 * enough for the list to load more, and expects DataInvokeActivityTest.sentId to report null for
 * the screen.
 */
package com.bribetor.oilfieldenet.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.ui.sys.LocationOverlayActivity;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Ui;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {
	@Test
	public void pagerModuleShowsEachColumnAsAPage() throws Exception {
		// Swaps the static SDK-sandbox feature flags for a fake with one flag off, set through
		// reflection before login so the activities started afterwards use it.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field f = Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		f.set(null, flags);
		MainActivity m = Ui.login("13800000001", "123456");
		GridView g = (GridView) m.findViewById(R.id.gridview);
		// The module is found by name, so its place in the grid does not matter.
		for (int i = 0; i < g.getCount(); i++)
			if ("视听天地".equals(((IcityModule) g.getItemAtPosition(i)).getName())) g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
		ViewPageActivity v = Ui.follow(ViewPageActivity.class);
		DataInvokeActivityTest.loaded();
		ViewPager p = (ViewPager) v.findViewById(R.id.viewpager);
		// Page titles are expected in column order.
		assertEquals("视频|风采", p.getAdapter().getPageTitle(0) + "|" + p.getAdapter().getPageTitle(1));
		Ui.waitUntil(() -> Ui.texts(v).containsAll(List.of("视听天地", "视频", "风采", "油田新闻联播", "油田电视台", "▶ 播放", "风采掠影1", "宣传部  2024-03-02", "1/2")));
	}

	@Test
	public void camerasRedrawnStillShowOnceOnTheMap() throws Exception {
		Ui.reset();
		// The backend's content map is private and only reachable through reflection, and it must
		// accept puts for the CAMERAS entry to be added.
		Field f = backend.BackendServer.class.getDeclaredField("content");
		f.setAccessible(true);
		((Map) f.get(Backend.SERVER)).put("CAMERAS", Map.of("fn", Map.of("", Map.of("view_type", "1", "view_style", "11")), "rows", List.of(
			Map.of("ID", "1", "TITLE", "一号井场", "THUMB", "@/images/news.png", "VIDEO", "@/files/live.m3u8|", "DIRECTION", "东", "LOCATION", "40.1421;94.6619"),
			Map.of("ID", "2", "TITLE", "联合站", "THUMB", "@/images/photo.png", "VIDEO", "@/files/live.m3u8|", "DIRECTION", "南", "LOCATION", "38.2312;90.8654"))));
		DataInvokeViewPageActivity a = Ui.open(new Intent(RuntimeEnvironment.getApplication(), DataInvokeViewPageActivity.class).putExtra("appCode", "CAMERAS").putExtra("appName", "CAMERAS"));
		DataInvokeActivityTest.loaded();
		ListView l = (ListView) a.findViewById(R.id.list);
		// Child 1 is used, and each of two passes waits for a new row view after the forced
		// redraw.
		for (int i = 0; i < 2; i++) {
			View shown = l.getChildAt(1);
			((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
			Ui.waitUntil(() -> l.getChildAt(1) != shown);
		}
		l.getChildAt(1).findViewById(R.id.iv_location).performClick();
		assertEquals(List.of("一号井场", "联合站"), Ui.texts(Ui.follow(LocationOverlayActivity.class)));
	}

	@Test
	public void theNextPageAfterARowWasOpenedIsTheListsOwn() throws Exception {
		Ui.reset();
		DataInvokeViewPageActivity a = Ui.open(new Intent(RuntimeEnvironment.getApplication(), DataInvokeViewPageActivity.class).putExtra("appCode", "NEWS").putExtra("appName", "NEWS"));
		DataInvokeActivityTest.loaded();
		ListView l = (ListView) a.findViewById(R.id.list);
		// Opening row 1 is expected to send ID "2" in the next intent.
		l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
		assertEquals("2", Ui.next(0).getStringExtra("ID"));
		// Scrolling to position 15 triggers a further load, and the footer being removed marks the
		// point where the check can run.
		l.smoothScrollToPosition(15);
		Ui.waitUntil(() -> l.getFooterViewsCount() == 0);
		assertNull(DataInvokeActivityTest.sentId(a));
	}
}
