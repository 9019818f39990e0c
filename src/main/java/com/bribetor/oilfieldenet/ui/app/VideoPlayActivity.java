/*
 * Plays the stream whose address arrives in the "LiveUrl" intent extra, in a full-window VideoView
 * with standard play controls, starting as soon as the screen is created. The screen registers
 * with CompleteQuit on create and leaves it on destroy.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

/**
 * 直播视频播放(.m3u8)
 */
public class VideoPlayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_view);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		VideoView videoView = (VideoView) findViewById(R.id.surface_view);
		videoView.setMediaController(new MediaController(this));
		// Uri.parse needs a non-null string, so callers must supply the extra.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("LiveUrl")));
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
