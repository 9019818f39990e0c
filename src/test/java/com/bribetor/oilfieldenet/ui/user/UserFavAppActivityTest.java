/*
 * Checks that an app added in the all-apps list shows up in the favourites grid once that list
 * hands back its result, and that tapping it starts DataInvokeActivity. Runs on the server that
 * Backend starts, whose favourites are keyed by mobile and area code.
 */
package com.bribetor.oilfieldenet.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.ui.app.AllAppActivity;
import com.bribetor.oilfieldenet.ui.app.DataInvokeActivity;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFavAppActivityTest {
	@Test
	public void favouritesGridAddsFromAllApps() throws Exception {
		Ui.login("13800000001", "123456");
		UserFavAppActivity f = Robolectric.buildActivity(UserFavAppActivity.class).setup().get();
		GridView g = (GridView) f.findViewById(R.id.grid_module);
		assertEquals("[返回, 我的收藏, 添加收藏]", Ui.texts(f).toString());
		// At first the only cell is the add cell, which opens the all-apps list.
		g.performItemClick(g.getChildAt(0), 0, 0);
		Intent i = Ui.next(100);
		// Built directly from the started intent; the same intent is used below to hand the result
		// back to f.
		AllAppActivity a = Ui.open(i);
		ListView l = (ListView) a.findViewById(R.id.list);
		assertEquals(14, l.getCount());
		// Finds the row by app id rather than by its position in the list.
		int p = 0;
		while (!"NEWS".equals(((IcityApp) l.getItemAtPosition(p)).getId())) p++;
		View row = l.getAdapter().getView(p, null, l);
		row.findViewById(R.id.collection).performClick();
		assertTrue(Backend.SERVER.favourites.get("13800000001|100").contains("NEWS"));
		shadowOf(f).receiveResult(i, 0, null);
		// Two cells: the new favourite and the add cell.
		Ui.waitUntil(() -> g.getChildCount() == 2);
		assertEquals("[返回, 我的收藏, 油田要闻, 添加收藏]", Ui.texts(f).toString());
		g.performItemClick(g.getChildAt(0), 0, 0);
		assertEquals(DataInvokeActivity.class.getName(), Ui.next(8000).getComponent().getClassName());
	}
}
