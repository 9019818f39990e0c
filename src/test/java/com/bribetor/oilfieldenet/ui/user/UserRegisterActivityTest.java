/*
 * Checks registration. A new mobile registers with the code the server sends and can then log in
 * with its profile loaded. A mobile already taken is refused at the phone field.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {
	/**
	 * Opens the form from the login screen and fills in all but the code, which each test fetches
	 * itself.
	 */
	UserRegisterActivity open(String mobile) throws Exception {
		LoginActivity l = Ui.toLogin();
		Ui.click(l, R.id.register);
		UserRegisterActivity r = Ui.follow(UserRegisterActivity.class);
		Ui.type(r, R.id.et_userphone, mobile);
		Ui.type(r, R.id.et_userpsd, "pw5");
		Ui.type(r, R.id.et_reuserpsd, "pw5");
		Ui.type(r, R.id.et_username, "赵敏");
		Ui.type(r, R.id.et_useridcard, "632801199202025555");
		return r;
	}

	@Test
	public void newUserRegistersAndLogsIn() throws Exception {
		UserRegisterActivity r = open("13700000005");
		Spinner political = (Spinner) r.findViewById(R.id.sn_userpolitical);
		assertEquals("中共党员", political.getItemAtPosition(2));
		political.setSelection(2);
		// Choosing the third political entry must leave the net-type row visible.
		assertEquals(View.VISIBLE, r.findViewById(R.id.ly_nettype).getVisibility());
		// Ui.code looks the code up under the mobile plus "|0", the key used for every screen
		// except login.
		Ui.type(r, R.id.et_verCode, Ui.code(r));
		assertEquals("验证码已下发，请注意查收！", ShadowToast.getTextOfLatestToast());
		Ui.click(r, R.id.tv_save);
		Ui.waitUntil(r::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Ui.login("13700000005", "pw5");
		// Waited for, since the profile reaches Cache only after login.
		Ui.waitUntil(() -> "中共党员".equals(Cache.USER_INFO.getUserPolitical()));
	}

	@Test
	public void registeredMobileIsRefused() throws Exception {
		UserRegisterActivity r = open("13800000001");
		Ui.type(r, R.id.et_verCode, Ui.code(r));
		Ui.click(r, R.id.tv_save);
		// The refusal arrives from the server, so the test waits for it, and the form must stay
		// open.
		Ui.waitUntil(() -> "该手机号码已注册".equals(Ui.error(r, R.id.et_userphone)));
		assertTrue(!r.isFinishing());
	}
}
