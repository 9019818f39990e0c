package com.bribetor.oilfieldenet.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bribetor.oilfieldenet.model.IcityInfo;
import com.bribetor.oilfieldenet.util.Cache;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ui.Location is not compiled until the UI is
public class IcityDataApiTest {
	@Test
	public void clientConfigFillsCityAndApps() throws Exception {
		Cache.CITY_CODE = "101";
		Cache.CITY_INFO.put("101", new IcityInfo("101"));
		Map<?, ?> res = IcityDataApi.objectMapper.readValue("""
				{"twApp":[],"app_tags":["t"],"city":[{"day_image":"d.png","night_image":"n.png"}],
				"client_ui":[{"name":"M","img":"m.png","view_type":"0","column":[{"name":"C","app":[{"id":"a1","name":"A"}]}]}]}
				""", Map.class);
		new IcityDataApi().initClientConfig(res);
		IcityInfo city = Cache.CITY_INFO.get("101");
		assertEquals("格尔木", city.getName());
		assertEquals("d.png", city.getDay_image());
		assertEquals("C", city.getConfig().get(0).getColumn().get(0).getName());
		assertEquals("A", Cache.APP_INFO.get("101").get("a1").getName());
	}
}
