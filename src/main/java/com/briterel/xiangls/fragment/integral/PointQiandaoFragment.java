/*
 * Shows the account log entries returned by JIFENXIANGQING for type "1", using the stored login
 * token. onCreateView binds the views, and init creates the list and adapter. Every onResume
 * refetches and replaces the list in place. Unlike the other point tabs, it does not check the
 * response status. It only checks that a result and a log are present.
 */
package com.briterel.xiangls.fragment.integral;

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
import com.briterel.xiangls.adapter.integral.integralQianDaoAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.vo.jifenxiangqingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointQiandaoFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    /**
     * Shared with the adapter; only cleared and refilled after init.
     */
    private List<jifenxiangqingBean.ResultBean.AccountLogBean> mList;
    private integralQianDaoAdapter mQianDaoAdapter;

    public static PointQiandaoFragment newInstance() {
        PointQiandaoFragment newFragment = new PointQiandaoFragment();
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_qiandao, null);
        // Binding must precede init, which reads mRlList.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log is fetched again on every resume.
        initData();
    }

    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Type "1" distinguishes this tab; the sibling tabs use "0", "2" and "3".
        map.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.JIFENXIANGQING, map, false, new ResponseLoginListener
                () {
            @Override
            public void onSuccess(String result) {
                jifenxiangqingBean bean = new Gson().fromJson(result, jifenxiangqingBean.class);
                // Status is not checked: any response that has a result with a log replaces the
                // list, while a missing result or log keeps the old items.
                if (bean.getResult() != null && bean.getResult().getAccount_log()!=null) {
                    mList.clear();
                    mList.addAll(bean.getResult().getAccount_log());
                    mQianDaoAdapter.notifyDataSetChanged();

                }
            }

            // A login-required response is ignored, so the previous items stay.
            @Override
            public void onLogin(String result) {

            }

            // A failed request leaves the current list unchanged.
            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    private void init() {

        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQianDaoAdapter = new integralQianDaoAdapter(getActivity(), mList);
        mRlList.setAdapter(mQianDaoAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRlList through the binding; a second unbind would throw.
        unbinder.unbind();
    }
}
