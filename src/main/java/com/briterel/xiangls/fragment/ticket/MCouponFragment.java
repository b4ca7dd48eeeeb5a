/*
 * Lists the items returned by Api.SUBJECT_POINTS for type "1" inside a plain support Fragment, not
 * BaseFragment. onCreateView inflates fragment_coupon, binds mRlList and runs init, which creates
 * the shared list, the couponAdapter and a spacing decoration. Every onResume requests the data
 * again and, when the status is 1, replaces the list contents in place. The binding is released in
 * onDestroyView.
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

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.adapter.ticket.couponAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;
import com.briterel.xiangls.vo.MineShareGiveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCouponFragment extends Fragment {
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear mRlList.
     */
    Unbinder unbinder;
    private List<MineShareGiveBean.ResultBean.ListBean> mList;
    private couponAdapter mCouponAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, null);
        unbinder = ButterKnife.bind(this, view);
        // init must follow bind because it uses mRlList; onResume runs later, so mList and the
        // adapter exist before initData's callback fires.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Type "1" is the same request that MineShareGiveFragment sends when its id is "1".
        map.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.SUBJECT_POINTS, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                MineShareGiveBean MineShareGiveBean = new Gson().fromJson(result, MineShareGiveBean.class);
                // Only status 1 with a non-null list replaces the items; any other reply keeps the
                // previous contents.
                if (MineShareGiveBean.getStatus() == 1) {
                    if (MineShareGiveBean.getResult().getList() != null) {
                        mList.clear();
                        mList.addAll(MineShareGiveBean.getResult().getList());
                        mCouponAdapter.notifyDataSetChanged();
                    }
                }
            }

            // The login and failure callbacks are empty, so the list keeps what it had.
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
        mCouponAdapter = new couponAdapter(getActivity(), mList);
        mRlList.setAdapter(mCouponAdapter);
        // The spacing values are passed by key to RecyclerViewSpacesItemDecoration, which reads
        // the top and bottom entries.
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 20);
        stringIntegerHashMap.put("bottom_decoration", 10);
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(stringIntegerHashMap));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mRlList is null until onCreateView binds it again.
        unbinder.unbind();
    }
}
