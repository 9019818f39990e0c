/*
 * Shows four push switches (push on/off, push time, sound, vibration) and keeps them in step with
 * the values that getInitParams reads and savaInitParams writes. initLayout draws each switch from
 * the stored state and hides the three sub-options while push is off. pushClick sends a row tap to
 * a toggle. Each toggle rereads the stored value, flips the icon, saves the opposite value and
 * applies any side effect. The push switch also calls JPushInterface.stopPush or resumePush.
 * Turning the time switch on sets a fixed daily window with JPushInterface.setPushTime and records
 * that window in the "JPUSH_ICITY" preferences.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 推送设置
 */
public class PushSetActivity extends BaseActivity{
	
	private ImageView pushBtn;
	private ImageView pushTimeBtn;
	private ImageView voiceBtn;
	private ImageView shakeBtn;
	private RelativeLayout pushLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout voiceLayout;
	private RelativeLayout shakeLayout;
	/**
	 * Opened only in pushTimeSet, when the time switch is turned on.
	 */
	SharedPreferences mSettings;
	SharedPreferences.Editor mEditor;
	/**
	 *  初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  try{
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sys_push_set);
        CompleteQuit.getInstance().addActivity(this);
        activity = this;
        /* 初始化界面组件 */
        initLayout();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
    }
	
	/** 初始化页面组件 */
	public void initLayout() {
		initTopBar(getResources().getString(R.string.more_item_push));
		pushBtn = (ImageView)findViewById(R.id.ibtn_push01);
		pushTimeBtn = (ImageView)findViewById(R.id.ibtn_push02);
		voiceBtn = (ImageView)findViewById(R.id.ibtn_push03);
		shakeBtn = (ImageView)findViewById(R.id.ibtn_push04);
		
		pushLayout = (RelativeLayout)findViewById(R.id.more_push01);
		timeLayout = (RelativeLayout)findViewById(R.id.more_push02);
		voiceLayout = (RelativeLayout)findViewById(R.id.more_push03);
		shakeLayout = (RelativeLayout)findViewById(R.id.more_push04);

		Map map = getInitParams();
		
		if(map.get("push_state").toString().equals("true")){
			pushBtn.setImageResource(R.drawable.switch_on);
		}else{
			pushBtn.setImageResource(R.drawable.switch_off);
			// INVISIBLE hides the rows but keeps their space in the layout.
			timeLayout.setVisibility(View.INVISIBLE);
			voiceLayout.setVisibility(View.INVISIBLE);
			shakeLayout.setVisibility(View.INVISIBLE);
		}
		
		if(map.get("push_time_state").toString().equals("true")){
			pushTimeBtn.setImageResource(R.drawable.switch_on);
		}else{
			pushTimeBtn.setImageResource(R.drawable.switch_off);
		}
		// push_state and push_time_state are read with toString, so a missing key throws there.
		// voice_state and shake_state go through String.valueOf, so a missing key reads as "null"
		// and draws the switch off.
		if(String.valueOf(map.get("voice_state")).equals("true")){
			voiceBtn.setImageResource(R.drawable.switch_on);
		}else{
			voiceBtn.setImageResource(R.drawable.switch_off);
		}
		if(String.valueOf(map.get("shake_state")).equals("true")){
			shakeBtn.setImageResource(R.drawable.switch_on);
		}else{
			shakeBtn.setImageResource(R.drawable.switch_off);
		}
	}
	
	/**
	 * 绑定控件的点击事件
	 * @param view
	 */	
	public void pushClick(View view){
		if(view.getId()==R.id.more_push01){
			pushSet();
		}else  if(view.getId()==R.id.more_push02){
			pushTimeSet();
		}else if(view.getId()==R.id.more_push03){
			voiceSet();
		}else if(view.getId()==R.id.more_push04){
			shakeSet();
		}
	}
	
	private void pushSet(){
		// Each toggle decides from the saved value, not from the icon, so the icon follows the
		// stored state.
		Map map = getInitParams();
		// m holds only the changed key, and savaInitParams receives that single entry.
		Map m = new HashMap();
		if(map.get("push_state").toString().equals("true")){
			pushBtn.setImageResource(R.drawable.switch_off);
			m.put("push_state", false);
			savaInitParams(m);
			timeLayout.setVisibility(View.INVISIBLE);
			voiceLayout.setVisibility(View.INVISIBLE);
			shakeLayout.setVisibility(View.INVISIBLE);
			JPushInterface.stopPush(getApplicationContext());
		}else{
			pushBtn.setImageResource(R.drawable.switch_on);
			m.put("push_state", true);
			savaInitParams(m);
			timeLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
			shakeLayout.setVisibility(View.VISIBLE);
			JPushInterface.resumePush(getApplicationContext());
		}
	}
	
	private void pushTimeSet(){
		Map map = getInitParams();
		Map m = new HashMap();
		System.out.println(map.get("push_time_state"));
		if(map.get("push_time_state").toString().equals("true")){
			pushTimeBtn.setImageResource(R.drawable.switch_off);
			m.put("push_time_state", false);
			savaInitParams(m);
			// Switching the time limit off only calls resumePush; the days and hours saved earlier
			// under JPUSH_ICITY are left as they were.
			JPushInterface.resumePush(getApplicationContext());
		}else{
			mSettings = getSharedPreferences("JPUSH_ICITY", Context.MODE_PRIVATE);
			// Set the Days of week
			pushTimeBtn.setImageResource(R.drawable.switch_on);
			m.put("push_time_state", true);
			savaInitParams(m);
			
			// Fixed window: every day of the week, from hour 7 to hour 21.
			int startime = 7;
			int endtime = 21;
			StringBuffer daysSB = new StringBuffer();
			Set<Integer> days = new HashSet<Integer>();
			// Fills the day set with 0 to 6 and builds the string "0,1,2,3,4,5,6," (trailing comma
			// included) that is saved as JPUSH_DAYS.
			for(int i=0; i<7; i++){
				daysSB.append(""+i+",");
				days.add(i);
			}
			JPushInterface.setPushTime(getApplicationContext(), days, startime, endtime);

			// Save the setting
			mEditor = mSettings.edit();
			
			mEditor.putString("JPUSH_DAYS", daysSB.toString());
			mEditor.putInt("PREFS_START_TIME", startime);
			mEditor.putInt("PREFS_END_TIME", endtime);

			// commit writes the three values synchronously before the confirmation toast.
			mEditor.commit();

			Toast.makeText(PushSetActivity.this, R.string.push_time_set, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void voiceSet(){
		Map map = getInitParams();
		Map m = new HashMap();
		if(map.get("voice_state").toString().equals("true")){
			voiceBtn.setImageResource(R.drawable.switch_off);
			m.put("voice_state", false);
			savaInitParams(m);
		}else{
			voiceBtn.setImageResource(R.drawable.switch_on);
			m.put("voice_state", true);
			savaInitParams(m);
		}
	}
	
	private void shakeSet(){
		Map map = getInitParams();
		Map m = new HashMap();
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Turning vibration on gives a 200 ms buzz as feedback; turning it off cancels any
		// vibration in progress.
		if(map.get("shake_state").toString().equals("true")){
			shakeBtn.setImageResource(R.drawable.switch_off);
			m.put("shake_state", false);
			vibrator.cancel();
			savaInitParams(m);
		}else{
			shakeBtn.setImageResource(R.drawable.switch_on);
			m.put("shake_state", true);
			vibrator.vibrate(200);
			savaInitParams(m);
		}
	}
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	super.onKeyDown(keyCode, event);
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentback = new Intent(PushSetActivity.this, MoreActivity.class);
			startActivity(intentback);
			// BACK starts MoreActivity and then calls CompleteQuit.home() instead of finish(),
			// while goBack below calls finish directly.
			CompleteQuit.getInstance().home();
			result = true;
		}
		return result;
	}
    protected void goBack() {   	
    	 Intent intentback = new Intent(PushSetActivity.this, MoreActivity.class);
		 startActivity(intentback);
		 finish();
    }	
	protected void onDestroy() {
		// Removes the entry that onCreate added to CompleteQuit.
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
