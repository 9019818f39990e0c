/*
 * Checks how MainActivity routes the data extra of a tapped notification: each JSON type must
 * start a given screen with given extras.
 */
package com.bribetor.oilfieldenet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bribetor.oilfieldenet.ui.app.DataInvokeActivity;
import com.bribetor.oilfieldenet.ui.app.EventAppActivity;
import com.bribetor.oilfieldenet.ui.app.JpushDataDetailActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterInfoDetailActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterInfoListActivity;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPushTest {
	/** Starts Main with the data extra a tapped notification carries; returns the screen it routes to. */
	static Intent push(String data, Class<?> to) {
		// setup takes the activity through create, start and resume, and the routed screen is then
		// read from the next started intent.
		Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", data)).setup();
		Intent i = Ui.next(8000);
		assertEquals(to.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void notificationsOpenTheirScreens() throws Exception {
		Ui.login("13800000001", "123456");
		// Type 1 opens an event page with the URL and the fixed name 活动.
		Intent i = push("{\"type\":\"1\",\"url\":\"http://127.0.0.1/files/portal.html\"}", EventAppActivity.class);
		assertEquals("http://127.0.0.1/files/portal.html|活动", i.getStringExtra("HTTPURL") + "|" + i.getStringExtra("APPNAME"));
		assertEquals("油田要闻", push("{\"type\":\"2\",\"app_code\":\"NEWS\"}", DataInvokeActivity.class).getStringExtra("appName"));
		// With sub_fun DETAIL and id 2, DataInvokeActivity goes on to JpushDataDetailActivity for
		// that news item; the unknown id 99 ends in a toast instead.
		DataInvokeActivity d = Ui.open(push("{\"type\":\"2\",\"app_code\":\"NEWS\",\"sub_fun\":\"DETAIL\",\"id\":\"2\"}", DataInvokeActivity.class));
		JpushDataDetailActivity j = Ui.follow(JpushDataDetailActivity.class);
		assertTrue(Ui.texts(j).containsAll(List.of("油田要闻", "采油一厂原油产量再创新高", "作  者：王强")));
		Ui.open(push("{\"type\":\"2\",\"app_code\":\"NEWS\",\"sub_fun\":\"DETAIL\",\"id\":\"99\"}", DataInvokeActivity.class));
		Ui.waitUntil(() -> "暂无详细内容!".equals(ShadowToast.getTextOfLatestToast()));
		// Type 4 opens the message list, and type 5 opens the message whose id is given in value.
		push("{\"type\":\"4\"}", UserCenterInfoListActivity.class);
		assertEquals("2", push("{\"type\":\"5\",\"value\":\"2\"}", UserCenterInfoDetailActivity.class).getStringExtra("id"));
	}
}
