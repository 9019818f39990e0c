/*
 * Covers the start screen in three cases: a first run that shows the guide and then the login, a
 * later run that restores the saved user, and a first run without a network. Each test starts from
 * Ui.reset.
 */
package com.bribetor.oilfieldenet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Ui;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Before
	public void setUp() throws Exception {
		Ui.reset();
	}

	@Test
	public void firstRunShowsTheGuideThenLogin() throws Exception {
		// The test application must be the app's own Location class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof Location);
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Creating the welcome screen leaves JPush running.
		assertFalse(JPushInterface.isPushStopped(w));
		// Runs one second of delayed main-thread work before the four swipes through the guide
		// pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int i = 0; i < 4; i++) Ui.swipe(w);
		// Initial data is still loading when the last page is reached, so a toast asks the user to
		// wait.
		assertEquals("数据初始化中，请稍后...", ShadowToast.getTextOfLatestToast());
		// Taps the enter button again on each poll until the activity finishes.
		Ui.waitUntil(() -> {
			w.findViewById(R.id.welcome_onclick).performClick();
			return w.isFinishing();
		});
		// On a first run, LoginActivity follows with an empty phone field.
		assertEquals("", Ui.text(Ui.follow(LoginActivity.class), R.id.et_userphone));
	}

	@Test
	public void laterRunRestoresTheSavedUser() throws Exception {
		Ui.login("13800000002", "123456");
		// Returning to the login screen after a login shows the saved phone, and the city code and
		// password are restored into Cache.
		assertEquals("13800000002", Ui.text(Ui.toLogin(), R.id.et_userphone));
		assertEquals("101", Cache.CITY_CODE);
		assertEquals("123456", Cache.USER_PASSWORD);
	}

	@Test
	public void firstRunWithoutNetworkAlertsAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the welcome screen shows an alert instead of going on.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("网络异常,请检查网络连接!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Button -1 is the positive button; pressing it finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		Ui.waitUntil(w::isFinishing);
	}
}
