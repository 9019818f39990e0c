/*
 * Builds one driver_detail row per string map. It sets four text views to a fixed label followed
 * by the map's linkHref, time and mengment values and a trimmed breakContent. isEnabled returns
 * false for every position, so rows are shown but cannot be selected or clicked. The four TextView
 * fields are rewritten on each getView call and refer only to the row built last.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆违章信息适配器
 */
public class DriverAdapter extends BaseAdapter {
	
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private LayoutInflater mInflater;
	private TextView drive_money;
	private TextView drive_time;
	private TextView drive_mengment;
	private TextView drive_breakContent;
	private Context context;
	
	public DriverAdapter(Context context, List<Map<String, String>> list) {
		this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return list.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A fresh row is inflated every call. String concatenation prints a missing key as the text
	 * "null", while an absent or short breakContent leaves that view with its layout's text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = list.get(position);
		View view = mInflater.inflate(
				R.layout.driver_detail, null);
		drive_money = (TextView) view.findViewById(R.id.drive_money);
		drive_time = (TextView) view
				.findViewById(R.id.drive_time);
		drive_mengment = (TextView) view
				.findViewById(R.id.drive_mengment);
		drive_breakContent = (TextView) view
				.findViewById(R.id.drive_breakContent);
		drive_money
				.setText("\u7f5a\u6b3e\u6570\uff1a" + map.get("linkHref"));
		drive_time
				.setText("\u8fdd\u7ae0\u65f6\u95f4\uff1a" + map.get("time"));
		drive_mengment.setText("\u7f34\u6b3e\u72b6\u6001\uff1a"
				+ map.get("mengment"));
		// Only a breakContent longer than two characters is shown. It drops the first two
		// characters and the last one, so "xxABCy" shows "ABC".
		if (!"".equals(map.get("breakContent"))
				&& map.get("breakContent") != null
				&& map.get("breakContent").length() > 2) {
			drive_breakContent
					.setText("\u8fdd\u7ae0\u63cf\u8ff0\uff1a"
							+ map.get("breakContent").substring(2,
									map.get("breakContent").length() - 1));
		}
		return view;
	}
	
	/* 
	 * 是否可用
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
