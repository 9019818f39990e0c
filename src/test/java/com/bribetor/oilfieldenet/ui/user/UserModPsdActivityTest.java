/*
 * Checks password change. Local checks refuse at once, the server refuses a wrong old password,
 * and a correct change lets the new password log in. A second test stops the server part way
 * through to see that each save's worker threads end after both success and failure.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserModPsdActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	@Test
	public void refusalsThenTheNewPasswordLogsIn() throws Exception {
		Ui.click(Fresh.home("13800000001"), R.id.rb_userCenter);
		Ui.click(Ui.follow(UserCenterActivity.class), R.id.modpsd);
		UserModPsdActivity p = Ui.follow(UserModPsdActivity.class);
		Ui.click(p, R.id.tv_save);
		assertEquals("请输入旧密码", Ui.error(p, R.id.et_oldpsd));
		Ui.type(p, R.id.et_oldpsd, "111111");
		Ui.type(p, R.id.et_newpsd, "654321");
		Ui.type(p, R.id.et_renewpsd, "654320");
		Ui.click(p, R.id.tv_save);
		assertEquals("两次密码输入不一致", Ui.error(p, R.id.et_renewpsd));
		Ui.type(p, R.id.et_renewpsd, "654321");
		Ui.click(p, R.id.tv_save);
		// Waited for, since this refusal comes back from the server, unlike the two checks above.
		Ui.waitUntil(() -> "原密码不正确".equals(Ui.error(p, R.id.et_oldpsd)));
		Ui.type(p, R.id.et_oldpsd, "123456");
		Ui.click(p, R.id.tv_save);
		Ui.waitUntil(p::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		Ui.login("13800000001", "654321");
	}

	@Test
	public void eachSaveEndsItsWorkerThreadOnSuccessAndOnFailure() throws Exception {
		Ui.click(Fresh.home("13800000001"), R.id.rb_userCenter);
		UserCenterActivity u = Ui.follow(UserCenterActivity.class);
		// The threads alive before the saves; only threads started later are examined at the end.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		UserModPsdActivity p = save(u, "123456", "654321");
		Ui.waitUntil(p::isFinishing);
		// Stopping this test's own server makes the second save fail.
		fresh.server.stop();
		save(u, "654321", "123456");
		Ui.waitUntil(() -> "密码修改失败!".equals(ShadowToast.getTextOfLatestToast()));
		// Example: a save thread still inside UserModPsdActivity or one of its inner classes keeps
		// working true, and the wait fails after 10 s.
		Ui.waitUntil(() -> !working(before));
	}

	UserModPsdActivity save(UserCenterActivity u, String old, String password) throws Exception {
		Ui.click(u, R.id.modpsd);
		UserModPsdActivity p = Ui.follow(UserModPsdActivity.class);
		Ui.type(p, R.id.et_oldpsd, old);
		Ui.type(p, R.id.et_newpsd, password);
		Ui.type(p, R.id.et_renewpsd, password);
		Ui.click(p, R.id.tv_save);
		return p;
	}

	/** Whether a thread started since before still runs this screen's code. */
	static boolean working(Set<Thread> before) {
		// Only live threads are listed, so a worker that has finished no longer counts.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (!before.contains(t.getKey()))
				for (StackTraceElement e : t.getValue()) if (e.getClassName().startsWith(UserModPsdActivity.class.getName())) return true;
		return false;
	}
}
