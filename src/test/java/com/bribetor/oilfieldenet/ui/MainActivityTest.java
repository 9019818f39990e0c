/*
 * Exercises the home screen after a login against the backend. It covers the greeting, the user
 * and account texts, the city background, the news pager and the module grid. It also covers exit
 * by pressing back twice, city switching by dialog, by location and on failure, an offline start,
 * and the bottom tabs. Time, network state, preferences and configuration are set through
 * Robolectric shadows, system properties and reflection before or during each step.
 */
package com.bribetor.oilfieldenet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.ui.app.DataDetailActivity;
import com.bribetor.oilfieldenet.ui.app.FlowSearchActivity;
import com.bribetor.oilfieldenet.ui.app.HotAppActivity;
import com.bribetor.oilfieldenet.ui.app.ViewPageActivity;
import com.bribetor.oilfieldenet.ui.sys.MoreActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterInfoListActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.Ui;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void homeShowsTheUserTheCityAndItsModules() throws Exception {
		// Nine hours after the epoch; the morning greeting expected below follows from this clock.
		SystemClock.setCurrentTimeMillis(9 * 3600000L);
		MainActivity m = Ui.login("13800000001", "123456");
		// Both texts are filled after the screen starts, so the test waits for them before
		// reading.
		Ui.waitUntil(() -> Ui.text(m, R.id.calls_search).length() > 0 && Ui.text(m, R.id.user_driver_msg).length() > 0);
		assertEquals(" 早上好！|13800000001|您有2条新的信息!|剩余流量:312M|剩余话费:52.3元", String.join("|", Ui.text(m, R.id.greetings), Ui.text(m, R.id.user_tel),
				Ui.text(m, R.id.user_driver_msg), Ui.text(m, R.id.flow_search), Ui.text(m, R.id.calls_search)));
		ImageView bg = (ImageView) m.findViewById(R.id.city_bg_image);
		// AsyncImageLoader puts the drawable in Cache.imageCache before it calls back. So once the
		// view shows that same cached instance, the background image load is complete.
		Ui.waitUntil(() -> Cache.imageCache.containsKey(Configuration.getImageServer() + "day.png") && bg.getDrawable() == Cache.imageCache.get(Configuration.getImageServer() + "day.png").get());
		Ui.click(m, R.id.calls_search);
		assertEquals(FlowSearchActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		((ViewGroup) ((ViewPager) m.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0).performClick();
		Intent news = Ui.next(100);
		assertEquals(DataDetailActivity.class.getName() + "|7|油田召开年度安全生产工作会议", news.getComponent().getClassName() + "|" + news.getStringExtra("style") + "|" + URLDecoder.decode((String) ((Map) news.getSerializableExtra("data")).get("TITLE"), "UTF-8"));
		GridView g = (GridView) m.findViewById(R.id.gridview);
		// City 100 has three modules. While online, item 0 opens a column list and item 1 opens
		// ViewPageActivity.
		assertEquals(3, g.getCount());
		g.performItemClick(g.getChildAt(0), 0, 0);
		Intent column = Ui.next(100);
		assertEquals(ColumnListviewActivity.class.getName() + "|资讯中心", column.getComponent().getClassName() + "|" + ((IcityModule) column.getSerializableExtra("module")).getName());
		g.performItemClick(g.getChildAt(1), 1, 1);
		assertEquals(ViewPageActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		Ui.click(m, R.id.user_driver_msg);
		assertEquals(UserCenterInfoListActivity.class.getName(), Ui.next(100).getComponent().getClassName());
	}

	@Test
	public void backTwiceExitsAndClearsTheTempFiles() throws Exception {
		MainActivity m = Ui.login("13800000001", "123456");
		// One file goes in the document cache folder and one in the temp download folder; the exit
		// must delete both.
		File doc = new File(Environment.getExternalStorageDirectory() + Configuration.getFilePath("doc.cache.url"), "a.pdf");
		File temp = new File(Environment.getExternalStorageDirectory() + Configuration.getTempDownloadPath(), "b.tmp");
		doc.getParentFile().mkdirs();
		temp.getParentFile().mkdirs();
		// createNewFile returns false if the file already exists, so both files must be new here.
		assertTrue(doc.createNewFile() && temp.createNewFile());
		// The first back press only warns with a toast; the second one finishes the activity.
		m.onBackPressed();
		assertFalse(m.isFinishing());
		assertEquals(m.getString(R.string.exit_comfirm_toast), ShadowToast.getTextOfLatestToast());
		m.onBackPressed();
		assertTrue(m.isFinishing() && !doc.exists() && !temp.exists());
	}

	@Test
	public void cityIsSwitchedByTheDialogAndByLocation() throws Exception {
		// The preference and the location.city property make the login show the location prompt.
		// The property is cleared in finally so that later tests do not see it.
		RuntimeEnvironment.getApplication().getSharedPreferences("icity_save_setting_info", 0).edit().putString("locationCityTipState", "1").commit();
		System.setProperty("location.city", "花土沟镇");
		MainActivity m;
		try {
			m = Ui.login("13800000001", "123456");
		} finally {
			System.clearProperty("location.city");
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前所在的位置为:花土沟镇，是否进入？", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		m = Ui.follow(MainActivity.class);
		// Accepting the prompt reopens MainActivity for 花土沟 with that city's two modules.
		assertEquals("花土沟:视听天地,办公服务", modules(m));
		Ui.click(m, R.id.city_name);
		// Item 1 of the city dialog switches to 格尔木; the dialog must then be closed and areaCode
		// 101 saved in the preferences.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		m = Ui.follow(MainActivity.class);
		assertEquals("格尔木:资讯中心,视听天地", modules(m));
		assertEquals("101", RuntimeEnvironment.getApplication().getSharedPreferences("icity_save_setting_info", 0).getString("areaCode", ""));
	}

	@Test
	public void offlineHomeGreetsAtMidnightAndOpensEveryModuleAsAList() throws Exception {
		Ui.login("13800000001", "123456");
		// The test logs in first and then drops the network, so the next MainActivity starts
		// offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Calendar midnight = Calendar.getInstance();
		// Two days past the epoch, with the hour set to 0 in the default time zone, is local
		// midnight, and the evening greeting is expected then.
		midnight.setTimeInMillis(2 * 86400000L);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		SystemClock.setCurrentTimeMillis(midnight.getTimeInMillis());
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("网络异常,请检查网络连接!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(" 晚上好！", Ui.text(m, R.id.greetings));
		GridView g = (GridView) m.findViewById(R.id.gridview);
		g.performItemClick(g.getChildAt(1), 1, 1);
		// Offline, item 1 opens a column list, whereas online it opened ViewPageActivity.
		assertEquals(ColumnListviewActivity.class.getName(), Ui.next(100).getComponent().getClassName());
	}

	/**
	 * Renders the city name and the grid's modules as "city:name,name" so they can be compared as
	 * one string.
	 */
	static String modules(MainActivity m) {
		GridView g = (GridView) m.findViewById(R.id.gridview);
		String s = Ui.text(m, R.id.city_name) + ":";
		for (int i = 0; i < g.getCount(); i++) s += (i > 0 ? "," : "") + ((IcityModule) g.getItemAtPosition(i)).getName();
		return s;
	}

	@Test
	public void tabsAndTopBarLeadToTheirScreens() throws Exception {
		MainActivity m = Ui.login("13800000001", "123456");
		Ui.waitUntil(() -> Ui.text(m, R.id.user_driver_msg).length() > 0);
		Ui.click(m, R.id.rb_hotApp);
		HotAppActivity h = Ui.follow(HotAppActivity.class);
		// Once the message text has loaded, the hot app screen's message icon must be
		// R.drawable.two.
		assertEquals(R.drawable.two, shadowOf(((ImageView) h.findViewById(R.id.user_msg_image)).getDrawable()).getCreatedFromResId());
		Ui.click(h, R.id.user_msg_image);
		assertEquals(UserCenterActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		Ui.click(h, R.id.rb_userCenter);
		assertEquals(UserCenterActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		Ui.click(h, R.id.rb_more);
		assertEquals(MoreActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		Ui.click(h, R.id.rb_home);
		assertEquals(MainActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		// Back starts MainActivity and finishes the hot app screen.
		Ui.click(h, R.id.iv_back);
		assertEquals(MainActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		assertTrue(h.isFinishing());
	}

	@Test
	public void aFailedCitySwitchClosesItsProgressAndSaysWhy() throws Exception {
		MainActivity m = Ui.login("13800000001", "123456");
		Ui.click(m, R.id.city_name);
		// defaultProperty is read by reflection so that server.url can point at port 1 on the
		// local host, which makes the city switch request fail.
		Field f = Configuration.class.getDeclaredField("defaultProperty");
		f.setAccessible(true);
		Properties p = (Properties) f.get(null);
		String url = p.getProperty("server.url");
		p.setProperty("server.url", "http://127.0.0.1:1/");
		// The original URL is restored in finally right after the click, so the switch must read
		// the URL during the click itself.
		try {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		} finally {
			p.setProperty("server.url", url);
		}
		// The progress dialog must be closed, and the toast must name the address that could not
		// be reached.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
	}

	@Test
	public void theStoredBottomTabIsChecked() throws Exception {
		MainActivity m = Ui.login("13800000001", "123456");
		// checkBottom checks the radio button named by Cache.BOTTOM_CHECKED, here RB_MORE for
		// rb_more.
		Cache.BOTTOM_CHECKED = "RB_MORE";
		m.checkBottom();
		assertTrue(((RadioButton) m.findViewById(R.id.rb_more)).isChecked());
	}
}
