/*
 * Shows the user's used coupons, with use_status "1" where the expired screen sends "2" and the
 * unused screen sends "0". onCreateView inflates and binds the view, and init prepares mList,
 * mUnusedAdapter and the item spacing. Every onResume posts the request, and a non-null result
 * replaces the list and refreshes the adapter.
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
 * 已使用的优惠券Fragment
 */
public class couponHaveFragment extends Fragment {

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
        // The null parent means the returned root is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_coupon_have, null);
        // mRlList is only assigned by this call, so init must follow it.
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume keeps the used list current after coupons are spent elsewhere.
        initData();
    }

    //list数据请求
    private void initData() {
        Map<String ,String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type","1"); //1优惠券
        map.put("use_status","1");
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_POINTS_LIST, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                MineCouponBean couponBean = (MineCouponBean) JsonUtil.jsonObj(result, MineCouponBean.class);

                // A missing result array keeps whatever the list already held.
                if (couponBean.getResult() != null) {
                    // Without the clear, every resume would add another copy of the coupons.
                    mList.clear();
                    mList.addAll(couponBean.getResult());
                    mUnusedAdapter.notifyDataSetChanged();
                }
            }

            // Login prompts and failures are ignored; the list keeps its last contents.
            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    /**
     * Creates mList before any request can complete, because onResume only runs after
     * onCreateView.
     */
    private void init() {
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnusedAdapter = new MineCouponListAdapter(getActivity(), mList);
        mRlList.setAdapter(mUnusedAdapter);
        HashMap<String, Integer> spaces = new HashMap<>();
        // Both spacing values are passed by key to RecyclerViewSpacesItemDecoration, which reads
        // the map.
        spaces.put("top_decoration", 20);//顶部间距
        spaces.put("bottom_decoration", 10);//底部间距
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView; mList and mUnusedAdapter remain on the fragment.
        unbinder.unbind();
    }

}
