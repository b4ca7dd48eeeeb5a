/*
 * Shows the installed version name, opens help, audio/video statement and privacy pages in
 * webActivity, and runs an update flow. checkUpdate posts the local version to the server. When
 * the reply marks an update as open, it stores the download URL, version and forced flag in
 * fields, and disPlayTwoDialog then offers the download. downloadFile saves the package under the
 * disk cache directory with a name built from the new version, and installApk checks the package
 * name and signatures before starting the system installer. checkUpdate must fill the fields
 * before the dialog and download read them, and the app exits after the download ends, whether it
 * succeeded or failed.
 */
package com.briterel.xiangls.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.webActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseFileListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.NewVersionBean;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * des:关于
 */

public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_banben)
    TextView mTvBanben;
    @BindView(R.id.ll_bangzhu)
    LinearLayout mLlBangzhu;
    @BindView(R.id.ll_vision)
    LinearLayout llVision;
    @BindView(R.id.ll_yinshi)
    LinearLayout mLlYinshi;
    @BindView(R.id.ll_yinsi)
    LinearLayout mLlYinsi;

    /**
     * These three are filled only by checkUpdate's success callback and read later by the dialog
     * and the download, so they stay empty until a reply with a result arrives.
     */
    private String version_url = "";
    private String newVersion = "";
    private String isUpdate = "";

    /**
     * Both are set only when the server marks the update open; for example, version 2.1.0 gives
     * chaos_2.1.0.apk. installApk rebuilds the path from these same two fields, so they must not
     * change between download and install.
     */
    private String fileName = "";    // 下载的文件名
    private String fileDir = "";    // 下载的文件保存目录

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("关于");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
    }

    public void mInit() {
        // getLocalVersion returns an empty string when the package lookup fails, so the label can
        // read just "V ".
        mTvBanben.setText("V " + getLocalVersion());
    }

    public void mLoad() {

    }

    /**
     * Three rows open webActivity with a title under "name" and a page under "path"; the page is
     * Api.URL plus a hash route into html/index.html.
     */
    @OnClick({R.id.ll_bangzhu, R.id.ll_vision, R.id.ll_yinshi, R.id.ll_yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bangzhu:
                // 帮助中心
                Intent intent = new Intent(this, webActivity.class);
                intent.putExtra("name", "帮助中心");
                intent.putExtra("path", Api.URL + "html/index.html#/helpCenter");
                startActivity(intent);
                break;
            case R.id.ll_vision:
                // 版本检测
                checkUpdate();
                break;
            case R.id.ll_yinshi:
                // 音视频功能声明
                Intent intent1 = new Intent(this, webActivity.class);
                intent1.putExtra("name", "音视频功能声明");
                intent1.putExtra("path", Api.URL + "html/index.html#/funcStatement");
                startActivity(intent1);
                break;
            case R.id.ll_yinsi:
                // 隐私政策
                Intent intent2 = new Intent(this, webActivity.class);
                intent2.putExtra("name", "隐私政策");
                intent2.putExtra("path", Api.URL + "html/index.html#/privacyPolicy");
                startActivity(intent2);
                break;
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        Map<String, String> bodyMap = new HashMap<>();
        // The server receives the installed versionName, passed through SomeUtil.removeTrim, under
        // the key "version_name".
        bodyMap.put("version_name", SomeUtil.removeTrim(getLocalVersion()));
        // Both callbacks dismiss this loading dialog before doing anything else.
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, Api.setting_version, bodyMap, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                NewVersionBean newVersionBean = (NewVersionBean) JsonUtil.jsonObj(result, NewVersionBean.class);
                NewVersionBean.ResultBean dataBean = newVersionBean.getResult();
                // A reply without a result object shows the no-data message and no dialog.
                if (dataBean != null) {
                    version_url = dataBean.getVersion_url();
                    newVersion = dataBean.getVersion();
                    isUpdate = dataBean.getIs_update();

                    // The dialog appears only when is_open is "1"; any other value ends silently,
                    // with the three fields already updated.
                    if ("1".equals(dataBean.getIs_open())) {
                        fileName = "chaos_" + newVersion + ".apk";
                        fileDir = AppInfoHelper.getDiskCacheDir(AboutActivity.this);

                        disPlayTwoDialog();
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

        });
    }

    /**
     * 获取当前版本
     */
    private String getLocalVersion() {
        PackageManager pm = this.getPackageManager();
        String version = "";
        try {
            // Flags of 0 request no extra package data; any exception leaves version as an empty
            // string instead of failing.
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 升级dialog
     */
    private void disPlayTwoDialog() {
        // The back key and outside touches cannot close this dialog, so the user has to press one
        // of its two buttons.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        // The content is set on the window after show(), and every view lookup below reads from
        // that window, so the lookups must follow this call.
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
        // An isUpdate of "1" marks a forced update: the cancel button becomes an exit button, and
        // its click exits the whole app after dismissing.
        if ("1".equals(isUpdate)) {
            tv_cancel.setText(getResources().getString(R.string.download_exit));
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                }
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swapping the buttons for the progress layout leaves the dialog with no way to
                // close, so it stays up until a download callback exits the app.
                ll_btn.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                downloadFile(progress, tv_file_size, tv_file_pro);
            }
        });
    }

    /**
     * 文件下载
     */
    private void downloadFile(final ProgressBar progressBar, final TextView tv_file_size, final TextView tv_file_pro) {
        // The file is written to fileDir/fileName, the same pair that installApk reads back.
        HttpActionImpl.getInstance().downloadFile(this, version_url, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                // The installer intent is sent before AppExit is called, so the install screen is
                // requested first.
                installApk();
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed download also exits the app, right after the message.
                displayMessage("更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {
                // Integer division truncates at each step. For example, 5,120,000 bytes gives 5120
                // and then "5M". 2,500,000 bytes written shows "2500kb". progress is treated as a
                // fraction, so 0.425 becomes bar value 42.
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + bytesWritten / 1000 + "kb");
                progressBar.setProgress((int) (100 * progress));
            }
        });
    }

    /**
     * 安装新版本
     */
    private void installApk() {
        File file = new File(fileDir, fileName);
        // If no file exists at the expected path, nothing happens and no message is shown.
        if (file.exists()) {
            // A package that fails the name or signature check is deleted and never handed to the
            // installer.
            if (!hasSameSignature(file)) {
                file.delete();
                displayMessage("更新失败，稍后再试");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("name","");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Uri data;
            String packageName = getPackageName();
            // From Android N on, a plain file URI cannot be shared with another app, so both newer
            // branches build a FileProvider content URI with authority packageName +
            // ".fileprovider" and grant read access. Older versions use a file URI directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(this, packageName+".fileprovider", file);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(this, packageName+".fileprovider", file);
            } else {
                data = Uri.fromFile(file);
            }

            // This APK MIME type lets the system package installer handle the view intent.
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            // Signatures are read both from the downloaded archive and from the installed copy of
            // this app.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An unreadable archive or an empty signature list on either side counts as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The archive must declare this app's own package name, so it installs as an update of
            // this app.
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // A set comparison ignores order and duplicates but needs an exact match; for example,
            // archive {A} against installed {A, B} returns false.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any exception during the lookups gives false, so the install is refused.
            return false;
        }
    }

}
