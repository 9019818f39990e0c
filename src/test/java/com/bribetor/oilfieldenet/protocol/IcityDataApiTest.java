/*
 * Runs IcityDataApi against the shared Backend.SERVER and checks both the parsed replies and the
 * state the server keeps. Static Cache fields set before a call supply the current user and city,
 * and the favourites key "13800000002|101" shows that both reach the server.
 */
package com.bribetor.oilfieldenet.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.bribetor.oilfieldenet.model.IcityInfo;
import com.bribetor.oilfieldenet.model.IcityNameValuePair;
import com.bribetor.oilfieldenet.model.IcityReqParam;
import com.bribetor.oilfieldenet.util.Backend;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.EncodeUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("rawtypes")
public class IcityDataApiTest {
	private final backend.BackendServer server = Backend.SERVER;
	private final IcityDataApi api = new IcityDataApi();

	@Test
	public void registerThenLogIn() throws Exception {
		assertTrue(api.userRegVer("13700000001", "0", "1234", "", ""));
		assertEquals("0", api.userReg("13700000001", "赵六", "pw1", "2", "0", "632801199001011111", "", "", "0").get("res_code"));
		// The result of this second verification call is not asserted; only the login after it is
		// checked.
		api.userRegVer("13700000001", "1", "5678", "", "");
		Map<String, String> res = api.userAuth("13700000001", "pw1");
		assertEquals("0", res.get("res_code"));
		assertEquals("100", res.get("area_code"));
		assertEquals("1", res.get("change_flag"));
	}

	@Test
	public void refusalsReachTheCaller() throws Exception {
		// Refusals come back as res_code values in the reply map rather than as exceptions,
		// whereas messagePush with an unknown id throws with the server's message text.
		assertEquals("2", api.userReg("13800000001", "张明", "x", "0", "0", "632801198001011234", "", "", "1").get("res_code"));
		assertEquals("2", api.userAuth("13800000002", "bad").get("res_code"));
		assertEquals("3", api.userAuth("13600000000", "x").get("res_code"));
		Cache.MOBILE = "13800000002";
		assertEquals("1", api.getIsApply("CAMERA").get("res_code"));
		try {
			api.messagePush("99", "", "");
			fail();
		} catch (Exception e) {
			assertEquals("消息不存在", e.getMessage());
		}
	}

	@Test
	public void clientInitFillsCache() throws Exception {
		Cache.MOBILE = "13800000001";
		Cache.CITY_CODE = "100";
		Cache.CLIENT_UPD_VER = "1.0.0";
		Cache.CITY_INFO.put("100", new IcityInfo("100"));
		assertTrue(api.clientInit());
		// initClientConfig receives Cache.JSOUP_RES after clientInit, and the assertions then read
		// the resulting CITY_INFO and APP_INFO entries.
		api.initClientConfig(Cache.JSOUP_RES);
		assertEquals("13800000001", Cache.MOBILE);
		assertEquals("1", Cache.CITY_INFO.get("100").getConfig().get(1).getView_type());
		assertEquals("day.png", Cache.CITY_INFO.get("100").getDay_image());
		assertEquals("3", Cache.APP_INFO.get("100").get("OA_TXL").getApp_type());
	}

	@Test
	public void favouritesAreKeptPerUserAndCity() throws Exception {
		Cache.MOBILE = "13800000002";
		Cache.CITY_CODE = "101";
		Cache.CITY_INFO.put("101", new IcityInfo("101"));
		// Adding NEWS and VIDEO and then removing NEWS must leave exactly {VIDEO} under the key
		// mobile|city.
		api.appFav("NEWS", "1");
		api.appFav("VIDEO", "1");
		api.appFav("NEWS", "0");
		assertEquals(Set.of("VIDEO"), server.favourites.get("13800000002|101"));
	}

	@Test
	public void feedbackIsStoredAndListed() throws Exception {
		Cache.MOBILE = "13800000002";
		assertTrue(api.userFeedBack("界面很好"));
		// The F_MSG of the first listed feedback row must equal the text just sent.
		assertEquals("界面很好", ((Map) ((List) api.getFeedBack("", "15", "1", "").get("app_data")).get(0)).get("F_MSG"));
	}

	@Test
	public void messagesAreCountedReadAndDeleted() throws Exception {
		Cache.MOBILE = "13800000001";
		// Two unread messages at first. Reading the detail of message 2 leaves one, and delUserMsg
		// with an empty id leaves the list empty.
		assertEquals("2", api.driverServlet());
		assertEquals("2", ((Map) api.getUserMsgList().get(0)).get("id"));
		// The detail comes back URL-encoded, so it is decoded before the text search.
		assertTrue(EncodeUtils.urlDecode(api.getUserMsgDetail("2")).contains("安全生产例会"));
		assertEquals("1", api.driverServlet());
		assertEquals("0", api.delUserMsg(""));
		assertTrue(api.getUserMsgList().isEmpty());
	}

	@Test
	public void dataInvokePagesListAndOpensDetail() throws Exception {
		IcityReqParam req = new IcityReqParam();
		req.setApp_code("NEWS");
		// Page 2 at 15 rows per page holds a single row.
		req.setPage_num("2");
		req.setPage_size("15");
		req.setParam_list(List.of(new IcityNameValuePair("APPCODE", "NEWS")));
		Map<String, Object> res = api.dataInvoke(req);
		assertEquals(1, ((List) res.get("app_data")).size());
		// The list reply names the detail function in sub_fucn. Sending it back with an ID
		// parameter and no page number fetches item 3, whose second param_list entry holds the
		// URL-encoded title.
		req.setFucn_code((String) res.get("sub_fucn"));
		req.setPage_num("");
		req.setParam_list(List.of(new IcityNameValuePair("ID", "3")));
		res = api.dataInvoke(req);
		assertEquals("7", res.get("view_style"));
		Map title = (Map) ((List) ((Map) ((List) res.get("app_data")).get(0)).get("param_list")).get(1);
		assertEquals("新型抽油机在花土沟投入使用", EncodeUtils.urlDecode((String) title.get("param_value")));
	}
}
