/*
 * Shows the signed-in user's avatar, phone number and nickname, and lets the user replace the
 * avatar or open the nickname editor. Tapping the avatar row opens a dialog with camera and
 * gallery choices. Both choices start the image picker with REQUEST_CODE_HEAD. onActivityResult
 * takes the first picked image, uploadFile compresses and uploads it, and postRelease saves the
 * returned URL as head_pic. Profile fields are redrawn from LoginHelper's cached user info in
 * every onResume. If either request reports a login problem, the login screen opens and this one
 * closes.
 */
package com.briterel.xiangls.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseProgressListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.UpFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：个人资料
 */
public class PersonalActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_head)
    LinearLayout llHead;


    /**
     * Local path of the picked image. onActivityResult sets it and uploadFile reads it.
     */
    private String picPath = "";
    /**
     * Items from the last picker result; only the first one is used.
     */
    private ArrayList<ImageItem> pics = null;
    /**
     * Passed to the picker and checked in onActivityResult to recognise the avatar result.
     */
    public static final int REQUEST_CODE_HEAD = 100;
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("个人资料");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker is configured in mInit before mListener makes the rows clickable, so any
        // picker launch uses single-image crop mode.
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    public void mInit(){
        // ImagePicker is a shared instance, so these settings stay in force for later launches
        // that do not reset them.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);

    }
    /**
     * Runs from onResume, so a nickname changed in ChangeNickNameActivity shows on return. Nothing
     * is drawn when there is no cached user info.
     */
    private void initInfo() {

        if (LoginHelper.getUserInfo() != null) {
            if (!SomeUtil.isStrNull(LoginHelper.getUserInfo().getHead_pic()))
                GlideImageLoader.getInstance().displayImage(this, LoginHelper.getUserInfo().getHead_pic(), ivHead, true, 1, 1);
            else ivHead.setImageResource(R.mipmap.icon_head);
            // An empty phone number or nickname leaves the matching text view as it is.
            if (!SomeUtil.isStrNull(LoginHelper.getUserInfo().getMobile())) {
                tvId.setText(LoginHelper.getUserInfo().getMobile());
            }
            if (!SomeUtil.isStrNull(LoginHelper.getUserInfo().getNickname())) {
                tvName.setText(LoginHelper.getUserInfo().getNickname());
            }
        }
    }
    public void mLoad(){

    }
    private void mListener() {
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialog();
            }
        });
        llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this, ChangeNickNameActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the choice dialog each time the avatar row is tapped. Every option dismisses it right
     * after starting the picker.
     */
    private void initDialog() {
        final Dialog mDialog = new Dialog(this, R.style.Dialog_Fullscreen1);
        mDialog.setContentView(R.layout.dialog_head);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
        TextView paishe = (TextView) mDialog.findViewById(R.id.tv_paizhao);
        TextView xuanze = (TextView) mDialog.findViewById(R.id.tv_xuanze);
        TextView quxiao = (TextView) mDialog.findViewById(R.id.tv_quxiao);
        paishe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalActivity.this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_HEAD);
                mDialog.dismiss();
            }
        });
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera extra, the picker opens on the image grid for gallery
                // selection.
                Intent intent = new Intent(PersonalActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_HEAD);
                mDialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // After show(), the width is set to the display width so the dialog spans the screen.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (display.getWidth());
        mDialog.getWindow().setAttributes(lp);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a pick with its own RESULT_CODE_ITEMS, not RESULT_OK. A cancelled
        // pick or a different request code does nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_HEAD) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Multi mode is off in mInit, so the first item is the single picked image.
                picPath = pics.get(0).path;
                uploadFile();
            }
        }
    }
    /**
     * First of two requests. It uploads a compressed copy as the multipart field "file", with the
     * token and type flags. The URL returned in UpFileBean goes to postRelease. The loading dialog
     * is dismissed here before postRelease shows its own.
     */
    private void uploadFile() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", "0");
        params.put("urlType", "0");
        File file = CompressHelper.getDefault(this).compressToFile(new File(picPath));
        HttpActionImpl.getInstance().postFile(this, Api.FILE, params, "file", file, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                UpFileBean bean = (UpFileBean) JsonUtil.jsonObj(result, UpFileBean.class);
                // If the response has no result, the flow stops quietly: the avatar and cached
                // info stay unchanged.
                if (bean.getResult() != null) {
                    String   head_pic = bean.getResult().getUrl();
                    postRelease(head_pic);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PersonalActivity.this, LoginActivity.class));
                finish();
            }

            // Upload progress is not shown; only the loading dialog signals activity.
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }
    /**
     * Second request. It stores the uploaded URL as head_pic on the server. On success it updates
     * the cached user info, so the next initInfo draws the same picture, and it redraws ivHead at
     * once.
     */
    private void postRelease(final String head_pic) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        bodyMap.put("head_pic", head_pic);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.UPDATEUSERINFO, bodyMap,false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LoginHelper.getUserInfo().setHead_pic(head_pic);
                GlideImageLoader.getInstance().displayImage(PersonalActivity.this,head_pic,ivHead,true,1,1);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PersonalActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        initInfo();
    }
}
