/*
 * Shows the user's expired give tickets using MineGiveBean and MineGiveListAdapter. Unlike the
 * coupon fragments it extends BaseFragment: it supplies its layout through getLayoutId, leaves
 * onCreateView to the base class, and builds the list in onActivityCreated. Each onResume posts
 * the token with type "2" and use_status "2", and a non-null result replaces the list contents.
 */
package com.briterel.xiangls.fragment.ticket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.Unbinder;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.adapter.ticket.MineGiveListAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;
import com.briterel.xiangls.vo.MineGiveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠送券过期的Fragment
 */
public class giveExpiredFragment extends BaseFragment {

    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    Unbinder unbinder;

    /**
     * 我的赠送券列表
     */
    private List<MineGiveBean.ResultBean> mList;
    private MineGiveListAdapter mGiveExpiredAdapter;

    /**
     * Returns the same layout that couponExpiredFragment inflates, so both screens share one
     * layout containing rl_list.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_expired;
    }

    /**
     * Adds nothing to BaseFragment's view creation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs after onCreateView and before onResume, so the list and adapter exist before the first
     * request is sent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init dereferences mRlList and so needs the field assigned before this point; it runs
        // before super.onActivityCreated is called.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume re-requests the list, so it follows changes made on other screens.
        initData();
    }

    //list数据请求
    private void initData() {
        Map<String , String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type","2"); //2赠送
        map.put("use_status","2");  //2已过期
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_POINTS_LIST, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                MineGiveBean giveBean = (MineGiveBean) JsonUtil.jsonObj(result, MineGiveBean.class);

                // A reply with no result array keeps the previously shown give tickets.
                if (giveBean.getResult() != null) {
                    // Emptying mList before addAll keeps repeated resumes from stacking duplicate
                    // entries.
                    mList.clear();
                    mList.addAll(giveBean.getResult());
                    mGiveExpiredAdapter.notifyDataSetChanged();
                }
            }

            // Login prompts and failures are ignored, leaving the list unchanged.
            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    /**
     * Uses MineGiveListAdapter rather than the coupon adapter because this list holds
     * MineGiveBean.ResultBean items.
     */
    private void init() {
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGiveExpiredAdapter = new MineGiveListAdapter(getActivity(), mList);
        mRlList.setAdapter(mGiveExpiredAdapter);
        HashMap<String, Integer> spaces = new HashMap<>();
        spaces.put("top_decoration", 20);//顶部间距
        spaces.put("bottom_decoration", 10);//底部间距
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
