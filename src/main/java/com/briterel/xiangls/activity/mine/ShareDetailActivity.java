/*
 * Shows the detail of one coupon or gift-coupon batch, given by the "subject_points_id" Intent
 * extra, with its counts, validity period and a list of entries. mLoad posts the batch id with two
 * status filters and, on success, fills the summary labels and replaces the list contents. The two
 * screen TextViews open popups that set reStatus or useStatus and call mLoad again, so both
 * filters always travel together in each request. The "type" extra picks which label texts and
 * which total count are shown.
 */
package com.briterel.xiangls.activity.mine;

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
import com.briterel.xiangls.adapter.giveDetailAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.view.ChoseStatusRePopupWindow;
import com.briterel.xiangls.view.ChoseStatusUsePopupWindow;
import com.briterel.xiangls.vo.ShareGiveInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDetailActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_screen1)
    TextView tvScreen1;
    @BindView(R.id.tv_screen2)
    TextView tvScreen2;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_fafang)
    TextView tvFafang;
    @BindView(R.id.tv_yilingqu)
    TextView tvYilingqu;
    @BindView(R.id.tv_yishiyong)
    TextView tvYishiyong;
    @BindView(R.id.tv_zuofei)
    TextView tvZuofei;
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
    @BindView(R.id.tv_07)
    TextView tv07;

    @BindView(R.id.rl_list)
    RecyclerView rlList;
    @BindView(R.id.ll_present)
    LinearLayout ll_present;

    private String mType;
    private ShareGiveInfoBean shareGiveInfoBean;
    private giveDetailAdapter mGiveDetailAdapter;
    private String mSubject_points_id;
    private List<ShareGiveInfoBean.ResultBean.ListBean> mList;

    private ChoseStatusRePopupWindow choseStatusRePopupWindow;
    private ChoseStatusUsePopupWindow choseStatusUsePopupWindow;
    /**
     * Filter values sent as "status" and "use_status"; both start empty and each is changed only
     * by its own popup.
     */
    private String reStatus = "";
    private String useStatus = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if ("1".equals(mType)) {
            mTvTitle.setText("优惠券明细");
        } else {
            mTvTitle.setText("赠礼券明细");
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
        // A type of "1" selects the coupon wording and the batch_num total; any other value
        // selects the gift-coupon wording and buy_count.
        mType = getIntent().getStringExtra("type");
        mSubject_points_id = getIntent().getStringExtra("subject_points_id");
        mList = new ArrayList<>();
        // The adapter keeps mList, so later loads refill that same list instead of assigning a new
        // one.
        rlList.setLayoutManager(new LinearLayoutManager(this));
        mGiveDetailAdapter = new giveDetailAdapter(this, mList);
        rlList.setAdapter(mGiveDetailAdapter);

    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_points_id", mSubject_points_id);
        map.put("status", reStatus);
        map.put("use_status", useStatus);
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.POINTS_INFO, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                shareGiveInfoBean = new Gson().fromJson(result, ShareGiveInfoBean.class);
                // The summary block is filled only when the response carries info; otherwise the
                // previous labels stay.
                if (shareGiveInfoBean.getResult().getInfo() != null) {
                    tvJiage.setText("¥" + shareGiveInfoBean.getResult().getInfo().getPrice());
                    tvTitle1.setText(shareGiveInfoBean.getResult().getInfo().getSubject_name());
                    if ("1".equals(mType)) {
                        ll_present.setVisibility(View.GONE);
                        // The total count comes from a different field per type, while the sent,
                        // received, used and voided counts below are shared.
                        tvCount.setText(shareGiveInfoBean.getResult().getInfo().getBatch_num() + "张");
                        tv01.setText("优惠券");
                        tv02.setText("优惠券总数量:");
                        tv03.setText("优惠券已发放:");
                        tv04.setText("优惠券已领取:");
                        tv05.setText("优惠券已使用:");
                        tv07.setText("优惠券作废：");
                    } else {
                        tvCount.setText(shareGiveInfoBean.getResult().getInfo().getBuy_count() + "张");
                        ll_present.setVisibility(View.GONE);
                        tv01.setText("赠礼券");
                        tv02.setText("赠礼券总数量:");
                        tv03.setText("赠礼券已发放:");
                        tv04.setText("赠礼券已领取:");
                        tv05.setText("赠礼券已使用:");
                        tv07.setText("赠礼券作废：");
                    }
                    tvFafang.setText(shareGiveInfoBean.getResult().getInfo().getSend_count() + "张");
                    tvYilingqu.setText(shareGiveInfoBean.getResult().getInfo().getReceive_count() + "张");
                    tvYishiyong.setText(shareGiveInfoBean.getResult().getInfo().getUse_count() + "张");
                    tvZuofei.setText(shareGiveInfoBean.getResult().getInfo().getDelete_count() + "张");
                    tvTime.setText(shareGiveInfoBean.getResult().getInfo().getAdd_time_str() + " 至 " + shareGiveInfoBean.getResult().getInfo().getEnd_time_str());
                }

                // Each response replaces the whole list, so changing a filter shows only the
                // matching entries.
                if (shareGiveInfoBean.getResult().getList() != null) {
                    mList.clear();
                    mList.addAll(shareGiveInfoBean.getResult().getList());
                    mGiveDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    private void mListener() {
        tvScreen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoseRePopWindow();
            }
        });
        tvScreen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoseUsePopWindow();
            }
        });
    }

    private void showChoseRePopWindow() {
        // A new popup is built on each click with the current status passed in; choosing an item
        // updates the label and the filter, then reloads.
        choseStatusRePopupWindow = new ChoseStatusRePopupWindow(this, getWindow(), reStatus);
        choseStatusRePopupWindow.setDoActionInterface(new ChoseStatusRePopupWindow.DoActionInterface() {
            @Override
            public void doChoseItem(String status, String name) {
                tvScreen1.setText(name);
                reStatus = status;
                mLoad();
            }
        });
        choseStatusRePopupWindow.showAsDropDown(tvScreen1);
    }

    private void showChoseUsePopWindow() {
        // Works like the status popup above but sets useStatus, while reStatus is kept and sent
        // with it.
        choseStatusUsePopupWindow = new ChoseStatusUsePopupWindow(this, getWindow(), useStatus);
        choseStatusUsePopupWindow.setDoActionInterface(new ChoseStatusUsePopupWindow.DoActionInterface() {

            @Override
            public void doChoseItem(String status, String name) {
                tvScreen2.setText(name);
                useStatus = status;
                mLoad();
            }
        });
        choseStatusUsePopupWindow.showAsDropDown(tvScreen2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
