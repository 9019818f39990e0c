/*
 * Tests the detail screens of data apps and the full-screen image viewer. The detail helper goes
 * through DataInvokeActivityTest: it opens the app, taps the first row and waits for the loading
 * dialog to close. It then follows the second-level DataInvokeActivity and, once that has loaded,
 * the DataDetailActivity it starts. The image viewer tests open ImageViewActivity directly with a
 * url extra and read its private zoom state through reflection.
 */
package com.bribetor.oilfieldenet.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.ImageViewActivity;
import com.bribetor.oilfieldenet.ui.components.zoom.ZoomState;
import com.bribetor.oilfieldenet.util.Ui;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

@RunWith(RobolectricTestRunner.class)
public class DataDetailActivityTest {
	@Before
	public void setUp() throws Exception {
		Ui.reset();
	}

	/** Taps the first row of the app's list and follows its sub-function to the detail. */
	static DataDetailActivity detail(String app) throws Exception {
		DataInvokeActivityTest.tap(DataInvokeActivityTest.open(app), 0);
		DataInvokeActivityTest.loaded();
		Ui.follow(DataInvokeActivity.class);
		DataInvokeActivityTest.loaded();
		return Ui.follow(DataDetailActivity.class);
	}

	@Test
	public void newsDetailShowsItsFactsAndBody() throws Exception {
		DataDetailActivity d = detail("NEWS");
		assertTrue(Ui.texts(d).containsAll(List.of("NEWS", "油田召开年度安全生产工作会议", "时  间：2024-03-16 09:00", "作  者：王强", "来  源：油田新闻中心", "阅  读：300次")));
		// The body is loaded into the WebView as HTML with a base URL.
		assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<p>油田召开年度安全生产工作会议。</p>"));
	}

	@Test
	public void photoDetailShowsASlideshowWhoseImageZoomsAndPans() throws Exception {
		DataDetailActivity d = detail("PHOTO");
		assertTrue(Ui.texts(d).containsAll(List.of("雪后井场", "宣传部", "2024-03-11", "雪后井场，摄影：宣传部。")));
		ViewFlow flow = (ViewFlow) d.findViewById(R.id.viewflow);
		// The photo has two slides; selecting the second and tapping it opens the viewer with that
		// slide's image URL.
		assertEquals(2, flow.getAdapter().getCount());
		flow.setSelection(1);
		flow.getSelectedView().performClick();
		ImageViewActivity v = Ui.follow(ImageViewActivity.class);
		assertTrue(v.getIntent().getStringExtra("url").endsWith("/images/news.png"));
		// The viewer hides its progress bar once the image is loaded and stays open.
		Ui.waitUntil(() -> v.findViewById(R.id.pbLoading).getVisibility() == View.GONE);
		assertFalse(v.isFinishing());
		// mZoomState is private, so reflection reads it to check zoom and pan.
		Field f = ImageViewActivity.class.getDeclaredField("mZoomState");
		f.setAccessible(true);
		ZoomState z = (ZoomState) f.get(v);
		((ViewGroup) v.findViewById(R.id.zoomCtrl)).getChildAt(1).performClick();
		// The second child of the zoom controls zooms in and leaves the zoom at 1.25.
		assertEquals(1.25f, z.getZoom(), 0);
		View zoom = v.findViewById(R.id.zoom_view);
		long t = SystemClock.uptimeMillis();
		// Dragging left by a quarter of the view's width, with the down and move events 20 ms
		// apart, leaves pan X at 0.75.
		zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 - zoom.getWidth() / 4f, 100, 0));
		assertEquals(0.75f, z.getPanX(), 0.001);
		Ui.click(v, R.id.zoom_exit);
		// The exit button finishes the viewer.
		assertTrue(v.isFinishing());
	}

	@Test
	public void aMissingImageIsReported() throws Exception {
		// For a URL that the image server does not serve, the viewer shows the network-failure
		// toast and finishes.
		ImageViewActivity v = Ui.open(new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("url", System.getProperty("image.url") + "gone.png"));
		Ui.waitUntil(v::isFinishing);
		assertEquals("网络连接失败,请重试!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noticeOpensItsLabelledDetailInPlace() throws Exception {
		DataInvokeActivityTest.tap(DataInvokeActivityTest.open("NOTICE"), 0);
		DataInvokeActivityTest.loaded();
		DataDetailActivity d = Ui.follow(DataDetailActivity.class);
		// A notice row opens its detail directly, with style "9", and the detail shows labelled
		// rows with tab-separated values.
		assertEquals("9", d.getIntent().getStringExtra("style"));
		assertTrue(Ui.texts(d).containsAll(List.of(" 发布单位\t\t办公室", " 内容\n 2月10日至17日放假调休，共8天。\n 请各单位做好值班安排。")));
	}

	@Test
	public void aFileThatIsNoImageIsReported() throws Exception {
		// With invalid image data refused, a text file cannot be decoded, and the viewer reports
		// it the same way as a missing image.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ImageViewActivity v = Ui.open(new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("url", System.getProperty("server.url") + "files/rules.txt"));
		Ui.waitUntil(v::isFinishing);
		assertEquals("网络连接失败,请重试!", ShadowToast.getTextOfLatestToast());
	}
}
