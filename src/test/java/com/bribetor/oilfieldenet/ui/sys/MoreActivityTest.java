/*
 * Robolectric tests of the More screen's items and its update check. The online-service item asks
 * to download a helper app while that package is missing. Once a package with that name is
 * installed in the shadow package manager, the item sends an action intent carrying a client_OEMID
 * extra. The update check compares against the client version the backend reports, which is set
 * through a system property. The same version gives a toast, a newer one opens UpgradeActivity
 * with TYPE "1", and a stopped server gives a failure toast.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.app.DownloadManagerActivity;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	@After
	public void tearDown() {
		// Clearing the property keeps a raised version from affecting later tests.
		System.clearProperty("backend.client_version");
	}

	@Test
	public void itemsOpenDownloadsAboutAndOnlineService() throws Exception {
		MoreActivity m = Fresh.more();
		Ui.click(m, R.id.more_item01);
		assertEquals(DownloadManagerActivity.class.getName(), Ui.next(100).getComponent().getClassName());
		Ui.click(m, R.id.more_item07);
		// The app reports version 1.0.0 here, so a server version of 1.1.0 counts as newer below.
		assertEquals("当前版本：1.0.0", Ui.text(Ui.follow(AboutActivity.class), R.id.version_title));
		Ui.click(m, R.id.more_item08);
		assertEquals("下载操作会消耗流量，建议使用WLAN网络，确定要下载手机保姆吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A package with this name in the shadow package manager turns the second click from a
		// download prompt into the service intent.
		PackageInfo p = new PackageInfo();
		p.packageName = "mobileNurse.com.baseInfor";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		shadowOf(m.getPackageManager()).installPackage(p);
		Ui.click(m, R.id.more_item08);
		Intent i = Ui.next(100);
		assertEquals("esurfing.support.service|siid=0004&userid=13800000001&from=100&title=翼服务", i.getAction() + "|" + i.getStringExtra("client_OEMID"));
	}

	@Test
	public void checkUpdateOffersOnlyANewerRelease() throws Exception {
		MoreActivity m = Fresh.more();
		Ui.click(m, R.id.more_item06);
		Ui.waitUntil(() -> "您的版本已经是最新版本，无需升级".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("backend.client_version", "1.1.0");
		Ui.click(m, R.id.more_item06);
		assertEquals("1", Ui.follow(UpgradeActivity.class).getIntent().getStringExtra("TYPE"));
	}

	@Test
	public void failedUpdateCheckIsNotCalledLatest() throws Exception {
		MoreActivity m = Fresh.more();
		// The server is stopped before the click, so the check must report failure rather than
		// claim the latest version.
		fresh.server.stop();
		Ui.click(m, R.id.more_item06);
		Ui.waitUntil(() -> "检查新版本失败，请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
