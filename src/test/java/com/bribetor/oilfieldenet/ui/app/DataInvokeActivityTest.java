/*
 * Tests DataInvokeActivity, which lists a data app's rows in one of several styles, loads them
 * page by page and opens a row's sub-function, document or detail. The open helper starts it with
 * the app code as both code and name. It then waits until no progress dialog is showing, and tap
 * clicks a row through the adapter's view. Several tests add apps to the stub backend by writing
 * into the private content map of backend.BackendServer through reflection. Each added app has an
 * "fn" map keyed by sub-function name, with "" for the top level, and a "rows" list.
 */
package com.bribetor.oilfieldenet.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityNameValuePair;
import com.bribetor.oilfieldenet.model.IcityReqParam;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Ui;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataInvokeActivityTest {
	@Before
	public void setUp() throws Exception {
		Ui.reset();
	}

	/** Opens the data app as a tap on a type "3" app does, and waits for its first answer. */
	static DataInvokeActivity open(String app) throws Exception {
		DataInvokeActivity a = Ui.open(new Intent(RuntimeEnvironment.getApplication(), DataInvokeActivity.class).putExtra("appCode", app).putExtra("appName", app));
		loaded();
		return a;
	}

	static void loaded() {
		// Loaded means the latest dialog is not a showing ProgressDialog; this also holds when no
		// dialog has been shown.
		Ui.waitUntil(() -> { Dialog d = ShadowDialog.getLatestDialog(); return !(d instanceof ProgressDialog && d.isShowing()); });
	}

	static void tap(DataInvokeActivity a, int row) {
		ListView l = (ListView) a.findViewById(R.id.list);
		// The row view comes from the adapter instead of the list's children, so this works before
		// layout and for rows off screen.
		l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
	}

	@Test
	public void eachListStyleShowsItsRows() throws Exception {
		// Each entry is an app code followed by texts that its list style must show.
		String[][] apps = {
			{ "NOTICE", "关于春节放假安排的通知" }, { "PHOTO", "雪后井场" },
			{ "NEWS", "油田召开年度安全生产工作会议", "本报记者报道", "2024-03-16 09:00", "油田新闻中心" },
			{ "POLICY", "安全生产管理规定", "2024年修订", "2024-01-10", "法规处" },
			{ "VIDEO", "油田新闻联播", "2024-03-15", "油田电视台", "▶ 播放" },
			{ "METRO", "风采掠影1", "风采掠影2", "宣传部  2024-03-02", "1/2" },
			{ "BRIEF", "今日原油日产量稳定", "2024-03-11 08:00" },
			{ "CAMERA", "一号井场", "标清", "高清", "地图" },
			{ "TV", "油田新闻", "2024-03-11 20:00", "00:10:00" },
			{ "DOCS", "安全生产管理制度", "时间:2024-01-05   |   ", "大小:1KB" } };
		for (String[] app : apps) {
			List<String> seen = Ui.texts(open(app[0]));
			// Text 1 is the title, which open sets to the app code.
			assertEquals(app[0], seen.get(1));
			for (int i = 1; i < app.length; i++) assertTrue(app[0] + " " + app[i] + " in " + seen, seen.contains(app[i]));
		}
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndARowOpensItsFunction() throws Exception {
		DataInvokeActivity a = open("NEWS");
		ListView l = (ListView) a.findViewById(R.id.list);
		// A count of 16 with one footer is 15 rows plus the loading footer. After the next page
		// the footer is gone and the count is still 16, so that page added one row at position 15.
		assertEquals(1, l.getFooterViewsCount());
		assertEquals(16, l.getCount());
		l.smoothScrollToPosition(15);
		Ui.waitUntil(() -> l.getFooterViewsCount() == 0);
		assertEquals(16, l.getCount());
		assertEquals("油田推进节能降耗专项行动", ((TextView) l.getAdapter().getView(15, null, l).findViewById(R.id.tv_title)).getText().toString());
		tap(a, 1);
		// Tapping row 1 starts this activity again with subFun DETAIL and the row's ID.
		Intent sub = Ui.next(0);
		assertEquals(DataInvokeActivity.class.getName() + "|DETAIL|2", sub.getComponent().getClassName() + "|" + sub.getStringExtra("subFun") + "|" + sub.getStringExtra("ID"));
	}

	@Test
	public void documentsOpenInTheViewerAfterTheirPassword() throws Exception {
		DataInvokeActivity a = open("DOCS");
		tap(a, 0);
		// Row 0 needs no password and is viewed by its URL.
		assertEquals(System.getProperty("server.url") + "files/manual.pdf", Ui.next(0).getDataString());
		// Row 1 asks for a password and two are tried: one is refused with a toast, and exactly
		// one ACTION_VIEW of the document follows.
		for (String pw : new String[] { "1234", "8888" }) {
			tap(a, 1);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("输入密码查看", shadowOf(d).getTitle());
			((EditText) shadowOf(d).getView()).setText(pw);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Ui.waitUntil(() -> !d.isShowing());
		}
		assertEquals("密码输入错误，无权限查看该文档", ShadowToast.getTextOfLatestToast());
		Intent doc = Ui.next(0);
		assertEquals(Intent.ACTION_VIEW + " " + System.getProperty("server.url") + "files/rules.txt", doc.getAction() + " " + doc.getDataString());
		assertNull(Ui.next(0));
	}

	@Test
	public void refusalsAndEmptyListsAreShown() throws Exception {
		// An app code that the backend does not know gives the not-open toast.
		open("NOPE");
		assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
		Field f = backend.BackendServer.class.getDeclaredField("content");
		f.setAccessible(true);
		((Map) f.get(Backend.SERVER)).put("EMPTY", Map.of("fn", Map.of("", Map.of("view_type", "1", "view_style", "1")), "rows", List.of()));
		open("EMPTY");
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aBriefShowsItsTimeInARowScrolledInOverOnesWithout() throws Exception {
		List<Map> rows = new ArrayList<Map>();
		// Rows 0 to 6 have an empty TIME, and each later row i gets day 10 + i, so row 13 shows
		// day 23.
		for (int i = 0; i < 14; i++) rows.add(Map.of("ID", "" + i, "TITLE", "简报" + i, "TIME", i < 7 ? "" : "2024-03-" + (10 + i) + " 08:00"));
		Field f = backend.BackendServer.class.getDeclaredField("content");
		f.setAccessible(true);
		((Map) f.get(Backend.SERVER)).put("BRIEFS", Map.of("fn", Map.of("", Map.of("view_type", "1", "view_style", "10")), "rows", rows));
		ListView l = (ListView) open("BRIEFS").findViewById(R.id.list);
		// Row 13 is reached by scrolling past rows without a time, and its view must still show
		// its own time, visible.
		l.smoothScrollToPosition(13);
		Ui.waitUntil(() -> l.getLastVisiblePosition() == 13);
		View last = l.getChildAt(l.getChildCount() - 1);
		assertEquals("简报13|2024-03-23 08:00|" + View.VISIBLE, ((TextView) last.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) last.findViewById(R.id.tv_time)).getText() + "|" + last.findViewById(R.id.tv_time).getVisibility());
	}

	/** The ID the activity's last data request sent, or null. */
	static String sentId(Object a) throws Exception {
		// Reads the activity's private request field and searches its parameters for ID.
		Field f = a.getClass().getDeclaredField("request");
		f.setAccessible(true);
		for (IcityNameValuePair p : ((IcityReqParam) f.get(a)).getParam_list()) if ("ID".equals(p.getParam_code())) return p.getParam_value();
		return null;
	}

	@Test
	public void theNextPageAfterARowWasOpenedIsTheListsOwn() throws Exception {
		DataInvokeActivity a = open("NEWS");
		tap(a, 1);
		// Opening row 1 sent ID "2"; the next-page request that follows must carry no ID.
		assertEquals("2", Ui.next(0).getStringExtra("ID"));
		ListView l = (ListView) a.findViewById(R.id.list);
		l.smoothScrollToPosition(15);
		Ui.waitUntil(() -> l.getFooterViewsCount() == 0);
		assertNull(sentId(a));
	}

	@Test
	public void aSecondLevelListOpenedInPlaceAfterPagingShowsItsRowsOnce() throws Exception {
		List<Map> rows = new ArrayList<>();
		for (int i = 1; i <= 16; i++) rows.add(Map.of("ID", "" + i, "TITLE", "第" + i + "条"));
		Field f = backend.BackendServer.class.getDeclaredField("content");
		f.setAccessible(true);
		((Map) f.get(Backend.SERVER)).put("LEVELS", Map.of("rows", rows, "fn", Map.of("", Map.of("view_type", "1", "view_style", "1", "sub_view_type", "2", "sub_fucn", "SUB"),
				"SUB", Map.of("view_type", "1", "view_style", "1"))));
		DataInvokeActivity a = open("LEVELS");
		ListView l = (ListView) a.findViewById(R.id.list);
		l.smoothScrollToPosition(15);
		Ui.waitUntil(() -> l.getFooterViewsCount() == 0);
		// 16 with no footer means both pages are loaded.
		assertEquals(16, l.getCount());
		tap(a, 3);
		loaded();
		// The second-level list holds 16 rows once the footer is subtracted, so its rows were not
		// added to the first list's.
		assertEquals(16, l.getCount() - l.getFooterViewsCount());
	}
}
