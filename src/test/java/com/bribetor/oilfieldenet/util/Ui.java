package com.bribetor.oilfieldenet.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.UserInfo;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.ui.WelcomeActivity;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Drives the real activities in Robolectric against the backend replacement, as a user would. */
public class Ui {
	static {
		// Loading Ui starts the shared server and sets the URLs first.
		Backend.SERVER.port();
	}

	/** A fresh process: Cache back to its initial values, the SD card mounted. */
	public static void reset() throws Exception {
		for (Field f : Cache.class.getDeclaredFields()) {
			// Static non-final fields only: maps and collections are emptied in place, other
			// objects are set to null, and primitives keep their values.
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
			f.setAccessible(true);
			Object v = f.get(null);
			if (v instanceof Map) ((Map<?, ?>) v).clear();
			else if (v instanceof Collection) ((Collection<?>) v).clear();
			else if (!f.getType().isPrimitive()) f.set(null, null);
		}
		// These defaults must come after the loop, which has just set them to null.
		Cache.CONTACT_VERSION = Cache.POWER = "";
		Cache.CONTACT_STATE = "0";
		Cache.CITY_CODE = "100";
		Cache.USER_INFO = new UserInfo();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper (its clock too) until the condition holds; fails after 10 s. */
	public static void waitUntil(BooleanSupplier c) {
		// Each round advances the looper clock by 100 ms but sleeps only 10 ms, so 10 s of real
		// time can cover about 100 s of looper time.
		long end = System.currentTimeMillis() + 10000;
		while (!c.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The real sleep lets background threads make progress between rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** The intent of the next activity started, waiting up to ms for it; null if none. */
	public static Intent next(long ms) {
		long end = System.currentTimeMillis() + ms;
		Intent[] i = new Intent[1];
		// getNextStartedActivity consumes the intent. An ms above 10000 fails with "timed out"
		// instead of returning null.
		waitUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
		return i[0];
	}

	/** Builds, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent i) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** Opens the next started activity, which must be of class c. */
	public static <T extends Activity> T follow(Class<T> c) throws Exception {
		// Consumes the next started intent, even when it is the wrong one.
		Intent i = next(8000);
		assertTrue("expected " + c.getSimpleName() + ", got " + i, i != null && c.getName().equals(i.getComponent().getClassName()));
		return open(i);
	}

	/** A later run (the guide seen before) of a fresh process: Welcome goes on to Login, which is returned. */
	public static LoginActivity toLogin() throws Exception {
		reset();
		// flag 1 and version 1.0.0 mark the guide as already seen. commit writes them before
		// Welcome reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("icity_save_setting_info", 0).edit().putString("flag", "1").putString("version", "1.0.0").commit();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		return follow(LoginActivity.class);
	}

	/** Logs in on l as a user does (the app fills in the code it sends) and follows Welcome to Main. */
	public static MainActivity login(LoginActivity l, String mobile, String password) throws Exception {
		type(l, R.id.et_userphone, mobile);
		type(l, R.id.et_userpsd, password);
		code(l);
		click(l, R.id.login);
		// Login goes on through Welcome before Main.
		follow(WelcomeActivity.class);
		return follow(MainActivity.class);
	}

	public static MainActivity login(String mobile, String password) throws Exception {
		return login(toLogin(), mobile, password);
	}

	/** Taps "获取验证" (after its wait, if any) and returns the code the server texted. */
	public static String code(Activity a) {
		TextView b = (TextView) a.findViewById(R.id.getverCode);
		// A disabled button means an earlier countdown; 60 s of looper time is idled to enable it
		// again.
		if (!b.isEnabled()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		click(a, R.id.getverCode);
		// The label changes once the request has been made.
		waitUntil(() -> "稍后重发".contentEquals(b.getText()));
		synchronized (Backend.SERVER) {
			// Keys are mobile|1 on Login and mobile|0 elsewhere; this is null if no code was
			// recorded.
			return Backend.SERVER.codes.get(text(a, R.id.et_userphone) + (a instanceof LoginActivity ? "|1" : "|0"));
		}
	}

	/** A right-to-left swipe across the activity's window. */
	public static void swipe(Activity a) {
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t and move from x 300 to x 100 within 40 ms.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	public static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The error shown at a field. */
	public static String error(Activity a, int id) {
		CharSequence e = ((TextView) a.findViewById(id)).getError();
		// null when the field shows no error.
		return e == null ? null : e.toString();
	}

	/** The texts the activity shows, in layout order; an empty field gives its hint in brackets. */
	public static List<String> texts(Activity a) {
		List<String> l = new ArrayList<String>();
		texts(a.getWindow().getDecorView(), l);
		return l;
	}

	public static void texts(View v, List<String> l) {
		// A view that is not visible is skipped together with its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty field without a hint adds nothing.
			if (t.length() > 0) l.add(t.getText().toString());
			else if (t.getHint() != null) l.add("[" + t.getHint() + "]");
		}
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), l);
	}
}
