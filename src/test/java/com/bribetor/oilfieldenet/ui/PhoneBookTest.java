/*
 * Drives the phone book end to end under Robolectric. The book helper logs in and builds the
 * DownloadService from the service intent that the login starts, which runs the contacts download.
 * It then waits for the shared Cache.CONTACT_STATE to read "2" and opens the contacts app through
 * MainActivity. The tests then work the unit, name and group tabs, search, contact details and the
 * dial and message actions. They check what is shown through Ui.texts and the intents that follow
 * through Ui.next. Each test starts with a login, because the tests read the static Cache state.
 */
package com.bribetor.oilfieldenet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.service.DownloadService;
import com.bribetor.oilfieldenet.ui.app.WebAppActivity;
import com.bribetor.oilfieldenet.ui.sys.ContactDetailActivity;
import com.bribetor.oilfieldenet.ui.sys.ContactGroupNameActivity;
import com.bribetor.oilfieldenet.ui.sys.ContactsActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {
	/**
	 * The Robolectric application, used to read started and stopped services, shared preferences
	 * and system services.
	 */
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by the last login; openBook needs it.
	 */
	MainActivity main;

	/** Logs in, runs the contacts download the login starts to its end and opens the phone book. */
	ContactsActivity book() throws Exception {
		main = Ui.login("13800000001", "123456");
		// The login only queues the service start; building the service from that intent and
		// calling create is what runs the download here.
		Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create();
		// The book is opened only after this, since during the sync openBook shows a toast instead
		// of the phone book (see loginSyncsContactsOnce).
		Ui.waitUntil(() -> "2".equals(Cache.CONTACT_STATE));
		openBook();
		return Ui.follow(ContactsActivity.class);
	}

	void openBook() {
		// Looks up the app info for the current city code and the "OA_TXL" app code and opens it
		// as the main screen does; while contacts sync, or without power, this gives a toast
		// instead of the activity.
		main.openApp(Cache.APP_INFO.get(Cache.CITY_CODE).get("OA_TXL"));
	}

	void toast(String s) {
		// Polls instead of asserting once, because the toast may be raised after background work.
		Ui.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Depth-first search of the view tree, the view itself included, for the first view of class
	 * c; returns null if none matches.
	 */
	static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}

	static String texts(View v) {
		// A ListView under Robolectric has no child rows until populateItems lays them out, so
		// lists are populated before their texts are read.
		if (v instanceof ListView) shadowOf((ListView) v).populateItems();
		List<String> l = new ArrayList<String>();
		// Ui.texts collects the texts of v and its descendants; the list's toString gives the
		// compared form, such as "[A, B]".
		Ui.texts(v, l);
		return l.toString();
	}

	/** Taps the row of the list that shows the text. */
	static void clickRow(ListView l, String text) {
		// Called only to populate the rows, so that getChildCount below counts them.
		texts(l);
		// Clicks every row whose texts contain the text, passing the row's index as both position
		// and id; a text that matches no row taps nothing.
		for (int i = 0; i < l.getChildCount(); i++)
			if (texts(l.getChildAt(i)).contains(text)) l.performItemClick(l.getChildAt(i), i, i);
		// Repopulates after the click, because tapping a group row of an expandable list adds or
		// removes child rows.
		shadowOf(l).populateItems();
	}

	/** Taps a button of the dial dialog; returns the number it calls. */
	static String dial(int id) {
		// The button is taken from the latest dialog, so the preceding click must have opened the
		// dial dialog.
		ShadowDialog.getLatestDialog().getWindow().findViewById(id).performClick();
		// The next started intent must be an ACTION_CALL, and its data string, "tel:" followed by
		// digits, is returned.
		Intent i = Ui.next(100);
		assertEquals(Intent.ACTION_CALL, i.getAction());
		return i.getDataString();
	}

	@Test
	public void loginSyncsContactsOnce() throws Exception {
		main = Ui.login("13800000001", "123456");
		// Opening the book before the download service has run shows the sync-in-progress toast.
		openBook();
		toast("通讯录正在同步中，请稍后！");
		Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		// The started service shows a notification under id 351.
		assertEquals("通讯录开始下载", shadowOf(nm).getNotification(351).tickerText);
		Ui.waitUntil(() -> "2".equals(Cache.CONTACT_STATE));
		// After the sync ends, no notification remains.
		assertEquals(0, shadowOf(nm).size());
		Intent[] stopped = new Intent[1];
		// Polls until the service has stopped; the one-element array carries the intent out of the
		// lambda, which cannot assign a local.
		Ui.waitUntil(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
		assertEquals(DownloadService.class.getName(), stopped[0].getComponent().getClassName());
		// A TreeMap sorts the saved preferences, so the string compare does not depend on map
		// order.
		assertEquals("{power=10, version=1}", new TreeMap<>(app.getSharedPreferences("CONTACT_INFO", 0).getAll()).toString());
		// A second login with the saved contact info starts no download, which is the "once" in
		// the test's name.
		Ui.login("13800000001", "123456");
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void failedDownloadEndsTheSync() throws Exception {
		main = Ui.login("13800000001", "123456");
		Intent s = shadowOf(app).getNextStartedService();
		// Points the contact file URL at a path the stub server does not serve, so the download
		// fails.
		Cache.CONTACT_FILE_URL = System.getProperty("server.url") + "contacts/gone";
		DownloadService d = Robolectric.buildService(DownloadService.class, s).create().get();
		// A failed download still ends with CONTACT_STATE "2", so the book does not stay blocked
		// on syncing.
		Ui.waitUntil(() -> "2".equals(Cache.CONTACT_STATE));
		assertTrue(shadowOf(d).isStoppedBySelf());
		// Nothing is saved to CONTACT_INFO when the download fails.
		assertTrue(app.getSharedPreferences("CONTACT_INFO", 0).getAll().isEmpty());
		openBook();
		Ui.follow(ContactsActivity.class);
	}

	@Test
	public void contactWithEmptyLastFieldsIsImported() throws Exception {
		ContactsActivity c = book();
		Ui.type(c, R.id.et_search_name, "值班室");
		// The imported contact shows only its name and unit, because its later fields are empty.
		assertEquals("[值班室, 格尔木炼油厂]", texts(c.findViewById(R.id.contact_list)));
	}

	@Test
	public void noPowerIsRefused() throws Exception {
		main = Ui.login("13800000001", "123456");
		// Clearing Cache.POWER after the login makes openBook refuse with the no-permission toast.
		Cache.POWER = null;
		openBook();
		toast("您暂无权限访问，请联系管理员");
	}

	@Test
	public void bookShowsUnitsNamesAndGroups() throws Exception {
		ContactsActivity c = book();
		// The power icon is checked through the resource id that its background drawable was
		// created from.
		assertEquals(R.drawable.ic_leader, shadowOf(((ImageView) c.findViewById(R.id.iv_power)).getBackground()).getCreatedFromResId());
		// The first five texts are the back button, the title and the three tab labels.
		assertEquals("[返回, 企业通讯录, 按单位, 按姓名, 按群组]", Ui.texts(c).subList(0, 5).toString());
		ExpandableListView units = find(c.findViewById(R.id.pager), ExpandableListView.class);
		// Each unit group row shows the unit name followed by its member count.
		assertTrue(texts(units).contains("格尔木炼油厂, 3") && texts(units).contains("敦煌采油厂, 4"));
		// Tapping the unit group expands it, so its members' texts follow the group row.
		clickRow(units, "敦煌采油厂, 4");
		assertTrue(texts(units).contains("敦煌采油厂, 4, 张明, 敦煌采油厂, 13800000001, 厂长, 王芳"));
		clickRow(units, "王芳");
		// Tapping a member opens ContactDetailActivity for that member.
		assertEquals("王芳", Ui.text(Ui.follow(ContactDetailActivity.class), R.id.tv_name));
		// Search also matches romanised spelling; each result shows name, unit, mobile and post.
		Ui.type(c, R.id.et_search_name, "lihua");
		assertEquals("[李华, 格尔木炼油厂, 13800000002, 技术员]", texts(c.findViewById(R.id.contact_list)));
		// Clearing the search brings back the tabbed pager; the third child of the tab strip's
		// first child is the group tab.
		Ui.click(c, R.id.ib_search_clear);
		((ViewGroup) ((ViewGroup) c.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
		ListView groups = (ListView) c.findViewById(R.id.list_groups);
		// Each group row shows the group name and its member count.
		assertEquals("[安全生产领导小组, 3, 生产运行科, 2]", texts(groups));
		clickRow(groups, "生产运行科");
		ContactGroupNameActivity g = Ui.follow(ContactGroupNameActivity.class);
		ListView names = (ListView) g.findViewById(R.id.list_name);
		// The group's members load in the background; two are expected.
		Ui.waitUntil(() -> names.getCount() == 2);
		// The header shows back, the group name and a breadcrumb of the path.
		assertEquals("[返回, 生产运行科, 通讯录 > , 生产运行科]", Ui.texts(g).subList(0, 4).toString());
		Ui.type(g, R.id.et_search_name, "wang");
		assertEquals("[王芳, 敦煌采油厂, 13900000003, 调度员]", texts(names));
		// The message icon starts an smsto intent for that member's mobile.
		names.getChildAt(0).findViewById(R.id.iv_message).performClick();
		assertEquals("smsto:13900000003", Ui.next(100).getDataString());
		// The dial icon opens the dial dialog, and its IP button prefixes the mobile as in the
		// detail test.
		names.getChildAt(0).findViewById(R.id.iv_dial).performClick();
		assertEquals("tel:1795113900000003", dial(R.id.bt_ip));
	}

	@Test
	public void contactDetailDialsTextsAndMails() throws Exception {
		ContactsActivity c = book();
		Ui.type(c, R.id.et_search_name, "zhangming");
		clickRow((ListView) c.findViewById(R.id.contact_list), "张明");
		ContactDetailActivity d = Ui.follow(ContactDetailActivity.class);
		// The first 18 texts hold the header, the name, the dial and message actions and each
		// labelled field; the empty second mobile shows only its label.
		assertEquals("[返回, 联系人详情, 张明, 拨号, 短信, 单位, 敦煌采油厂, 部门, 厂部, 职务, 厂长, 岗位, 厂部, 手机, 13800000001, 手机2, 办公电话, 8860001]",
				Ui.texts(d).subList(0, 18).toString());
		Ui.click(d, R.id.ll_dial);
		// When dialing the mobile, the dialog hides the remote button.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_remote).getVisibility());
		assertEquals("tel:1795113800000001", dial(R.id.bt_ip));
		// Tapping the mobile field opens the same dialog, and its direct button calls the bare
		// number.
		Ui.click(d, R.id.tv_mobile1);
		assertEquals("tel:13800000001", dial(R.id.bt_direct));
		Ui.click(d, R.id.tv_office_tel);
		// For the office phone, the IP call joins the three pieces shown; the remote call below
		// drops the first piece.
		assertEquals("tel:17909" + "0937" + "8860001", dial(R.id.bt_ip));
		Ui.click(d, R.id.tv_office_tel);
		assertEquals("tel:09378860001", dial(R.id.bt_remote));
		Ui.click(d, R.id.ll_message);
		assertEquals("smsto:13800000001", Ui.next(100).getDataString());
		Ui.click(d, R.id.tv_email);
		// Email opens inside the app's WebAppActivity.
		assertEquals(WebAppActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		Ui.click(d, R.id.tv_qq);
		// Without the QQ package installed, the field only shows a toast.
		toast("请安装手机QQ");
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Once a package of that name is installed in the shadow package manager, the field starts
		// an mqqapi card intent for the contact.
		shadowOf(app.getPackageManager()).installPackage(qq);
		Ui.click(d, R.id.tv_qq);
		assertTrue(Ui.next(100).getDataString().startsWith("mqqapi://card/show_pslcard?src_type=internal&version=2&uin=10001&"));
	}

	@Test
	public void ipDialingAContactWithoutMobileAddsNoPrefix() throws Exception {
		ContactsActivity c = book();
		Ui.type(c, R.id.et_search_name, "zongji");
		clickRow((ListView) c.findViewById(R.id.contact_list), "总机");
		Ui.click(Ui.follow(ContactDetailActivity.class), R.id.ll_dial);
		// A contact with no mobile makes the IP button call "tel:" with nothing after it, not even
		// a prefix.
		assertEquals("tel:", dial(R.id.bt_ip));
		// the office as a department group, opened as the group list opens one
		ContactGroupNameActivity g = Ui.open(new Intent(app, ContactGroupNameActivity.class).putExtra("type", "1").putExtra("group_name", "办公室"));
		ListView names = (ListView) g.findViewById(R.id.list_name);
		Ui.waitUntil(() -> names.getCount() == 2);
		texts(names);
		// Dialing the first member of the group list gives the same empty number.
		names.getChildAt(0).findViewById(R.id.iv_dial).performClick();
		assertEquals("tel:", dial(R.id.bt_ip));
	}
}
