package com.bribetor.oilfieldenet.ui.app;

/**
 * 推送打开的资讯详情，与DataDetailActivity相同
 */
public class JpushDataDetailActivity extends DataDetailActivity {
}
