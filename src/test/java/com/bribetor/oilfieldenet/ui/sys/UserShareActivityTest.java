/*
 * Robolectric tests of recommending the app by SMS from the More screen. Contacts stands in for
 * the address book with two contacts, and a stub SMS binder is registered so the shadow SMS
 * manager records the message. The first test covers an empty send, a partial number, a typed
 * number and a contact picked from the list. It checks the SMS and the backend's share_count
 * event. The second opens the contact picker with two numbers preset, unchecks the listed contact,
 * redraws twice and checks that the uncheck survives and that only the typed number comes back.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.ContactToAdapter;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserShareActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	/** The device's address book: one contact with a number, one without. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Rows are built against the caller's projection, so every query must ask for as many
		 * columns as the row has: four for the contacts list, one for phone numbers. Phone queries
		 * whose selection ends in "=1" get one number, and any other selection gets an empty
		 * cursor.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				c.addRow(new Object[] {1, "王强", 1, 0});
				c.addRow(new Object[] {2, "无号码", 0, 0});
			} else if (selection.endsWith("=1")) {
				c.addRow(new Object[] {"13900000003"});
			}
			return c;
		}

		/**
		 * Writes are not used by these tests and change nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void typedAndPickedNumbersAreTexted() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// the phone's SMS service, which Robolectric's SDK 35 lacks; ShadowSmsManager records what is sent
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			public IBinder asBinder() {
				return new Binder();
			}
		});
		MoreActivity m = Fresh.more();
		shadowOf((TelephonyManager) m.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		Ui.click(m, R.id.more_item05);
		UserShareActivity s = Ui.follow(UserShareActivity.class);
		Ui.waitUntil(() -> Ui.text(s, R.id.share_tag_text).length() > 0);
		// No recommendation has been recorded yet, so the count reads zero.
		assertEquals("您已向0位好友推荐了本客户端", Ui.text(s, R.id.share_tag_text));
		// The share text includes the package address built from server.url.
		String text = "我在用油田移动门户，推荐你也试试：" + System.getProperty("server.url") + "files/oilfieldenet.apk";
		assertEquals(text, Ui.text(s, R.id.more_content));
		Ui.click(s, R.id.shareUser);
		assertEquals("您还没有选择要分享的好友！", ShadowToast.getTextOfLatestToast());
		s.findViewById(R.id.userMobile).requestFocus();
		Ui.type(s, R.id.userMobile, "1390000");
		s.findViewById(R.id.more_content).requestFocus();
		// Moving focus away from a partial number shows an error and starts an animation on the
		// field.
		assertEquals("请输入电话号码,多个号码之间用‘,’隔开", Ui.error(s, R.id.userMobile));
		assertNotNull(s.findViewById(R.id.userMobile).getAnimation());
		Ui.type(s, R.id.userMobile, "13900000001");
		Ui.click(s, R.id.share_user_add);
		ContactManShareActivity c = Ui.follow(ContactManShareActivity.class);
		ListView l = (ListView) c.findViewById(R.id.contact_listView);
		// Only one row is expected: the contact without a number is not listed.
		Ui.waitUntil(() -> l.getChildCount() == 1);
		l.getChildAt(0).findViewById(R.id.head_check).performClick();
		Ui.click(c, R.id.shareCommit);
		UserShareActivity s2 = Ui.follow(UserShareActivity.class);
		// The typed and picked numbers are joined, each followed by a comma.
		assertEquals("13900000001,13900000003,", Ui.text(s2, R.id.userMobile));
		Ui.click(s2, R.id.shareUser);
		assertEquals("分享信息成功！", ShadowToast.getTextOfLatestToast());
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		// The last multipart message went to the picked number, and its body is the on-screen text
		// followed by a fixed download line.
		assertEquals("13900000003|" + text + "请点击：http://m.download.example/icity.apk", sms.getDestinationAddress() + "|" + String.join("", sms.getParts()));
		// The newest backend event records the share with the full recipient string.
		Map e = fresh.server.events.get(fresh.server.events.size() - 1);
		assertEquals("share_count|13900000001,13900000003,", e.get("op") + "|" + ((Map) e.get("form")).get("tomobile"));
	}

	@Test
	public void anAddedNumberUncheckedStaysUncheckedWhenItsRowIsDrawnAgain() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ContactManShareActivity c = Ui.open(new Intent(RuntimeEnvironment.getApplication(), ContactManShareActivity.class).putExtra("temp", "13900000001,13900000003"));
		ListView l = (ListView) c.findViewById(R.id.contact_listView);
		Ui.waitUntil(() -> l.getChildCount() == 1);
		CheckBox check = (CheckBox) l.getChildAt(0).findViewById(R.id.head_check);
		// The contact whose number is in the preset string starts checked.
		assertEquals(true, check.isChecked());
		check.performClick();
		// Each pass forces a redraw and waits until layout has finished, so the checkbox is read
		// from a redrawn row.
		for (int i = 0; i < 2; i++) {
			((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
			Ui.waitUntil(() -> !l.isLayoutRequested());
		}
		assertEquals(false, ((CheckBox) l.getChildAt(0).findViewById(R.id.head_check)).isChecked());
		assertEquals("13900000003,", ((ContactToAdapter) l.getAdapter()).getTempString());
		Ui.click(c, R.id.shareCommit);
		// After the contact is unchecked, only the other preset number comes back in the tel
		// extra.
		assertEquals("13900000001,", Ui.next(1000).getStringExtra("tel"));
	}
}
