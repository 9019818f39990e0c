/*
 * Robolectric tests of the hot-app list and the app search screen it leads to, reached after
 * logging in and selecting the hot-app tab. Each favourite toggle is checked in three places: the
 * icon drawn in the row, the backend's per-user favourites, and the cached favourites of the
 * current city. The first test covers a toggle on and off in the list, a search with no match, a
 * search with one match, a favourite from the search result and opening that app. The second test
 * makes each save fail by swapping the cached mobile number around one click. It then expects the
 * screen and the cache to be exactly as they were.
 */
package com.bribetor.oilfieldenet.ui.app;

import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.drawn;
import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.row;
import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotAppActivityTest {
	@Test
	public void hotAppsAndSearchWithFavourites() throws Exception {
		Ui.click(Ui.login("13800000001", "123456"), R.id.rb_hotApp);
		HotAppActivity h = Ui.follow(HotAppActivity.class);
		ListView l = (ListView) h.findViewById(R.id.list);
		// getCount reads zero while no adapter is attached, so the count is checked only after the
		// adapter is present.
		Ui.waitUntil(() -> l.getAdapter() != null);
		assertEquals(10, l.getCount());
		// Reads positions 3 and 4 of the screen's text list, so adding a text view earlier in the
		// layout shifts both indexes.
		assertEquals("油田要闻|油田新闻资讯", Ui.texts(h).get(3) + "|" + Ui.texts(h).get(4));
		// The star view is fetched once and clicked twice, but each check fetches the row again so
		// the icon is read from the row currently drawn.
		View star = row(h, "企业通讯录").findViewById(R.id.collection);
		star.performClick();
		assertEquals(R.drawable.favorited, drawn(row(h, "企业通讯录"), R.id.collection));
		assertTrue(Backend.SERVER.favourites.get("13800000001|100").contains("OA_TXL"));
		// A frequency of exactly one catches a duplicate entry in the cached favourites, which
		// contains alone would miss.
		assertEquals(1, Collections.frequency(Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav(), "OA_TXL"));
		star.performClick();
		assertEquals(R.drawable.favorite, drawn(row(h, "企业通讯录"), R.id.collection));
		// After the second click the code must be gone from both the backend and the cache.
		assertFalse(Backend.SERVER.favourites.get("13800000001|100").contains("OA_TXL") || Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().contains("OA_TXL"));
		Ui.click(h, R.id.common_search_tv);
		SearchAppActivity s = Ui.follow(SearchAppActivity.class);
		Ui.type(s, R.id.et_search_key, "没有的应用");
		Ui.click(s, R.id.btn_search);
		// A key that matches nothing is expected to give a not-found toast.
		assertEquals("未找到相关应用", toast());
		Ui.type(s, R.id.et_search_key, "办公");
		Ui.click(s, R.id.btn_search);
		// The results arrive after the click, so the check waits for the single row that matches
		// the key.
		Ui.waitUntil(() -> ((ListView) s.findViewById(R.id.list)).getCount() == 1);
		row(s, "办公门户").findViewById(R.id.layout_app_fav).performClick();
		// The label and the icon are joined into one string so that both flip to the favourited
		// state together.
		assertEquals("取消收藏|" + R.drawable.favorited, Ui.text(s, R.id.tv_app_fav_text) + "|" + drawn(row(s, "办公门户"), R.id.iv_app_fav_state));
		assertTrue(Backend.SERVER.favourites.get("13800000001|100").contains("OA_WEB"));
		assertEquals(1, Collections.frequency(Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav(), "OA_WEB"));
		ListView r = (ListView) s.findViewById(R.id.list);
		r.performItemClick(row(s, "办公门户"), 0, 0);
		assertEquals(WebAppActivity.class.getName(), Ui.next(8000).getComponent().getClassName());
	}

	@Test
	public void aSearchedFavouriteTheServerCannotSaveStaysAsItWas() throws Exception {
		Ui.click(Ui.login("13800000001", "123456"), R.id.rb_hotApp);
		HotAppActivity h = Ui.follow(HotAppActivity.class);
		Ui.waitUntil(() -> ((ListView) h.findViewById(R.id.list)).getAdapter() != null);
		Ui.click(h, R.id.common_search_tv);
		SearchAppActivity s = Ui.follow(SearchAppActivity.class);
		Ui.type(s, R.id.et_search_key, "办公");
		Ui.click(s, R.id.btn_search);
		Ui.waitUntil(() -> ((ListView) s.findViewById(R.id.list)).getCount() == 1);
		// Two passes cover both failure messages, because the click at the end of each pass uses
		// the real number and flips the state. For example, a first pass starting unfavourited
		// checks the add failure, and the second pass then starts favourited and checks the remove
		// failure.
		for (int i = 0; i < 2; i++) {
			boolean fav = Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().contains("OA_WEB");
			// Label, icon and cache state are captured before the failing click so they can be
			// compared after it.
			String shown = Ui.text(s, R.id.tv_app_fav_text) + "|" + drawn(row(s, "办公门户"), R.id.iv_app_fav_state) + "|" + fav;
			// The other number applies only to the next click. Restoring it straight afterwards
			// keeps the later toggle working.
			Cache.MOBILE = "13800000009";
			row(s, "办公门户").findViewById(R.id.layout_app_fav).performClick();
			Cache.MOBILE = "13800000001";
			// The message depends on the state before the click: removal fails when the app was a
			// favourite, and adding fails otherwise.
			assertEquals(fav ? "取消收藏失败!" : "添加收藏失败!", ShadowToast.getTextOfLatestToast());
			assertEquals(shown, Ui.text(s, R.id.tv_app_fav_text) + "|" + drawn(row(s, "办公门户"), R.id.iv_app_fav_state) + "|" + Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().contains("OA_WEB"));
			row(s, "办公门户").findViewById(R.id.layout_app_fav).performClick();
		}
	}
}
