/*
 * Shows pushed messages from maps holding TITLE, TYPE, TIME and STATE strings, inflating a new
 * message_push_list row on each getView call. The title, type and time are placed straight into
 * text views without any decoding. STATE decides whether the row's image marker is visible.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagePushAdapter extends BaseAdapter {

	private String image;
	private String title;
	private String type;
	private String time;
	private String state;
	private LayoutInflater mInflater;
	private Context context;
	IcityDataApi icityDataApi = new IcityDataApi();
	List<Map> list=new ArrayList<Map>();

	public MessagePushAdapter(Context context, List<Map> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each value is read into an instance field that this call overwrites before using it, so
		// no value carries over from another row.
		Map map=list.get(position);
		title = (String) map.get("TITLE");
		type = (String) map.get("TYPE");
		time = (String) map.get("TIME");
		state = (String) map.get("STATE");

		// convertView is replaced by a fresh inflation, so visibility set for an earlier row never
		// leaks into this one.
		convertView = mInflater.inflate(R.layout.message_push_list, null);
		ItemHolder h = new ItemHolder();
		h.messageImage = (ImageView) convertView
				.findViewById(R.id.message_image);
		h.messageTitle = (TextView) convertView
				.findViewById(R.id.message_title);
		h.messageType = (TextView) convertView.findViewById(R.id.message_type);
		h.messageTime = (TextView) convertView.findViewById(R.id.message_time);

		h.messageTitle.setText(title);
		h.messageType.setText(type);
		h.messageTime.setText(time);
		// A STATE of exactly "1" hides the image and frees its space with GONE; any other value
		// shows it. The call is made on state itself, so every map needs a STATE entry.
		if (state.equals("1"))
			h.messageImage.setVisibility(View.GONE);
		else
			h.messageImage.setVisibility(View.VISIBLE);
		return convertView;
	}

	class ItemHolder {
		public ImageView messageImage;
		public TextView messageTitle;
		public TextView messageType;
		public TextView messageTime;

	}
}
