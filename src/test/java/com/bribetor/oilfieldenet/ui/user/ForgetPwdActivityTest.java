/*
 * Drives the forgotten-password flow through the real activities. A reset checks mobile, name and
 * ID card, and the new password must then work at login. A mismatch keeps the user on the form
 * with no next screen started.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
	/**
	 * Reaches the form the way a user does, from the login screen's link, and fills in the three
	 * fields; Ui.toLogin resets Cache first.
	 */
	ForgetPwdActivity open(String mobile, String name, String idCard) throws Exception {
		LoginActivity l = Ui.toLogin();
		Ui.click(l, R.id.img_forgetpwd);
		ForgetPwdActivity f = Ui.follow(ForgetPwdActivity.class);
		Ui.type(f, R.id.et_mobile, mobile);
		Ui.type(f, R.id.et_username, name);
		Ui.type(f, R.id.et_useridcard, idCard);
		return f;
	}

	@Test
	public void userResetsThePasswordAndLogsInWithIt() throws Exception {
		// Creates the account through IcityDataApi rather than the register screen, on a number no
		// other test here uses, so the reset changes no one else's password.
		new IcityDataApi().userRegVer("13700000006", "0", "1", "", "");
		new IcityDataApi().userReg("13700000006", "孙丽", "old6", "1", "0", "632801199303036666", "", "", "0");
		ForgetPwdActivity f = open("13700000006", "孙丽", "632801199303036666");
		Ui.click(f, R.id.tv_save);
		ResetPwdActivity r = Ui.follow(ResetPwdActivity.class);
		// Read after follow, which has already run the looper until the reset screen started, so
		// the success toast is already shown.
		assertEquals("身份验证成功,请设置新密码", ShadowToast.getTextOfLatestToast());
		Ui.type(r, R.id.et_newpwd, "new6");
		Ui.type(r, R.id.et_renewpwd, "new6");
		Ui.click(r, R.id.tv_save);
		Ui.waitUntil(r::isFinishing);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		// Ui.login asserts that Welcome and then Main are started, so reaching Main proves the new
		// password works.
		Ui.login("13700000006", "new6");
	}

	@Test
	public void wrongNameOrIdCardIsRefused() throws Exception {
		ForgetPwdActivity f = open("13800000001", "李华", "632801198001011234");
		Ui.click(f, R.id.tv_save);
		Ui.waitUntil(() -> "姓名或身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so that the second wait sees a new refusal, not the toast left by the first one.
		ShadowToast.reset();
		Ui.type(f, R.id.et_username, "张明");
		Ui.type(f, R.id.et_useridcard, "632801198001010000");
		Ui.click(f, R.id.tv_save);
		Ui.waitUntil(() -> "姓名或身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// The refused form stays open and starts nothing.
		assertFalse(f.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
