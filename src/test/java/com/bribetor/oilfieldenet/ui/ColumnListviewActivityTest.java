/*
 * Drives the column list screen through Robolectric after logging in against Backend.SERVER. It
 * also offers static helpers that other tests reuse to find rows by text, tap them, and wait for
 * dialogs and toasts. The tests check the favourite star's toast, icon and server set, how each
 * app type opens, and the refusals a second user meets.
 */
package com.bribetor.oilfieldenet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.app.DataInvokeActivity;
import com.bribetor.oilfieldenet.ui.app.WebAppActivity;
import com.bribetor.oilfieldenet.ui.user.UserModPsdActivity;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColumnListviewActivityTest {
	/** Taps the home module at position i and opens the column list it starts. */
	public static ColumnListviewActivity module(MainActivity m, int i) throws Exception {
		GridView g = (GridView) m.findViewById(R.id.gridview);
		// performItemClick needs the row view, its position and its id; here the position also
		// serves as the id.
		g.performItemClick(g.getChildAt(i), i, i);
		return Ui.follow(ColumnListviewActivity.class);
	}

	/** The list row that shows the text. */
	public static View row(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		return v;
	}

	static View find(View v, String text) {
		// Searches depth-first in child order, and the first TextView whose text equals the
		// argument exactly wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Taps the app's row in the column list. */
	public static void tap(ColumnListviewActivity c, String name) {
		row(c, name).findViewById(R.id.linearLayout_n1).performClick();
	}

	public static int drawn(View v, int id) {
		// Gives the resource id the ImageView's drawable was created from, so icons can be
		// compared with R.drawable values.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Waits for the dialog with the message and taps its positive button. */
	public static void confirm(String message) {
		// Prefixing "" turns the CharSequence message, or null, into a String so that equals can
		// compare it.
		Ui.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	public static String toast() {
		// Counting before the wait makes the method return the text of a toast shown after the
		// call began, not an older one.
		int n = ShadowToast.shownToastCount();
		Ui.waitUntil(() -> ShadowToast.shownToastCount() > n);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void columnsListTheirAppsAndTheStarKeepsFavourites() throws Exception {
		ColumnListviewActivity c = module(Ui.login("13800000001", "123456"), 2);
		assertTrue(Ui.texts(c).containsAll(java.util.List.of("办公服务", "办公", "办公门户", "网上办公门户", "其他", "在线培训")));
		View star = row(c, "办公门户").findViewById(R.id.collection);
		star.performClick();
		assertEquals("已添加至收藏夹!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favorited, drawn(row(c, "办公门户"), R.id.collection));
		// The star's state reaches the server under the key mobile|city, here user 13800000001 in
		// city 100.
		assertTrue(Backend.SERVER.favourites.get("13800000001|100").contains("OA_WEB"));
		star.performClick();
		assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favorite, drawn(row(c, "办公门户"), R.id.collection));
		assertFalse(Backend.SERVER.favourites.get("13800000001|100").contains("OA_WEB"));
	}

	@Test
	public void appsOpenByTheirType() throws Exception {
		ColumnListviewActivity c = module(Ui.login("13800000001", "123456"), 2);
		tap(c, "在线培训");
		assertEquals("内容正在建设中，敬请期待", toast());
		tap(c, "办公门户");
		WebAppActivity w = Ui.follow(WebAppActivity.class);
		// The web app loads files/portal.html under the server URL that is given as a system
		// property.
		assertEquals(System.getProperty("server.url") + "files/portal.html", shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
		tap(c, "视频监控");
		// The monitoring app starts DataInvokeActivity with its code and name as extras.
		Intent i = Ui.next(8000);
		assertEquals(DataInvokeActivity.class.getName() + "|CAMERA|视频监控", i.getComponent().getClassName() + "|" + i.getStringExtra("appCode") + "|" + i.getStringExtra("appName"));
		// BaseActivity.useApp sends the event on its own thread
		Ui.waitUntil(() -> {
			// The wait ends once the server has recorded an app_use event whose form carries
			// app_code CAMERA.
			synchronized (Backend.SERVER) {
				return Backend.SERVER.events.stream().anyMatch(e -> "app_use".equals(e.get("op")) && "CAMERA".equals(((Map) e.get("form")).get("app_code")));
			}
		});
	}

	@Test
	public void refusedAndPivotalAppsDoNotOpen() throws Exception {
		MainActivity m = Ui.login("13800000002", "123456");
		Ui.click(m, R.id.city_name);
		// Item 0 of the city dialog switches the city and reopens MainActivity, which is followed
		// before the module is opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ColumnListviewActivity c = module(Ui.follow(MainActivity.class), 2);
		tap(c, "视频监控");
		assertEquals("您尚未开通视频监控,请联系管理员申请", toast());
		tap(c, "文档中心");
		// This app first asks the user to change the initial password, and confirming opens
		// UserModPsdActivity.
		confirm("请修改您的初始密码后查看该应用");
		assertEquals(UserModPsdActivity.class.getName(), Ui.next(100).getComponent().getClassName());
	}
}
