/*
 * Shows the user's used give tickets with MineGiveListAdapter. onCreateView inflates the
 * used-coupon layout, binds mRlList and calls init for the list, adapter and spacing. Every
 * onResume posts the token with type "2" and use_status "1". A non-null parsed result then
 * replaces mList and refreshes the adapter.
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
 * 已使用的赠送券Fragment
 */
public class giveHaveFragment extends Fragment {

    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    Unbinder unbinder;

    /**
     * 我的赠送券列表
     */
    private List<MineGiveBean.ResultBean> mList;
    private MineGiveListAdapter mGiveHaveAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the layout of couponHaveFragment; the null parent leaves the returned root
        // unattached.
        View view = inflater.inflate(R.layout.fragment_coupon_have, null);
        // init calls methods on mRlList, so this binding has to happen first.
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each resume so the used list reflects changes made elsewhere.
        initData();
    }

    //list数据请求
    private void initData() {
        Map<String ,String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type","2"); //2赠送
        map.put("use_status","1");
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_POINTS_LIST, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                MineGiveBean giveBean = (MineGiveBean) JsonUtil.jsonObj(result, MineGiveBean.class);

                // Null results are skipped, keeping the earlier items on screen.
                if (giveBean.getResult() != null) {
                    // The list is refilled in place; clearing first stops each resume from
                    // duplicating entries.
                    mList.clear();
                    mList.addAll(giveBean.getResult());
                    mGiveHaveAdapter.notifyDataSetChanged();
                }
            }

            // onLogin and onFailure are empty, so the list stays as last loaded.
            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    /**
     * Must finish before any reply arrives because onSuccess writes to mList and mGiveHaveAdapter.
     */
    private void init() {
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGiveHaveAdapter = new MineGiveListAdapter(getActivity(), mList);
        mRlList.setAdapter(mGiveHaveAdapter);
        HashMap<String, Integer> spaces = new HashMap<>();
        spaces.put("top_decoration", 20);//顶部间距
        spaces.put("bottom_decoration", 10);//底部间距
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRlList; the next onCreateView binds it again.
        unbinder.unbind();
    }

}
