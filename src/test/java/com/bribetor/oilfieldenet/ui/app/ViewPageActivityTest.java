package com.bribetor.oilfieldenet.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.util.Ui;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {
	@Test
	public void pagerModuleShowsEachColumnAsAPage() throws Exception {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field f = Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		f.set(null, flags);
		MainActivity m = Ui.login("13800000001", "123456");
		GridView g = (GridView) m.findViewById(R.id.gridview);
		for (int i = 0; i < g.getCount(); i++)
			if ("视听天地".equals(((IcityModule) g.getItemAtPosition(i)).getName())) g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
		ViewPageActivity v = Ui.follow(ViewPageActivity.class);
		DataInvokeActivityTest.loaded();
		ViewPager p = (ViewPager) v.findViewById(R.id.viewpager);
		assertEquals("视频|风采", p.getAdapter().getPageTitle(0) + "|" + p.getAdapter().getPageTitle(1));
		Ui.waitUntil(() -> Ui.texts(v).containsAll(List.of("视听天地", "视频", "风采", "油田新闻联播", "油田电视台", "▶ 播放", "风采掠影1", "宣传部  2024-03-02", "1/2")));
	}
}
