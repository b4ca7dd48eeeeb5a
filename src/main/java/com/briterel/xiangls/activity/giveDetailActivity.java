/*
 * Shows the coupon detail for one subject: a summary block and a list of coupon records that can
 * be filtered. mLoad sends the "type" and "subject_points_id" extras to SHARE_POINTS, which
 * returns the id and the starting status and use_status filters. initDetail then loads page 1 of
 * POINTS_INFO with those values. Each drop-down filter sets mStatus or mUse_status, clears mList
 * and calls initDetail again. mDetailRequest numbers each request so that only the newest response
 * is shown.
 */
package com.briterel.xiangls.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.adapter.giveDetailAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;
import com.briterel.xiangls.vo.ShareGiveInfoBean;
import com.briterel.xiangls.vo.getID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class giveDetailActivity extends BaseActivity {

    @BindView(R.id.tv_screen1)
    TextView mTvScreen1;
    @BindView(R.id.tv_screen2)
    TextView mTvScreen2;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    @BindView(R.id.tv_jiage)
    TextView mTvJiage;
    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.tv_yishiyong)
    TextView mTvYishiyong;
    @BindView(R.id.tv_yilingqu)
    TextView mTvYilingqu;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_fafang)
    TextView mTvFafang;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Backs the adapter. The filters clear it, and each accepted initDetail response appends to
     * it.
     */
    private List<ShareGiveInfoBean.ResultBean.ListBean> mList;
    private giveDetailAdapter mGiveDetailAdapter;
    private String mType;
    /**
     * Comes from the Intent, or -1 when absent; it is sent only to SHARE_POINTS.
     */
    private int mSubject_points_id;
    /**
     * The id returned by SHARE_POINTS; this one, not the Intent id, is sent to POINTS_INFO.
     */
    private int mSubject_points_id1;
    /**
     * Claim filter, starting from the server value. screen1 sets it to 0 for all, 1 for claimed
     * and 2 for unclaimed.
     */
    private int mStatus;
    /**
     * Use filter, starting from the server value. screen2 sets it to 0 for all, 1 for used, 2 for
     * expired and 3 for unused.
     */
    private int mUse_status;
    /**
     * Sequence number of the newest initDetail call; a response carrying any other number is
     * ignored.
     */
    private int mDetailRequest;


    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("优惠券明细");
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
        setTitle("优惠券明细");
        mType = getIntent().getStringExtra("type");
        mSubject_points_id = getIntent().getIntExtra("subject_points_id", -1);

        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(this));
        mGiveDetailAdapter = new giveDetailAdapter(this, mList);
        mRlList.setAdapter(mGiveDetailAdapter);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 15);
        stringIntegerHashMap.put("bottom_decoration", 15);
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(stringIntegerHashMap));


    }

    private void mLoad() {

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", mType);
        map.put("subject_points_id", mSubject_points_id + "");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SHARE_POINTS, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                getID getID = new Gson().fromJson(result, getID.class);
                // Only status 1 leads to initDetail. Otherwise no detail request is made and the
                // screen stays empty.
                if (getID.getStatus() == 1) {
                    // Taken from the response so that the follow-up request uses the server's id
                    // and starting filters.
                    mSubject_points_id1 = getID.getResult().getSubject_points_id();
                    mStatus = getID.getResult().getStatus();
                    mUse_status = getID.getResult().getUse_status();
                    initDetail();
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

    /**
     * Always requests page 1 with the current filters. Rows are appended to mList, so callers
     * clear the list first to avoid duplicates; the adapter is told of that here.
     */
    private void initDetail() {
        // Notifies before the request, so a list the filter just cleared shows as empty while the
        // new rows load.
        mGiveDetailAdapter.notifyDataSetChanged();
        // Two filter changes in quick succession make requests 1 and 2. If reply 1 arrives after
        // reply 2, 1 != 2, so it is dropped and rows from the old filter are not mixed in.
        final int request = ++mDetailRequest;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Only page 1 is ever requested from this class.
        map.put("p", "1");
        map.put("subject_points_id", mSubject_points_id1 + "");
        map.put("status", mStatus + "");
        map.put("use_status", mUse_status + "");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.POINTS_INFO, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Checked before anything is parsed, so an outdated reply changes neither the
                // summary nor the list.
                if (request != mDetailRequest) {
                    return;
                }
                ShareGiveInfoBean ShareGiveInfoBean = new Gson().fromJson(result, ShareGiveInfoBean.class);
                if (ShareGiveInfoBean.getStatus() == 1) {
                    // The summary is rewritten on every accepted reply. The price gets a ¥ prefix
                    // and each count a 张 suffix, so 5 shows as "5张".
                    mTvJiage.setText("¥" + ShareGiveInfoBean.getResult().getInfo().getPrice());
                    mTvTitle1.setText(ShareGiveInfoBean.getResult().getInfo().getSubject_name());
                    mTvCount.setText(ShareGiveInfoBean.getResult().getInfo().getBuy_count() + "张");
                    mTvFafang.setText(ShareGiveInfoBean.getResult().getInfo().getSend_count() + "张");
                    mTvYilingqu.setText(ShareGiveInfoBean.getResult().getInfo().getReceive_count() + "张");
                    mTvYishiyong.setText(ShareGiveInfoBean.getResult().getInfo().getUse_count() + "张");
                    mTvTime.setText(ShareGiveInfoBean.getResult().getInfo().getEnd_time());

                    // Adds to whatever the list holds. The clear done by the filter before
                    // initDetail is what stops a page stacking on top of the previous one.
                    mList.addAll(ShareGiveInfoBean.getResult().getList());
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

    public void mListener() {
    }

    /**
     * Each filter label opens its own pop-up with its own set of choices.
     */
    @OnClick({R.id.tv_screen1, R.id.tv_screen2})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_screen1:
                screen1();
                break;
            case R.id.tv_screen2:
                screen2();
                break;
        }
    }

    private void screen2() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.screen2, null, false);
        // A new pop-up is inflated on every click. Its width of 240 is in pixels, as PopupWindow
        // expects, and it is created focusable.
        PopupWindow mPopWindow = new PopupWindow(contentView, 240, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        RadioGroup group = contentView.findViewById(R.id.group);
        // Each choice updates the label and mUse_status, clears the rows, reloads and closes the
        // pop-up. The listener fires only when the checked button changes.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        mTvScreen2.setText("全部");
                        mUse_status = 0;
                        ;
                        if (mList != null) {
                            mList.clear();

                        }
                        initDetail();
                        mPopWindow.dismiss();
                        break;
                    case R.id.rb_yishiyong:
                        mTvScreen2.setText("已使用");
                        mUse_status = 1;
                        if (mList != null) {
                            mList.clear();

                        }

                        initDetail();
                        mPopWindow.dismiss();
                        break;
                    case R.id.rb_yiguoqi:
                        mTvScreen2.setText("已过期");
                        mUse_status = 2;
                        if (mList != null) {
                            mList.clear();

                        }
                        initDetail();
                        mPopWindow.dismiss();
                        break;
                    case R.id.rb_weishiyong:
                        mTvScreen2.setText("未使用");
                        mUse_status = 3;
                        if (mList != null) {
                            mList.clear();

                        }
                        initDetail();
                        mPopWindow.dismiss();

                        break;
                }
            }
        });
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        // A background is set because on older platform versions PopupWindow ignores outside
        // touches without one, and the pop-up would not close.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(mTvScreen2, 0, 0, 5);
    }

    /**
     * Works like screen2, but changes mStatus with the claim choices instead of mUse_status.
     */
    private void screen1() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.screen1, null, false);
        PopupWindow mPopWindow = new PopupWindow(contentView, 240, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        RadioGroup group = contentView.findViewById(R.id.group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rb_all:
                        mTvScreen1.setText("全部");
                        // Each choice follows the same order as in screen2: set the filter, clear
                        // the rows, then reload, so initDetail sends the new value and the adapter
                        // is told the list is empty.
                        mStatus = 0;
                        if (mList != null) {
                            mList.clear();

                        }
                        initDetail();
                        mPopWindow.dismiss();
                        break;
                    case R.id.rb_yilingqu:
                        mTvScreen1.setText("已领取");
                        mStatus = 1;
                        if (mList != null) {
                            mList.clear();

                        }
                        initDetail();
                        mPopWindow.dismiss();
                        break;
                    case R.id.rb_weilingqu:
                        mTvScreen1.setText("未领取");
                        mStatus = 2;
                        if (mList != null) {
                            mList.clear();

                        }
                        initDetail();
                        mPopWindow.dismiss();
                        break;

                }
            }
        });
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(mTvScreen1, 0, 0, 5);
    }
}
