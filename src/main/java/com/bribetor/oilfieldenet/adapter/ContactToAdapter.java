/*
 * Backs a contact picker. Rows are maps holding a userName and a userModel, the latter being the
 * number shown and stored. Checked state is kept per position in map, and picked numbers are kept
 * by position in selecteMbile. Numbers from the comma-separated preset string are checked on a
 * row's first bind and recorded in tempString. The field i is shared by init's loop and the
 * checkbox listener.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ContactToAdapter extends BaseAdapter {
	/**
	 * Row views are overwritten on every getView; the listener finds its row through the checkbox
	 * tag, not through these fields.
	 */
	private TextView describe;
	private TextView phone;
	private CheckBox check;
	private String presetNumbers;
	/**
	 * Collects the matched preset numbers, each followed by a comma, for example "12,34,".
	 */
	private StringBuffer tempString ;
	private Context context;
	private boolean flagSelAll = false;
	/**
	 * Maps a position to its checked state; init sets every position to false.
	 */
	private Map<Integer, Boolean> map;
	// rows whose preset number has been applied; later binds leave their state to map
	private List<Integer> presetRows = new ArrayList<Integer>();
	Boolean checked;
	int i;

	/**
	 * Created on first need with data.size() slots; unchecking a row stores an empty string in its
	 * slot.
	 */
	private String[] selecteMbile = null;

	private List<Map<String, String>> data;

	public boolean isFlagSelAll() {
		return flagSelAll;
	}

	public void setFlagSelAll(boolean flagSelAll) {
		this.flagSelAll = flagSelAll;
	}

	public String[] getSelecteMbile() {
		return selecteMbile;
	}

	public void setSelecteMbile(String[] selecteMbile) {
		this.selecteMbile = selecteMbile;
	}

	public ContactToAdapter(Context context, List<Map<String, String>> ls,String presetNumbers) {
		super();
		this.context = context;
		this.data = ls;
		this.presetNumbers =presetNumbers;
		tempString = new StringBuffer();
		init();
	}

	/**
	 * Resets only map. presetRows, selecteMbile and tempString keep their contents.
	 */
	public void init() {
		map = new HashMap<Integer, Boolean>();
		for (i = 0; i < data.size(); i++) {
			map.put(i,false);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.sys_contact_list_head, null);
		}
		describe = (TextView) convertView.findViewById(R.id.head_describe);
		phone = (TextView) convertView.findViewById(R.id.head_phone);
		check = (CheckBox) convertView.findViewById(R.id.head_check);

		// Both keys must be present, since toString is called on their values.
		describe.setText(data.get(position).get("userName").toString());
		phone.setText(data.get(position).get("userModel").toString());

		if (flagSelAll) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}
		// Runs on a row's first bind only, so a preset number is appended to tempString once and a
		// preset row the user unchecks stays unchecked when it is shown again.
		if (StringUtils.isNotBlank(presetNumbers) && !presetRows.contains(position)){
			presetRows.add(position);
			// Example: with presets "12,34" and a row showing "34", the row is checked, slot and
			// map are set, and "34," is appended.
			String[] numbers = presetNumbers.split(",") ;
			for (int i = 0; i < numbers.length; i++) {
				if (numbers[i].equals(phone.getText())){// 已添加过的号码默认选中
					
					check.setChecked(true);
					if (selecteMbile == null) {
						selecteMbile = new String[data.size()];
					}
					selecteMbile[position] = phone.getText().toString();
					map.put(position, true);
					tempString.append(numbers[i]+",");
				}
			}

		}
		// The tag carries the position, so a recycled checkbox updates the row it now shows.
		check.setTag(position);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox ck = (CheckBox) v;
				if (ck.isChecked()) {
			
					ck.setChecked(true);
					i = (Integer) v.getTag();
					if (selecteMbile == null) {
						selecteMbile = new String[data.size()];
					}
					selecteMbile[i] = data.get(i).get("userModel").toString();
					map.put(i, true);
				} else {
					ck.setChecked(false);
					i = (Integer) v.getTag();
					if (selecteMbile != null) {
						selecteMbile[i] = "";
					}
					map.put(i, false);
				}
			}
		});
		// Applies the stored state to the first CheckBox that is a direct child of the row, after
		// the select-all and preset steps have run.
		if(map.get(position) != null){
			checked = map.get(position);
			
			if(convertView instanceof ViewGroup)
			{
				ViewGroup g = (ViewGroup)convertView;
				for (int i = 0 ; i < g.getChildCount() ; i++)
				{
					View v = g.getChildAt(i);
					if(v instanceof CheckBox)
					{
						
						CheckBox t = (CheckBox)v;
						t.setChecked(checked);
						return convertView;
					}
				}
			}
		}
		return convertView;
	}
	
	
	/**
	 * Changes only map. selecteMbile and the visible checkbox are left as they are until the next
	 * bind.
	 */
	public void select(int postion,boolean isChecked){
		map.put(postion, isChecked);
	}
	
	/**
	 * Unboxes the stored value, so the position must be one that init or a later put covered.
	 */
	public boolean getMap(int postion){
		return map.get(postion);
	}
		
	
	/**
	 * Holds only preset matches; numbers the user checks are not added here.
	 */
	public String getTempString(){
		return tempString.toString();
	}
	
	

}
