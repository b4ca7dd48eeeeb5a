/*
 * Shows the figures of one coupon or gift-voucher batch and lets the user pass it on, either to a
 * student through SelectStudentActivity or to a WeChat friend through the UMeng share panel.
 * onCreate runs mInit, which reads the type and subject_points_id extras, then mLoad, which
 * fetches the batch info and its record list, then mListener. A WeChat share is a three-step
 * chain: mLoadID asks the server for a share record id, shareData builds a web link from that id
 * and opens the panel, and a successful share makes mLoadOk report the id back. The isShare flag
 * and shareGiveInfoBean, both set by mLoad, gate the two share buttons.
 */
package com.briterel.xiangls.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.presentedAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.ShareGiveInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePresentedActivity extends BaseActivity {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_fafang)
    TextView tvFafang;
    @BindView(R.id.tv_share_student)
    TextView tvShareStudent;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_04)
    TextView tv04;
    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.tv_06)
    TextView tv06;
    @BindView(R.id.tv_yilingqu)
    TextView tvYilingqu;
    @BindView(R.id.tv_yishiyong)
    TextView tvYishiyong;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_present)
    LinearLayout ll_present;
    @BindView(R.id.tv_07)
    TextView tv07;
    @BindView(R.id.tv_zuofei)
    TextView tvZuofei;
    /**
     * Link object for the current WeChat share; it is rebuilt by each shareData call.
     */
    UMWeb web;

    /**
     * Record list shown in rlList; the same object is handed to the adapter in mInit and refilled
     * in place by mLoad.
     */
    private List<ShareGiveInfoBean.ResultBean.ListBean> mList;
    private presentedAdapter mPresentedAdapter;
    /**
     * Sent as the status parameter of every info request and never changed here, so the request
     * always asks for status "1".
     */
    private String reStatus = "1";
    private String mType;
    private String mSubject_points_id;
    private String useStatus = "";
    private ShareGiveInfoBean shareGiveInfoBean;
    /**
     * Becomes true only after a load whose result carries info, and false on a failed load; a
     * success without info leaves it as it was, so it can stay false.
     */
    private boolean isShare = false;
    /**
     * Filled from shareId just before each share and used as the shared page address.
     */
    String shareUrl = "";
    String shareDesc = "";
    String shareImg = "";
    /**
     * Record id returned by the share request; shareData builds the link from it and mLoadOk sends
     * it back as user_points_log_id.
     */
    String shareId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_presented;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if ("1".equals(mType)) {
            mTvTitle.setText("分享优惠券");
        } else {
            mTvTitle.setText("赠送好友");
        }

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

    public void mInit() {
        // Both extras may be absent, which leaves these fields null; type "1" selects the coupon
        // wording throughout the screen, anything else the gift wording.
        mType = getIntent().getStringExtra("type");
        mSubject_points_id = getIntent().getStringExtra("subject_points_id");
        if ("1".equals(mType)) {
            tvShareStudent.setText("分享给学员");
            tvShareWechat.setText("分享给微信好友");
        } else {
            tvShareStudent.setText("赠送给学员");
            tvShareWechat.setText("赠送给微信好友");
        }
        mList = new ArrayList<>();
        // The adapter is bound to mList before any data arrives, so the list starts empty and
        // fills when mLoad succeeds.
        rlList.setLayoutManager(new LinearLayoutManager(this));
        mPresentedAdapter = new presentedAdapter(SharePresentedActivity.this, mList);
        rlList.setAdapter(mPresentedAdapter);
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("status", reStatus);
        map.put("subject_points_id", mSubject_points_id);

        // Loads the batch summary and its list in one request; the result is parsed into
        // shareGiveInfoBean, which the student button reads later.
        HttpActionImpl.getInstance().post_ActionLogin(SharePresentedActivity.this, Api.POINTS_INFO, map, false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        shareGiveInfoBean = new Gson().fromJson(result, ShareGiveInfoBean.class);
                        if (shareGiveInfoBean.getResult().getInfo() != null) {
                            // Only a response with info enables WeChat sharing and supplies the
                            // description and thumbnail the share link uses.
                            isShare = true;
                            shareDesc = shareGiveInfoBean.getResult().getInfo().getSubject_name();
                            shareImg = shareGiveInfoBean.getResult().getInfo().getSubject_img();
                            //封面金额
                            tvJiage.setText("¥" + shareGiveInfoBean.getResult().getInfo().getPrice());
                            tvTitle1.setText(shareGiveInfoBean.getResult().getInfo().getSubject_name());
                            //优惠券类型判断
                            if ("1".equals(mType)) {
                                ll_present.setVisibility(View.GONE);
                                //优惠券
                                tvCount.setText(shareGiveInfoBean.getResult().getInfo().getBatch_num() + "张");
                                tv01.setText("优惠券");
                                tv02.setText("优惠券总数量:");
                                tv03.setText("优惠券已发放:");
                                tv04.setText("优惠券已领取:");
                                tv05.setText("优惠券已使用:");
                                tv07.setText("优惠券作废:");
                            } else {
                                //赠礼券
                                ll_present.setVisibility(View.GONE);
                                tvCount.setText(shareGiveInfoBean.getResult().getInfo().getBuy_count() + "张");
                                tv01.setText("赠礼券");
                                tv02.setText("赠礼券总数量:");
                                tv03.setText("赠礼券已发放:");
                                tv04.setText("赠礼券已领取:");
                                tv05.setText("赠礼券已使用:");
                                tv07.setText("赠礼券作废:");
                            }
                            //已发放
                            tvFafang.setText(shareGiveInfoBean.getResult().getInfo().getSend_count() + "张");
                            //已领取
                            tvYilingqu.setText(shareGiveInfoBean.getResult().getInfo().getReceive_count() + "张");
                            //已使用
                            tvYishiyong.setText(shareGiveInfoBean.getResult().getInfo().getUse_count() + "张");
                            //已作废
                            tvZuofei.setText(shareGiveInfoBean.getResult().getInfo().getDelete_count() + "张");
                            //有效期
                            tvTime.setText(shareGiveInfoBean.getResult().getInfo().getAdd_time_str() + " 至 " + shareGiveInfoBean.getResult().getInfo().getEnd_time_str());
                        }
                        // The list is cleared and refilled in place rather than replaced, so a
                        // reload after choosing students does not add entries twice.
                        if (mList.size() > 0) {
                            mList.clear();
                        }
                        if (shareGiveInfoBean.getResult().getList() != null) {
                            mList.addAll(shareGiveInfoBean.getResult().getList());
                        }
                        mPresentedAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLogin(String result) {
                        // A login response on load leaves this screen and opens the login page.
                        startActivity(new Intent(SharePresentedActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        isShare = false;
                    }
                });
    }

    /*优惠卷id*/
    private void mLoadID() {
        // A progress dialog is shown here, and every callback below dismisses it before doing
        // anything else.
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", mType);
        map.put("subject_points_id", mSubject_points_id);
        HttpActionImpl.getInstance().post_ActionLogin(SharePresentedActivity.this, Api.SHARE_POINTS, map, true,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject json_result = jsonObject.optJSONObject("result");
                            if (json_result != null) {
                                // optString gives an empty string when the id key is missing, so
                                // shareData still runs in that case with an empty id.
                                shareId = json_result.optString("id");
                                shareData();
                            } else {
                                displayMessage("网络繁忙，请稍后分享");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            displayMessage("网络繁忙，请稍后分享");
                        }

                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        startActivity(new Intent(SharePresentedActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });

    }


    private void mListener() {
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded info block the share id request is never sent and only a busy
                // message is shown.
                if (!isShare) {
                    displayMessage("网络繁忙，请稍后分享");
                } else {
                    mLoadID();
                }
            }
        });

        llStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until mLoad has produced info; after that, only an is_monitor value
                // of 1 opens student selection, otherwise a permission message is shown.
                if (shareGiveInfoBean != null && shareGiveInfoBean.getResult() != null && shareGiveInfoBean.getResult().getInfo() != null) {
                    if (shareGiveInfoBean.getResult().getInfo().getIs_monitor() == 1) {
                        Intent intentto = new Intent(SharePresentedActivity.this, SelectStudentActivity.class);
                        intentto.putExtra("subject_id", shareGiveInfoBean.getResult().getInfo().getSubject_id());
                        intentto.putExtra("subject_type", shareGiveInfoBean.getResult().getInfo().getSubject_type());
                        // The put_out_count value is passed as select_enable, and request code
                        // 1001 is matched again in onActivityResult.
                        intentto.putExtra("select_enable", shareGiveInfoBean.getResult().getInfo().getPut_out_count());
                        intentto.putExtra("subject_points_id", shareGiveInfoBean.getResult().getInfo().getId());
                        intentto.putExtra("type", mType);
                        startActivityForResult(intentto, 1001);
                    } else {
                        displayMessage(getString(R.string.share_coupon_permission));
                    }
                }
            }
        });
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a finished share reports back to the server; a cancel or an error sends
            // nothing.
            mLoadOk();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error text is compared whole against two fixed strings to choose a specific
            // hint; any other error shows a generic failure message.
            if ("QQ图片".equals(t.toString())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
            } else if ("安装应用".equals(t.toString())) {
                displayMessage("当前设备未检测到该应用");
            } else {
                displayMessage("分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    private void shareData() {
        // The id is appended to the h5_getCoupons base as "id=<shareId>"; for example a shareId of
        // "42" adds "id=42".
        shareUrl = Api.h5_getCoupons + "id=" + shareId;
        web = new UMWeb(shareUrl);
        if ("1".equals(mType)) {
            web.setTitle("好友分享您一张课程优惠券");
        } else {
            web.setTitle("好友赠送您一张课程赠礼券");
        }

        // Falls back to the bundled logo as thumbnail when SomeUtil.isStrNull(shareImg) is true,
        // otherwise loads the image from the info's subject_img address.
        if (SomeUtil.isStrNull(shareImg)) {
            web.setThumb(new UMImage(this, R.mipmap.logo));
        } else {
            web.setThumb(new UMImage(this, shareImg));
        }
        web.setDescription(shareDesc);
        // The share panel is limited to WeChat, and shareListener receives the outcome.
        new ShareAction(SharePresentedActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Confirms a completed share using the id from mLoadID; every callback only closes the dialog,
     * so the response, a failure, or a login request has no other effect.
     */
    private void mLoadOk() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", mType);
        map.put("user_points_log_id", shareId);
        HttpActionImpl.getInstance().post_ActionLogin(SharePresentedActivity.this, Api.share_points_ok, map, true,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code paired with result code 1003 reloads the info and list; any other
        // result leaves the screen as it is.
        if (requestCode == 1001 && resultCode == 1003) {
            mLoad();
        }
    }
}
