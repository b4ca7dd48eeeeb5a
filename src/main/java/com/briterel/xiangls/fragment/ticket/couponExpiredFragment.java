/*
 * Shows the signed-in user's expired coupons in a vertical RecyclerView. onCreateView inflates the
 * layout and binds mRlList, then init builds the empty list, its adapter and the spacing. Each
 * onResume posts the token and filters to Api.MY_POINTS_LIST. onSuccess parses the reply into
 * MineCouponBean and replaces the list contents in place.
 */
package com.briterel.xiangls.fragment.ticket;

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
 * 优惠券过期的的Fragment
 */
public class couponExpiredFragment extends Fragment {

    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    Unbinder unbinder;
    /**
     * 我的优惠券列表
     */
    private List<MineCouponBean.ResultBean> mList;
    private MineCouponListAdapter mCouponExpiredAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root comes back detached for the fragment manager to attach, and
        // its layout_ attributes are not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_coupon_expired, null);
        // Binding must come before init, which dereferences mRlList; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume reloads the list each time the fragment returns to the
        // foreground, so changes made on other screens show up.
        initData();
    }

    //list数据请求
    private void initData() {
        Map<String , String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type","1"); //1优惠券
        map.put("use_status","2");  //2已过期
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_POINTS_LIST, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                MineCouponBean couponBean = (MineCouponBean) JsonUtil.jsonObj(result, MineCouponBean.class);

                // A reply with no result array leaves the previously shown coupons untouched.
                if (couponBean.getResult() != null) {
                    // Clearing first stops repeated resumes from appending the same coupons twice;
                    // mList is refilled rather than replaced because the adapter was built from
                    // this instance.
                    mList.clear();
                    mList.addAll(couponBean.getResult());
                    mCouponExpiredAdapter.notifyDataSetChanged();
                }
            }

            // onLogin and onFailure both do nothing, so the list stays as last loaded.
            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    private void init() {
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCouponExpiredAdapter = new MineCouponListAdapter(getActivity(), mList);
        mRlList.setAdapter(mCouponExpiredAdapter);
        HashMap<String, Integer> spaces = new HashMap<>();
        spaces.put("top_decoration", 20);//顶部间距
        spaces.put("bottom_decoration", 10);//底部间距
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRlList; a reply arriving afterwards touches only mList and the adapter.
        unbinder.unbind();
    }

}
