/*
 * Shows a full-screen list of apps fetched through IcityDataApi and passes a tapped entry to
 * openApp. onCreate sets up an untitled window and registers the activity with CompleteQuit, then
 * initLayout loads the list and updateLayout binds it. onDestroy removes that registration.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.AllAppAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllAppActivity extends BaseActivity {
	private List<IcityApp> appList = new ArrayList<IcityApp>();
	private AllAppAdapter adapter;
	private List<Map> list = new ArrayList<Map>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_view);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initLayout();
	}

	public void initLayout() {
		initTopBar(getResources().getString(R.string.top_title_all));
		listView = (ListView) findViewById(R.id.list);
		api = new IcityDataApi();
		// If appAll throws, the stack trace is printed and CompleteQuit's home is called.
		// updateLayout is skipped, so the list never gets an adapter.
		try {
			appList = api.appAll();
			updateLayout();
		} catch (Exception e) {
			e.printStackTrace();
			CompleteQuit.getInstance().home();
		}
	}

	private void updateLayout() {
		adapter = new AllAppAdapter(this, appList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes appList directly, which lines up with the rows because the
				// adapter was built from this same list.
				openApp(appList.get(position));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

}
