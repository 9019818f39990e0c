/*
 * Shows local contacts filtered by the text in the search box. The initial creation and every text
 * change run search, which queries InterfaceDao and installs a new ContactAdapter. The static
 * showContact and ContactAdapter are also used by the department list, so a change to them affects
 * both screens.
 */
package com.bribetor.oilfieldenet.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.db.InterfaceDao;
import com.bribetor.oilfieldenet.model.Contact;
import com.bribetor.oilfieldenet.ui.sys.ContactDetailActivity;
import com.bribetor.oilfieldenet.util.Cache;

import java.util.List;

/**
 * 通讯录：按姓名（本地通讯录，可按姓名、拼音、手机号检索）
 */
public class NameFragment extends Fragment {
	private ListView listView;
	private EditText searchEdit;

	public static NameFragment newInstance() {
		return new NameFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_name, container, false);
		listView = (ListView) view.findViewById(R.id.contact_list);
		searchEdit = (EditText) view.findViewById(R.id.et_search_name);
		view.findViewById(R.id.ib_search_clear).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which reruns the search with an empty
				// filter.
				searchEdit.setText("");
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Each edit runs one database query and replaces the adapter.
				search();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showContact(getActivity(), (Contact) parent.getItemAtPosition(position));
			}
		});
		// Runs once at creation so the list is filled before the user types.
		search();
		return view;
	}

	private void search() {
		// The filter is trimmed, so leading or trailing spaces do not change the result.
		List<Contact> list = new InterfaceDao(getActivity()).getContactList("contact", searchEdit.getText().toString().trim());
		listView.setAdapter(new ContactAdapter(getActivity(), list));
	}

	/** 打开联系人详情 */
	static void showContact(Context context, Contact contact) {
		// The contact travels as an intent extra, which compiles only because Contact is
		// Serializable or Parcelable.
		Intent intent = new Intent(context, ContactDetailActivity.class);
		intent.putExtra("contact", contact);
		context.startActivity(intent);
	}

	/** 联系人列表适配器（行布局与分组联系人列表相同） */
	static class ContactAdapter extends ArrayAdapter<Contact> {

		ContactAdapter(Context context, List<Contact> list) {
			// Resource 0 is passed because getView inflates its own row layout, so the base
			// class's default view creation is never used.
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and rebinds every field, so a recycled row never keeps old text.
			View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_item_contact_name, null);
			Contact contact = getItem(position);
			((TextView) view.findViewById(R.id.tv_name)).setText(contact.getName());
			((TextView) view.findViewById(R.id.tv_company_name)).setText(contact.getCompanyName());
			((TextView) view.findViewById(R.id.tv_mobile)).setText(contact.getMobile1());
			// 第二行与分组联系人列表相同：领导显示职务，企业显示部门和职务，其余显示部门
			((TextView) view.findViewById(R.id.tv_job)).setText("10".equals(Cache.POWER) ? contact.getJob()
					: "20".equals(Cache.POWER) ? contact.getDeptName() + " " + contact.getJob() : contact.getDeptName());
			// The message and dial icons of this shared row layout are hidden in this list.
			view.findViewById(R.id.iv_message).setVisibility(View.GONE);
			view.findViewById(R.id.iv_dial).setVisibility(View.GONE);
			return view;
		}
	}
}
