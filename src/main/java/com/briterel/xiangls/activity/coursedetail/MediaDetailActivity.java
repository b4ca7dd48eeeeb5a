/*
 * Plays one audio lesson of a course through the shared MMediaPlayer singleton and shows that
 * lesson's class message board, where users can post text, voice and images or tip the teacher.
 * onCreate fills the ids and modes, then mLoadAbout asks the server whether the user is signed up
 * (admins count as signed up). Its success runs mLoad and mLoadMode. mLoad picks the lesson
 * matching class_id and calls playMedia, which hands video lessons to another screen or loads the
 * board and goes through getPermissions to doControlMedia and, for signed-up users, an OkDownload
 * cache. The perType field carries what is being done across the permission callbacks, the upload
 * and the post request.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhelper.PermissionsHelper;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MediaDetailActivity extends BaseActivity {
    private String subject_id;// 课程id
    private String class_id;//班级id
    private String teacher_id;//老师id
    private String media_img;//课节封面图
    private String media_url;//音频地址或者视频地址
    private String media_name;//音频名称
    /**
     * Describes the current lesson for caching; rebuilt by playMedia for each lesson with a
     * non-empty URL, and startDownload reads its url and priority and stores it as the task's
     * extra1. onDownLoadData refuses to download while it is still null.
     */
    private DownloadModel model;
    /**
     * Reset to empty on every playMedia and filled only for signed-up users, by looking up a
     * finished download under download_tag; doControlMedia falls back to media_url while it is
     * empty.
     */
    private String local_url;//文件在本地的地址，本地地址优先
    /**
     * Lesson list from mLoad, cleared and refilled in place so the popup and the arrow buttons
     * keep the same list object; media_position indexes into it.
     */
    private List<DetailCourseClassMediaBean.CourseClassInfoBean> list;
    /**
     * Forced to 1 for admins in mLoadAbout, even when that request fails; it gates the arrow
     * buttons, the banner, the local copy and the download.
     */
    private int is_sign = 0;//是否报名 0未报名  1已报名
    /**
     * Set from 1 to 0 once mLoadAbout confirms sign-up; it is saved and restored, but playMedia
     * sends 1 to the video screen whatever its value.
     */
    private int classMode = 1;//0上课模式 1试听模式 默认试听
    private int mIs_admin = 0;//0普通用户  1老师或管理员
    private CourseClassListPopupWindow courseClassListPopupWindow;
    private DetailCourseClassMediaBean courseClassBean;
    private GridLayoutManager layoutManager;
    /**
     * Index of the playing lesson in list; -1 until mLoad finds one, after which it falls back to
     * 0 when class_id is not in the list.
     */
    private int media_position = -1;
    /**
     * Items shown by the board adapter; mLoadMode replaces its contents in place, with an optional
     * teacher introduction row put first.
     */
    private List<ClassModeBean.ResultBean.ContentBean> modeList;
    private ClassModeBean classModeBean;
    /**
     * Index in modeList of the board voice message that mediaPlayer is handling; it is only
     * meaningful while mediaPlayer is in use.
     */
    private int isCurrPlayer = -1;
    /**
     * Player for board voice messages, separate from the MMediaPlayer singleton that plays the
     * lesson itself; doVoice pauses the lesson before using it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set before getPermissions so the grant and deny callbacks know what was asked. uploadFile
     * reads it to skip compression for recordings, and doSendClassContent sends it as the post
     * type.
     */
    private int perType = 0; //权限 0播放 1发送文字 3发送语音 4发送图片
    /**
     * Time of the last tap on the send button, used for the two-second guard against double
     * posting.
     */
    private long start_mill = 0;
    private Rect rect;
    private View decorview;
    /**
     * Height of the visible window area from the last layout pass, compared with hight to tell
     * whether the soft keyboard is open.
     */
    private int displayHight = 0;
    private int hight = 0;
    private ClassModeContentRecyclerAdapter classModeContentRecyclerAdapter;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Key of the OkDownload task for the current lesson: the media URL alone when no user id is
     * known, otherwise the URL with the user id appended, so each user gets a separate task and
     * cache for the same file.
     */
    private String download_tag;
    /**
     * Duration reported by the recorder for the last voice message, sent with the post as
     * video_time.
     */
    private int video_time = 0;
    /**
     * Download task whose DesListener this screen has registered; startDownload swaps it when the
     * lesson changes and onDestroy unregisters the listener.
     */
    private DownloadTask task;
    private IAudioRecordListener audioRecordListener;
    /**
     * Amount chosen in the reward dialog, kept as the text shown to the user; empty means nothing
     * chosen yet.
     */
    String rewardPrice = "";
    /**
     * Payment option picked in the reward dialog, 1 or 2, passed to PaymentActivity as pay_way.
     */
    int rewardType = 1;
    /**
     * Step of the reward dialog: 0 while choosing an amount, 1 once the amount is accepted and the
     * payment options are shown.
     */
    int rewardFlag = 0;
    /**
     * 1 once the user has typed a custom amount and the preset radio buttons were cleared, so the
     * next radio choice knows to empty the text box.
     */
    int etFlag = 0;
    /**
     * True when the last amount came from the preset grid, so clearing the custom slot afterwards
     * does not wipe that amount.
     */
    boolean rewardIsClick = false;

    @BindView(R.id.ll_guidance)
    LinearLayout llGuidance;
    @BindView(R.id.iv_btn_know)
    ImageView ivBtnKnow;
    @BindView(R.id.iv_behind)
    ImageView ivBehind;
    @BindView(R.id.tv_class_list)
    TextView tvClassList;
    @BindView(R.id.iv_backtop)
    ImageView ivBacktop;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.skbProgress)
    SeekBar skbProgress;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_class_reward)
    TextView tvClassReward;
    @BindView(R.id.tv_class_listen)
    TextView tvClassListen;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.record_voice_btn)
    Button recordVoiceBtn;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.ll_all)
    RelativeLayout llAll;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_btn_right)
    LinearLayout llBtnRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_media_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a process restart, only the four saved values come back; everything else is
        // reloaded from the server below.
        if (savedInstanceState != null) {
            subject_id = savedInstanceState.getString("subject_id");
            class_id = savedInstanceState.getString("class_id");
            classMode = savedInstanceState.getInt("classMode", 1);//0上课模式 1试听模式 默认试听
            mIs_admin = savedInstanceState.getInt("mIs_admin", 0);
        } else {
            mIntent();
        }
        // mInit must run before the requests start, because their callbacks use the list, adapter
        // and views it creates; loadRewardMoney(false) fetches the tip amounts silently so the
        // reward button can open the dialog at once.
        mInit();
        mLoadAbout();
        mListener();
        loadRewardMoney(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // class_id here is the lesson last played, since playMedia overwrites it, so a restore
        // reopens that lesson rather than the first one requested.
        outState.putString("subject_id", subject_id);
        outState.putString("class_id", class_id);
        outState.putInt("classMode", classMode);//0上课模式 1试听模式 默认试听
        outState.putInt("mIs_admin", mIs_admin);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        // Defaults apply when the caller leaves an extra out: trial mode and a non-admin user.
        subject_id = getIntent().getStringExtra("subject_id");
        class_id = getIntent().getStringExtra("class_id");
        classMode = getIntent().getIntExtra("classMode", 1);//0上课模式 1试听模式 默认试听
        mIs_admin = getIntent().getIntExtra("mIs_admin", 0);
    }

    /**
     * 初始化
     */
    public void mInit() {
        // 图片单选，不裁剪
        ImagePicker.getInstance().setMultiMode(false);
        // Single-pick without cropping, because onActivityResult uploads only the first picked
        // image.
        ImagePicker.getInstance().setCrop(false);

        // 初始化录音管理器
        SomeUtil.initVoice(this);
        // 隐藏底部发言栏
        llBootom.setVisibility(View.GONE);
        // The download path is set up before restoring saved tasks, so OkDownload.getTask can find
        // earlier downloads by tag later on.
        MyApplication.getInstance().initOkDownloadUpdataPath();
        //恢复下载
        List<Progress> progressList = DownloadManager.getInstance().getAll();
        OkDownload.restore(progressList);

        // The guide is shown once per install: the flag is written as soon as it is shown.
        if (LoginHelper.getIs_First_Media() == 0) {// 是否是第一次进入音频课程
            llGuidance.setVisibility(View.VISIBLE);
            LoginHelper.setIs_First_Media(1);
        } else {
            llGuidance.setVisibility(View.GONE);
        }
        list = new ArrayList<>();

        imageBigs = new ArrayList<>();
        // The shared player may still be playing from an earlier screen, so the play icon starts
        // from its real state.
        if (MMediaPlayer.getInstance().isPlaying()) {
            ivPlay.setImageResource(R.mipmap.frequency_pause);
        } else {
            ivPlay.setImageResource(R.mipmap.frequency_play);
        }

        //recyclerView设置
        layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(true);
        rlv.setRefresh(false);
        rlv.setFootText(null);
        //数据源
        modeList = new ArrayList<>();
        list = new ArrayList<>();
        tvEmpty.setText("讲师有些懒，什么也没留");
        classModeContentRecyclerAdapter = new ClassModeContentRecyclerAdapter(MediaDetailActivity.this, modeList);
        classModeContentRecyclerAdapter.setActionInterface(new ClassModeContentRecyclerAdapter.ActionInterface() {
            @Override
            public void doReward(int position) {

            }

            @Override
            public void doVoice(int position, final ImageView iv_voice) {
                // A tap on a voice message either stops it (same item), switches to it (other
                // item), or starts the first player; the lesson audio is paused first so two
                // sounds do not overlap.
                try {
                    if (MMediaPlayer.getInstance().isPlaying()) {
                        MMediaPlayer.getInstance().pause();
                    }
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        isCurrPlayer = position;
                    } else if (isCurrPlayer == position) {
                        try {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            modeList.get(isCurrPlayer).setIsvoiceing(false);
                            classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                        } catch (Exception e) {
                            // If stopping the old player throws, a fresh player replaces it so the
                            // new message can still be set up.
                            mediaPlayer = new MediaPlayer();
                        }
                    } else {
                        // Switching to another item stops the current one and clears its flag,
                        // then reset lets the same player take the new data source.
                        try {
                            mediaPlayer.stop();
                            modeList.get(isCurrPlayer).setIsvoiceing(false);
                            classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                        } catch (Exception e) {
                            mediaPlayer = new MediaPlayer();
                        }
                        isCurrPlayer = position;
                        mediaPlayer.reset();
                    }
                    mediaPlayer.setDataSource(modeList.get(position).getContent());
                    // An unread message is reported as read on its first play; the read flag
                    // itself changes only when doReadVoice succeeds.
                    if (!"1".equals(modeList.get(position).isIs_read())) {
                        doReadVoice(position);
                    }
                    modeList.get(isCurrPlayer).setIsvoiceing(true);
                    iv_voice.setImageResource(R.drawable.voice_re_animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice.getDrawable();
                    animationDrawable.start();

                    // Preparation is asynchronous so a network URL does not block the UI; playback
                    // starts in onPrepared.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });

                    // On completion the player is released and the row's playing flag is cleared
                    // so its animation row is redrawn.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            modeList.get(isCurrPlayer).setIsvoiceing(false);
                            classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    modeList.get(isCurrPlayer).setIsvoiceing(false);
                    classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                    displayMessage("语音已损坏");
                } catch (Exception e) {
                    modeList.get(isCurrPlayer).setIsvoiceing(false);
                    classModeContentRecyclerAdapter.notifyItemChanged(isCurrPlayer);
                    Log.d("qtest", e.toString());
                }
            }

            @Override
            public void doOpenImg(int position) {
                // Type 2 items open in the video viewer; any other type is treated as a single
                // image and opened in the photo viewer at index 0.
                if (modeList.get(position).getType() == 2) {// 视频
                    Intent intent = new Intent(MediaDetailActivity.this, VideoDetailOtherActivity.class);
                    intent.putExtra("video_url", modeList.get(position).getContent());
                    startActivity(intent);
                } else {
                    ArrayList<String> ivs = new ArrayList<>();
                    ivs.add(modeList.get(position).getContent());
                    Intent intent = new Intent(MediaDetailActivity.this, PhotoViewActivity.class);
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
     * 加载关于 判断访问课程有没报名
     */
    private void mLoadAbout() {
        // Decides is_sign before anything plays; only after success are the lesson list and the
        // board loaded, so a failure leaves the screen without audio.
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());// 用户token
        map.put("subject_id", subject_id);// 课程id
        map.put("type", "1");//	否	否	否	  1.音频课程 2.视频课程
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SUBJECT, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                DetailCourseBean detailCourseBean = JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);
                if (detailCourseBean != null && detailCourseBean.getResult() != null) {
                    teacher_id = detailCourseBean.getResult().getTeacher_id();
                    // Admins skip the server's sign-up flag; for others a missing user object
                    // keeps is_sign at 0.
                    if (mIs_admin == 1) {
                        is_sign = 1;
                    } else {
                        DetailCourseBean.ResultBean.UserBean userBean = detailCourseBean.getResult().getUser();
                        if (userBean != null) {
                            is_sign = userBean.getIs_sign();
                        }
                    }
                    // A signed-up user is moved into class mode, and a trial time of 0 lifts the
                    // shared player's listening limit.
                    if (is_sign == 1) {// 已报名
                        if (classMode == 1) {// 试听模式
                            classMode = 0;// 上课模式
                        }
                        MMediaPlayer.getInstance().setTestTime(0);
                    }
                    // Both requests run at the same time; mLoad's playMedia calls mLoadMode again
                    // for the chosen lesson.
                    mLoad();
                    mLoadMode(false);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MediaDetailActivity.this, LoginActivity.class));
                MediaDetailActivity.this.finish();
            }

            // On failure an admin is still marked signed up, but mLoad is not called, so nothing
            // plays.
            @Override
            public void onFailure(String strMsg) {
                if (mIs_admin == 1) {
                    is_sign = 1;
                }
                dialogDismiss();
            }
        });
    }

    /**
     * 加载音频列表
     */
    private void mLoad() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());// 用户token
        map.put("subject_id", subject_id);// 课程id
        map.put("type", "1");//	否	否	否	  1.音频课程 2.视频课程
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.get_classORsubject_list, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Gets the lesson list for the course and chooses which one to play.
                courseClassBean = JsonUtil.getInstance().jsonObj(result, DetailCourseClassMediaBean.class);
                List<DetailCourseClassMediaBean.CourseClassInfoBean> mList = courseClassBean.getResult();
                // A missing or empty list is replaced with an empty one, so clear and addAll below
                // still work.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                }
                list.clear();
                list.addAll(mList);
                //定位到点击的哪一个音频
                media_position = -1;
                for (int i1 = 0; i1 < list.size(); i1++) {
                    if (class_id.equals(list.get(i1).getId())) {
                        media_position = i1;
                        break;
                    }
                }
                media_position = media_position == -1 ? 0 : media_position;
                playMedia(media_position);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MediaDetailActivity.this, LoginActivity.class));
                MediaDetailActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Loads the board for class_id. scrollbootom is true after a post, a reload or a paid tip, so
     * the list jumps to the newest item.
     */
    private void mLoadMode(boolean scrollbootom) {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());// 用户token
        map.put("class_id", class_id);
        HttpActionImpl.getInstance().post_Action(this, Api.STUDY_CLASS, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                classModeBean = JsonUtil.getInstance().jsonObj(result, ClassModeBean.class);
                if (classModeBean != null && classModeBean.getResult() != null) {
                    // The input bar is shown only when is_addclass is non-empty and not "0"; if
                    // the result is missing the method returns early and leaves the old list as it
                    // is.
                    String cache_str = classModeBean.getResult().getIs_addclass();
                    if (!TextUtils.isEmpty(cache_str) && !cache_str.equals("0")) {
                        llBootom.setVisibility(View.VISIBLE);
                    } else {
                        llBootom.setVisibility(View.GONE);
                    }
                } else {
                    return;
                }
                classModeContentRecyclerAdapter.setOpen_class_content(classModeBean.getResult().getOpen_class_content());
                classModeContentRecyclerAdapter.setIs_spare(classModeBean.getResult().getIs_spare());
                List<ClassModeBean.ResultBean.ContentBean> mList = new ArrayList<>();
                //老师的简介设置
                if (!TextUtils.isEmpty(classModeBean.getResult().getClass_content())) {
                    ClassModeBean.ResultBean.ContentBean contentBean = new ClassModeBean.ResultBean.ContentBean();
                    contentBean.setContent(classModeBean.getResult().getClass_content());
                    contentBean.setType(1);
                    contentBean.setTeacher_id(classModeBean.getResult().getTeacher_id());
                    //老师的信息【名字，头像】
                    ClassModeBean.ResultBean.ContentBean.TeacherInfoBean teacherInfoBean = new ClassModeBean.ResultBean.ContentBean.TeacherInfoBean();
                    teacherInfoBean.setTeacher_name(classModeBean.getResult().getTeacher_name());
                    teacherInfoBean.setTeacher_img(classModeBean.getResult().getTeacher_img());
                    contentBean.setTeacher_info(teacherInfoBean);

                    mList.add(contentBean);
                }

                mList.addAll(classModeBean.getResult().getContent());
                //设置没内容时候的 view
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // The old list is replaced below, so any board voice player is released first; if
                // none exists the exception is ignored.
                try {
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {

                }

                modeList.clear();
                modeList.addAll(mList);
                classModeContentRecyclerAdapter.notifyDataSetChanged();
                if (scrollbootom) {
                    // Scrolling to the index equal to the item count takes the list to its end.
                    rlv.scrollToPosition(modeList.size());
                }
                // Only "1" allows comments; until this runs the flag keeps its default of true.
                isCanComment = "1".equals(classModeBean.getResult().getIs_can_comment());
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Failure stops the refresh indicator with a false result and shows the empty
                // view, but keeps modeList as it was.
                rlv.stopRefresh(false);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Image URLs for the current lesson's banner, set by playMedia for signed-up users and passed
     * to the photo viewer on a banner tap.
     */
    private ArrayList<String> images;
    private ArrayList<String> imageBigs;

    private void mListener() {
        //知道了操作
        ivBtnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llGuidance.setVisibility(View.GONE);
            }
        });

        ivBehind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The play button only calls the shared player's pause(); the shared player itself sets
        // the icon through setPlayerView.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MMediaPlayer.getInstance().pause();
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous lesson is blocked when not signed up, before the list is loaded, or on
                // the first lesson; media_position is changed before playMedia because playMedia
                // reads the field.
                if (is_sign == 0 || media_position == -1 || media_position == 0) {
                    return;
                }
                media_position--;
                playMedia(media_position);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next lesson is blocked at the end, for example with three lessons at position 2
                // the tap does nothing.
                if (is_sign == 0 || media_position == -1 || media_position == list.size() - 1) {
                    return;
                }
                media_position++;
                playMedia(media_position);
            }
        });

        //加载更多监听
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            // There is no paging: load-more stops its footer at once and reloads the whole board,
            // scrolled to the end.
            @Override
            public void onLoadMore() {
                rlv.stopLoadMore();
                rlv.setFootText(null);
                mLoadMode(true);
            }
        });

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(MediaDetailActivity.this, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", images);
                intent.putExtras(bundle);
                // The banner's position is shifted down by one before being used as the photo
                // viewer's index, so position 1 opens the first image.
                intent.putExtra("currentPosition", position - 1);
                startActivity(intent);
            }
        });

        //滚动监听事件
        rlv.setScrollChangeListener(new LFRecyclerView.LFRecyclerViewScrollChange() {
            @Override
            public void onRecyclerViewScrollChange(View view, int i, int i1) {
                // The back-to-top button shows whenever the first item has scrolled out of view.
                try {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        ivBacktop.setVisibility(View.GONE);
                    } else {
                        ivBacktop.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });

        //长按录音
        recordVoiceBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims the whole gesture, so the button gets every move and the
                // release; perType 3 is set on press so the finished recording is uploaded
                // uncompressed and posted as voice.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        perType = 3;
                        //开始录音
                        if (MMediaPlayer.getInstance().isPlaying()) {
                            MMediaPlayer.getInstance().pause();
                        }
                        try {
                            rlv.scrollToPosition(modeList.size());
                        } catch (Exception e) {

                        }
                        AudioRecordManager.getInstance(MediaDetailActivity.this).startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        //完成录音
                        AudioRecordManager.getInstance(MediaDetailActivity.this).stopRecord();
                        AudioRecordManager.getInstance(MediaDetailActivity.this).destroyRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //上滑取消录音
                        if (isCancelled(v, event)) {
                            AudioRecordManager.getInstance(MediaDetailActivity.this).willCancelRecord();
                        } else {
                            AudioRecordManager.getInstance(MediaDetailActivity.this).continueRecord();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        //关闭录音
                        AudioRecordManager.getInstance(MediaDetailActivity.this).stopRecord();
                        AudioRecordManager.getInstance(MediaDetailActivity.this).destroyRecord();
                        break;
                }
                return true;
            }
        });

        // Drives the recording popup for AudioRecordManager; it is attached in onResume and
        // detached in onPause, so callbacks only arrive while the screen is in front.
        audioRecordListener = new IAudioRecordListener() {
            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mStateTV;
            private TextView mTimerTV;

            @Override
            public void initTipView() {
                View view = View.inflate(MediaDetailActivity.this, R.layout.popup_audio_wi_vo, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mStateTV = (TextView) view.findViewById(R.id.rc_audio_state_text);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                // -1 for both sizes is MATCH_PARENT, so the popup covers the whole screen over
                // llAll.
                mRecordWindow = new PopupWindow(view, -1, -1);
                mRecordWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
            }

            @Override
            public void setTimeoutTipView(int counter) {
                // Each tip method checks the popup first, because destroyTipView sets it and its
                // views to null.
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

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // Uploads only if the recorded file exists; the duration is stored first so
                // doSendClassContent can send it.
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    video_time = duration;
                    uploadFile(file.getAbsolutePath());
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Each step of 5 in the level picks the next icon: for example 12 / 5 = 2 shows
                // volume 3, and any level of 35 or more shows volume 8.
                switch (db / 5) {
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

        //软键盘弹出时滚动到列表底部
        decorview = getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Treats the keyboard as open when the visible height is at most two thirds of the
                // window, computed with integer division: for a 1920 px window the limit is 1920 /
                // 3 * 2 = 1280, so a visible height of 1100 scrolls the board to its end.
                rect = new Rect();
                decorview.getWindowVisibleDisplayFrame(rect);
                displayHight = rect.bottom - rect.top;
                hight = decorview.getHeight();
                if (displayHight <= hight / 3 * 2) {
                    try {
                        rlv.scrollToPosition(modeList.size());
                    } catch (Exception e) {

                    }
                }
            }
        };
        // Registered on the window's decor view and removed in onDestroy.
        decorview.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    @OnClick({R.id.iv_backtop, R.id.iv_phone, R.id.iv_send, R.id.iv_voice, R.id.tv_class_list, R.id.tv_class_listen, R.id.tv_class_reward})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_backtop://点击回到顶部
                rlv.scrollToPosition(0);
                break;
            case R.id.iv_phone://点击打开相册
                perType = 4;
                getPermissions();
                break;
            case R.id.iv_send://点击发送文字
                // A tap sends only if more than 2000 ms have passed since the previous tap and the
                // trimmed text is not empty; start_mill is updated on every tap, so taps at 0 ms
                // and 1500 ms send only once.
                long end_mill = System.currentTimeMillis();
                if (end_mill - start_mill > 2000 && !TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    perType = 1;
                    doSendClassContent(etContent.getText().toString().trim());
                }
                start_mill = System.currentTimeMillis();
                break;
            case R.id.iv_voice://点击切换录音编辑模式
                // A selected voice icon returns to text input; otherwise permissions are checked
                // first, and the grant switches the bar to the record button.
                if (ivVoice.isSelected()) {
                    ivVoice.setSelected(false);
                    etContent.setVisibility(View.VISIBLE);
                    recordVoiceBtn.setVisibility(View.GONE);
                } else {
                    perType = 3;
                    getPermissions();
                }
                break;
            case R.id.tv_class_list://点击popupwindow
                showClassListPopupWindow();
                break;
            case R.id.tv_class_listen:
                // Comments open the comment screen for the current lesson id and name.
                if (isCanComment) {
                    Intent intentto = new Intent(this, CommentClassActivity.class);
                    intentto.putExtra("objId", class_id);
                    intentto.putExtra("objName", media_name);
                    startActivity(intentto);
                } else {
                    displayMessage("未开启评论");
                }
                break;
            case R.id.tv_class_reward:
                // Tipping needs teacher_id from mLoadAbout; if the amounts are not loaded yet they
                // are fetched first, and the dialog opens when they arrive.
                if (TextUtils.isEmpty(teacher_id)) {
                    displayMessage("无法打赏！请退出该界面后重试");
                } else if (rewardMoneyData == null || rewardMoneyData.size() <= 0) {
                    loadRewardMoney(true);
                } else {
                    disPlayRewardDialog(teacher_id);
                }
                break;
        }
    }

    /**
     * Sign-up prompt whose text depends on type: 0 for class mode, 1 for saving the lesson,
     * anything else for continued playback; md_tv3 closes this screen as well as the dialog.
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
        if (type == 0) {
            tv_txt.setText("您还未报名,报名后可开启上课模式");
        } else if (type == 1) {
            tv_txt.setText("您还未报名,报名后可收藏该课节");
        } else {
            tv_txt.setText("您还未报名,报名后可继续播放");
        }
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaDetailActivity.this.finish();
                myDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Works from the media_position field; every caller in this class sets that field and passes
     * it as position.
     */
    public void playMedia(int position) {
        //设置左右按钮的颜色
        if (is_sign == 1) {
            if (media_position == -1 || media_position == 0) {
                ivLeft.setImageResource(R.mipmap.frequency_forward_n);
            } else {
                ivLeft.setImageResource(R.mipmap.frequency_forward);
            }
            if (media_position == -1 || media_position == list.size() - 1) {
                ivRight.setImageResource(R.mipmap.frequency_next_n);
            } else {
                ivRight.setImageResource(R.mipmap.frequency_next);
            }
        } else {
            ivLeft.setImageResource(R.mipmap.frequency_forward_n);
            ivRight.setImageResource(R.mipmap.frequency_next_n);
        }
        // class_id follows the chosen lesson so the board, the learning report, the saved state
        // and onStop's event all use it.
        class_id = list.get(media_position).getId();
        media_url = list.get(media_position).getMp3_url();
        media_img = list.get(media_position).getClass_img();
        media_name = list.get(media_position).getClass_name();
        // Class type 1 is a video lesson: it is handed to the video screen in trial mode, with the
        // admin flag only for admins, and this screen closes.
        if (list.get(media_position).getClass_type() == 1) {// 视频
            Intent intent = new Intent(MediaDetailActivity.this, VideoDetailActivity.class);
            intent.putExtra("subject_id", subject_id);// 课程id
            intent.putExtra("class_id", class_id);//班级id
            intent.putExtra("classMode", 1);// 试听
            if (mIs_admin == 1) {
                intent.putExtra("mIs_admin", 1);
            }
            startActivity(intent);
            finish();
        } else {// 音频
            mLoadMode(false);// 加载留言板

            // Signed-up users see the lesson's images as a banner without autoplay; otherwise the
            // cover stays visible and the banner keeps whatever state it had.
            if (is_sign == 1) {// 是否报名
                images = (ArrayList<String>) list.get(media_position).getGoods_images();
                if (images == null || images.size() == 0) {
                    images = new ArrayList<>();
                }
                if (images.size() != 0) {
                    ivCover.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    banner.setBannerStyle(1);
                    banner.setScaleType(7);
                    //设置图片加载器
                    banner.setImageLoader(new BanCoverGlideImageLoader());
                    //设置图片集合
                    banner.setImages(images);
                    //设置轮播时间
                    banner.setDelayTime(5000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(6);
                    banner.setBannerStyle(0);
                    //banner设置方法全部调用完毕时最后调用
                    banner.isAutoPlay(false);
                    banner.start();
                } else {
                    ivCover.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                }
            }

            // A trial limit in seconds is applied only for users who are not signed up and only
            // when positive; signed-up users had it set to 0 in mLoadAbout.
            int testTime = list.get(media_position).getTest_time();// 试听时间
            GlideImageLoader.getInstance().displayImage(MediaDetailActivity.this, media_img, ivCover, true, 5, 0);
            tvClassName.setText(media_name);
            if (is_sign == 0 && testTime > 0) {// 未报名
                MMediaPlayer.getInstance().setTestTime(testTime);// 试听时间 秒
            }
            // Without a media URL nothing is cached and the shared player is not updated for this
            // lesson.
            if (!SomeUtil.isStrNull(media_url)) {
                // 音频播放器更新音频链接
                // 音频缓存
                model = new DownloadModel();// 保存对象，使用自带的序列化
                model.class_type = 1;// 课程类型 1 音频 2视频
                model.class_id = class_id;// 课程id
                model.subject_id = subject_id;
                model.name = media_name;
                model.iconUrl = media_img;
                model.url = media_url;
                // For example a URL ending in "a.mp3" with user id "42" gives a tag ending in
                // "a.mp342".
                if (TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {// 用户没有登录
                    download_tag = media_url;
                } else {
                    download_tag = media_url + LoginHelper.getUserInfo().getUser_id();// 特定的下载任务标识
                }
                model.priority = 50;
                local_url = "";
                if (is_sign == 1) {
                    local_url = OkDownloadUriUtil.getOkDownloadUri(download_tag);// 获取本地地址
                }
                // perType 0 routes getPermissions to doControlMedia, and this type never prompts
                // for permission.
                perType = 0;//前去申请权限
                getPermissions();
            }
        }
    }

    /**
     * 控制音频，针对权限的控制
     *
     * @param permission_ok 是否有这个权限
     */
    private void doControlMedia(boolean permission_ok) {
        // With storage access a finished local copy is preferred; without it the remote URL is
        // always played.
        if (permission_ok) {
            MMediaPlayer.getInstance().setMedia_url(SomeUtil.isStrNull(local_url) ? media_url : local_url);
        } else {
            MMediaPlayer.getInstance().setMedia_url(media_url);
        }
        MMediaPlayer.getInstance().setActionInterface(new MMediaPlayer.ActionInterface() {
            @Override
            public void doTimeDialog() {
                MediaDetailActivity.this.disPlayTimeDialog();
            }
        });
        // Binds the seek bar, play icon and time labels to the shared player, then reports the
        // lesson as studied.
        MMediaPlayer.getInstance().setPlayerView(skbProgress, ivPlay,
                tvTimeStart, tvTimeEnd);
        doPostSeeData();
        if (is_sign == 1) {// 是否报名
            // Signed-up users with storage access and no local copy start caching the lesson.
            if (permission_ok && SomeUtil.isStrNull(local_url)) {
                onDownLoadData();
            }
        }
    }

    /**
     * 下载音频
     */
    public void onDownLoadData() {
        // 权限控制
        if (PermissionsHelper.checkWriteStoragePermission(MediaDetailActivity.this)) {// 检测读写文件权限
            if (model == null) {
                displayMessage("音频缓存出错,请稍后重试.");
            } else {
                //如果中断重启那么需要更新taskManager
                List<Progress> progressList = DownloadManager.getInstance().getAll();
                OkDownload.restore(progressList);
                if (OkDownload.getInstance().getTask(download_tag) == null) {// 不存在
                    startDownload();
                }
            }
        }
    }

    /**
     * Shown through the shared player's callback when the trial time runs out; the dialog cannot
     * be cancelled by back or by touching outside.
     */
    private void disPlayTimeDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_video_test_time);
        TextView tv_txt = (TextView) myDialog.getWindow().findViewById(R.id.tv_txt);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        tv_txt.setText("试听已结束,请报名后继续学习");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaDetailActivity.this.finish();
                myDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * 播放时上报学习记录
     */
    private void doPostSeeData() {
        // Reports the lesson as studied; results and errors are ignored, and only an expired login
        // sends the user to the login screen.
        Map<String, String> params = new HashMap<>();
        params.put("class_id", class_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.add_subject_learn, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MediaDetailActivity.this, LoginActivity.class));
                MediaDetailActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }


    private void showClassListPopupWindow() {
        // A new popup is built each time it is not showing, so it reflects the current list,
        // lesson and sign-up state; choosing a lesson sets media_position before playing it.
        if (courseClassListPopupWindow == null || !courseClassListPopupWindow.isShowing()) {
            courseClassListPopupWindow = new CourseClassListPopupWindow(MediaDetailActivity.this, getWindow(), list, class_id, is_sign);
            courseClassListPopupWindow.setActionInterface(new CourseClassListPopupWindow.ActionInterface() {
                @Override
                public void doChoseAction(int position) {
                    MediaDetailActivity.this.media_position = position;
                    playMedia(media_position);
                }
            });
            courseClassListPopupWindow.showAtLocation(llAll,
                    Gravity.RIGHT, 0, llAll.getWidth());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recorder listener is attached only while the screen is in front.
        AudioRecordManager.getInstance(this).setAudioRecordListener(audioRecordListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the listener stops recording callbacks in the background, and users who are
        // not signed up have the shared player released when they leave.
        AudioRecordManager.getInstance(this).setAudioRecordListener(null);
        try {
            if (is_sign == 0) {
                MMediaPlayer.getInstance().release();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Posts the current lesson and whether it is playing, 1 for playing and 2 for not,
            // only when all four values are non-empty.
            boolean isPlayer = MMediaPlayer.getInstance().isPlaying();
            if (!SomeUtil.isStrNull(subject_id) && !SomeUtil.isStrNull(class_id) &&
                    !SomeUtil.isStrNull(media_img) && !SomeUtil.isStrNull(media_url)) {
                EventBus.getDefault().post(new MessageEventMedia(mIs_admin, subject_id, class_id, media_img,
                        media_name, media_url, isPlayer ? 1 : 2, 1));
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the layout listener added in mListener, detaches this screen's listener from
            // the download task, and releases the board voice player.
            if (decorview != null && onGlobalLayoutListener != null) {
                decorview.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
            decorview = null;
            onGlobalLayoutListener = null;

            if (task != null) {
                task.unRegister("DesListener");
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

        }
    }

    public void startDownload() {
        // Reuses the task when its tag matches the current lesson; otherwise detaches from the old
        // task and builds a GET request with source and version headers, saved to the download
        // database with both listeners registered.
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
        // Acts as a toggle: a paused, new or failed task starts, a running one pauses and a
        // finished one is left alone, so calling this again while loading pauses it.
        switch (task.progress.status) {
            case Progress.PAUSE:
            case Progress.NONE:
            case Progress.ERROR:
                task.start();
                break;

            case Progress.LOADING:
                task.pause();
                break;

            case Progress.FINISH:
                break;

            default:
                break;
        }
    }

    private void refreshUi(Progress progress) {
        switch (progress.status) {
            case Progress.PAUSE:
                break;

            case Progress.NONE:
                break;

            case Progress.ERROR:
                break;

            case Progress.LOADING:
                break;

            case Progress.FINISH:
                break;

            case Progress.WAITING:
                break;

            default:
                break;
        }
    }

    /**
     * Registered under the tag "DesListener" so startDownload and onDestroy can detach it by that
     * tag; progress goes to refreshUi and errors are only printed.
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
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }


    /**
     * Banner封面图的Glide图片加载
     */
    public class BanCoverGlideImageLoader extends ImageLoader {
        /**
         * Loads each banner image with Glide, center-cropped, with all disk caching enabled and a
         * cross-fade.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        }
    }

    /**
     * Tip dialog in two steps: first an amount from the preset grid, the radio buttons or the
     * custom box, then a payment option; the second confirm opens PaymentActivity with request
     * code 801.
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
        // Tip state lives in fields, so it is reset each time the dialog opens.
        rewardPrice = "";
        rewardType = 1;
        rewardFlag = 0;
        etFlag = 0;
        // The grid works on a copy whose last slot, the empty string added by loadRewardMoney,
        // holds the custom amount, so edits do not touch rewardMoneyData.
        final List<String> teacherRewardData = new ArrayList<>();
        teacherRewardData.addAll(rewardMoneyData);
        rewardIsClick = false;

        final TeacherRewardAdapter teacherRewardAdapter = new TeacherRewardAdapter(MediaDetailActivity.this, teacherRewardData);
        gvMoney.setAdapter(teacherRewardAdapter);
        gvMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only preset cells set the amount and clear the custom slot; for example with [6,
                // 10, 20, ""] tapping index 1 gives "10", while the last cell is handled by the
                // adapter's text action.
                if (i < teacherRewardData.size() - 1) {
                    rewardIsClick = true;
                    teacherRewardData.set(teacherRewardData.size() - 1, "");
                    teacherRewardAdapter.setItem(i);
                    teacherRewardAdapter.notifyDataSetChanged();
                    rewardPrice = teacherRewardData.get(i);
                    btnSure.setText("确认支付 (¥" + teacherRewardData.get(i) + ")");
                }
            }
        });

        teacherRewardAdapter.setTeacherRewardAction(new TeacherRewardAdapter.TeacherRewardAction() {
            @Override
            public void doTeacherRewardAction(String str) {
                // Typed text goes into the custom slot and clears the grid selection; an empty box
                // clears the amount only when no preset cell was picked after it.
                teacherRewardData.set(teacherRewardData.size() - 1, str);
                teacherRewardAdapter.setItem(-1);
                if (!TextUtils.isEmpty(str)) {
                    btnSure.setText("确认支付 (¥" + str + ")");
                    rewardIsClick = false;
                    rewardPrice = str;
                } else {
                    if (!rewardIsClick) {
                        btnSure.setText("确认支付 (¥)");
                        rewardPrice = "";
                    }
                }
            }
        });

        GlideImageLoader.getInstance().displayImage(this, LoginHelper.getUserInfo().getHead_pic(), ivHead, true, 1, 1);
        tvName.setText(LoginHelper.getUserInfo().getNickname());

        groupChose.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Picking a radio while a custom amount is typed empties the box first; its
                // watcher runs with etFlag still 1, so it only sets the price to empty, and the
                // case below then sets the radio's amount.
                if (etFlag == 1) {
                    etOther.setText("");
                    etFlag = 0;
                }
                switch (checkedId) {
                    case R.id.rb_2:
                        btnSure.setText("确认支付 (¥2.00)");
                        rewardPrice = "2";

                        break;
                    case R.id.rb_5:
                        btnSure.setText("确认支付 (¥5.00)");
                        rewardPrice = "5";
                        break;
                    case R.id.rb_10:
                        btnSure.setText("确认支付 (¥10.00)");
                        rewardPrice = "10";
                        break;
                    case R.id.rb_50:
                        btnSure.setText("确认支付 (¥50.00)");
                        rewardPrice = "50";
                        break;
                    case R.id.rb_100:
                        btnSure.setText("确认支付 (¥100.00)");
                        rewardPrice = "100";
                        break;
                    case R.id.rb_200:
                        btnSure.setText("确认支付 (¥200.00)");
                        rewardPrice = "200";
                        break;
                    case R.id.rb_500:
                        btnSure.setText("确认支付 (¥500.00)");
                        rewardPrice = "500";
                        break;
                    case R.id.rb_1000:
                        btnSure.setText("确认支付 (¥1000.00)");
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
                // The first edit after a radio choice unchecks every radio and sets etFlag, so
                // later keystrokes skip this; the amount is the text as typed.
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
            public void onClick(View view) {
                // Switches between the two payment options and their check icons; tapping the one
                // already picked does nothing.
                if (rewardType != 1) {
                    rewardType = 1;
                    iv_weixin.setImageResource(R.drawable.icon_checked);
                    iv_alipay.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        iv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                if (rewardFlag == 0) {
                    // First confirm rejects an empty amount or one equal to zero, such as "0.00",
                    // and otherwise hides the amount pickers and shows the payment options.
                    if (SomeUtil.isStrNull(rewardPrice) || Double.valueOf(rewardPrice) == 0) {
                        displayMessage("请填写打赏金额");
                    } else {
                        rewardFlag = 1;
                        groupChose.setVisibility(View.GONE);
                        gvMoney.setVisibility(View.GONE);
                        llPayType.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Second confirm sends the teacher, amount, payment option and lesson to the
                    // payment screen and closes the dialog.
                    Intent intent = new Intent(MediaDetailActivity.this, PaymentActivity.class);
                    intent.putExtra("isFrom", 2);// 课程订单
                    intent.putExtra("teacher_id", teacher_id);// 老师id
                    intent.putExtra("rewardPrice", rewardPrice);// 打赏金额
                    intent.putExtra("pay_way", rewardType);// 支付方式
                    intent.putExtra("subject_class", class_id);// 班级id
                    MediaDetailActivity.this.startActivityForResult(intent, 801);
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
        //  801 打赏支付请求 802支付成功 824为支付异常
        if (requestCode == 801) {
            switch (resultCode) {
                case 802:
                    displayMessage("打赏成功");
                    mLoadMode(true);
                    break;
                case 824:
                    displayMessage("支付操作异常，请重试");
                    break;
                default:
                    break;
            }
        } else {
            // Only result 1004 from the picker, request 2001, with data is taken; the first picked
            // image is compressed and uploaded in uploadFile.
            if (data != null && requestCode == 2001 && resultCode == 1004) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String picPath = images.get(0).path;
                uploadFile(picPath);
            }
        }
    }

    private void getPermissions() {
        // Recording also needs audio and wake lock; playback, images and the voice toggle need
        // only storage.
        String[] permissions;
        if (perType == 3) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WAKE_LOCK
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        boolean permissionre = SomeUtil.checkPermissionAllGranted(this, permissions);
        // When all are granted, the action for perType runs at once; text posts (1) never come
        // here.
        if (permissionre) {
            if (perType == 0) {
                doControlMedia(true);
            } else if (perType == 3) {
                ivVoice.setSelected(true);
                etContent.setVisibility(View.GONE);
                recordVoiceBtn.setVisibility(View.VISIBLE);
            } else if (perType == 4) {
                Intent intent = new Intent(MediaDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 2001);
            }
        } else {
            // Playback never prompts and falls back to the remote URL; other actions request with
            // code 1001 and continue in the callbacks below, which branch on the same perType.
            if (perType == 0) {
                doControlMedia(false);
            } else {
                ActivityCompat.requestPermissions(this, permissions, 1001);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (perType == 0) {
            doControlMedia(true);
        } else if (perType == 3) {
            ivVoice.setSelected(true);
            etContent.setVisibility(View.GONE);
            recordVoiceBtn.setVisibility(View.VISIBLE);
        } else if (perType == 4) {
            Intent intent = new Intent(MediaDetailActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denied playback still plays from the remote URL; recording and image posting only show a
        // message.
        super.onPermissionsDenied(requestCode, perms);
        if (perType == 0) {
            doControlMedia(false);
        } else if (perType == 3) {
            displayMessage("无法录音！没有相关权限");
        } else if (perType == 4) {
            displayMessage("无法发图片！没有相关权限");
        }
    }

    /**
     * Cancels when the finger leaves the button to the left or right, or rises more than 40 px
     * above its top: with the top at y 1500, a raw y of 1450 is below 1460 and cancels; moving
     * below the button does not.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    /**
     * 上传文件
     *
     * @param picPath 文件地址
     */
    private void uploadFile(String picPath) {
        // Voice files are uploaded as recorded and images are compressed first; on success the
        // returned URL is posted through doSendClassContent.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", "0");
        params.put("urlType", "0");
        File file;
        if (perType == 3) {//录音
            file = new File(picPath);
        } else {//图片
            file = CompressHelper.getDefault(MediaDetailActivity.this).compressToFile(new File(picPath));
        }
        HttpActionImpl.getInstance().postFile(this, Api.FILE, params, "file", file, new ResponseProgressListener() {

            @Override
            public void onSuccess(String result) {
                UpFileBean bean = JsonUtil.getInstance().jsonObj(result, UpFileBean.class);
                // A missing result or empty URL counts as failure; on success the progress dialog
                // stays up for doSendClassContent and the board reload.
                if (bean.getResult() == null || TextUtils.isEmpty(bean.getResult().getUrl())) {
                    dialogDismiss();
                    displayMessage("发表失败！");
                } else {
                    doSendClassContent(bean.getResult().getUrl());
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MediaDetailActivity.this, LoginActivity.class));
                MediaDetailActivity.this.finish();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 课程评论
     *
     * @param content_str 文字内容或上传后的文件地址
     */
    private void doSendClassContent(String content_str) {
        // Content is the typed text or the uploaded file's URL, and the post type comes from
        // perType; only voice posts add video_time.
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("class_id", class_id);
        parms.put("teacher_id", teacher_id == null ? "" : teacher_id);
        parms.put("type", perType + "");//1文字 3语音 4图片
        parms.put("content", content_str);
        if (perType == 3) {
            parms.put("video_time", "" + video_time);
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.addclassing, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Success clears the text box and reloads the board scrolled to the newest post.
                etContent.setText(null);
                mLoadMode(true);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MediaDetailActivity.this, LoginActivity.class));
                MediaDetailActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    private void doReadVoice(final int position) {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        // Marks a board voice message as heard by its id; on success the row is flagged read and
        // redrawn, while a failure is ignored, so the next play reports it again.
        parms.put("ci_id", modeList.get(position).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.study_class_read_mp3, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                modeList.get(position).setIs_read("1");
                classModeContentRecyclerAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MediaDetailActivity.this, LoginActivity.class));
                MediaDetailActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }

    /**
     * Defaults to true until the board data says otherwise.
     */
    private boolean isCanComment = true;

    /**
     * Tip amounts from the server with an empty custom slot appended; it stays empty when loading
     * fails, so the next reward tap tries again.
     */
    private List<String> rewardMoneyData = new ArrayList<>();

    /**
     * isFlag is true when the user tapped the reward button, opening the dialog or showing an
     * error; at startup it is false and loads silently.
     */
    private void loadRewardMoney(final boolean isFlag) {
        HttpActionImpl.getInstance().get_Action(this, Api.classing_reward_money, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                TeacherRewardBean teacherRewardBean = JsonUtil.getInstance().jsonObj(result, TeacherRewardBean.class);
                // Cleared before refilling so repeated loads do not duplicate amounts or the
                // trailing custom slot.
                rewardMoneyData.clear();
                if (teacherRewardBean != null && teacherRewardBean.getResult() != null && teacherRewardBean.getResult().size() > 0) {
                    rewardMoneyData.addAll(teacherRewardBean.getResult());
                    rewardMoneyData.add("");
                    if (isFlag) {
                        disPlayRewardDialog(teacher_id);
                    }
                } else {
                    if (isFlag) {
                        displayMessage("无法打赏！请退出该界面后重试");
                    }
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

}
