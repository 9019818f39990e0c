package com.bribetor.oilfieldenet.util;

import backend.BackendServer;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.ui.sys.MoreActivity;

import org.junit.rules.ExternalResource;

/** A backend of the test's own over the seed data, for tests that change what the server holds; props are settings for the test. */
public class Fresh extends ExternalResource {
	public BackendServer server;
	final String[] props;

	public Fresh(String... props) {
		this.props = props;
	}

	protected void before() throws Throwable {
		// Forces Backend's static setup to run first, so its server.url cannot later replace this
		// one.
		Backend.SERVER.port();
		server = BackendServer.start(0);
		System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
		// props are name-value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < props.length; i += 2) System.setProperty(props[i], props[i + 1]);
		Configuration.init();
		Ui.reset();
	}

	protected void after() {
		server.stop();
		// Test settings are cleared, not restored to earlier values.
		for (int i = 0; i < props.length; i += 2) System.clearProperty(props[i]);
		// Points back at the shared server; image.url was never changed.
		System.setProperty("server.url", "http://127.0.0.1:" + Backend.SERVER.port() + "/");
		Configuration.init();
	}

	/** Logs in and waits for Main's balances, profile and unread count. */
	public static MainActivity home(String mobile) throws Exception {
		MainActivity m = Ui.login(mobile, "123456");
		// Returns only once the balances and the unread count ("data") have arrived.
		Ui.waitUntil(() -> Cache.USER_INFO.getCallsRealTime() != null && Cache.DRIVER_INFO.get("data") != null);
		return m;
	}

	/** Logs in the first seed user and opens More from the bottom bar. */
	public static MoreActivity more() throws Exception {
		Ui.click(Ui.login("13800000001", "123456"), R.id.rb_more);
		return Ui.follow(MoreActivity.class);
	}
}
