/*
 * Plays one cached audio item through the shared MMediaPlayer singleton while showing its cover
 * image and name. The subject, class, url, name and img values come from intent extras on first
 * creation, or from the saved instance state after the activity is recreated. mInit loads the
 * cover, picks the play icon from the player's current state and then hands the URL and this
 * screen's seek bar, button and time labels to the player. Lifecycle callbacks keep that binding
 * in step: onPause releases the player and raises a flag, and onResume binds again only when that
 * flag is set.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.MMediaPlayer;
import com.briterel.xiangls.vo.DetailCourseBean;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.Map;

public class MediaDetailCacheActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_behind)
    ImageView ivBehind;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.skbProgress)
    SeekBar skbProgress;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    //课程id
    private String subject_id;
    //课程章节id
    private String class_id;
    private String media_url;
    private String media_name;
    private String media_img;
    private boolean released;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_media_cache_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity was recreated, so the five values are read back
        // under the keys written in onSaveInstanceState and the intent is not consulted.
        if (savedInstanceState != null) {
            subject_id = savedInstanceState.getString("subject_id");
            class_id = savedInstanceState.getString("class_id");
            media_url = savedInstanceState.getString("url");
            media_name = savedInstanceState.getString("name");
            media_img = savedInstanceState.getString("img");
        } else {
            mIntent();
        }
        mInit();
        mListener();
    }

    //实现onSaveInstanceState方法存储数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存数据
        outState.putString("subject_id", subject_id);
        // These keys must match the reads in onCreate; they use the same names as the intent
        // extras read by mIntent.
        outState.putString("class_id", class_id);
        outState.putString("url", media_url);
        outState.putString("name", media_name);
        outState.putString("img", media_img);
        super.onSaveInstanceState(outState);

    }

    //意图初始化参数
    private void mIntent() {
        subject_id = getIntent().getStringExtra("subject_id");
        class_id = getIntent().getStringExtra("class_id");
        media_url = getIntent().getStringExtra("url");
        media_name = getIntent().getStringExtra("name");
        media_img = getIntent().getStringExtra("img");
    }

    //参数初始化
    public void mInit() {
        GlideImageLoader.getInstance().displayImage(this, media_img, ivCover, true, 5, 0);
        tvClassName.setText(media_name);
        // The icon reflects whether the shared player is already playing before this screen binds
        // to it, so it shows pause when audio is still running from earlier.
        if (MMediaPlayer.getInstance().isPlaying()) {
            ivPlay.setImageResource(R.mipmap.frequency_pause);
        } else {
            ivPlay.setImageResource(R.mipmap.frequency_play);
        }
        playMedia();
    }

    private void mLoadAbout() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", subject_id);
        map.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SUBJECT, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                DetailCourseBean detailCourseBean = (DetailCourseBean) JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MediaDetailCacheActivity.this, LoginActivity.class));
                finish();
            }


            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }


        });
    }

    //监听事件
    private void mListener() {
        // Closing the screen triggers onPause, which releases the player.
        ivBehind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMediaPlayer.getInstance().pause();
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //音频播放
    private void playMedia() {
        // Both calls go to the singleton: the first gives it the audio source and the second gives
        // it this screen's progress bar, play button and start and end time labels.
        MMediaPlayer.getInstance().setMedia_url(media_url);
        MMediaPlayer.getInstance().setPlayerView(skbProgress, ivPlay, tvTimeStart, tvTimeEnd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // released is false after onCreate, so the first onResume does not bind a second time
        // after mInit has already done so. After each pause it is true, and the player is bound
        // once again.
        if (released) {
            released = false;
            playMedia();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player is released every time this screen is paused, so audio stops when
        // leaving it. onResume sets the media and views again.
        MMediaPlayer.getInstance().release();
        // This flag is read by onResume to decide whether playMedia has to run again.
        released = true;
    } @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
