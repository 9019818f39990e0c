/*
 * Covers the message list under the user centre. Opening a message follows its link to a web app.
 * Deleting one message or all of them updates the server, the cached unread count and the screens.
 * The Fresh rule keeps the deletions on this test's own server.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.app.WebAppActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterInfoListActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	/**
	 * Logs in, waits for Main's data, then opens the list from Main's message entry.
	 */
	UserCenterInfoListActivity list() throws Exception {
		Ui.click(Fresh.home("13800000001"), R.id.user_driver_msg);
		return Ui.follow(UserCenterInfoListActivity.class);
	}

	@Test
	public void rowOpensTheMessageAndItsLink() throws Exception {
		ListView l = (ListView) list().findViewById(R.id.user_center_list);
		assertEquals(3, l.getCount());
		// getView builds row 1 afresh from the adapter, and its title is checked before the row is
		// tapped.
		assertEquals("账户信息提醒", ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.user_info_title)).getText().toString());
		l.performItemClick(null, 1, 1);
		UserCenterInfoDetailActivity d = Ui.follow(UserCenterInfoDetailActivity.class);
		TextView t = (TextView) d.findViewById(R.id.user_msg_info_detail);
		assertEquals("您的个人资料已审核通过，查看详情。", t.getText().toString().trim());
		((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
		// Clicking the link span in the message text must start WebAppActivity with an app whose
		// URL is the portal page.
		Intent i = Ui.next(100);
		assertEquals(WebAppActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(System.getProperty("server.url") + "files/portal.html", ((IcityApp) i.getSerializableExtra("app")).getApp_url());
	}

	@Test
	public void deleteOneThenClearAll() throws Exception {
		UserCenterInfoListActivity a = list();
		ListView l = (ListView) a.findViewById(R.id.user_center_list);
		l.getAdapter().getView(0, null, l).findViewById(R.id.item_del_icon).performClick();
		confirm();
		// Worked value: after the first of three messages is deleted, the cached count reads 1 and
		// the server lists 2.
		assertEquals("1|2", Cache.DRIVER_INFO.get("data") + "|" + new IcityDataApi().getUserMsgList().size());
		// Each deletion starts the list again, so the new instance is followed and read.
		a = Ui.follow(UserCenterInfoListActivity.class);
		assertEquals(2, ((ListView) a.findViewById(R.id.user_center_list)).getCount());
		Ui.click(a, R.id.del_icon);
		confirm();
		assertEquals(0, new IcityDataApi().getUserMsgList().size());
		a = Ui.follow(UserCenterInfoListActivity.class);
		assertEquals("您还没有信息!", Ui.text(a, R.id.user_msg_info));
		// With nothing left, the delete-all button only shows a dialog carrying the empty-list
		// text.
		Ui.click(a, R.id.del_icon);
		assertEquals("您还没有信息!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Back from the list returns to the user centre, whose unread line must now read zero.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您有0条未查看信息", Ui.text(Ui.follow(UserCenterActivity.class), R.id.bus_message));
	}

	void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the confirm button posted to the main looper before the caller checks its
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
