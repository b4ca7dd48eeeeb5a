/*
 * Shows a list of records fetched from the server in a RecyclerView. onCreateView inflates the
 * layout, binds mRlList through ButterKnife and builds the adapter around mList. Each onResume
 * posts the login token with fixed filters and, on success, refills that same list in place and
 * notifies the adapter. A response that asks for login opens LoginActivity, and a failure leaves
 * the list as it was. The setup in onCreateView has to run before any request, because the success
 * callback writes into the mList and adapter created there.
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

public class giveUnusedFragment  extends Fragment {
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    private List<MineGiveBean.ResultBean> mList;
    private MineGiveListAdapter mGiveUnusedAdapter;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_unused, null);
        // Fills mRlList through giveUnusedFragment_ViewBinding; this must come before initview,
        // which uses the RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        initview();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here rather than once in onCreateView reloads the list each time the fragment
        // comes back to the foreground.
        initData();
    }

    private void initData() {
        final Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", "2");
        map.put("use_status", "0");
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_POINTS_LIST, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                MineGiveBean giveBean = (MineGiveBean) JsonUtil.getInstance().jsonObj(result, MineGiveBean.class);
                // A response without a result list keeps whatever rows are already shown.
                if (giveBean.getResult() != null) {
                    // The contents are swapped instead of reassigning mList, so the list object
                    // handed to the adapter in initview stays the one being updated.
                    mList.clear();
                    mList.addAll(giveBean.getResult());
                    mGiveUnusedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    private void initview() {
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGiveUnusedAdapter = new MineGiveListAdapter(getActivity(), mList);
        mRlList.setAdapter(mGiveUnusedAdapter);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 20);
        stringIntegerHashMap.put("bottom_decoration", 10);
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(stringIntegerHashMap));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
