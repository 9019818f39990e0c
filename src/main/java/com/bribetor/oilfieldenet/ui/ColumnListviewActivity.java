/*
 * Displays the columns of one module as an always-expanded list, taking the module from the
 * serialized "module" intent extra. onCreate reads the module and its column list, then initLayout
 * builds a ColumnAdapter with two callbacks: one opens the tapped app, the other flips its
 * favourite state. Every group is expanded and ColumnUtilty recomputes the list height right away
 * and again after each expand or collapse. The back key and goBack both start MainActivity and
 * then call CompleteQuit home.
 */
package com.bribetor.oilfieldenet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.ColumnAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityColumn;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.util.ColumnUtilty;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理用户应用栏目;
 */
public class ColumnListviewActivity extends BaseActivity {
	private ScrollView scrollView;
	private ExpandableListView mListView;
	private IcityModule modeule;
	private List<IcityColumn> column = new ArrayList<IcityColumn>();
	private ImageView bottomBg;

	@Override
    public void onCreate(Bundle savedInstanceState) {
       // If the extras or the "module" entry are absent, the resulting exception is caught and
       // printed here, so the screen stays open without a list.
       try {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.column_view);
		CompleteQuit.getInstance().addActivity(this);
		activity=this;
		bundle = getIntent().getExtras();
		modeule=(IcityModule)bundle.getSerializable("module");
		// The list from the module replaces the empty one created with the field.
		column=modeule.getColumn();
		initLayout();

	    } catch (Exception e) {
	     e.printStackTrace();
	    }
	}
	  /**
	   * 加载模块
	   */
	 private void initLayout(){
		initTopBar(modeule.getName());
		scrollView=(ScrollView)(findViewById(R.id.scrollview));
		mListView = (ExpandableListView) findViewById(R.id.expandablelist);
		ColumnAdapter adapter = new ColumnAdapter(this,column,new OnClickListener(){
			public void onClick(View v, Object data) {
		    	openApp((IcityApp)data);
		    }
		},new OnClickListener(){
			public void onClick(View v, Object data) {
				IcityApp app=(IcityApp)data;
		    	// Reads the app's current favourite state and stores the opposite, so each tap
		    	// toggles it.
		    	boolean fav=isFav(app.getId());
		    	userFav(app.getId(),!fav);
		    }
		});
		mListView.setGroupIndicator(null);
		mListView.setDivider(null);
		mListView.setAdapter(adapter);
		
		// Expands each group, so all child rows show from the start.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			mListView.expandGroup(i);//展开所有父list
		
		// Called after the groups are expanded so the height covers every child row.
		ColumnUtilty.setListViewHeightBasedOnChildren(mListView);
		scrollView.scrollTo(0, -100);
		
		// The height is recomputed on every expand and collapse because the number of visible rows
		// changes.
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				ColumnUtilty.setListViewHeightBasedOnChildren(mListView);
			}
		});
		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				ColumnUtilty. setListViewHeightBasedOnChildren(mListView);
			}
		});
	}
	/**
	 * 点击返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
	   boolean flag=false;
		 // Only the first back event of a press (repeat count 0) is handled; any other key, or a
		 // repeat, returns false.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 Intent intentback = new Intent(this, MainActivity.class);
			 startActivity(intentback);
			 CompleteQuit.getInstance().home();
			 flag=true;
		 }
	   return flag;
	}
	@Override
	protected void goBack() {
		Intent intentback = new Intent(this, MainActivity.class);
		startActivity(intentback);
		CompleteQuit.getInstance().home();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
