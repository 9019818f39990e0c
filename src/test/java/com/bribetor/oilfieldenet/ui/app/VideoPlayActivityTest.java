/*
 * Robolectric tests of video and camera rows in data-invoke lists, of the news-video detail screen
 * and of the map of camera locations. Each test opens a list by its app code, clicks a row or one
 * of its buttons, and checks where playback goes. It may go to an outside viewer through an
 * intent, or to the in-app player, which played() reduces to its video address and Direction
 * extra. Camera plays are also checked against the backend's recorded video_log events, read
 * through log(). Expected addresses are built from the server.url system property, so they follow
 * whichever server the run uses.
 */
package com.bribetor.oilfieldenet.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.baidu.mapapi.MapView;
import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.sys.LocationOverlayActivity;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Ui;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
	/**
	 * Base of the served file addresses, set again before each test from the server.url property.
	 */
	String FILES;

	@Before
	public void setUp() throws Exception {
		Ui.reset();
		FILES = System.getProperty("server.url") + "files/";
	}

	/**
	 * getChildAt counts views on screen rather than adapter positions, so the index only matches a
	 * row while the list is unscrolled.
	 */
	static View row(DataInvokeActivity a, int i) {
		return ((ListView) a.findViewById(R.id.list)).getChildAt(i);
	}

	/**
	 * The previous click is expected to have started the player screen. Its video address and
	 * Direction extra are joined by one space, so a missing extra shows as the word null.
	 */
	String played() throws Exception {
		VideoPlayActivity p = Ui.follow(VideoPlayActivity.class);
		return shadowOf((VideoView) p.findViewById(R.id.surface_view)).getVideoURIString() + " " + p.getIntent().getStringExtra("Direction");
	}

	@Test
	public void videoRowsPlayAndNewsVideosOpenTheirDetail() throws Exception {
		Ui.login("13800000001", "123456");
		DataInvokeActivity a = DataInvokeActivityTest.open("VIDEO");
		row(a, 0).performClick();
		// Row 0 of the VIDEO list leaves the app: the intent carries the file address and a
		// generic video type.
		Intent system = Ui.next(0);
		assertEquals(FILES + "clip.mp4 video/*", system.getDataString() + " " + system.getType());
		row(a, 1).findViewById(R.id.layout_play).performClick();
		assertEquals(FILES + "live.m3u8 ", played());
		row(DataInvokeActivityTest.open("TV"), 0).performClick();
		NewsVideoDetailActivity d = Ui.follow(NewsVideoDetailActivity.class);
		assertTrue(Ui.texts(d).containsAll(List.of("油田电视", "油田新闻", "2024-03-11 20:00", "相关视频", "时长：00:10:00")));
		ListView related = (ListView) d.findViewById(R.id.news_video_about_list);
		assertEquals(2, related.getCount());
		// Picking related item 1 reloads the same detail screen in place, so the new title is read
		// without following another screen.
		related.performItemClick(related.getAdapter().getView(1, null, related), 1, 1);
		assertEquals("一线风采", Ui.text(d, R.id.news_video_detail_title));
		Ui.click(d, R.id.news_video_detail_image);
		assertEquals(FILES + "clip.mp4", Ui.next(0).getDataString());
	}

	@Test
	public void camerasPlaySdOrHdLogItAndShowOnTheMap() throws Exception {
		// Earlier steps may already have logged events, so every later count is measured from this
		// baseline.
		int logged = log().size();
		DataInvokeActivity a = DataInvokeActivityTest.open("CAMERA");
		row(a, 0).findViewById(R.id.tv_sd).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Without Wi-Fi, an SD play first asks about network use, and the negative button is the
		// one followed by playback here.
		assertEquals(a.getString(R.string.network_prompt), shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(FILES + "live.m3u8 东", played());
		// The log entry is written after the player starts, so its arrival is awaited.
		Ui.waitUntil(() -> log().size() == logged + 1);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Wi-Fi connected, the HD clicks below lead straight to playback or a toast, and no
		// prompt is dismissed.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		a = DataInvokeActivityTest.open("CAMERA");
		row(a, 1).findViewById(R.id.tv_hd).performClick();
		// Row 1 has no usable HD address, yet the attempt still adds one log entry (baseline plus
		// two).
		assertEquals("无效的视频地址!", ShadowToast.getTextOfLatestToast());
		Ui.waitUntil(() -> log().size() == logged + 2);
		row(a, 0).findViewById(R.id.tv_hd).performClick();
		assertEquals(FILES + "live.m3u8 东", played());
		Ui.waitUntil(() -> log().size() == logged + 3);
		// Entries read as type and name in click order: SD on the first camera gives "1 一号井场", HD
		// on the second gives "2 联合站", and HD on the first gives "2 一号井场".
		assertEquals("1 一号井场|2 联合站|2 一号井场", String.join("|", log().subList(logged, logged + 3)));
		row(a, 1).findViewById(R.id.iv_location).performClick();
		LocationOverlayActivity map = Ui.follow(LocationOverlayActivity.class);
		// The map receives the clicked row's LOCATION string unchanged.
		assertEquals("38.2312;90.8654", map.getIntent().getStringExtra("LOCATION"));
		assertEquals(List.of("一号井场", "联合站"), Ui.texts(map));
		((MapView) map.findViewById(R.id.bmapView)).getChildAt(1).performClick();
		// Child 1 of the map view is expected to be the second camera's overlay. Clicking it plays
		// with that camera's direction.
		assertEquals(FILES + "live.m3u8 南", played());
	}

	@Test
	public void camerasRedrawnStillShowOnceOnTheMap() throws Exception {
		DataInvokeActivity a = DataInvokeActivityTest.open("CAMERA");
		ListView l = (ListView) a.findViewById(R.id.list);
		// Each pass forces a redraw and waits for a new row view, so rows are rebuilt twice before
		// the map is opened. The map must still list each camera once.
		for (int i = 0; i < 2; i++) {
			View shown = row(a, 0);
			((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
			Ui.waitUntil(() -> row(a, 0) != shown);
		}
		row(a, 0).findViewById(R.id.iv_location).performClick();
		LocationOverlayActivity map = Ui.follow(LocationOverlayActivity.class);
		assertEquals(List.of("一号井场", "联合站"), Ui.texts(map));
	}

	/**
	 * Reads the events under the server object's lock. toList returns its own list, so later
	 * events do not change the result.
	 */
	static List<String> log() {
		synchronized (Backend.SERVER) {
			return Backend.SERVER.events.stream().filter(e -> "video_log".equals(e.get("op"))).map(e -> ((Map) e.get("form")).get("video_type") + " " + ((Map) e.get("form")).get("video_name")).toList();
		}
	}
}
