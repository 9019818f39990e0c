/*
 * Robolectric test of sending feedback from the More screen and listing it with earlier replies.
 * Blank input is refused with a toast. Valid input shows a dialog while it is sent and then clears
 * the field. The feedback list then shows the new entry without a reply section and an older entry
 * with its reply time and text.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	@Test
	public void feedbackIsSavedAndListedWithReplies() throws Exception {
		Ui.click(Fresh.more(), R.id.more_item04);
		FeedBackActivity f = Ui.follow(FeedBackActivity.class);
		// Whitespace alone counts as empty content.
		Ui.type(f, R.id.feed_back, "  ");
		Ui.click(f, R.id.feed_submit);
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		Ui.type(f, R.id.feed_back, "希望增加夜间模式");
		Ui.click(f, R.id.feed_submit);
		// The dialog is checked right after the click, before the send completes.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Toast and field are checked in one condition so that neither is read before the other
		// has been updated.
		Ui.waitUntil(() -> "信息提交成功！|".equals(ShadowToast.getTextOfLatestToast() + "|" + Ui.text(f, R.id.feed_back)));
		Ui.click(f, R.id.more);
		FeedBackListActivity l = Ui.follow(FeedBackListActivity.class);
		ListView v = (ListView) l.findViewById(R.id.list);
		Ui.waitUntil(() -> v.getCount() == 2);
		// getView with no view to reuse builds fresh rows, independent of what is on screen.
		View mine = v.getAdapter().getView(0, null, v), old = v.getAdapter().getView(1, null, v);
		assertEquals("希望增加夜间模式|" + View.GONE, text(mine, R.id.f_content) + "|" + mine.findViewById(R.id.f_layout).getVisibility());
		assertEquals("回复时间:2024-03-02 09:00|感谢建议，\n我们将在后续版本考虑。", text(old, R.id.r_time) + "|" + text(old, R.id.r_content));
	}

	/**
	 * Reads the text of a child view found inside a row.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
