/*
 * Covers the user centre and the profile editor. The Fresh rule gives each test its own server, so
 * a saved address or a logout changes nothing for other tests. Fresh.home logs in and waits until
 * the balances, profile and unread count are loaded before any screen reads them.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.UserInfo;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.app.FlowSearchActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	@Test
	public void showsAccountOpensBalancesAndLogsOut() throws Exception {
		Ui.click(Fresh.home("13800000001"), R.id.rb_userCenter);
		UserCenterActivity u = Ui.follow(UserCenterActivity.class);
		// The eight texts are joined with "|" so that one compare shows every field that differs.
		assertEquals("13800000001|剩余流量：312|剩余话费：52.3|您有2条未查看信息|张明|男|敦煌|zhangming@oilfield.example",
				String.join("|", Ui.text(u, R.id.userTel), Ui.text(u, R.id.left_flow), Ui.text(u, R.id.left_calls), Ui.text(u, R.id.bus_message),
						Ui.text(u, R.id.tv_username), Ui.text(u, R.id.tv_usersex), Ui.text(u, R.id.tv_areaname), Ui.text(u, R.id.tv_email)));
		Ui.click(u, R.id.modinfo);
		assertEquals("该功能暂不开放", ShadowToast.getTextOfLatestToast());
		Ui.click(u, R.id.flow_search_detail);
		assertFlowSearch("流量");
		Ui.click(u, R.id.calls_search_detail);
		assertFlowSearch("话费");
		Ui.click(u, R.id.exit);
		// Confirms the logout dialog; LoginActivity must be the next screen started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.follow(LoginActivity.class);
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("icity_save_setting_info", 0);
		// "||" needs Cache.MOBILE and the stored mobile and password all to be empty strings; a
		// key left unset would read as null and print "null".
		assertEquals("||", Cache.MOBILE + "|" + p.getString("mobile", null) + "|" + p.getString("password", null));
	}

	void assertFlowSearch(String name) {
		Intent i = Ui.next(100);
		// Worked value: the class name followed by the extra, e.g. FlowSearchActivity's full name
		// followed by "流量".
		assertEquals(FlowSearchActivity.class.getName() + name, i.getComponent().getClassName() + i.getStringExtra("name"));
	}

	@Test
	public void modInfoSavesTheProfileWhenStarted() throws Exception {
		Fresh.home("13800000001");
		// Built directly after login rather than reached from the user centre.
		UserModInfoActivity m = Robolectric.buildActivity(UserModInfoActivity.class).setup().get();
		assertEquals("敦煌市七里镇", Ui.text(m, R.id.ev_address));
		Ui.type(m, R.id.ev_address, "敦煌市阳关路8号");
		Ui.click(m, R.id.tv_save);
		Ui.waitUntil(m::isFinishing);
		assertEquals("个人信息更新成功!", ShadowToast.getTextOfLatestToast());
		// Emptying USER_INFO and reloading it with callsAndFlowSearch makes the address check read
		// what the server now holds, not what the screen left in the cache.
		Cache.USER_INFO = new UserInfo();
		new IcityDataApi().callsAndFlowSearch();
		assertEquals("敦煌市阳关路8号", Cache.USER_INFO.getAddress());
	}

	@Test
	public void modInfoEmailFieldAsksForAnEmailKeyboard() throws Exception {
		// Needs no login, since only the input type of the email field is checked.
		UserModInfoActivity m = Robolectric.buildActivity(UserModInfoActivity.class).setup().get();
		EditorInfo keyboard = new EditorInfo();
		m.findViewById(R.id.ev_email).onCreateInputConnection(keyboard);
		// Masking to class and variation ignores flags such as multi-line, so only the kind of
		// keyboard is compared.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, keyboard.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
	}
}
