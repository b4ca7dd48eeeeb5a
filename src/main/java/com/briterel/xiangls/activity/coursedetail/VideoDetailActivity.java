/*
 * Plays one lesson's video and shows that lesson's content feed beneath it (text, images, voice
 * clips and video links), where users can post text, voice recordings or pictures, tip the teacher
 * and switch to another lesson. onCreate gets the course and lesson ids, then mLoadAbout fetches
 * course details and chains mLoadForClass for the feed and mLoadForClassList for the lesson list;
 * the lesson list finds the current lesson and calls startVideoPlayer. Playback goes through
 * getPermissions to doControlVideo, which prefers a locally cached file and starts a resumable
 * OkDownload task for signed-up users. The shared field perType picks what getPermissions, the
 * permission callbacks, uploadFile and doSendClassContent do, so it must be set before any of them
 * runs.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.pay.PaymentActivity;
import com.briterel.xiangls.activity.photoview.PhotoViewActivity;
import com.briterel.xiangls.adapter.ClassModeContentRecyclerAdapter;
import com.briterel.xiangls.adapter.TeacherRewardAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.jzvideoplayer.CustomView.MyJZVideoPlayerStandard;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseProgressListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.okdownload.DownloadModel;
import com.briterel.xiangls.okdownload.LogDownloadListener;
import com.briterel.xiangls.okdownload.OkDownloadUriUtil;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.MMediaPlayer;
import com.briterel.xiangls.util.MTextWatcher;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.CourseClassListPopupWindow;
import com.briterel.xiangls.view.MyRadioGroup;
import com.briterel.xiangls.vo.ClassModeBean;
import com.briterel.xiangls.vo.DetailCourseBean;
import com.briterel.xiangls.vo.DetailCourseClassMediaBean;
import com.briterel.xiangls.vo.MessageEventMedia;
import com.briterel.xiangls.vo.TeacherRewardBean;
import com.briterel.xiangls.vo.UpFileBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses inherited helpers for the progress dialog (dialogShow, dialogDismiss), toasts
 * (displayMessage) and permission results (onPermissionsGranted, onPermissionsDenied).
 */
public class VideoDetailActivity extends BaseActivity {

    /**
     * Content feed. Load-more is enabled but is used only to reload the whole feed, never to
     * append pages, and pull-to-refresh is off.
     */
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    /**
     * The player is a custom subclass; setTestTime and its ActionInterface are how preview limits
     * and the preview-end dialog are wired.
     */
    @BindView(R.id.jz_video)
    MyJZVideoPlayerStandard myJZVideoPlayerStandard;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_class_number)
    TextView tvClassNumber;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_class_list)
    TextView tvClassList;
    @BindView(R.id.tv_class_listen)
    TextView tvClassListen;
    @BindView(R.id.tv_class_reward)
    TextView tvClassReward;
    /**
     * Posting bar, hidden in mInit and shown only when the feed response reports is_addclass as
     * non-empty and not "0".
     */
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Back-to-top button, shown whenever the first visible feed item is not position 0.
     */
    @BindView(R.id.iv_backtop)
    ImageView ivBacktop;

    /*    语音或其他*/

    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    /**
     * Hold-to-talk button, shown in place of etContent while ivVoice is selected.
     */
    @BindView(R.id.record_voice_btn)
    Button recordVoiceBtn;

    /**
     * Layout resource for this screen, returned to the base class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_video_player;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Download description for the current lesson, rebuilt in startVideoPlayer whenever the lesson
     * has a video URL; while it is null, onDownLoadData refuses to download.
     */
    private DownloadModel model;
    /**
     * Current OkDownload task. It is replaced when download_tag changes, and its DesListener is
     * unregistered before replacement and in onDestroy.
     */
    private DownloadTask task;
    private IAudioRecordListener audioRecordListener;
    /**
     * Lessons of this course, filled by mLoadForClassList and handed to the lesson-chooser popup,
     * which indexes into it by position.
     */
    private List<DetailCourseClassMediaBean.CourseClassInfoBean> classList;
    private CourseClassListPopupWindow courseClassListPopupWindow;
    private String subject_id;
    private String class_id;
    /**
     * Key for both the download task and the local cache lookup: the video URL, with the user id
     * appended when logged in. For example, URL "a.mp4" and user id "7" give "a.mp47", so separate
     * accounts on one device get separate tasks.
     */
    private String download_tag;
    private String video_url;
    /**
     * Path of a cached copy of the current video. It is reset to "" for every lesson and looked up
     * only for signed-up users; when empty, the remote URL is played.
     */
    private String local_url;
    private String video_img;
    private String video_name;
    private GridLayoutManager layoutManager;
    /**
     * Feed items shared with the adapter by reference. Positions passed to doVoice, doOpenImg and
     * doReadVoice index into this list.
     */
    private List<ClassModeBean.ResultBean.ContentBean> list;
    private ClassModeContentRecyclerAdapter classModeContentRecyclerAdapter;
    /**
     * Set by mLoadAbout (admins are forced to 1). It decides whether the preview limit applies and
     * whether the local cache and download are used.
     */
    private int is_sign = 0;// 0:未报名  1已交费报名
    private int mIs_admin = 0;//0:普通用户 1:管理员
    private DetailCourseClassMediaBean courseClassBean;
    private ClassModeBean classModeBean;
    /**
     * Preview length handed to the player only when the user is not signed up and the value is
     * above 0.
     */
    private int testTime = 0;
    private int class_type = 0;
    /**
     * Feed position of the voice item the shared mediaPlayer is currently on; used to clear that
     * item's playing flag when playback switches or ends.
     */
    private int isCurrPlayer = 0;//播放语音
    private MediaPlayer mediaPlayer;
    private String teacher_id;
    /**
     * Also takes 3 (voice post) and 4 (picture post). The value is sent as the post "type" in
     * doSendClassContent, so 1, 3 and 4 double as server content types.
     */
    private int perType = 0;//0 播放 1发表
    /**
     * Time of the last send tap. A tap is ignored if it comes within 2000 ms of the previous tap.
     */
    private long start_mill = 0;
    private View decorview;
    private Rect rect;
    /**
     * Visible window height and full decor height, compared in the global layout listener to tell
     * whether the soft keyboard is up.
     */
    private int displayHight = 0, hight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Duration reported by the recorder for the last voice recording, sent only with voice posts.
     */
    private int video_time=0;

    /**
     * The ids must be set before mLoad because every request reads them, and mInit must run first
     * so the list and adapter exist when responses arrive. loadRewardMoney(false) preloads tip
     * amounts without showing anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the ids and the admin flag are restored; everything else is rebuilt by reloading
        // from the server.
        if (savedInstanceState != null) {
            subject_id = savedInstanceState.getString("subject_id");
            class_id = savedInstanceState.getString("class_id");
            mIs_admin = savedInstanceState.getInt("mIs_admin", 0);
        } else {
            mIntent();
        }
        mInit();
        mLoad();
        mListener();
        loadRewardMoney(false);
    }

    /**
     * class_id can differ from the launch intent after a lesson is switched in place, so the
     * lesson being shown at save time is the one restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存课程参数
        outState.putString("subject_id", subject_id);
        outState.putString("class_id", class_id);
        outState.putInt("mIs_admin", mIs_admin);
        super.onSaveInstanceState(outState);
    }

    /**
     * Missing extras leave both ids null and the admin flag 0.
     */
    private void mIntent() {

        subject_id = getIntent().getStringExtra("subject_id");
        class_id = getIntent().getStringExtra("class_id");
        mIs_admin = getIntent().getIntExtra("mIs_admin", 0);
    }

    /**
     * Sets the image picker to pick one image with no crop, restores saved download progress, and
     * builds the feed list and adapter with the callbacks that play voice clips and open media.
     */
    private void mInit() {
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(false);
        SomeUtil.initVoice(this);
        llBootom.setVisibility(View.GONE);
        MyApplication.getInstance().initOkDownloadUpdataPath();
        // Restoring the stored progress lets OkDownload.getTask find earlier tasks by tag, so
        // onDownLoadData does not start a duplicate download for an already cached video.
        List<Progress> progressList = DownloadManager.getInstance().getAll();
        OkDownload.restore(progressList);

        // A grid with one span behaves as a vertical list and provides
        // findFirstVisibleItemPosition for the back-to-top check.
        layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(true);
        rlv.setRefresh(false);
        rlv.setFootText(null);

        classList = new ArrayList<>();
        list = new ArrayList<>();

        tvEmpty.setText("讲师有些懒，什么也没留");

        classModeContentRecyclerAdapter = new ClassModeContentRecyclerAdapter(this, list);
        classModeContentRecyclerAdapter.setActionInterface(new ClassModeContentRecyclerAdapter.ActionInterface() {
            @Override
            public void doReward(int position) {

            }

            // One MediaPlayer is shared across the feed. Tapping the item that is playing stops
            // and releases it; tapping another item stops the current clip, clears its flag,
            // resets the player and plays the new clip. Any clip from the MMediaPlayer singleton
            // is paused first.
            @Override
            public void doVoice(final int position, final ImageView iv_voice) {

                try {
                    if (MMediaPlayer.getInstance().isPlaying()) {
                        MMediaPlayer.getInstance().pause();
                    }
                    // First voice tap on this screen: create the player and record which item it
                    // belongs to.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        isCurrPlayer = position;
                    } else {
                        // Same item tapped again toggles it off and returns before any new data
                        // source is set. If stopping throws, a fresh player is made and the clip
                        // plays again from the start.
                        if (isCurrPlayer == position) {

                            try {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                                list.get(position).setIsvoiceing(false);
                                classModeContentRecyclerAdapter.notifyItemChanged(position);
                                return;
                            } catch (Exception e) {
                                mediaPlayer = new MediaPlayer();
                            }
                        } else {

                            // Different item: stop the old clip and clear its playing flag before
                            // switching isCurrPlayer to the new position.
                            try {
                                mediaPlayer.stop();
                                list.get(isCurrPlayer).setIsvoiceing(false);
                                classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                            } catch (Exception e) {
                                mediaPlayer = new MediaPlayer();
                            }

                            isCurrPlayer = position;
                            // reset returns the player to the idle state, which setDataSource
                            // requires; without it, reusing the instance would throw.
                            mediaPlayer.reset();
                        }
                    }

                    // Every path that reaches this line has set isCurrPlayer to position, so the
                    // flag set below lands on the tapped item.
                    mediaPlayer.setDataSource(list.get(position).getContent());

                    //1.已听 0：未听
                    if (!"1".equals(list.get(position).isIs_read())) {
                        doReadVoice(position);
                    }
                    list.get(isCurrPlayer).setIsvoiceing(true);
                    iv_voice.setImageResource(R.drawable.voice_re_animation);
                    ((AnimationDrawable) iv_voice.getDrawable()).start();
                    // Prepared asynchronously so a remote clip does not block the UI thread. When
                    // ready, the lesson video is released first so video and voice never play
                    // together.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            try {
                                myJZVideoPlayerStandard.release();
                            } catch (Exception e) {

                            }
                            mediaPlayer.start();
                        }
                    });

                    // The parameter names the same instance as the field, since the listener is
                    // registered on it; the item's flag is cleared so its row redraws as idle.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            list.get(isCurrPlayer).setIsvoiceing(false);
                            classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                        }
                    });

                } catch (
                        IOException e) {
                    e.printStackTrace();

                    list.get(isCurrPlayer).setIsvoiceing(false);
                    classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                    displayMessage("语音已损坏");

                } catch (Exception e) {

                    list.get(isCurrPlayer).setIsvoiceing(false);
                    classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                    Log.d("qtest", e.toString());
                }
            }


            // Type 2 items are videos opened in a separate player screen; every other type is
            // treated as an image and opened in the photo viewer as a one-item list starting at
            // index 0.
            @Override
            public void doOpenImg(int position) {

                if (list.get(position).getType() == 2) {
                    Intent intent = new Intent(VideoDetailActivity.this, VideoDetailOtherActivity.class);
                    intent.putExtra("video_url", list.get(position).getContent());
                    startActivity(intent);
                } else {

                    ArrayList<String> ivs = new ArrayList<>();
                    ivs.add(list.get(position).getContent());
                    Intent intent = new Intent(VideoDetailActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", ivs);
                    intent.putExtras(bundle);
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                }


            }
        });

        rlv.setAdapter(classModeContentRecyclerAdapter);

    }

    /**
     * Called when the lesson list loads and when the user picks another video lesson. It releases
     * the current video, stores the lesson's fields, shows the thumbnail and stops any
     * MMediaPlayer audio. With a non-empty video URL it builds the download model and tag, looks
     * up a local cached copy for signed-up users, then goes through getPermissions. With no URL
     * nothing starts playing.
     */
    public void startVideoPlayer(int is_sign, String class_id, String video_url, String video_img, String video_name, int testTime, int class_type) {

        try {
            myJZVideoPlayerStandard.release();
        } catch (Exception e) {

        }

        this.is_sign = is_sign;
        this.class_id = class_id;
        this.video_url = video_url;
        this.video_img = video_img;
        this.video_name = video_name;
        this.testTime = testTime;
        this.class_type = class_type;
        GlideImageLoader.getInstance().displayImage(this, video_img, myJZVideoPlayerStandard.thumbImageView, true, 5, 0);


        MMediaPlayer.getInstance().release();
        // Cleared so a previous lesson's cached path is never played for this one.
        local_url = "";
        if (!SomeUtil.isStrNull(video_url)) {
            //视频断点续传
            model = new DownloadModel();
            model.class_type = 0;
            model.class_id = class_id;
            model.subject_id = subject_id;
            model.name = video_name;
            model.iconUrl = video_img;
            model.url = video_url;
            if (TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {
                download_tag = video_url;
            } else {
                download_tag = video_url + LoginHelper.getUserInfo().getUser_id();
            }
            // The cache lookup below uses download_tag, so the tag must be computed first.
            model.priority = 50;
            //查看本地缓存
            if (is_sign == 1) {
                local_url = OkDownloadUriUtil.getOkDownloadUri(download_tag);
            }
            // perType must be 0 here; otherwise getPermissions would route to the voice or picture
            // actions instead of playback.
            perType = 0;
            getPermissions();
        }

    }

    /**
     * With storage permission it plays the local file if one was found, otherwise the URL; without
     * permission it always plays the URL. The preview limit applies only to users who are not
     * signed up and have testTime above 0. After starting it posts a learning record and, for
     * signed-up users with permission, starts the caching download.
     */
    private void doControlVideo(boolean permission_ok) {

        if (permission_ok)
            myJZVideoPlayerStandard.setUp(SomeUtil.isStrNull(local_url) ? video_url : local_url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, video_name);
        else
            myJZVideoPlayerStandard.setUp(video_url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, video_name);
        // The setter is static on JZVideoPlayer, so the handler applies to every player instance
        // and is set again for each lesson.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
        //试看
        if (is_sign == 0) {
            if (testTime > 0) {
                myJZVideoPlayerStandard.setTestTime(testTime, class_type);
            }
        }
        // The player calls back with a type when the preview time runs out; disPlayTimeDialog
        // picks its wording from that type.
        myJZVideoPlayerStandard.setActionInterface(new MyJZVideoPlayerStandard.ActionInterface() {
            @Override
            public void doTimeDialog(int type) {
                disPlayTimeDialog(type);
            }
        });

        myJZVideoPlayerStandard.startVideo();
        // A learning record is posted for each lesson start, using the current class_id.
        doPostLookData();
        if (permission_ok) {
            if (!SomeUtil.isStrNull(video_url) && is_sign == 1)
                onDownLoadData();
        }
    }


    /**
     * Public entry point for loading; the whole chain starts at mLoadAbout.
     */
    public void mLoad() {

        mLoadAbout();
    }

    /**
     * Wires the player's back button, list load-more and scroll callbacks, the hold-to-record
     * button with its popup callbacks, and a keyboard watcher on the decor view.
     */
    private void mListener() {

        myJZVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                //加载完
                rlv.stopLoadMore();
                rlv.setFootText(null);
                dialogShow();
                mLoadForClass(true);
            }
        });

        rlv.setScrollChangeListener(new LFRecyclerView.LFRecyclerViewScrollChange() {
            @Override
            public void onRecyclerViewScrollChange(View view, int x, int y) {

                try {
                    // Exceptions from the layout manager are swallowed, so the button simply keeps
                    // its last visibility.
                    int itemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (itemPosition == 0) {
                        ivBacktop.setVisibility(View.GONE);

                    } else {
                        ivBacktop.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });

        /******************发表评论*****************/

        recordVoiceBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drives AudioRecordManager from touch events. Down starts recording, a move
                // outside the button (per isCancelled) switches to will-cancel and a move back
                // continues, and up or cancel stops and destroys the recorder. Returning true
                // consumes every event, which Android requires for the button to keep receiving
                // the move and up events after down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // perType 3 makes uploadFile send the raw audio file and makes
                        // doSendClassContent include video_time.
                        perType = 3;
                        //发表录制 滑动到底
                        try {
                            rlv.scrollToPosition(list.size());
                        } catch (Exception e) {

                        }
                        AudioRecordManager.getInstance(VideoDetailActivity.this).startRecord();
                        break;
                    //当手指离开按钮时
                    case MotionEvent.ACTION_UP:
                        AudioRecordManager.getInstance(VideoDetailActivity.this).stopRecord();
                        AudioRecordManager.getInstance(VideoDetailActivity.this).destroyRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isCancelled(v, event)) {
                            AudioRecordManager.getInstance(VideoDetailActivity.this).willCancelRecord();
                        } else {
                            AudioRecordManager.getInstance(VideoDetailActivity.this).continueRecord();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        AudioRecordManager.getInstance(VideoDetailActivity.this).stopRecord();
                        AudioRecordManager.getInstance(VideoDetailActivity.this).destroyRecord();
                        break;
                }
                return true;
            }
        });
        // Registered with AudioRecordManager in onResume and removed in onPause. It shows a
        // full-screen popup over llAll while recording and swaps its icon and text for the
        // recording, countdown, too-short and cancel states.
        audioRecordListener = new IAudioRecordListener() {

            private ImageView mStateIV;
            private TextView mStateTV;
            private TextView mTimerTV;
            private PopupWindow mRecordWindow;

            @Override
            public void initTipView() {
                View view = View.inflate(VideoDetailActivity.this, R.layout.popup_audio_wi_vo, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mStateTV = (TextView) view.findViewById(R.id.rc_audio_state_text);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                // The popup fills the screen and is set to ignore touches while recording is
                // shown.
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
            }

            @Override
            public void setTimeoutTipView(int counter) {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.GONE);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
                    mTimerTV.setText(String.format("%s", counter));
                    mTimerTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void setRecordingTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.mipmap.ic_volume_1);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
                    mTimerTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.ic_volume_wraning);
                    mStateTV.setText(R.string.voice_short);
                }
            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mTimerTV.setVisibility(View.GONE);
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.mipmap.ic_volume_cancel);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_cancel);
                    mStateTV.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            @Override
            public void destroyTipView() {
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mStateTV = null;
                    mTimerTV = null;
                }
            }

            @Override
            public void onStartRecord() {
            }

            // Only an existing file is posted. The duration is saved first because uploadFile
            // chains into doSendClassContent, which reads video_time.
            @Override
            public void onFinish(Uri audioPath, int duration) {
                //发表录制
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    //准发表数据
                    video_time=duration;
                    uploadFile(file.getAbsolutePath());

                }
            }


            // The level is bucketed in steps of 5: 0 to 4 shows ic_volume_1, 5 to 9 shows
            // ic_volume_2, up to 30 to 34 showing ic_volume_7; 35 and above fall to ic_volume_8.
            // For example, 17 / 5 = 3 selects ic_volume_4.
            @Override
            public void onAudioDBChanged(int db) {
                switch ((db / 5)) {
                    case 0:
                        mStateIV.setImageResource(R.mipmap.ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.mipmap.ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.mipmap.ic_volume_3);
                        break;
                    case 3:
                        mStateIV.setImageResource(R.mipmap.ic_volume_4);
                        break;
                    case 4:
                        mStateIV.setImageResource(R.mipmap.ic_volume_5);
                        break;
                    case 5:
                        mStateIV.setImageResource(R.mipmap.ic_volume_6);
                        break;
                    case 6:
                        mStateIV.setImageResource(R.mipmap.ic_volume_7);
                        break;
                    default:
                        mStateIV.setImageResource(R.mipmap.ic_volume_8);
                        break;
                }
            }


        };

        //activity的最外层布局
        decorview = getWindow().getDecorView();
        // Runs on every layout pass. When the visible frame is at most two thirds of the decor
        // height, the keyboard is taken to be open and the feed is scrolled to its end so the
        // newest items stay visible above it.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rect = new Rect();
                //测量屏幕高度 和  隐藏的高度（键盘部分）
                decorview.getWindowVisibleDisplayFrame(rect);
                displayHight = rect.bottom - rect.top;
                hight = decorview.getHeight();
                // Integer math: a 1800 px decor gives 1800 / 3 * 2 = 1200, so a visible height of
                // 1100 counts as keyboard open and 1500 does not.
                if (displayHight <= hight / 3 * 2) {
                    try {
                        rlv.scrollToPosition(list.size());
                    } catch (Exception e) {

                    }
                }
            }
        };

        // Removed in onDestroy; otherwise it would keep firing against this activity's views.
        decorview.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * The base class gets the click first; then the id picks the action.
     */
    @Override
    @OnClick({R.id.iv_backtop, R.id.tv_class_reward, R.id.tv_class_list, R.id.tv_class_listen, R.id.iv_send, R.id.iv_voice, R.id.iv_phone})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_backtop:
                rlv.scrollToPosition(0);
                break;
            // Tipping needs teacher_id from mLoadAbout. If the amount list is not loaded yet,
            // loadRewardMoney(true) fetches it and opens the dialog itself on success, so this tap
            // ends here.
            case R.id.tv_class_reward:
                if (TextUtils.isEmpty(teacher_id)) {
                    displayMessage("无法打赏！请退出该界面后重试");
                    return;
                }

                if (rewardMoneyData == null || rewardMoneyData.size() <= 0) {
                    loadRewardMoney(true);
                    return;
                }

                disPlayRewardDialog(teacher_id);
                break;

//            发表
            case R.id.iv_phone:
                // Picture post: getPermissions opens the picker with request code 2001, and
                // onActivityResult uploads the chosen image.
                perType = 4;
                getPermissions();
                break;
            case R.id.iv_send:
                // start_mill is updated on every tap, ignored ones included. Taps at 0, 1500 and
                // 3000 ms send only the first (if the one before was over 2 s earlier), and a tap
                // at 5100 ms sends again.
                long end_mill = System.currentTimeMillis();
                if (end_mill - start_mill > 2000) {
                    // Empty or whitespace-only text is not sent, and the trimmed text is.
                    if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        perType = 1;
                        doSendClassContent(etContent.getText().toString().trim());
                    }
                }
                start_mill = System.currentTimeMillis();
                break;
            case R.id.tv_class_list:
                showClassLisPopupWindow();
                break;
            case R.id.iv_voice:

                // Selected means voice mode. Switching back to the keyboard needs no permission;
                // switching to voice goes through the permission check, which does the view swap
                // once audio and storage are granted.
                if (ivVoice.isSelected()) {
                    //键盘
                    ivVoice.setSelected(false);
                    etContent.setVisibility(View.VISIBLE);
                    recordVoiceBtn.setVisibility(View.GONE);
                } else {
                    perType = 3;
                    //录音
                    getPermissions();
                }
                break;
            case R.id.tv_class_listen:
                // isCanComment comes from the last feed response and stays true until one arrives.
                // The lesson name falls back to "" when the feed has not loaded.
                if (isCanComment) {
                    Intent intentto = new Intent(this, CommentClassActivity.class);
                    intentto.putExtra("objId", class_id);
                    try {
                        intentto.putExtra("objName", classModeBean.getResult().getClass_name());
                    } catch (Exception e) {
                        intentto.putExtra("objName", "");
                    }
                    startActivity(intentto);
                } else
                    displayMessage("未开启评论");
                break;
            default:
                break;
        }
    }


    /**
     * Success and failure are both ignored; only a login-required response acts, sending the user
     * to the login screen and closing this one.
     */
    private void doPostLookData() {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", class_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.add_subject_learn, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    /**
     * Shown by the player when preview time ends; type 1 selects the video wording, any other
     * value the audio wording. It cannot be cancelled by back or an outside touch: md_tv2 and the
     * close icon dismiss it, and md_tv3 leaves the screen.
     */
    private void disPlayTimeDialog(int type) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);

        myDialog.getWindow().setContentView(R.layout.mydialog_video_test_time);
        TextView tv_txt = (TextView) myDialog.getWindow().findViewById(R.id.tv_txt);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);

        tv_txt.setText(type == 1 ? "试看已结束,请报名后继续学习" : "试听已结束,请报名后继续学习");

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                myDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }


    /***************************************下载*****************************************/
    public void onDownLoadData() {
        // A download starts only when OkDownload has no task under the current tag, including
        // tasks restored in mInit; an existing task is left as it is.
        if (model == null) {
            displayMessage("视频缓存出错,请稍后重试.");
            return;
        }
        if (OkDownload.getInstance().getTask(download_tag) == null) {
            //有视频播放并且需要下载
            startDownload();
        }
    }

    /**
     * The recorder listener is re-registered here because onPause removes it; player errors on
     * resume are swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioRecordManager.getInstance(this).setAudioRecordListener(audioRecordListener);
        try {
            JZVideoPlayer.goOnPlayOnResume();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The player handles the press first when it can, such as leaving full screen; only
        // otherwise does the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the listener stops recorder callbacks from reaching the popup while the screen
        // is not in front.
        AudioRecordManager.getInstance(this).setAudioRecordListener(null);
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {

        }

    }


    /**
     * Removes the layout watcher, releases the players and detaches DesListener from the download
     * task. Only the listener is removed; the task is not paused here. When all four lesson values
     * are present, it then posts a MessageEventMedia carrying the lesson data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (decorview != null && onGlobalLayoutListener != null) {
                decorview.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
            decorview = null;
            onGlobalLayoutListener = null;

            // The voice clip player is released after this try block, so an exception in here does
            // not skip it.
            JZVideoPlayer.releaseAllVideos();
            if (task != null) {
                //释放之前，取消监听
                task.unRegister("DesListener");
            }
            if (!(SomeUtil.isStrNull(subject_id) || SomeUtil.isStrNull(class_id) || SomeUtil.isStrNull(video_img) || SomeUtil.isStrNull(video_url)))
                EventBus.getDefault().post(new MessageEventMedia(mIs_admin, subject_id, class_id, video_img, video_name, video_url, 1, 0));

        } catch (Exception e) {

        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    public void startDownload() {
        // The task is built for the current lesson's tag and kept in the field; a lesson switched in
        // place gets its own. Its listener tag must match the unRegister call in onDestroy.
        if (task == null || !download_tag.equals(task.progress.tag)) {
            if (task != null) {
                task.unRegister("DesListener");
            }
            GetRequest<File> request = OkGo.<File>get(model.url)
                    .headers("source", "android")
                    .headers("version", AppInfoHelper.GetVersion(this));
            task = OkDownload.request(download_tag, request)
                    .priority(model.priority)
                    .extra1(model)
                    .save()
                    .register(new DesListener("DesListener"))
                    .register(new LogDownloadListener());
        }
        // Paused, new and failed tasks are started, and a running task is paused; waiting and
        // finished tasks are left as they are. Since onDownLoadData calls this only when no task
        // exists, the usual result is a start.
        switch (task.progress.status) {
            case Progress.PAUSE:
            case Progress.NONE:
            case Progress.ERROR:
                task.start();
                break;
            case Progress.LOADING:
                task.pause();
                break;
        }
    }


    /**
     * Receives progress and errors for the current task under the tag "DesListener", the same tag
     * used to unregister it.
     */
    private class DesListener extends DownloadListener {
        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }


        @Override
        public void onProgress(Progress progress) {
            refreshUi(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {

        }

        @Override
        public void onRemove(Progress progress) {

        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed; playback keeps using whatever source it already has.
            if (throwable != null) throwable.printStackTrace();
        }
    }

    /**
     * Every status branch is empty, so progress updates change nothing on screen.
     */
    private void refreshUi(Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                break;
            case Progress.PAUSE:
                break;
            case Progress.LOADING:
                break;
            case Progress.WAITING:
                break;
            case Progress.ERROR:
                break;
            case Progress.FINISH:
                break;
        }
    }

    /**
     * Tip-dialog state shared by its callbacks and reset each time the dialog opens. rewardType is
     * the pay method (1 or 2) passed as pay_way; rewardFlag 0 is the amount step and 1 the
     * pay-method step; etFlag marks the custom field as in use; rewardIsClick is true while a grid
     * preset is the chosen amount.
     */
    int rewardType = 1;
    String rewardPrice = "";
    int rewardFlag = 0;
    int etFlag = 0;
    boolean rewardIsClick = false;

    /**
     * Server-provided amounts followed by one "" slot that holds the custom amount typed in the
     * grid.
     */
    private List<String> rewardMoneyData = new ArrayList<>();

    /**
     * Two-step dialog. First the user picks an amount from the radio buttons, the grid or a custom
     * field and confirms; then the amount controls are hidden, the pay-method row is shown, and a
     * second confirm opens PaymentActivity with request code 801.
     */
    private void disPlayRewardDialog(final String teacher_id) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setContentView(R.layout.mydialog_teacher_reward);
        ImageView ivHead = (ImageView) myDialog.findViewById(R.id.iv_head);
        TextView tvName = (TextView) myDialog.findViewById(R.id.tv_name);
        final MyRadioGroup groupChose = (MyRadioGroup) myDialog.findViewById(R.id.group_chose);
        final RadioButton money2 = (RadioButton) myDialog.findViewById(R.id.rb_2);
        final RadioButton money5 = (RadioButton) myDialog.findViewById(R.id.rb_5);
        final RadioButton money10 = (RadioButton) myDialog.findViewById(R.id.rb_10);
        final RadioButton money50 = (RadioButton) myDialog.findViewById(R.id.rb_50);
        final RadioButton money100 = (RadioButton) myDialog.findViewById(R.id.rb_100);
        final RadioButton money200 = (RadioButton) myDialog.findViewById(R.id.rb_200);
        final RadioButton money500 = (RadioButton) myDialog.findViewById(R.id.rb_500);
        final RadioButton money1000 = (RadioButton) myDialog.findViewById(R.id.rb_1000);
        final EditText etOther = (EditText) myDialog.findViewById(R.id.et_other);
        final LinearLayout llPayType = (LinearLayout) myDialog.findViewById(R.id.ll_pay_type);
        final ImageView iv_weixin = (ImageView) myDialog.findViewById(R.id.iv_weixin);
        final ImageView iv_alipay = (ImageView) myDialog.findViewById(R.id.iv_alipay);
        final Button btnSure = (Button) myDialog.getWindow().findViewById(R.id.btn_sure);
        ImageView ivClose = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        final GridView gvMoney = (GridView) myDialog.getWindow().findViewById(R.id.gv_money);

        // Shared fields are reset so a previous dialog's choice cannot carry into this one.
        rewardPrice = "";
        rewardType = 1;
        rewardFlag = 0;
        etFlag = 0;

        final List<String> teacherRewardData = new ArrayList<>();
        // A copy is used because the last slot is overwritten by custom input, which must not leak
        // into rewardMoneyData for later dialogs.
        teacherRewardData.addAll(rewardMoneyData);
        rewardIsClick = false;
        final TeacherRewardAdapter teacherRewardAdapter = new TeacherRewardAdapter(this, teacherRewardData);

        gvMoney.setAdapter(teacherRewardAdapter);


        gvMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The last cell is the custom input, so tapping it selects nothing. Picking a
                // preset clears the custom slot and takes that amount; with ["5", "10", ""],
                // tapping position 1 sets the price to "10".
                if (position < teacherRewardData.size() - 1) {
                    rewardIsClick = true;
                    teacherRewardData.set(teacherRewardData.size() - 1, "");
                    teacherRewardAdapter.setItem(position);
                    teacherRewardAdapter.notifyDataSetChanged();
                    rewardPrice = teacherRewardData.get(position);
                    btnSure.setText("确认支付 (¥" + teacherRewardData.get(position) + ")");
                }
            }
        });

        // Called by the adapter with the custom amount as it changes. The text goes into the last
        // slot and the preset highlight is cleared; an empty text clears the price only if no
        // preset is currently chosen.
        teacherRewardAdapter.setTeacherRewardAction(new TeacherRewardAdapter.TeacherRewardAction() {
            @Override
            public void doTeacherRewardAction(String price) {
                teacherRewardData.set(teacherRewardData.size() - 1, price);
                teacherRewardAdapter.setItem(-1);
                if (!TextUtils.isEmpty(price)) {
                    btnSure.setText("确认支付 (¥" + price + ")");
                    rewardIsClick = false;
                    rewardPrice = price;
                } else {

                    if (!rewardIsClick) {
                        btnSure.setText("确认支付 (¥)");
                        rewardPrice = "";
                    }
                }
            }
        });

        // The header shows the logged-in user's avatar and nickname.
        GlideImageLoader.getInstance().displayImage(this, LoginHelper.getUserInfo().getHead_pic(), ivHead, true, 1, 1);
        tvName.setText(LoginHelper.getUserInfo().getNickname());

        groupChose.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // etFlag 1 means the custom field was typed into. The next radio change first
                // clears that field and resets the flag, then the switch sets the price. setText("")
                // runs afterTextChanged while etFlag is still 1, so the radios are not unchecked
                // again.
                if (etFlag == 1) {
                    etOther.setText("");
                    etFlag = 0;
                }
                switch (checkedId) {
                    case R.id.rb_2:
                        btnSure.setText("确认支付 (¥" + "2.00" + ")");
                        rewardPrice = "2";
                        break;
                    case R.id.rb_5:
                        btnSure.setText("确认支付 (¥" + "5.00" + ")");
                        rewardPrice = "5";
                        break;
                    case R.id.rb_10:
                        btnSure.setText("确认支付 (¥" + "10.00" + ")");
                        rewardPrice = "10";
                        break;
                    case R.id.rb_50:
                        btnSure.setText("确认支付 (¥" + "50.00" + ")");
                        rewardPrice = "50";
                        break;
                    case R.id.rb_100:
                        btnSure.setText("确认支付 (¥" + "100.00" + ")");
                        rewardPrice = "100";
                        break;
                    case R.id.rb_200:
                        btnSure.setText("确认支付 (¥" + "200.00" + ")");
                        rewardPrice = "200";
                        break;
                    case R.id.rb_500:
                        btnSure.setText("确认支付 (¥" + "500.00" + ")");
                        rewardPrice = "500";
                        break;
                    case R.id.rb_1000:
                        btnSure.setText("确认支付 (¥" + "1000.00" + ")");
                        rewardPrice = "1000";
                        break;
                }
            }

        });


        etOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MTextWatcher.onTextChanged(etOther, 2, s);

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the first edit after a radio choice unchecks every radio, then sets etFlag
                // to 1 so later keystrokes skip that step. The price always becomes the raw field
                // text, which can be empty.
                if (etFlag == 0) {
                    money2.setChecked(false);
                    money5.setChecked(false);
                    money10.setChecked(false);
                    money50.setChecked(false);
                    money100.setChecked(false);
                    money200.setChecked(false);
                    money500.setChecked(false);
                    money1000.setChecked(false);
                    etFlag = 1;
                }
                rewardPrice = s.toString();
                btnSure.setText("确认支付 (¥" + rewardPrice + ")");
            }
        });

        iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pay-method icon sets rewardType and swaps the two checkmarks; tapping the
                // one already chosen does nothing.
                if (rewardType != 1) {
                    rewardType = 1;
                    iv_weixin.setImageResource(R.drawable.icon_checked);
                    iv_alipay.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        iv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardType != 2) {
                    rewardType = 2;
                    iv_weixin.setImageResource(R.drawable.icon_checkno);
                    iv_alipay.setImageResource(R.drawable.icon_checked);
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First confirm rejects an empty or zero amount, such as "0.00", and otherwise
                // moves to the pay-method step; "2" passes.
                if (rewardFlag == 0) {
                    if (SomeUtil.isStrNull(rewardPrice) || Double.valueOf(rewardPrice) == 0) {
                        displayMessage("请填写打赏金额");
                        return;
                    }
                    rewardFlag = 1;
                    groupChose.setVisibility(View.GONE);
                    gvMoney.setVisibility(View.GONE);
                    llPayType.setVisibility(View.VISIBLE);
                } else {
                    // Second confirm hands the teacher, amount, pay method and lesson to the
                    // payment screen and closes the dialog; the result returns to onActivityResult
                    // under code 801.
                    Intent intent = new Intent(VideoDetailActivity.this, PaymentActivity.class);
                    intent.putExtra("isFrom", 2);
                    intent.putExtra("teacher_id", teacher_id);
                    intent.putExtra("rewardPrice", rewardPrice);
                    intent.putExtra("pay_way", rewardType);
                    intent.putExtra("subject_class", class_id);
                    startActivityForResult(intent, 801);
                    myDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the tip payment, result 802 means success and reloads the feed scrolled to the end,
        // 824 shows a payment error, and any other result is ignored.
        if (requestCode == 801) {
            //打赏
            switch (resultCode) {

                case 802:
                    displayMessage("打赏成功");
                    mLoadForClass(true);
                    break;
                case 824:
                    displayMessage("支付操作异常，请重试");
                    break;
            }
        }else  if (data != null && requestCode == 2001 && resultCode == 1004) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            final String picPath = images.get(0).path;

            uploadFile(picPath);

        }
    }

    /******************************************权限***************************************/
    private void getPermissions() {

        // Voice mode also needs audio recording; every other mode needs only storage. If all are
        // granted, the action for perType runs at once. Otherwise playback (perType 0) falls back
        // to streaming without a prompt, while the other modes prompt with code 1001 and continue
        // in onPermissionsGranted or onPermissionsDenied.
        String[] permissions;
        if (perType == 3) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK};
        }else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        boolean permissionre = SomeUtil.checkPermissionAllGranted(this, permissions);
        if (permissionre) {
            // perType 1 (text) never comes through here, so it has no branch.
            if (perType == 0) {
                doControlVideo(true);
            } else if (perType == 3) {
                ivVoice.setSelected(true);
                etContent.setVisibility(View.GONE);
                recordVoiceBtn.setVisibility(View.VISIBLE);
            }else if (perType == 4) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 2001);
            }
        } else {
            if (perType == 0) {
                doControlVideo(false);
            } else {
                ActivityCompat.requestPermissions(this, permissions, 1001);
            }
        }

    }


    /**
     * Same dispatch as the already-granted path; it relies on perType staying unchanged between
     * the request and the answer.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (perType == 0) {
            doControlVideo(true);
        } else if (perType == 3) {
            ivVoice.setSelected(true);
            etContent.setVisibility(View.GONE);
            recordVoiceBtn.setVisibility(View.VISIBLE);

        }else if (perType == 4) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 2001);
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Denial still plays the video from its remote URL; voice and picture posting just show a
        // message.
        if (perType == 0) {
            doControlVideo(false);
        } else if (perType == 3) {
            displayMessage("无法录音！没有相关权限");
        }else if (perType == 4) {
            displayMessage("无法发图片！没有相关权限");
        }
    }

    /**
     * A new popup is built on each open unless one is already showing. Picking a video lesson
     * (class_type 1) switches in place; any other lesson type opens MediaDetailActivity with the
     * same course and closes this screen.
     */
    private void showClassLisPopupWindow() {

        if (courseClassListPopupWindow == null || !courseClassListPopupWindow.isShowing()) {
            courseClassListPopupWindow = new CourseClassListPopupWindow(this, getWindow(), classList, class_id, is_sign);
            courseClassListPopupWindow.setActionInterface(new CourseClassListPopupWindow.ActionInterface() {

                @Override
                public void doChoseAction(int position) {
                    if (classList.get(position).getClass_type() == 1) {
                        // class_id must be updated before mLoadForClass, which reads the field for
                        // its request.
                        class_id = classList.get(position).getId();
                        mLoadForClass(false);
                        startVideoPlayer(is_sign, classList.get(position).getId(), classList.get(position).getMp4_url(), classList.get(position).getClass_img(), classList.get(position).getClass_name(), classList.get(position).getTest_time(), classList.get(position).getClass_type());
                    } else {
                        Intent it = new Intent(VideoDetailActivity.this, MediaDetailActivity.class);
                        it.putExtra("subject_id", subject_id);
                        it.putExtra("class_id", classList.get(position).getId());
                        it.putExtra("mIs_admin", mIs_admin);
                        startActivity(it);
                        finish();
                    }
                }
            });

            courseClassListPopupWindow.showAtLocation(llAll, Gravity.RIGHT, 0, llAll.getWidth());
        }
    }


    /**
     * 判断手指是否移出有效范围外
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isCancelled(View v, MotionEvent event) {
        // Counts as cancelled when the finger is left or right of the button, or more than 40 px
        // above its top edge; moving below the button is not checked. For a button at screen x 100
        // and 200 px wide, a raw x of 350 cancels.
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth() ||
                event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }


    /**
     * Stays true until a feed response sets it from is_can_comment, where only "1" allows
     * comments.
     */
    private boolean isCanComment = true;

    /**
     * Fetches the lesson's feed. The lesson's own text, if any, becomes a first item of type 1
     * with the teacher's info, followed by the server's items. The bottom bar and the empty view
     * follow the response, the voice player is released, the list is replaced in place for the
     * adapter, and the view optionally scrolls to the end.
     */
    private void mLoadForClass(final boolean scrollbootom) {
        dialogShow();

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("class_id", class_id);
        HttpActionImpl.getInstance().post_Action(this, Api.STUDY_CLASS, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                classModeBean = JsonUtil.getInstance().jsonObj(result, ClassModeBean.class);

                if (classModeBean != null && classModeBean.getResult() != null) {

                    String cache_str = classModeBean.getResult().getIs_addclass();
                    if (!TextUtils.isEmpty(cache_str) && !cache_str.equals("0")) {
                        llBootom.setVisibility(View.VISIBLE);
                    } else {
                        llBootom.setVisibility(View.GONE);
                    }

                } else {
                    // An empty or unparsable response keeps the old feed and comment flag; the
                    // loading dialog has already been dismissed.
                    return;
                }
                tvClassNumber.setText(classModeBean.getResult().getClass_name());
                classModeContentRecyclerAdapter.setOpen_class_content(classModeBean.getResult().getOpen_class_content());
                classModeContentRecyclerAdapter.setIs_spare(classModeBean.getResult().getIs_spare());

                List<ClassModeBean.ResultBean.ContentBean> mList = new ArrayList<>();
                if (!TextUtils.isEmpty(classModeBean.getResult().getClass_content())) {
                    ClassModeBean.ResultBean.ContentBean contentBean = new ClassModeBean.ResultBean.ContentBean();
                    contentBean.setContent(classModeBean.getResult().getClass_content());
                    contentBean.setType(1);
                    contentBean.setTeacher_id(classModeBean.getResult().getTeacher_id());
                    ClassModeBean.ResultBean.ContentBean.TeacherInfoBean teacherInfoBean = new ClassModeBean.ResultBean.ContentBean.TeacherInfoBean();
                    teacherInfoBean.setTeacher_name(classModeBean.getResult().getTeacher_name());
                    teacherInfoBean.setTeacher_img(classModeBean.getResult().getTeacher_img());
                    contentBean.setTeacher_info(teacherInfoBean);
                    mList.add(contentBean);
                }
                mList.addAll(classModeBean.getResult().getContent());
                // The empty view shows when the lesson has neither text nor items.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }

                // The voice player is released before the list is swapped, because isCurrPlayer
                // indexes the old list.
                try {
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {

                }
                list.clear();
                list.addAll(mList);
                classModeContentRecyclerAdapter.notifyDataSetChanged();
                if (scrollbootom)
                    rlv.scrollToPosition(list.size());

                isCanComment ="1".equals(classModeBean.getResult().getIs_can_comment());

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Fetches course details for teacher_id and is_sign, then starts the feed and lesson-list
     * loads in that order so both see the updated is_sign. An empty or failed response runs
     * neither, so no video plays.
     */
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
                DetailCourseBean detailCourseBean = JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);
                if (detailCourseBean != null && detailCourseBean.getResult() != null) {
                    teacher_id = detailCourseBean.getResult().getTeacher_id();
                    try {
                        //管理员视为已报名
                        if (mIs_admin == 1) {
                            is_sign = 1;
                        } else {
                            DetailCourseBean.ResultBean.UserBean userBean = detailCourseBean.getResult().getUser();
                            if (userBean != null) {
                                is_sign = userBean.getIs_sign();
                            }
                        }
                    } catch (Exception e) {

                    }
                    mLoadForClass(false);
                    mLoadForClassList();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }


    /**
     * Fetches the course's lessons. The first one whose id matches class_id is played; classList
     * is then replaced so the chooser shows the full list.
     */
    private void mLoadForClassList() {
        dialogShow();

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", subject_id);
        map.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.get_classORsubject_list, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                courseClassBean = JsonUtil.getInstance().jsonObj(result, DetailCourseClassMediaBean.class);
                List<DetailCourseClassMediaBean.CourseClassInfoBean> mList = courseClassBean.getResult();
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();

                } else {
                    //找到当前课时并开始播放
                    for (DetailCourseClassMediaBean.CourseClassInfoBean courseClassInfoBean : mList) {
                        if (courseClassInfoBean.getId().equals(class_id)) {
                            startVideoPlayer(is_sign, courseClassInfoBean.getId(), courseClassInfoBean.getMp4_url(), courseClassInfoBean.getClass_img(), courseClassInfoBean.getClass_name(), courseClassInfoBean.getTest_time(), courseClassInfoBean.getClass_type());
                            break;

                        }
                    }

                }
                classList.clear();
                classList.addAll(mList);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /********************************发表*****************************/
    private void uploadFile(final String picPath) {
        // Voice files are sent as they are and images are compressed first, chosen by perType. On
        // success the returned URL is posted via doSendClassContent, whose feed reload dismisses
        // the loading dialog.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", "0");
        params.put("urlType", "0");
        File file;
        if (perType == 3) {
            file = new File(picPath);
        } else {
            file = CompressHelper.getDefault(this).compressToFile(new File(picPath));
        }
        HttpActionImpl.getInstance().postFile(this, Api.FILE, params, "file", file, new ResponseProgressListener() {

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String result) {

                UpFileBean bean = JsonUtil.getInstance().jsonObj(result, UpFileBean.class);
                // Without a URL in the result nothing is posted and the user sees a failure
                // message.
                if (bean.getResult() != null && !TextUtils.isEmpty(bean.getResult().getUrl())) {

                    doSendClassContent(bean.getResult().getUrl());
                } else {
                    dialogDismiss();
                    displayMessage("发表失败！");
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                finish();
            }


        });
    }

    /**
     * Posts content to the current lesson with perType as its type: 1 for text, 3 for a voice URL
     * with its duration, 4 for an image URL. On success the input is cleared and the feed reloads
     * scrolled to the end.
     */
    private void doSendClassContent(String content_str) {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("class_id", class_id);
        parms.put("teacher_id", teacher_id == null ? "" : teacher_id);
        parms.put("type", "" + perType);
        parms.put("content", content_str);
        if (perType == 3) {
            parms.put("video_time", video_time + "");
        }

        HttpActionImpl.getInstance().post_ActionLogin(this, Api.addclassing, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

                etContent.setText(null);
                mLoadForClass(true);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });


    }


    /*******************************播音*****************************************/

    private void doReadVoice(final int position) {
        // Marks a voice item as heard on the server by its id, then sets its local flag and
        // redraws the row; failures are ignored, so the report is retried on the next play.
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("ci_id", list.get(position).getId());

        HttpActionImpl.getInstance().post_ActionLogin(this, Api.study_class_read_mp3, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                list.get(position).setIs_read("1");
                classModeContentRecyclerAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });


    }

    /**
     * isFlag is true when the user tapped tip: the dialog opens once amounts arrive, or an error
     * is shown. From onCreate it is false and silent. An empty result leaves the list empty, so
     * the next tap fetches again.
     */
    private void loadRewardMoney(final boolean isFlag) {
        HttpActionImpl.getInstance().get_Action(this, Api.classing_reward_money, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                TeacherRewardBean teacherRewardBean = JsonUtil.getInstance().jsonObj(result, TeacherRewardBean.class);
                rewardMoneyData.clear();
                if (teacherRewardBean != null && teacherRewardBean.getResult() != null && teacherRewardBean.getResult().size() > 0) {
                    rewardMoneyData.addAll(teacherRewardBean.getResult());
                    //末项留给自定义金额
                    rewardMoneyData.add("");
                    if (isFlag) {
                        disPlayRewardDialog(teacher_id);
                    }
                } else if (isFlag) {
                    displayMessage("无法打赏！请退出该界面后重试");
                }
            }

            @Override
            public void onFailure(String strMsg) {
                if (isFlag) {
                    displayMessage("无法打赏！请退出该界面后重试");
                }
            }
        });
    }

    /**
     * Logs player events and handles one: on a start error the player is set back to the remote
     * URL, so a retry does not use the local cache.
     */
    class MyUserActionStandard implements JZUserActionStandard {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case JZUserActionStandard.ON_CLICK_START_ICON:
                    break;
                case JZUserActionStandard.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_START_ERROR:
                    myJZVideoPlayerStandard.setUp(video_url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, video_name);
                    break;
                case JZUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

}
