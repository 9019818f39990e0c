/*
 * Robolectric test of the pushed-message list with a page size of 2, and of the detail screen a
 * row opens. With that size the first load shows two rows plus a footer, so the count is 3.
 * Reporting the scroll as idle loads the next page. The footer goes away and the count stays 3,
 * which means the second page adds one message. The third message has an image, the second has
 * none, and clicking the third opens its detail.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePushActivityTest {
	@Rule
	public Fresh fresh = new Fresh("list.pagesize", "2");

	@Test
	public void pushesArePagedAndARowOpensItsDetail() throws Exception {
		Ui.click(Fresh.more(), R.id.more_item09);
		ListView v = (ListView) Ui.follow(MessagePushActivity.class).findViewById(R.id.MessagePushList);
		Ui.waitUntil(() -> v.getCount() == 3 && v.getLastVisiblePosition() == 2);
		// The scroll listener is called directly with the idle state, as it would be when
		// scrolling stops at the end.
		shadowOf(v).getOnScrollListener().onScrollStateChanged(v, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Ui.waitUntil(() -> v.getFooterViewsCount() == 0);
		assertEquals(3, v.getCount());
		View row = v.getAdapter().getView(2, null, v);
		assertEquals("寒潮预警|" + View.VISIBLE, ((TextView) row.findViewById(R.id.message_title)).getText() + "|" + row.findViewById(R.id.message_image).getVisibility());
		// Row 1 has its image hidden entirely (GONE), unlike row 2.
		assertEquals(View.GONE, v.getAdapter().getView(1, null, v).findViewById(R.id.message_image).getVisibility());
		v.performItemClick(row, 2, 2);
		MessagePushDetailActivity d = Ui.follow(MessagePushDetailActivity.class);
		// The detail loads after the screen opens, so a non-empty title marks that it is ready.
		Ui.waitUntil(() -> Ui.text(d, R.id.message_title).length() > 0);
		assertEquals("寒潮预警|类 型 : 通知|     今夜有寒潮。\n请做好井口防冻。",
				Ui.text(d, R.id.message_title) + "|" + Ui.text(d, R.id.message_type) + "|" + Ui.text(d, R.id.message_content));
	}
}
