/*
 * Tests downloading a native app from a column module. The download helper taps the app in module
 * 2, confirms the data-usage prompt and follows DownloadManagerActivity. Tapping a row starts or
 * pauses its download. The taps are made while holding the monitor of the first Cache.DOWN_LIST
 * entry, so any code that synchronizes on that entry waits until they are done. The first test
 * then installs, deletes and launches the app through DownLoadedActivity and the shadow package
 * manager. The second test checks the row's buttons across list redraws.
 */
package com.bribetor.oilfieldenet.ui.app;

import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.confirm;
import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.module;
import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.row;
import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.tap;
import static com.bribetor.oilfieldenet.ui.ColumnListviewActivityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.dao.DownloadDao;
import com.bribetor.oilfieldenet.model.DownloadInfo;
import com.bribetor.oilfieldenet.ui.ColumnListviewActivity;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.Ui;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
	@Test
	public void nativeAppIsDownloadedInstalledDeletedAndLaunched() throws Exception {
		// Logs in and opens column module 2, which lists the native app.
		ColumnListviewActivity c = module(Ui.login("13800000001", "123456"), 2);
		DownloadManagerActivity d = download(c);
		// Waits until the stub backend has recorded a user_sync event, reading its events under
		// the server's lock.
		Ui.waitUntil(() -> { synchronized (Backend.SERVER) { return Backend.SERVER.events.stream().anyMatch(e -> "user_sync".equals(e.get("op"))); } });
		ViewGroup row = (ViewGroup) row(d, "移动审批");
		// Two taps while the entry's lock is held: the first starts the download and the second
		// pauses it.
		synchronized (Cache.DOWN_LIST.get(0)) {
			row.performClick();
			row.performClick();
		}
		// Child 3 of the row is visible while the download is paused and invisible while it runs
		// (see the second test).
		assertEquals(View.VISIBLE, row.getChildAt(3).getVisibility());
		// The third tap resumes the download, and a completion toast follows.
		row.performClick();
		assertEquals("移动审批下载完成", toast());
		Intent install = Ui.next(100);
		File apk = new File(Environment.getExternalStorageDirectory() + Configuration.getDownloadPath() + "/apps/OA_APP.apk");
		// An install intent follows for the apk in the apps folder of the download path.
		assertEquals(Intent.ACTION_VIEW + "|" + apk.getPath() + "|application/vnd.android.package-archive", install.getAction() + "|" + install.getData().getPath() + "|" + install.getType());
		// The downloaded file matches the stub server's copy byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/OA_APP.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// The finished app leaves the list of pending downloads.
		assertEquals(0, ((ListView) d.findViewById(R.id.list)).getCount());
		// A second finished entry, for this app's own package, is saved so that the downloaded
		// list has another row.
		DownloadInfo self = new DownloadInfo();
		self.setAppId("SELF");
		self.setAppName("门户客户端");
		self.setAppImg("app.png");
		self.setAppPakg(RuntimeEnvironment.getApplication().getPackageName());
		self.setState("1");
		new DownloadDao(d).saveInfo(self);
		Ui.click(d, R.id.hasdown);
		DownLoadedActivity done = Ui.follow(DownLoadedActivity.class);
		// The row's action button has id 0; for an app that is not installed, it shows the install
		// icon.
		ImageView btn = (ImageView) row(done, "移动审批").findViewById(0);
		assertEquals(R.drawable.install, shadowOf(btn.getDrawable()).getCreatedFromResId());
		btn.performClick();
		// Tapping it starts two intents: the first reopens the downloaded list later, and the
		// second installs the apk, which stays on disk; no third intent follows.
		Intent again = Ui.next(100);
		assertEquals(apk.getPath(), Ui.next(100).getData().getPath());
		assertTrue(apk.exists() && Ui.next(100) == null);
		PackageInfo p = new PackageInfo();
		p.packageName = "com.oilfield.approve";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		// The app's first activity is not its launcher, which its manifest names.
		p.activities = new ActivityInfo[2];
		for (int i = 0; i < 2; i++) {
			p.activities[i] = new ActivityInfo();
			p.activities[i].name = p.packageName + (i == 0 ? ".PayCallbackActivity" : ".MainActivity");
			p.activities[i].packageName = p.packageName;
			p.activities[i].applicationInfo = p.applicationInfo;
		}
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(p);
		// The launcher activity is registered again with a MAIN/LAUNCHER filter, so a launcher
		// query finds it and not the package's first activity.
		ActivityInfo a = p.activities[1];
		ComponentName main = new ComponentName(p.packageName, a.name);
		pm.removeActivity(main);
		pm.addOrUpdateActivity(a);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		// When reopened with the package installed, the row shows the delete icon; tapping it
		// removes the apk, and one row remains.
		done = Ui.open(again);
		btn = (ImageView) row(done, "移动审批").findViewById(0);
		assertEquals(R.drawable.delete, shadowOf(btn.getDrawable()).getCreatedFromResId());
		btn.performClick();
		assertFalse(apk.exists());
		assertEquals(1, ((ListView) Ui.follow(DownLoadedActivity.class).findViewById(R.id.downed_list)).getCount());
		tap(c, "移动审批");
		// Tapping the app in the module now starts the activity named by the launcher filter.
		assertEquals("com.oilfield.approve.MainActivity", Ui.next(8000).getComponent().getClassName());
	}

	@Test
	public void aRunningDownloadKeepsItsPauseButtonWhenTheListIsRedrawn() throws Exception {
		ColumnListviewActivity c = module(Ui.login("13800000001", "123456"), 2);
		DownloadManagerActivity d = download(c);
		ListView l = (ListView) d.findViewById(R.id.list);
		synchronized (Cache.DOWN_LIST.get(0)) {
			View started = row(d, "移动审批");
			started.performClick();
			((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
			Ui.waitUntil(() -> row(d, "移动审批") != started);
			ViewGroup row = (ViewGroup) row(d, "移动审批");
			assertEquals(View.INVISIBLE + "|" + View.VISIBLE, row.getChildAt(3).getVisibility() + "|" + row.getChildAt(4).getVisibility());
			row.performClick();
		}
		// After the pause tap, a redraw must show child 3 again.
		View paused = row(d, "移动审批");
		((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
		Ui.waitUntil(() -> row(d, "移动审批") != paused);
		assertEquals(View.VISIBLE, ((ViewGroup) row(d, "移动审批")).getChildAt(3).getVisibility());
	}

	/**
	 * Tapping an app that is not downloaded asks for confirmation before DownloadManagerActivity
	 * opens.
	 */
	private static DownloadManagerActivity download(ColumnListviewActivity c) throws Exception {
		tap(c, "移动审批");
		confirm("下载操作会消耗流量，建议使用WLAN网络，确定要下载移动审批吗?");
		return Ui.follow(DownloadManagerActivity.class);
	}
}
