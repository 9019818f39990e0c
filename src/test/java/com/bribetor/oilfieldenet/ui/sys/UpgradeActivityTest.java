/*
 * Robolectric tests of the upgrade prompt started from the welcome screen. launch sets the client
 * version the backend reports and starts WelcomeActivity. It opens the intent started next as
 * UpgradeActivity and checks its TYPE extra. In these tests versions 2.0.0 and 1.1.0 give TYPE "1"
 * and 1.0.1 gives "2". Confirming a TYPE "1" prompt downloads the package and starts an install
 * intent. Cancelling a TYPE "2" prompt lets the welcome screen go on to login, and cancelling a
 * TYPE "1" prompt finishes both screens.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.WelcomeActivity;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;
import com.bribetor.oilfieldenet.util.Ui;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
	/**
	 * Kept so a test can hand UpgradeActivity's result back to the welcome screen, using the
	 * intent stored in started.
	 */
	WelcomeActivity welcome;
	Intent started;

	@Before
	public void setUp() throws Exception {
		Ui.reset();
	}

	@After
	public void tearDown() {
		// Cleared so a version set by launch does not carry into other tests.
		System.clearProperty("backend.client_version");
	}

	UpgradeActivity launch(String version, String type) throws Exception {
		System.setProperty("backend.client_version", version);
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		started = Ui.next(8000);
		UpgradeActivity u = Ui.open(started);
		assertEquals(type, u.getIntent().getStringExtra("TYPE"));
		return u;
	}

	@Test
	public void forcedUpgradeDownloadsAndInstalls() throws Exception {
		UpgradeActivity u = launch("2.0.0", "1");
		assertTrue(Ui.texts(u).contains("版本：[V2.0.0]"));
		Ui.click(u, R.id.btn_ok);
		Intent install = Ui.next(8000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must match the served package byte count, and the progress bar must
		// reach that same count.
		long size = new File("stubs/server/data/files/oilfieldenet.apk").length();
		assertEquals(size, new File(install.getData().getPath()).length());
		ProgressBar pb = (ProgressBar) u.findViewById(R.id.pb_download);
		Ui.waitUntil(() -> pb.getVisibility() == View.VISIBLE && pb.getProgress() == size);
		assertTrue(u.isFinishing());
		// Passing the result back must not lead the welcome screen to start anything.
		shadowOf(welcome).receiveResult(started, shadowOf(u).getResultCode(), null);
		assertNull(Ui.next(100));
	}

	@Test
	public void optionalUpgradeCancelGoesOn() throws Exception {
		UpgradeActivity u = launch("1.0.1", "2");
		Ui.click(u, R.id.btn_cannel);
		assertTrue(u.isFinishing());
		// A cancelled result is what sends the welcome screen on to login.
		shadowOf(welcome).receiveResult(started, Activity.RESULT_CANCELED, null);
		Ui.follow(LoginActivity.class);
	}

	@Test
	public void forcedUpgradeCancelExits() throws Exception {
		UpgradeActivity u = launch("1.1.0", "1");
		Ui.click(u, R.id.btn_cannel);
		Ui.waitUntil(() -> u.isFinishing() && welcome.isFinishing());
	}
}
