/*
 * Shows one home-page block's courses as a paged list, with pull-to-refresh and load-more.
 * onActivityCreated runs three steps in order: mInit builds the recycler and adapter, mLoad
 * requests the current page, and mListener attaches the refresh and load-more callbacks. The page
 * counter is shared by the callbacks and the response handler. It decides whether a response
 * replaces or extends the list and whether the empty view shows. When the adapter reports a chosen
 * course, the detail screen opens with that course's id and subject type.
 */
package com.briterel.xiangls.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.adapter.HomeCourseListRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.CourseListBean;
import com.briterel.xiangls.vo.HomeListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class HomeCateListFragment extends BaseFragment {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)//列表为空
            LinearLayout llEmpty;
    @BindView(R.id.tv_empty)//列表为空
            TextView tvEmpty;
    private Activity context;
    /**
     * Never changed in this class, so the adapter always receives 1.
     */
    private int typeLayout = 1; //1纵列 0横列
    /**
     * Sent as block_id. It stays empty only when no arguments bundle was set.
     */
    private String id = "";
    private HomeCourseListRecyclerAdapter homeCourseListRecyclerAdapter;
    private List<CourseListBean> list;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * 1-based page number sent as p. Refresh resets it to 1, and load-more increments it before
     * each request.
     */
    private int page = 1;
    private HomeListBean homeListBean;

    /**
     * The id is stored under the "id" key, which onCreate reads back into the id field.
     */
    public static HomeCateListFragment newInstance(String id) {
        HomeCateListFragment newFragment = new HomeCateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_cate_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run before mLoad, because the response handler uses list, the adapter and
        // rlv.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }


    private void mInit() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(gridLayoutManager);
        // Load-more starts off and is switched on only after a response reports that more pages
        // remain.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setAutoLoadMore(true);
        list = new ArrayList<>();
        // Item image size is scaled from screen width on a 375-unit design with integer division,
        // e.g. a 750 px wide screen gives 280 x 172 px.
        layoutParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context)
                * 86 / 375);
        // The adapter is given the same list instance, so clear/addAll followed by
        // notifyDataSetChanged updates what it shows.
        homeCourseListRecyclerAdapter = new HomeCourseListRecyclerAdapter(context, list, layoutParams, typeLayout);
        homeCourseListRecyclerAdapter.setActionInterface(new HomeCourseListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseProduct(String id, int subject_type) {
                Intent intent = new Intent(context, DetailCourseActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("subject_type", subject_type);
                context.startActivity(intent);
            }
        });
        rlv.setAdapter(homeCourseListRecyclerAdapter);
    }

    /**
     * Posts block_id, the current page and type "2" to HOT_SUBJECT. The response is handled using
     * the page value current at that time.
     */
    private void mLoad() {
        Map<String, String> params = new HashMap<>();
        params.put("block_id", id);
        params.put("p", String.valueOf(page));
        params.put("type", "2");
        HttpActionImpl.getInstance().post_Action(context, Api.HOT_SUBJECT, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whichever gesture started the request.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                homeListBean = (HomeListBean) JsonUtil.getInstance().jsonObj(result, HomeListBean.class);
                List<CourseListBean> mList = homeListBean.getResult().getList();
                // An empty or null page is treated as an empty list. The empty view shows only for
                // page 1; on later pages it stays hidden so the items already loaded remain
                // visible.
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
                // Page 1 replaces the contents, as on refresh; every other page is appended.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                homeCourseListRecyclerAdapter.notifyDataSetChanged();
                if (homeListBean.getResult().getPage() != null) {
                    // For example, totalPages 3 and nowPage 3 turns load-more off, while nowPage 2
                    // turns it on. If no page info comes back, the current setting is left as it
                    // is.
                    if (homeListBean.getResult().getPage().getTotalPages() == homeListBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Load-more stays off after a failure until a later successful response turns it
                // back on. The empty view is forced visible only when the first page fails.
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list instead of appending.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request so the next page is fetched and
                // appended.
                page++;
                mLoad();
            }
        });
    }

    /**
     * Scrolls back to the first item. Does nothing when the list is empty or the view is not
     * bound.
     */
    public void moveTop() {
        if (rlv != null && list.size() > 0) {
            rlv.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
