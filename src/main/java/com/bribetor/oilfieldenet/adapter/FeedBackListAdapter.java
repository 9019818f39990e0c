/*
 * Shows feedback entries as sys_feedback_listview rows, each with a feedback time and message and
 * a reply time and message. These come from the F_TIME, F_MSG, R_TIME and R_MSG keys. All four
 * keys must map to non-null values, since each is read with toString. An empty time leaves its
 * label blank instead of showing a bare prefix, and the f_layout block is hidden whenever there is
 * no reply time.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedBackListAdapter extends BaseAdapter {

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private LayoutInflater mInflater;

	private Context context;

	public FeedBackListAdapter(Context context, List<Map<String, String>> list) {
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
	 * A new row and holder are built on each call and convertView is ignored; the holder only
	 * groups the views of this one row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		Map m = list.get(position);
        View view = mInflater.inflate(R.layout.sys_feedback_listview,null);
        ItemHolder h = new ItemHolder();
        h.f_time = (TextView)view.findViewById(R.id.f_time);
    	h.f_content = (TextView)view.findViewById(R.id.f_content);
        h.r_time = (TextView)view.findViewById(R.id.r_time);
    	h.r_content = (TextView)view.findViewById(R.id.r_content);
    	h.f_layout = (LinearLayout)view.findViewById(R.id.f_layout);
    	h.f_time.setText(m.get("F_TIME").toString().equals("")?"":"反馈时间:"+m.get("F_TIME"));
    	// "^%n^" marks a line break in the message text
    	h.f_content.setText(m.get("F_MSG").toString().replaceAll("\\^\\%n\\^", "\n"));
    	h.r_time.setText(m.get("R_TIME").toString().equals("")?"":"回复时间:"+m.get("R_TIME"));
    	h.r_content.setText(m.get("R_MSG").toString().replaceAll("\\^\\%n\\^", "\n"));
    	if(m.get("R_TIME").toString().equals("")){
    		h.f_layout.setVisibility(View.GONE);
    	}else{
    		h.f_layout.setVisibility(View.VISIBLE);
    	}
		return view;
	}

	class ItemHolder {
		public TextView f_time,f_content,r_time,r_content;
		public LinearLayout f_layout ;
	}
}
