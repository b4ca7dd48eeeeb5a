/*
 * Hosts the app's four-tab main screen, keeps a floating play button in step with media events,
 * and shows a server-driven promotional overlay. onCreate runs a fixed sequence: register for
 * EventBus, ask the server whether a newer app version exists, build and attach the tab fragments,
 * fetch the overlay, then attach the listeners. Tab switching always goes through currentIndex and
 * beforeIndex, which index the parallel fragments and radioButtons arrays, so both arrays must
 * keep the same order: home, course, message, mine. The update path runs checkUpdate, then
 * disPlayTwoDialog, then downloadFile, then installApk, sharing the version_url, newVersion,
 * isUpdate, fileName and fileDir fields.
 */
package com.briterel.xiangls.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.fragment.CourseFragment;
import com.briterel.xiangls.fragment.HomeFragment;
import com.briterel.xiangls.fragment.MessageFragment;
import com.briterel.xiangls.fragment.MineFragment;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseFileListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.CheckPermissionUtils;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.MMediaPlayer;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.MainActivityBean;
import com.briterel.xiangls.vo.MessageEventMedia;
import com.briterel.xiangls.vo.NewVersionBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fragmentView)
    RelativeLayout fragmentView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbtn_home)
    RadioButton rbtnHome;
    @BindView(R.id.rbtn_course)
    RadioButton rbtnCourse;
    @BindView(R.id.rbtn_message)
    RadioButton rbtnMessage;
    @BindView(R.id.rbtn_mine)
    RadioButton rbtnMine;
    @BindView(R.id.view_mine)
    View viewMine;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_activity_item)
    RelativeLayout rlActivityItem;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;
    /**
     * Rotation animation loaded in mInit and started or cleared on iv_play by the media event
     * handler.
     */
    private Animation animation;

    private CourseFragment mCourseFragment;
    private HomeFragment mHomeFragment;
    private MessageFragment mMessageFragment;
    private MineFragment mMineFragment;
    /**
     * Fragments and radio buttons are kept in matching order, so one index selects both the page
     * and its tab.
     */
    private Fragment[] fragments;
    private RadioButton[] radioButtons;
    /**
     * Index of the tab now shown; it must stay within 0..3 because it indexes both arrays
     * directly.
     */
    private int currentIndex = 0;
    /**
     * Tab shown before the last switch, kept so the next transaction can hide it and reset its
     * text colour.
     */
    private int beforeIndex = 0;



    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that media events posted while the screen is being built can reach
        // Event; onDestroy unregisters.
        EventBus.getDefault().register(this);
        checkUpdate();
        // mInit must run before mListener, so the initial setChecked(true) in mInit happens before
        // a check-change listener exists and does not trigger setShowFragment.
        mInit();
        mLoad();
        mListener();
    }

    //initData
    private void mInit() {
        // Resumes the current user's pending downloads before the tabs are built.
        doContinueLoading();
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotation);
        LinearInterpolator interPolator = new LinearInterpolator();
        animation.setInterpolator(interPolator);
        // The starting tab comes from the "currentIndex" extra and defaults to 0 (home); any value
        // outside 0..3 would throw when indexing the arrays below.
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        mHomeFragment = new HomeFragment();
        mCourseFragment = new CourseFragment();
        mMessageFragment = new MessageFragment();
        mMineFragment = new MineFragment();
        fragments = new Fragment[]{mHomeFragment, mCourseFragment, mMessageFragment, mMineFragment};
        radioButtons = new RadioButton[]{rbtnHome, rbtnCourse, rbtnMessage, rbtnMine};
        // All four fragments are added to the same container and hidden, so later switches only
        // toggle visibility and each fragment keeps its state.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.fragmentView, mHomeFragment);
        mTransaction.add(R.id.fragmentView, mCourseFragment);
        mTransaction.add(R.id.fragmentView, mMessageFragment);
        mTransaction.add(R.id.fragmentView, mMineFragment);
        mTransaction.hide(mHomeFragment);
        mTransaction.hide(mCourseFragment);
        mTransaction.hide(mMessageFragment);
        mTransaction.hide(mMineFragment);
        mTransaction.commitAllowingStateLoss();
        mTransaction.show(fragments[currentIndex]);
        // Highlights the starting tab; setShowFragment and setCheck later reset the previous tab
        // to word_color3.
        radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
        radioButtons[currentIndex].setChecked(true);

        // Requests any missing runtime permissions once the tabs are in place.
        initPermission();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the running screen when an intent arrives for it, switching to the tab named by
        // its "currentIndex" extra (default 0).
        beforeIndex = currentIndex;
        currentIndex = intent.getIntExtra("currentIndex", 0);
        setCheck();
    }

    /**
     * Hides the previous tab and shows the one in currentIndex without the equality check that
     * setShowFragment has. If both indices are equal, the same fragment is hidden and then shown
     * in one transaction. The setChecked(true) call fires the radio listener, which calls
     * setShowFragment with the same index; that call finds no change and does nothing.
     */
    public void setCheck() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.hide(fragments[beforeIndex]);
        radioButtons[beforeIndex].setTextColor(getResources().getColor(R.color.word_color3));
        mTransaction.show(fragments[currentIndex]);
        radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
        mTransaction.commitAllowingStateLoss();
        radioButtons[currentIndex].setChecked(true);

        // The course tab receives onShow(1) on this path, while a tap on the tab sends onShow(0).
        if (currentIndex == 1) {
            ((CourseFragment)fragments[currentIndex]).onShow(1);
        }
    }


    /**
     * Fetches the promotional item without a blocking dialog (the false flag, as in the other
     * requests here). The overlay is shown only when the result exists, is_show is 1 and
     * subject_id is not empty; a failed request is ignored and the overlay stays hidden.
     */
    public void mLoad() {
        String url = Api.get_activity;
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                MainActivityBean activityBean = (MainActivityBean) JsonUtil.getInstance().jsonObj(result, MainActivityBean.class);
                if (activityBean.getResult() != null && activityBean.getResult().getIs_show() == 1 && !SomeUtil.isStrNull(activityBean.getResult().getSubject_id())) {
                    activity_id = activityBean.getResult().getSubject_id();
                    activity_type = activityBean.getResult().getSubject_type();
                    // The image is the screen width minus SomeUtil.convertToDp(100) wide, with a
                    // 274:313 width-to-height ratio. For example, a 1080 px screen with a 300 px
                    // margin gives 780 px wide and 780*313/274 = 891 px high with integer
                    // division.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(MainActivity.this) - SomeUtil.convertToDp(MainActivity.this, 100),
                            ((AppInfoHelper.getPhoneWidth(MainActivity.this) - SomeUtil.convertToDp(MainActivity.this, 100)) * 313 / 274));
                    ivActivity.setLayoutParams(param);
                    GlideImageLoader.getInstance().displayImage(MainActivity.this, activityBean.getResult().getImg(), ivActivity, true, 0, 0);
                    rlActivityItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    //设置监听器
    private void mListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio button id to its position in the fragments array; ids not listed
                // are ignored.
                switch (i) {
                    case R.id.rbtn_home:
                        setShowFragment(0);
                        break;
                    case R.id.rbtn_course:
                        setShowFragment(1);
                        break;
                    case R.id.rbtn_message:
                        setShowFragment(2);
                        break;
                    case R.id.rbtn_mine:
                        setShowFragment(3);
                        break;
                }
            }
        });


        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The floating button only opens a detail screen after a media event has set
                // is_play to a non-zero value. Type 1 opens MediaDetailActivity and every other
                // type opens VideoDetailActivity, both with classMode 1 and the ids saved by
                // Event.
                if (is_play != 0) {
                    if (type == 1) {

                        Intent intent = new Intent(MainActivity.this, MediaDetailActivity.class);
                        intent.putExtra("subject_id", subject_id);
                        intent.putExtra("class_id", class_id);
                        intent.putExtra("mIs_admin", mIs_admin);
                        intent.putExtra("classMode", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, VideoDetailActivity.class);
                        intent.putExtra("subject_id", subject_id);
                        intent.putExtra("class_id", class_id);
                        intent.putExtra("classMode", 1);
                        intent.putExtra("mIs_admin", mIs_admin);
                        startActivity(intent);
                    }
                }
            }
        });
        ivActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the id and type saved in mLoad; this image can only be tapped once mLoad
                // has made the overlay visible.
                Intent intent = new Intent(MainActivity.this, DetailCourseActivity.class);
                intent.putExtra("id", activity_id);
                intent.putExtra("subject_type", activity_type);
                startActivity(intent);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the overlay; it is not fetched again until the activity is created
                // anew.
                rlActivityItem.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches tabs only when i differs from the current index, so the re-entrant call caused by
     * setChecked(true) changes nothing. After the switch it calls the home, course or mine
     * fragment's onShow; the message tab (2) receives no call.
     */
    public void setShowFragment(int i) {
        beforeIndex = currentIndex;
        if (currentIndex != i) {
            currentIndex = i;
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.hide(fragments[beforeIndex]);
            radioButtons[beforeIndex].setTextColor(this.getResources().getColor(R.color.word_color3));
            mTransaction.show(fragments[currentIndex]);
            radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
            mTransaction.commitAllowingStateLoss();
            radioButtons[currentIndex].setChecked(true);

            if (i == 0) {
                ((HomeFragment)fragments[currentIndex]).onShow();
            } else if (i == 1) {
                ((CourseFragment)fragments[currentIndex]).onShow(0);
            }else if (i == 3) {
                ((MineFragment)fragments[currentIndex]).onShow();
            }
        }
    }


    /**
     * 初始化运行时权限
     */
    private void initPermission() {
        // checkPermission returns the permissions still missing; an empty array means nothing is
        // requested, and otherwise they are requested together under request code 100.
        String permissions[] = CheckPermissionUtils.checkPermission(this);
        if (permissions.length != 0) {
            //1、权限不足，执行权限申请
            ActivityCompat.requestPermissions(MainActivity.this, permissions, 100);
        }

    }


    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with alpha 16 over image content in fragments,
        // overriding the base class's default.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared media player when the main screen goes away; the EventBus unregister
        // is guarded so it is safe if registration never happened.
        MMediaPlayer.getInstance().release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Playback state copied from the latest MessageEventMedia; the iv_play click handler reads it
     * to choose and fill the detail screen.
     */
    private int type = 0;
    private int is_play = 0, mIs_admin = 0;
    private String subject_id, class_id;
    private String class_img, class_name, class_url;
    /**
     * Promotion id and type saved by mLoad for the overlay click.
     */
    private int activity_type;
    private String activity_id;

    /**
     * Runs on the main thread because it changes views directly. A zero is_open value restores the
     * default play icon. Otherwise the class image is shown: type 1 rotates it 1500 ms later when
     * is_play is 1 and stops rotating for other values, while other types show the video marker
     * and stop any rotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventMedia messageEvent) {
        type = messageEvent.getType();
        mIs_admin = messageEvent.getmIs_admin();
        is_play = messageEvent.getIs_open();
        subject_id = messageEvent.getSubject_id();
        class_id = messageEvent.getClass_id();
        class_img = messageEvent.getClass_img();
        class_name = messageEvent.getClass_name();
        class_url = messageEvent.getClass_url();

        // The video marker is hidden first, so only the non-type-1 branch leaves it visible.
        ivPlayVideo.setVisibility(View.GONE);
        if (is_play != 0) {
            GlideImageLoader.getInstance().displayImage(this, class_img, iv_play, false, 1, 0);
            if (type == 1) {
                if (is_play == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_play.startAnimation(animation);
                        }
                    }, 1500);
                } else {
                    iv_play.clearAnimation();
                }
            } else {
                ivPlayVideo.setVisibility(View.VISIBLE);
                iv_play.clearAnimation();
            }
        } else {
            iv_play.setImageResource(R.mipmap.icon_home_play);
        }
    }


    /**
     * Time of the last back press on the home tab that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isbool = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the promotional overlay first and consumes the press.
                if (rlActivityItem.getVisibility() == View.VISIBLE) {
                    rlActivityItem.setVisibility(View.GONE);
                    return true;
                }

                // On the home tab two back presses within 2000 ms exit the app. For example,
                // presses at t=10000 and t=11500 differ by 1500, so the second one calls AppExit.
                // On another tab, Back returns to home instead.
                if (currentIndex == 0) {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        MyApplication.getInstance().AppExit();
                    }
                } else {
                    setShowFragment(0);
                }
                break;

            default:
                break;
        }
        // Paths that do not return early hand the event to the superclass key-up handling and
        // return its result.
        isbool = super.onKeyUp(keyCode, event);
        return isbool;

    }


    private String version_url = "";
    private String newVersion = "";
    /**
     * Update fields filled by checkUpdate; isUpdate "1" marks a forced update.
     */
    private String isUpdate = "0";
    private String fileName = "";
    private String fileDir = "";

    /**
     * Sends the trimmed local version name to the server. If the reply has a result, the url,
     * version and forced flag are saved. Only when is_open is "1" is the file name built and the
     * dialog shown. Request failures are ignored.
     */
    private void checkUpdate() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("version_name", SomeUtil.removeTrim(getLocalVersion()));
        HttpActionImpl.getInstance().post_Action(this, Api.setting_version, bodyMap, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                NewVersionBean newVersionBean = (NewVersionBean) JsonUtil.getInstance().jsonObj(result, NewVersionBean.class);
                NewVersionBean.ResultBean dataBean = newVersionBean.getResult();
                if (dataBean != null) {
                    version_url = dataBean.getVersion_url();
                    newVersion = dataBean.getVersion();
                    isUpdate = dataBean.getIs_update();
                    if ("1".equals(dataBean.getIs_open())) {  //1.开启更新
                        // File.getName keeps only the last path segment, so the file name is
                        // "chaos_<version>.apk" unless the version text contains a separator.
                        fileName = new File("chaos_" + newVersion + ".apk").getName();
                        fileDir = AppInfoHelper.getDiskCacheDir(MainActivity.this);
                        disPlayTwoDialog();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    private String getLocalVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        String s = "";
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            s = pi.versionName;
        } catch (Exception localException) {
        }

        return s;
    }

    /**
     * The dialog cannot be dismissed by Back or by touching outside it, so the user must choose
     * one of its two buttons. For a forced update the cancel button is relabelled and exits the
     * app instead of just closing the dialog.
     */
    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_update);
        TextView tv_prompt = (TextView) myDialog.getWindow().findViewById(R.id.tv_prompt);
        final RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        final LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);
        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);

        TextView tv_cancel = (TextView) myDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tv_call = (TextView) myDialog.getWindow().findViewById(R.id.tv_call);
        tv_prompt.setText(getResources().getString(R.string.find_new_version, newVersion));
        tv_cancel.setText(getResources().getString(R.string.cancel));
        tv_call.setText(getResources().getString(R.string.download_new_app));
        if ("1".equals(isUpdate)) {  //强制更新
            tv_cancel.setText(getResources().getString(R.string.download_exit));
        }
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if ("1".equals(isUpdate)) {  //强制更新
                    MyApplication.getInstance().AppExit();
                }
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the buttons for the progress area, so a download can be started only once
                // from this dialog.
                ll_btn.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                downloadFile(progress, tv_file_size, tv_file_pro);
            }
        });
    }

    private void downloadFile(final ProgressBar progressBar, final TextView tv_file_size, final TextView tv_file_pro) {
        // Downloads version_url into fileDir/fileName. The app exits after success and after
        // failure alike, so a non-forced update also ends the session once the download has
        // started.
        HttpActionImpl.getInstance().downloadFile(this, version_url, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                installApk();
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Sizes use mixed divisors: 20,480,000 total bytes gives 20480000/1000/1024 = 20
                // M, and 1,500,000 downloaded bytes shows 1500 kb.
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + currentSize / 1000 + "kb");
                // progress is treated as a 0..1 fraction, so 0.42 becomes 42 on the bar.
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    /**
     * Returns without doing anything if the file is missing, cannot be parsed as a package, or
     * declares a package name other than this app's. Only a file that passes these checks is
     * handed to the system installer.
     */
    private void installApk() {
        File apkFile = new File(fileDir, fileName);
        if (!apkFile.exists()) {
            return;
        }
        PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("name", "");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        String authority = getPackageName();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(MainActivity.this, authority + ".fileprovider", apkFile);
        } else if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(MainActivity.this, authority + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer run in its own task, separate from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only runs when a user is logged in. It restores unfinished downloads and keeps only those
     * whose folder ends with "<user_id>/". Kept tasks with status 0 or 3 are started again. Any
     * exception, such as missing user info, is swallowed and nothing is resumed.
     */
    private void doContinueLoading() {
        try {
            if (!TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {
                List<DownloadTask> values = OkDownload.restore(DownloadManager.getInstance().getDownloading());
                for (int i = 0; i < values.size(); i++) {
                    if (!values.get(i).progress.folder.endsWith(LoginHelper.getUserInfo().getUser_id() + "/")) {
                        values.remove(i);
                        // Steps back after a removal so the element shifted into index i is still
                        // checked.
                        i--;
                    } else if (values.get(i).progress.status == 0 || values.get(i).progress.status == 3) {
                        values.get(i).start();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }
}
