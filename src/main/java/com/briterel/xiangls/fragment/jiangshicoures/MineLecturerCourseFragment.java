/*
 * Shows a paged list of a lecturer's courses for the subject_status value given to newInstance,
 * posting token, status and page number to Api.TEACHERSUBJECT. The lifecycle sets the order.
 * onCreate reads the status, onAttach keeps the activity, and onActivityCreated builds the list
 * and registers the refresh and load-more listener. onResume then asks for page 1. Each reply
 * either replaces the shared list (page 1) or adds to it. The adapter is then told to redraw, and
 * load-more is switched on or off from the page info in the reply.
 */
package com.briterel.xiangls.fragment.jiangshicoures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.jiangshicourse.MineLecturerCourseListAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.MineLecturerCourseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineLecturerCourseFragment extends BaseFragment {

    /**
     * Activity kept from onAttach; it builds the layout manager and adapter, and it is the one
     * that starts the login screen and is finished when a login reply arrives on the "0" tab.
     */
    private Activity context;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    private MineLecturerCourseListAdapter mBeginCourseAdapter;
    /**
     * Same list instance the adapter reads, so changes made here show once notifyDataSetChanged is
     * called.
     */
    private List<MineLecturerCourseBean.ResultBean.ListBean> list;
    /**
     * Sent as subject_status; it stays "0" when no arguments were set, and becomes null if the
     * arguments lack the "id" key, since Bundle.getString returns null then.
     */
    private String id = "0";
    /**
     * One-based page number sent as "p"; refresh and onResume set it back to 1, and each load-more
     * raises it by one.
     */
    private int page = 1;

    /**
     * Puts the status under "id" in the arguments bundle, which onCreate reads back; arguments are
     * kept when the system recreates the fragment.
     */
    public static MineLecturerCourseFragment newInstance(String id) {
        MineLecturerCourseFragment newFragment = new MineLecturerCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init has to run before mListener and before any request, because both use rlv and the
        // adapter that init sets up.
        init();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }


    private void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts off and is turned on only after a reply reports further pages.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        tvEmpty.setText("暂无课程~");
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_study);
        list = new ArrayList<>();
        // cover size scaled to the screen width from a 375-wide design
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 86 / 375);
        // With a 1080-pixel-wide screen the cover params are 403 by 247, since 151200/375 and
        // 92880/375 are cut down by integer division.
        mBeginCourseAdapter = new MineLecturerCourseListAdapter(context, list, param);
        rlv.setAdapter(mBeginCourseAdapter);
    }

    /**
     * Builds the request from the current id and page; the callbacks decide between replacing and
     * appending from the value page holds when the reply arrives.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_status", id);
        map.put("p", String.valueOf(page));
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.TEACHERSUBJECT, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Both spinners stop first, so the list leaves its refreshing or loading state
                // whatever the reply contains.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();

                MineLecturerCourseBean courseStudyBean = (MineLecturerCourseBean) JsonUtil.getInstance().jsonObj(result, MineLecturerCourseBean.class);
                List<MineLecturerCourseBean.ResultBean.ListBean> mList = courseStudyBean.getResult().getList();

                // An empty or missing page shows the placeholder only on page 1; on later pages
                // the earlier rows stay and it is hidden. The empty list put in here lets addAll
                // below run without a null check.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Page 1 replaces the rows so a refresh does not duplicate them; later pages are
                // appended.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                mBeginCourseAdapter.notifyDataSetChanged();

                // Load-more stays on until totalPages equals nowPage: totals 3 and now 2 keep it
                // on, 3 and 3 turn it off. Without page info the previous setting is left
                // unchanged.
                if (courseStudyBean.getResult().getPage() != null) {
                    if (courseStudyBean.getResult().getPage().getTotalPages() == courseStudyBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                // Load-more is switched off so no further page is asked for after a login reply.
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // only the first tab sends the user to the login screen
                if ("0".equals(id)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Stops both spinners and disables load-more; the empty view appears only when the
                // failed request was for page 1, so rows already shown stay visible.
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                if (page == 1)
                    llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }
    private void mListener() {
        // Refresh restarts at page 1 and load-more asks for the next page; both go through
        // initData, so one reply handler serves both.
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
    }


    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, reloading from the first page.
        page = 1;
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
