/*
 * Shows the local directory grouped by department in an expandable list. Departments are read once
 * from the local database, and a NameFragment.ContactAdapter holding each department's contacts is
 * built up front. Group rows come from depts and child rows are delegated to the matching adapter,
 * so depts and children must stay index-aligned. Tapping a contact opens its details through
 * NameFragment.showContact.
 */
package com.bribetor.oilfieldenet.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.db.InterfaceDao;
import com.bribetor.oilfieldenet.model.Dept;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：按单位（单位列表，展开为该单位的联系人）
 */
public class DeptFragment extends Fragment {

	public static DeptFragment newInstance() {
		return new DeptFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		InterfaceDao dao = new InterfaceDao(getActivity());
		// Every contact list is loaded here, one query per department, before the view is shown.
		final List<Dept> depts = dao.getDeptListFromSqlite("");
		final List<NameFragment.ContactAdapter> children = new ArrayList<NameFragment.ContactAdapter>();
		for (Dept dept : depts) {
			// Added in the same order as depts, so group position i uses the adapter for
			// department i.
			children.add(new NameFragment.ContactAdapter(getActivity(), dao.getContactListByDeptCode(dept.getDeptCode())));
		}
		ExpandableListView listView = new ExpandableListView(getActivity());
		listView.setAdapter(new BaseExpandableListAdapter() {
			public int getGroupCount() {
				return depts.size();
			}

			public int getChildrenCount(int groupPosition) {
				return children.get(groupPosition).getCount();
			}

			public Object getGroup(int groupPosition) {
				return depts.get(groupPosition);
			}

			public Object getChild(int groupPosition, int childPosition) {
				return children.get(groupPosition).getItem(childPosition);
			}

			public long getGroupId(int groupPosition) {
				// Ids are plain positions, which is why hasStableIds reports false.
				return groupPosition;
			}

			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}

			public boolean hasStableIds() {
				return false;
			}

			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}

			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// Reuses convertView when one is given. Name and staff count are written every
				// time, so a recycled row shows the current group.
				View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item_dept, null);
				((TextView) view.findViewById(R.id.tv_dept_name)).setText(depts.get(groupPosition).getDeptName());
				((TextView) view.findViewById(R.id.tv_dept_num)).setText(depts.get(groupPosition).getStaffNum());
				return view;
			}

			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				// Reuses the row layout and binding of the flat name list, so both lists look the
				// same.
				return children.get(groupPosition).getView(childPosition, convertView, parent);
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Returning true marks the click as handled.
				NameFragment.showContact(getActivity(), children.get(groupPosition).getItem(childPosition));
				return true;
			}
		});
		return listView;
	}
}
