/*
 * Shows the user's favourite apps for the current city in a grid, taken from Cache.CITY_INFO under
 * Cache.CITY_CODE. Tapping the item whose id is "YHSC" opens AllAppActivity for a result; any
 * other item goes to openApp. When AllAppActivity returns, favList is cleared and the grid is
 * rebuilt from the cache, so changes made there show up here.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.FavGridAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.app.AllAppActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用应用(收藏服务)
 * 
 */
public class UserFavAppActivity extends BaseActivity {
    private GridView moduleGrid;
    private FavGridAdapter gAdapter;
    private ImageView ivBack;
    protected IcityDataApi api = new IcityDataApi();
    private String appId = null;
    private List<String> favList = new ArrayList<String>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.user_fav_grid);
		CompleteQuit.getInstance().addActivity(this);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(backListener);
		activity = this;
		initLayout();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// initLayout appends with addAll, so without this clear each return would duplicate every
		// favourite. The rebuild runs for any request code and any result code.
		favList.clear();
		initLayout();
	}
	
    /**
     * 初始化页面元素
     */
    private void initLayout() {
        /**初始化常用应用*/
    	initTopBar(getResources().getString(R.string.top_title_fav));
	    moduleGrid = (GridView) findViewById(R.id.grid_module);
		// favList is the adapter's data. The cached city's favourites are added into this list, so
		// the adapter does not hold the cache's own list object.
		favList.addAll(Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav());
		gAdapter = new FavGridAdapter(activity, favList);
		moduleGrid.setAdapter(gAdapter);
		moduleGrid.setOnItemClickListener(onAppItemClickListener);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
	
	private AdapterView.OnItemClickListener onAppItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each grid cell's tag must be the IcityApp it shows. Its id decides between opening
			// the all-apps screen and opening the app itself.
			IcityApp app = (IcityApp) view.getTag();
			String appId = null;
			try {
				appId = app.getId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(appId.equals("YHSC")){
				intent = new Intent(activity, AllAppActivity.class);
				// Request code 1 is not checked on return; onActivityResult reloads for any code.
				activity.startActivityForResult(intent, 1);
			} else {
				openApp(app);
			}
		}
	};
	 
	/**
	 * 返回 上一页
	 */
	public View.OnClickListener backListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			activity.finish();
		}
	};
	
	/**
	 * 打开个人中心页面
	 */
	public View.OnClickListener ivOptListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, UserCenterActivity.class);
			startActivity(intent);
		}
	};
		
}
