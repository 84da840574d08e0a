/*
 * Plays one video full-screen from the address in the "video_path" extra, with the platform's
 * media controls, starting as soon as the screen is created.
 */
package com.sylavex.lib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;

/**
 * Plays the video whose address comes in the extra "video_path".
 */
@Route(path = "/common/VideoPlayActivity")
public class VideoPlayActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_path")));
        videoView.start();
    }
}
