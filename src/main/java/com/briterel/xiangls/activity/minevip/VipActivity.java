/*
 * Membership screen showing the user's avatar, nickname and member status, a list of plans loaded
 * from the server, and a description text fetched separately. onCreate sets up the views and
 * adapter first, then starts the plan and content requests, whose callbacks fill mList and
 * tvContent. Tapping a plan opens VipPayActivity with the plan's id, but only when the agreement
 * box is checked. The title's right button opens the purchase history, and the agreement link
 * opens a web page.
 */
package com.briterel.xiangls.activity.minevip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.webActivity;
import com.briterel.xiangls.adapter.vipAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.ResultBean;
import com.briterel.xiangls.vo.vipBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    @BindView(R.id.ll_xiexi)
    LinearLayout mLlXiexi;
    @BindView(R.id.box)
    CheckBox mBox;

    /**
     * Shared with mAdapter, so adding to this list and notifying the adapter is what makes the
     * plans appear.
     */
    private List<vipBean.ResultBean.MemberBean> mList;
    private vipAdapter mAdapter;
    private boolean flg = true;
    @BindView(R.id.tv_content)
    TextView tvContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * 初始化TitleBar
     **/
    @Override
    public void initTitle() {
        super.initTitle();
        // mTvTitle and mTvRight come from BaseActivity; the right button leads to the purchase
        // records through onTvRClick.
        mTvTitle.setText("会员权益");
        mTvRight.setText("购买记录");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        startActivity(new Intent(this, VipPurchaseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mLoadContent();
    }

    public void mInit() {
        GlideImageLoader.getInstance().displayImage(this, LoginHelper.getUserInfo().getHead_pic(), mIvIcon, false, 1, 1);
        mTvName.setText(LoginHelper.getUserInfo().getNickname());
        // Only an is_member value of exactly "1" counts as a member and shows the end date; any
        // other value, null included, shows the join prompt.
        if ("1".equals(LoginHelper.getUserInfo().getIs_member())) {
            mTvTip.setText("您购买的会员到期时间为" + LoginHelper.getUserInfo().getEnd_time() + "，购买会员尊享会员特权无限听！");
        } else {
            mTvTip.setText("开通VIP享尊享会员特权");
        }
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new vipAdapter(this, mList);
        mRlList.setAdapter(mAdapter);
        mAdapter.buttonSetOnclick(new vipAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, String Price, String id) {
                if (mBox.isChecked()) {
                    Intent intent = new Intent(VipActivity.this, VipPayActivity.class);
                    intent.putExtra("member_id", id);
                    startActivity(intent);
                } else {
                    displayMessage("请同意相老师VIP会员协议后开通");
                }
            }
        });
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(VipActivity.this, Api.MEMBER, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strMsg) {
                vipBean vipBean = new Gson().fromJson(strMsg, com.briterel.xiangls.vo.vipBean.class);
                // Plans are appended only on status 1 with a non-null list; any other outcome,
                // including the login and failure callbacks, leaves the list empty. Appending adds
                // to what is already there, and onCreate calls this once.
                if (vipBean.getStatus() == 1) {
                    if (vipBean.getResult().getMember() != null) {
                        mList.addAll(vipBean.getResult().getMember());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onLogin(String strMsg) {
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }

    @OnClick({R.id.box, R.id.tv_xiexi})
    public void onViewClicked(View view) {
        Intent intent;
        // R.id.box has no case here; its checked state is read only when a plan is tapped.
        switch (view.getId()) {
            case R.id.tv_xiexi:
                intent = new Intent(this, webActivity.class);
                intent.putExtra("name", "会员服务协议");
                // The agreement page address is Api.URL plus a fixed hash route, shown in
                // webActivity under the given title.
                intent.putExtra("path", Api.URL + "html/index.html#/serviceAgreement");
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载会员说明
     */
    private void mLoadContent() {
        Map<String, String> map = new HashMap<>();
        // type 1 selects which config text is fetched; the result is cast to String and shown
        // unchanged.
        map.put("type", "1");

        HttpActionImpl.getInstance().post_Action(this, Api.get_ConfigCentent, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strMsg) {
                JsonUtil.getInstance();
                ResultBean resultBean = (ResultBean) JsonUtil.jsonObj(strMsg, ResultBean.class);
                String contentStr = (String) resultBean.getResult();
                tvContent.setText(contentStr);
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }
}
