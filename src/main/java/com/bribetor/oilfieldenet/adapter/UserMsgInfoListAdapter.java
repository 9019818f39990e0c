/*
 * Binds a list of string maps to rows inflated from list_item_user_center_info, showing each map's
 * "title" and "time" values. The adapter keeps the caller's list itself rather than copying it.
 */
package com.bribetor.oilfieldenet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;

import java.util.List;
import java.util.Map;

/**
 * 个人信息列表；删除图标的 onClick(userListClick) 由 Activity 处理，其 tag 为该行数据
 */
public class UserMsgInfoListAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private LayoutInflater mInflater;

	public UserMsgInfoListAdapter(Activity activity, List<Map<String, String>> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(activity);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> m = list.get(position);
		View view = mInflater.inflate(R.layout.list_item_user_center_info, null);
		((TextView) view.findViewById(R.id.user_info_title)).setText(m.get("title"));
		((TextView) view.findViewById(R.id.user_info_time)).setText(m.get("time"));
		// The tag is the very map held in the list, not a copy, so the delete handler can find and
		// remove that entry from the list.
		view.findViewById(R.id.item_del_icon).setTag(m);
		return view;
	}
}
