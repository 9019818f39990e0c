package com.bribetor.oilfieldenet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.bribetor.oilfieldenet.ui.WelcomeActivity;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The README's start: the host's part for the app in Robolectric. It launches WelcomeActivity (with the Location
 * application) against the backend replacement, swipes past the first-run guide as a new user does, and prints every
 * screen it passes and the one it lands on with the texts they show. Not a test of the suite. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Runs this class outside the normal test run. The exit code is 0 on success and 1 on any
	 * failure.
	 */
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Start.class);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Backend.SERVER is touched before the first activity is built.
		Backend.SERVER.port();
		Activity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		boolean guide = true;
		// Each pass prints the current screen, then opens the activity it started.
		for (Intent next;; a = Ui.open(next)) {
			next = Ui.next(6000);
			print(a);
			// The guide is swiped at most once, and only while WelcomeActivity is still open and
			// has started nothing.
			if (next == null && guide && a instanceof WelcomeActivity && !a.isFinishing()) {
				guide = false;
				// Up to six swipes, stopping as soon as some activity has been started.
				for (int i = 0; i < 6 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) Ui.swipe(a);
				System.out.println("  (swiped through the guide)");
				next = Ui.next(6000);
			}
			// The walk ends at the first screen that starts nothing further.
			if (next == null) return;
		}
	}

	static void print(Activity a) {
		System.out.println(a.getClass().getSimpleName() + ": " + String.join(" | ", Ui.texts(a)));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) System.out.println("  dialog: " + shadowOf(d).getMessage());
		// The latest toast stays set, so a toast from an earlier screen can print again.
		if (ShadowToast.getLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
	}
}
