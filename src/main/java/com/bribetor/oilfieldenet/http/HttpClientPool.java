/*
 * Declares the contract for obtaining a configured Apache HttpClient instance.
 */
package com.bribetor.oilfieldenet.http;

import org.apache.http.client.HttpClient;

/**
 * 类功能描述：提供HTTP Client的接口
 */
public interface HttpClientPool {

    public HttpClient getHttpClient();
}
