/*
 * Robolectric tests of DriverActivity's list of driver records. With records prepared through
 * Fresh.home the screen shows one row per record, and without them it shows a notice. In the third
 * test a record whose description is only two characters still gets a row, with its fine, time and
 * state lines but no description line.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	@Test
	public void listsTheRecordsMainFetched() throws Exception {
		Fresh.home("13800000001");
		DriverActivity d = Robolectric.buildActivity(DriverActivity.class).setup().get();
		ListView l = (ListView) d.findViewById(R.id.list);
		// One list child is expected per cached record.
		Ui.waitUntil(() -> l.getChildCount() == 1);
		assertEquals("[返回, 个人信息, 罚款数：200, 违章时间：2024-03-08 17:20, 缴款状态：未缴款, 违章描述：违反交通信号灯通行]", Ui.texts(d).toString());
	}

	@Test
	public void withoutRecordsSaysSo() throws Exception {
		DriverActivity d = Robolectric.buildActivity(DriverActivity.class).setup().get();
		// No Fresh.home call here, so the screen has no records to show.
		assertEquals("您还没有信息!", Ui.text(d, R.id.driver_info));
	}

	@Test
	public void aRecordWithATwoCharacterDescriptionIsListed() throws Exception {
		Fresh.home("13800000001");
		// The cached list is changed in place before the activity starts, so the list must accept
		// add. The copy keeps the first record's other fields and differs only in its description.
		List<Map<String, String>> records = (List<Map<String, String>>) Cache.DRIVER_INFO.get("driver_info");
		Map<String, String> r = new HashMap<String, String>(records.get(0));
		r.put("breakContent", "1、");
		records.add(r);
		DriverActivity d = Robolectric.buildActivity(DriverActivity.class).setup().get();
		ListView l = (ListView) d.findViewById(R.id.list);
		Ui.waitUntil(() -> l.getChildCount() == 2);
		// The second record's texts stop after the payment state; no description line is listed
		// for it.
		assertEquals("[返回, 个人信息, 罚款数：200, 违章时间：2024-03-08 17:20, 缴款状态：未缴款, 违章描述：违反交通信号灯通行, 罚款数：200, 违章时间：2024-03-08 17:20, 缴款状态：未缴款]", Ui.texts(d).toString());
	}
}
