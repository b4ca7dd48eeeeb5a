/*
 * Shows the user's unused coupons and is the only one of these ticket fragments that reacts to a
 * login prompt. onCreateView inflates and binds the view and calls initview to set up mList,
 * mUnusedAdapter and spacing. Each onResume posts the token with use_status "0". A parsed non-null
 * result replaces the list, and onLogin opens LoginActivity.
 */
package com.briterel.xiangls.fragment.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.ticket.MineCouponListAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;
import com.briterel.xiangls.vo.MineCouponBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未使用的优惠券
 */
public class couponUnusedFragment extends Fragment {


    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    Unbinder unbinder;
    /**
     * 我的优惠券列表
     */
    private List<MineCouponBean.ResultBean> mList;
    private MineCouponListAdapter mUnusedAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_coupon_unused, null);
        // Binding must run before initview, which calls methods on mRlList.
        unbinder = ButterKnife.bind(this, view);

        // Sets up mList and the adapter so the callbacks from onResume's request have something to
        // fill.
        initview();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //list数据请求
        initData();
    }

    /**
     * 获取未使用的优惠券信息
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", "1");  //1优惠券
        // Only the use_status value separates this request from the used and expired coupon
        // requests.
        map.put("use_status", "0");  //0为未使用
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_POINTS_LIST, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                MineCouponBean couponBean = (MineCouponBean) JsonUtil.jsonObj(result, MineCouponBean.class);

                // When result is null, the list and adapter are left as they were.
                if (couponBean.getResult() != null) {
                    // The list is emptied and refilled in place, so repeated resumes never
                    // duplicate entries and the adapter's list instance stays the same.
                    mList.clear();
                    mList.addAll(couponBean.getResult());
                    mUnusedAdapter.notifyDataSetChanged();
                }
            }

            // Unlike the sibling fragments, whose onLogin is empty, this one sends the user to
            // LoginActivity.
            @Override
            public void onLogin(String result) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            // A failed request leaves the list as last loaded.
            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    private void initview() {
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnusedAdapter = new MineCouponListAdapter(getActivity(), mList);
        mRlList.setAdapter(mUnusedAdapter);
        HashMap<String, Integer> spaces = new HashMap<>();
        spaces.put("top_decoration", 20);//顶部间距
        spaces.put("bottom_decoration", 10);//底部间距
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRlList through the binder; it is bound again when the view is recreated.
        unbinder.unbind();
    }

}
