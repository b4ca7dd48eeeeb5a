/*
 * Shows paged course results for a keyword that arrives as the "title" intent extra, which is also
 * set as the screen title. onCreate builds the list and adapter, requests page one, then installs
 * the pull listener; refresh resets page to 1 and load-more increments it, and both reuse mLoad,
 * which posts the keyword and page number. Each success replaces the shared list on page one or
 * appends to it otherwise, toggles the empty view, and enables load-more only while the reported
 * current page differs from the total. Tapping a row opens course detail with that row's id and
 * subject type.
 */
package com.briterel.xiangls.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.adapter.ComCourseListRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.CourseComListBean;
import com.briterel.xiangls.vo.CourseListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class SearchListActivity extends BaseActivity {

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    /**
     * Layout type handed to the adapter constructor; nothing here changes it.
     */
    private int typeLayout = 1;
    private ComCourseListRecyclerAdapter comCourseListRecyclerAdapter;
    private List<CourseListBean> list;
    private LinearLayout.LayoutParams layoutParams;
    private CourseComListBean comListBean;
    /**
     * 1-based page number sent as "p"; refresh resets it, load-more increments it, and the
     * response callbacks read it to decide between clearing and appending and whether to show the
     * empty view.
     */
    private int page = 1;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
    }


    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    public void mInit() {
        title = getIntent().getStringExtra("title");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts off and is switched on only after a response reports further pages.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setAutoLoadMore(true);
        tvEmpty.setText("无结果，换个关键词试试~");
        // The adapter is built over this same list instance, so later loads change it in place and
        // then notify the adapter instead of replacing it.
        list = new ArrayList<>();
        //设置列表条目图片的尺寸
        layoutParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) * 140 / 375,
                AppInfoHelper.getPhoneWidth(this) * 86 / 375);
        // Image size scales with screen width against a 375-unit base at 140 by 86, e.g. a
        // 750-pixel-wide screen gives 280 by 172 pixels.
        comCourseListRecyclerAdapter = new ComCourseListRecyclerAdapter(this, list, layoutParams, typeLayout, 0);
        comCourseListRecyclerAdapter.setActionInterface(new ComCourseListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseProduct(int position) {
                Intent intent = new Intent(SearchListActivity.this, DetailCourseActivity.class);
                // The position indexes the shared list, which holds exactly the rows the adapter
                // was last notified about.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("subject_type", list.get(position).getSubject_type());
                startActivity(intent);
            }
        });
        rlv.setAdapter(comCourseListRecyclerAdapter);
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", title);
        map.put("p", String.valueOf(page));
        // The request reads the page field at send time, and the callbacks read it again when the
        // reply arrives.
        HttpActionImpl.getInstance().post_Action(this, Api.SUBJECT_LIST, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                //关闭动画
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                // The parsed response is kept in comListBean and read again below for the paging
                // decision.
                comListBean = (CourseComListBean) JsonUtil.getInstance().jsonObj(result, CourseComListBean.class);
                List<CourseListBean> mList = comListBean.getResult().getList();
                // An empty reply shows the empty view only on page one; on later pages the rows
                // already loaded stay visible and nothing is appended.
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
                // Page one replaces the rows, e.g. after a pull-to-refresh; any later page appends
                // to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                comCourseListRecyclerAdapter.notifyDataSetChanged();
                //设置是否可以加载
                if (comListBean.getResult().getPage() != null) {
                    // Paging stops when nowPage equals totalPages, e.g. 3 of 3 disables load-more
                    // while 2 of 3 enables it; with no page info the previous setting is kept.
                    if (comListBean.getResult().getPage().getTotalPages() == comListBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // A failure disables load-more until a later success and shows the empty view only
                // for page one; page keeps the value it was sent with.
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
                // Restarting at page one makes the success handler clear the list before adding
                // the new rows.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                mLoad();
            }
        });
    }
}
