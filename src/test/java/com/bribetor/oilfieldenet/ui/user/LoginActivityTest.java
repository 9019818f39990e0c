/*
 * Checks login. A known user reaches Main with the settings saved and the download service
 * started. Each bad input is refused at the field it concerns, in the order the screen checks
 * them.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.service.DownloadService;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Test
	public void seedUserLogsInToMain() throws Exception {
		LoginActivity l = Ui.toLogin();
		ImageView ad = (ImageView) l.findViewById(R.id.adImg);
		// The ad is tapped only once its view has a tag, and the intent it starts must open the
		// portal page on the test server.
		Ui.waitUntil(() -> ad.getTag() != null);
		ad.performClick();
		assertEquals(System.getProperty("server.url") + "files/portal.html", Ui.next(100).getDataString());
		MainActivity m = Ui.login(l, "13800000001", "123456");
		assertEquals("敦煌", Ui.text(m, R.id.city_name));
		assertEquals("13800000001", Ui.text(m, R.id.user_tel));
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("icity_save_setting_info", 0);
		// Worked value: mobile 13800000001, password 123456 and area code 100 (Ui.reset sets
		// Cache.CITY_CODE to "100") join to "13800000001|123456|100".
		assertEquals("13800000001|123456|100", p.getString("mobile", "") + "|" + p.getString("password", "") + "|" + p.getString("areaCode", ""));
		assertEquals(DownloadService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void refusalsAreShownAtTheirFields() throws Exception {
		// A real account with a known password, so the last refusal can only come from the code.
		new IcityDataApi().userRegVer("13700000004", "0", "1", "", "");
		new IcityDataApi().userReg("13700000004", "王五", "pw4", "0", "0", "632801199001014444", "", "", "0");
		LoginActivity l = Ui.toLogin();
		// Each click stops at the first check that fails: empty phone, bad phone format, empty
		// password, empty code, and then a wrong code.
		Ui.click(l, R.id.login);
		assertEquals("请输入正确的手机号码", Ui.error(l, R.id.et_userphone));
		Ui.type(l, R.id.et_userphone, "1380000");
		Ui.click(l, R.id.login);
		assertEquals("手机格式错误,请重新输入", Ui.error(l, R.id.et_userphone));
		Ui.type(l, R.id.et_userphone, "13800000002");
		Ui.click(l, R.id.login);
		assertEquals("密码不能为空", Ui.error(l, R.id.et_userpsd));
		Ui.type(l, R.id.et_userpsd, "654321");
		Ui.click(l, R.id.login);
		assertEquals("验证码不能为空", Ui.error(l, R.id.et_verCode));
		Ui.type(l, R.id.et_verCode, "0000");
		Ui.click(l, R.id.login);
		assertEquals("验证码错误", Ui.error(l, R.id.et_verCode));
		assertRefused(l, "13800000002", "654321", R.id.et_userpsd, "密码错误");
		assertRefused(l, "13600000000", "123456", R.id.et_userphone, "该用户不存在");
		// The code is fetched for the number still in the field, 13600000000, and the number is
		// changed afterwards, so login for 13700000004 is told to fetch a code first.
		Ui.code(l);
		Ui.type(l, R.id.et_userphone, "13700000004");
		Ui.type(l, R.id.et_userpsd, "pw4");
		Ui.click(l, R.id.login);
		assertEquals("请先获取验证码", Ui.error(l, R.id.et_verCode));
	}

	/**
	 * Fetches a real code for the typed number (Ui.code waits out the resend delay when the button
	 * is disabled), then checks that the refusal lands on the given field.
	 */
	void assertRefused(LoginActivity l, String mobile, String password, int field, String error) {
		Ui.type(l, R.id.et_userphone, mobile);
		Ui.type(l, R.id.et_userpsd, password);
		Ui.code(l);
		Ui.click(l, R.id.login);
		assertEquals(error, Ui.error(l, field));
		// peek leaves the queue as it is; no started activity means the refused login went no
		// further.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}
}
