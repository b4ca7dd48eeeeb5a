/*
 * Plays one video in a JZVideoPlayerStandard inside the BaseActivity layout, starting as soon as
 * the screen is created; leaving the screen releases all players.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;

/**
 * 播放课堂动态里的一段视频，地址取 "video_url"
 */
public class VideoDetailOtherActivity extends BaseActivity {

    @BindView(R.id.video_player)
    JZVideoPlayerStandard videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_other;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("视频");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // videoPlayer is bound by super.onCreate, so setup must come after it; a missing extra
        // passes null as the address.
        String videoUrl = getIntent().getStringExtra("video_url");
        videoPlayer.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
