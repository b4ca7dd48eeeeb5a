/*
 * Shows the account log entries returned by JIFENXIANGQING for type "0", using the stored login
 * token. onCreateView binds the views and init creates the list and adapter. Each onResume then
 * refetches and replaces the list in place. If the server asks for login, the login screen opens
 * at most once, until a load succeeds again.
 */
package com.briterel.xiangls.fragment.integral;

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

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.integral.integralAllAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.vo.jifenxiangqingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointAllFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    /**
     * A single list instance is shared with the adapter and is only cleared and refilled, never
     * reassigned after init.
     */
    private List<jifenxiangqingBean.ResultBean.AccountLogBean> mList;
    private integralAllAdapter mIntegralAllAdapter;
    // Set once the login screen has been opened, cleared after a successful load.
    private boolean mLoginShown;

    public static PointAllFragment newInstance() {
        PointAllFragment newFragment = new PointAllFragment();
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_all, null);
        // Binding must come before init, because init uses mRlList.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the login screen fetches the log
        // again.
        initData();
    }
    private void initData() {

        Map<String, String> map = new HashMap<>();
        // The same endpoint is called by the sibling tabs with types "1", "2" and "3".
        map.put("token", LoginHelper.getToken());
        map.put("type", "0");
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.JIFENXIANGQING, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Clearing the flag allows a later login-required response to open the login
                // screen again.
                mLoginShown = false;
                jifenxiangqingBean bean = new Gson().fromJson(result, jifenxiangqingBean.class);
                // Only status 1 with a non-null log replaces the list; any other response leaves
                // the previous items shown.
                if (bean.getStatus()==1&&bean.getResult().getAccount_log()!=null) {
                    mList.clear();
                    mList.addAll(bean.getResult().getAccount_log());
                    mIntegralAllAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String result) {
                // When the server requires login, this opens the login screen once until a load
                // succeeds. The tab reloads on the next resume.
                if (!mLoginShown) {
                    mLoginShown = true;
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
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
        mIntegralAllAdapter = new integralAllAdapter(getActivity(), mList);
        mRlList.setAdapter(mIntegralAllAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view. Unbinding a second time would throw, because the binding clears
        // its target.
        unbinder.unbind();
    }
}
