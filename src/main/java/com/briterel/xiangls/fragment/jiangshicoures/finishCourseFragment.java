/*
 * Lists a lecturer's courses with subject_status "2" from Api.TEACHERSUBJECT and reloads them on
 * every resume. onCreateView binds rl_list and creates the adapter over mList. initData's reply
 * handler then replaces the rows and redraws, because page stays at 1 and each reply clears the
 * list first. Login and failure replies leave the list as it was. onDestroyView releases the
 * binding.
 */
package com.briterel.xiangls.fragment.jiangshicoures;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.adapter.jiangshicourse.MineLecturerCourseListAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.vo.MineLecturerCourseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class finishCourseFragment extends Fragment {
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    /**
     * Shared with the adapter, which shows its current contents after notifyDataSetChanged.
     */
    private List<MineLecturerCourseBean.ResultBean.ListBean> mList;
    private MineLecturerCourseListAdapter mFinishCourseAdapter;
    Unbinder unbinder;
    /**
     * Only ever 1 in this class, so every successful reply clears mList before adding.
     */
    private int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finishcourse, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Called from onResume, so coming back to this screen fetches the first page again.
     */
    private void initData(){
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_status", "2");
        map.put("p",""+page);

        // This list posts to Api.TEACHERSUBJECT, like the other status lists.
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.TEACHERSUBJECT, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                MineLecturerCourseBean courseBean = new Gson().fromJson(result,MineLecturerCourseBean.class);
                // A reply without a list leaves the shown rows unchanged; onLogin and onFailure do
                // nothing at all.
                if(courseBean.getResult().getList()!=null){
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(courseBean.getResult().getList());
                    mFinishCourseAdapter.notifyDataSetChanged();
                }
            }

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
        // On a 1440-pixel screen the cover params come out as 537 by 330, from 1440*140/375 and
        // 1440*86/375 with the fractions dropped.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(getActivity()) * 140 / 375, AppInfoHelper.getPhoneWidth(getActivity()) * 86 / 375);
        mFinishCourseAdapter = new MineLecturerCourseListAdapter(getActivity(), mList, param);
        mRlList.setAdapter(mFinishCourseAdapter);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRlList; calling it twice for one view would throw.
        unbinder.unbind();
    }
}
