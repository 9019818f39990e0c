/*
 * Static HTTP helpers: post sends a UTF-8 form and returns the response body as text, and
 * loadResource issues a GET and hands back the body stream only on status 200. Each call builds
 * its own client through client(), with timeouts from Configuration and a single-connection
 * manager.
 */
package com.bribetor.oilfieldenet.http;

import com.bribetor.oilfieldenet.util.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 类功能描述：HTTP 表单提交（UTF-8）与资源读取
 */
public class HttpClient {

	public static String post(String url, List<BasicNameValuePair> params) throws IOException {
		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		for (BasicNameValuePair p : params) {
			// Null values are sent as empty strings, e.g. a pair ("name", null) is sent as
			// "name=".
			form.add(new BasicNameValuePair(p.getName(), p.getValue() == null ? "" : p.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		CloseableHttpClient client = client();
		try {
			// The body is decoded as UTF-8 whatever the status code; the finally block closes the
			// client whether the request succeeds or throws.
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		} finally {
			client.close();
		}
	}

	// 读取失败（非200）时返回null
	public static InputStream loadResource(String url) throws IOException {
		HttpResponse response = client().execute(new HttpGet(url));
		// The client stays open because the returned stream reads from its connection; the caller
		// must read and close the stream.
		return response.getStatusLine().getStatusCode() == 200 ? response.getEntity().getContent() : null;
	}

	// 只注册http：平台自带的旧 org.apache.http.conn.ssl 类与 httpclient 4.5 的SSL工厂不兼容
	private static CloseableHttpClient client() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(Configuration.getTimeout())
				.setSocketTimeout(Configuration.getSockeout()).build();
		return HttpClients.custom().setDefaultRequestConfig(config).setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
	}
}
