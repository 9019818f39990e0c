/*
 * Lists groups from the shared Cache.GROUP_LIST with name and member count, and opens
 * ContactGroupNameActivity for a tapped group with its key, name and type. It shows whatever the
 * cache holds when the view is created.
 */
package com.bribetor.oilfieldenet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.sys.ContactGroupNameActivity;
import com.bribetor.oilfieldenet.util.Cache;

import java.util.List;
import java.util.Map;

/**
 * 通讯录：按群组（Cache.GROUP_LIST，打开通讯录时从服务器加载）
 */
public class GroupsFragment extends Fragment {

	public static GroupsFragment newInstance() {
		return new GroupsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_groups, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list_groups);
		// SimpleAdapter maps each row's "GROUP_NAME" and "NUM" values to the two text views by
		// their position in the two arrays.
		listView.setAdapter(new SimpleAdapter(getActivity(), (List) Cache.GROUP_LIST, R.layout.list_item_groups,
				new String[] { "GROUP_NAME", "NUM" }, new int[] { R.id.tv_group_name, R.id.tv_group_num }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Map m = (Map) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), ContactGroupNameActivity.class);
				Bundle bundle = new Bundle();
				// String.valueOf turns a missing key into the text "null" rather than failing.
				bundle.putString("group_id", String.valueOf(m.get("KEY")));
				bundle.putString("group_name", String.valueOf(m.get("GROUP_NAME")));
				bundle.putString("type", String.valueOf(m.get("GROUP_TYPE")));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
}
