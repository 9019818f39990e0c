/*
 * Lets the user type feedback and submit it through IcityDataApi.userFeedBack on a background
 * AsyncTask, with a modal progress dialog while the call runs. onCreate looks up the views, then
 * saveFeedBack sets the top-bar title and wires the submit button, and the icon with id "more"
 * opens FeedBackListActivity. Blank input is rejected with a toast before any request starts.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import org.apache.commons.lang.StringUtils;

/**
 * @说明：反馈页面
 */
public class FeedBackActivity extends BaseActivity {
	private EditText feedBackContent;
	private ImageButton btnSaveFeedBack;
	@SuppressWarnings("unused")
	private String feedContentJson = "";
	private IcityDataApi icityDataApi = new IcityDataApi();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Everything in onCreate, including super.onCreate, sits in one try block, so a failing
		// step only prints the stack trace and the screen keeps whatever was set up before it.
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.sys_feedback);
			CompleteQuit.getInstance().addActivity(this);
			feedBackContent = (EditText) findViewById(R.id.feed_back);
			btnSaveFeedBack = (ImageButton) findViewById(R.id.feed_submit);
			activity = this;
			// Must run after btnSaveFeedBack is looked up, since it attaches the listener to that
			// button.
			saveFeedBack();
			ImageView feedList = (ImageView) findViewById(R.id.more);
			feedList.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					toFeedBackList();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void saveFeedBack() {
		String moreFeedBack = getResources().getString(
				R.string.more_item_feedback);
		initTopBar(moreFeedBack);

		btnSaveFeedBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isBlank also treats whitespace-only text as empty, so input such as three spaces
				// is refused.
				if (StringUtils.isBlank(feedBackContent.getText().toString())) {
					Toast.makeText(getApplicationContext(), "意见内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {

					progressDialog = ProgressDialog.show(
							FeedBackActivity.this, "请稍候...", "信息提交中...",
							true);
					// The submit call runs in the background while the dialog shows; the
					// outcome is shown once it returns.
					new AsyncTask<String, Integer, Boolean>() {
						protected Boolean doInBackground(String... params) {
							try {
								// The text is read on the UI thread and arrives here as params[0];
								// any exception from the API call is reported as false.
								return icityDataApi.userFeedBack(params[0]);
							} catch (Exception e) {
								e.printStackTrace();
								return false;
							}
						}

						protected void onPostExecute(Boolean result) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							// When the submit fails, the text is kept and a failure message is shown.
							if (result) {
								Toast.makeText(getApplicationContext(), "信息提交成功！",
										Toast.LENGTH_SHORT).show();
								feedBackContent.setText("");
							} else {
								Toast.makeText(getApplicationContext(), "信息提交失败！",
										Toast.LENGTH_SHORT).show();
							}
						}
					}.execute(feedBackContent.getText().toString());
				}
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

	private void toFeedBackList() {
		// The list opens without finishing this activity, so going back returns to the form.
		intent = new Intent(this, FeedBackListActivity.class);
		startActivity(intent);
	}

}
