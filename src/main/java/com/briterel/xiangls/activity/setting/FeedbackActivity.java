/*
 * Collects a feedback report and posts it to the server. The user picks one of four categories,
 * types a description and a contact phone, and can attach pictures. Each picture is compressed and
 * uploaded on its own, and the URL the server returns is added to a shared list. That list backs
 * the thumbnail grid and is sent with the report. The click listeners update the category fields,
 * and the text watchers keep the description and phone fields current, so the submit button only
 * has to read fields. Any login-required response sends the user to LoginActivity and closes this
 * screen.
 */
package com.briterel.xiangls.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.ImagePhotosAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseProgressListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.ImagePopupWindow;
import com.briterel.xiangls.vo.FileInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements ImagePhotosAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.tv_qa_1)
    TextView tvQa1;
    @BindView(R.id.tv_qa_2)
    TextView tvQa2;
    @BindView(R.id.tv_qa_3)
    TextView tvQa3;
    @BindView(R.id.tv_qa_4)
    TextView tvQa4;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Category code sent as the "type" parameter. It only ever holds "1" to "4", one per category
     * view, and starts on the first category so a report can be sent without tapping a category.
     */
    private String type = "1";
    private String typeName = "账号问题";
    /**
     * Trimmed copies of the two input boxes, refreshed by the text watchers after every edit so
     * the submit check and postContent never read the views directly.
     */
    private String describe = "";
    private String usePhone = "";
    private List<String> typeList;
    private String picPath = "";
    /**
     * Server URLs of the uploaded pictures, shared with photoAdapter. Entries are added only after
     * a successful upload and removed by onDeleteClick. This list, not the local file paths, is
     * what the report sends.
     */
    private ArrayList<String> list;
    private ImagePhotosAdapter photoAdapter;
    /**
     * Passed to the adapter as the picture limit for the grid.
     */
    private int maxImgCount = 5;
    /**
     * Last batch returned by the picker. Only its first item is used.
     */
    ArrayList<ImageItem> pics = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("意见反馈");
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
        mListener();
    }

    private void mInit() {
        typeList = new ArrayList<>();
        typeList.add("账号问题");
        typeList.add("购买问题");
        typeList.add("会员问题");
        typeList.add("软件使用");

        // The picker is a shared instance, so these settings also apply wherever else it is used.
        // Single mode means each pick returns one image, which matches onActivityResult reading
        // only index 0.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(false);
        // Square thumbnail size of one fifth of the screen width, for example 1080 / 5 = 216 px
        // per side, laid out in the 4-column grid below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        list = new ArrayList<>();
        // The adapter and this activity hold the same list object, so add and remove calls on list
        // are followed by a notify call on the adapter.
        photoAdapter = new ImagePhotosAdapter(this, list, maxImgCount, params);
        photoAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(photoAdapter);
    }

    private void mLoad() {
    }

    private void mListener() {
        tvQa1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the category that is already selected does nothing. Otherwise the tapped
                // view gets the selected background and red text, and the other three are reset.
                // The four listeners differ only in which view and code they use.
                if (!"1".equals(type)) {
                    type = "1";
                    typeName = "账号问题";
                    tvQa1.setBackgroundResource(R.drawable.shape_corners_line_feedback_chosed);
                    tvQa2.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa3.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa4.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa1.setTextColor(getResources().getColor(R.color.colorRed));
                    tvQa2.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa3.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa4.setTextColor(getResources().getColor(R.color.word_color3));
                }
            }
        });
        tvQa2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(type)) {
                    type = "2";
                    typeName = "购买问题";
                    tvQa2.setBackgroundResource(R.drawable.shape_corners_line_feedback_chosed);
                    tvQa1.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa3.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa4.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa1.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa2.setTextColor(getResources().getColor(R.color.colorRed));
                    tvQa3.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa4.setTextColor(getResources().getColor(R.color.word_color3));
                }
            }
        });
        tvQa3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"3".equals(type)) {
                    type = "3";
                    typeName = "会员问题";
                    tvQa3.setBackgroundResource(R.drawable.shape_corners_line_feedback_chosed);
                    tvQa1.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa2.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa4.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa1.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa2.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa3.setTextColor(getResources().getColor(R.color.colorRed));
                    tvQa4.setTextColor(getResources().getColor(R.color.word_color3));
                }

            }
        });
        tvQa4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"4".equals(type)) {
                    type = "4";
                    typeName = "软件使用";
                    tvQa4.setBackgroundResource(R.drawable.shape_corners_line_feedback_chosed);
                    tvQa1.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa2.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa3.setBackgroundResource(R.drawable.shape_corners_line_feedback_choseno);
                    tvQa1.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa2.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa3.setTextColor(getResources().getColor(R.color.word_color3));
                    tvQa4.setTextColor(getResources().getColor(R.color.colorRed));
                }
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input made only of spaces is stored as an empty string and fails
                // the description check.
                describe = s.toString().trim();
            }
        });
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                usePhone = s.toString().trim();
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: category, description, phone
                // present, phone format. Only when all pass is the report posted.
                if (SomeUtil.isStrNull(type)) {
                    displayMessage("请选择反馈类型");
                } else if (SomeUtil.isStrNull(describe)) {
                    // The description error is shown on the field itself as white-font HTML, while
                    // the other failures show a message.
                    editContent.setError(Html.fromHtml("<font color='white'>请填写反馈描述</font>"));
                } else if (SomeUtil.isStrNull(usePhone)) {
                    displayMessage("请填写手机号");
                } else if (!SomeUtil.isMobileNum(usePhone)) {
                    displayMessage("请输入正确的手机号");
                } else {
                    postContent();
                }
            }
        });
    }

    private void postContent() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("post_mobile", usePhone);
        params.put("describe", describe);
        // Uploaded picture URLs are merged into one string by SomeUtil.setPicListToString. With no
        // pictures the helper receives an empty list.
        params.put("img_url", SomeUtil.setPicListToString(list));
        params.put("type", type);
        params.put("token", LoginHelper.getToken());
        // Each of the three callbacks first dismisses the progress dialog opened by dialogShow
        // above.
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.feedback,params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("反馈提交成功");
                FeedbackActivity.this.finish();
            }

            // The server wants a login: open the login screen and close this one, discarding the
            // unsent report.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(FeedbackActivity.this, LoginActivity.class));
                FeedbackActivity.this.finish();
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

    }

    /**
     * ================================图片上传===========================================
     */

    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code used by onItemClick when starting the picker, and checked again when the result
     * comes back.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    private ImagePopupWindow imagePopupWindow;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled only when the picker returned items, the request code is
        // REQUEST_CODE_SELECT and an Intent is present. Cancelled or unrelated results are
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                //添加图片返回
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Single mode gives one item, whose local path is stored for uploadFile to read.
                picPath = pics.get(0).path;
                uploadFile();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports IMAGE_ITEM_ADD (-1) for the add cell, which opens the picker. Any
        // other value is an index into list and opens a preview of that URL.
        switch (position) {
            case IMAGE_ITEM_ADD:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;

            default:
                //打开预览
                imagePopupWindow = new ImagePopupWindow(FeedbackActivity.this, getWindow(), list.get(position));
                imagePopupWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);

                break;
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Positions beyond the current list size are ignored, so a stale click after a removal
        // cannot remove the wrong entry or go out of range.
        if (list != null && list.size() > position) {
            list.remove(position);
            // notifyItemRemoved only animates the removal and leaves the other cells with their
            // old indices. The delayed full refresh, 250 ms later, binds every cell again with its
            // new index. Example: removing index 0 of three shifts the last URL from index 2 to 1.
            photoAdapter.notifyItemRemoved(position);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoAdapter.notifyDataSetChanged();
                }
            }, 250);

        }
    }

    /**
     * 文件上传
     */
    private void uploadFile() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // Fixed "0" values for type and urlType go with every picture upload. The token identifies
        // the user.
        params.put("type", "0");
        params.put("urlType", "0");
        // The picked image is compressed to a new file before upload, and that compressed file,
        // not the original, is sent as the "file" part.
        File file = CompressHelper.getDefault(this).compressToFile(new File(picPath));
        HttpActionImpl.getInstance().postFile(this, Api.FILE, params, "file", file, new ResponseProgressListener() {
            @Override
            public void onSuccess(final String result) {
                dialogDismiss();
                FileInfoBean imageVo = (FileInfoBean) JsonUtil.getInstance().jsonObj(result, FileInfoBean.class);
                // A response without a result object adds nothing. The dialog is already
                // dismissed, and no message is shown.
                if (imageVo.getResult()!=null){
                    //添加图片到内存块
                    list.add(imageVo.getResult().getUrl());
                    photoAdapter.notifyDataSetChanged();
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
                startActivity(new Intent(FeedbackActivity.this, LoginActivity.class));
                FeedbackActivity.this.finish();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns cropping back on in the shared picker after mInit disabled it.
        ImagePicker.getInstance().setCrop(true);

    }
}
