/*
 * Shows a paged, single-column course list loaded from one of three endpoints chosen by the
 * "typeFlag" intent extra, and opens the course detail screen for a tapped item. onCreate reads
 * the extras and builds the adapter over the shared list, then loads page 1, then attaches the
 * refresh and load-more listeners. Each response either replaces the list (page 1) or appends to
 * it, then enables or disables load-more from the server's page counters. The page field is the
 * only paging state: the listeners set it before each mLoad call, and the response handlers read
 * it.
 */
package com.briterel.xiangls.activity.home;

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

public class ComListActivity extends BaseActivity {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private ComCourseListRecyclerAdapter comCourseListRecyclerAdapter;
    private List<CourseListBean> list;
    private CourseComListBean comListBean;
    private LinearLayout.LayoutParams layoutParams;
    private String title = "张讲师";
    private String quick_id = "";
    private String block_id = "";
    /**
     * mLoad also handles 2 (series list) and 3 (the same request as 0); typeFlag 0 also selects
     * the adapter's last argument.
     */
    private int typeFlag = 0;//0是快捷方式1是热门课程
    /**
     * Sent as the "type" parameter only when typeFlag is 1.
     */
    private String type = "1";//类型1为热门课程2为系列课程
    private int typeLayout = 1;//1随便写的因为是只用的布局一列
    /**
     * One-based page number. Refresh resets it to 1 and load-more increments it; when it is 1, a
     * response clears the list and an empty result shows the empty view.
     */
    private int page = 1;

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

    //初始化
    public void mInit() {
        // Extras override the field defaults; a missing string extra yields null, and a missing
        // typeFlag falls back to 0.
        title = getIntent().getStringExtra("title");
        quick_id = getIntent().getStringExtra("quick_id");
        block_id = getIntent().getStringExtra("block_id");
        typeFlag = getIntent().getIntExtra("typeFlag", 0);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts off and is switched on only after a response reports that more pages
        // remain.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setAutoLoadMore(true);
        list = new ArrayList<>();
        // Scales a 140x86 thumbnail from a 375-wide design to the screen width with integer
        // division, e.g. 1080 px gives 1080*140/375 = 403 by 1080*86/375 = 247.
        layoutParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) * 140 / 375, AppInfoHelper.getPhoneWidth(this) * 86 / 375);
        comCourseListRecyclerAdapter = new ComCourseListRecyclerAdapter(this, list, layoutParams, typeLayout, typeFlag == 0 ? 1 : 0);
        comCourseListRecyclerAdapter.setActionInterface(new ComCourseListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseProduct(int position) {
                Intent intent = new Intent(ComListActivity.this, DetailCourseActivity.class);
                // The position indexes the same list instance the adapter renders, so it stays
                // valid as long as every change to the list is followed by a notify.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("subject_type", list.get(position).getSubject_type());
                startActivity(intent);
            }
        });
        rlv.setAdapter(comCourseListRecyclerAdapter);
    }

    //加载数据
    private void mLoad() {
        String url = "";
        Map<String, String> map = new HashMap<>();
        // Any other typeFlag leaves both the map and the url empty, and the request is still
        // posted.
        switch (typeFlag) {
            case 0:
            case 3:
                map.put("quick_id", quick_id);
                map.put("p", String.valueOf(page));
                url = Api.GET_QUICK_LIST;
                break;
            case 1:
                map.put("block_id", block_id);
                map.put("type", type);
                map.put("p", String.valueOf(page));
                url = Api.HOT_SUBJECT;
                break;
            case 2:
                map.put("p", String.valueOf(page));
                url = Api.series_list;
                break;
        }
        HttpActionImpl.getInstance().post_Action(this, url, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                comListBean = (CourseComListBean) JsonUtil.getInstance().jsonObj(result, CourseComListBean.class);
                List<CourseListBean> mList = comListBean.getResult().getList();
                // An empty page is turned into an empty list so the append below still runs; the
                // empty view appears only for page 1, so a later empty page keeps the loaded items
                // on screen.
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
                // Page 1 replaces the contents, and later pages append to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                comCourseListRecyclerAdapter.notifyDataSetChanged();
                // Load-more stays on only while nowPage differs from totalPages, e.g. 2 of 5 keeps
                // it on and 5 of 5 turns it off; without page info the previous setting is kept.
                if (comListBean.getResult().getPage() != null) {
                    if (comListBean.getResult().getPage().getTotalPages() == comListBean.getResult().getPage().getNowPage())
                        rlv.setLoadMore(false);
                    else
                        rlv.setLoadMore(true);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // After a failure, load-more is off until a refresh succeeds and reports remaining
                // pages.
                rlv.setLoadMore(false);
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //添加监听
    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so the response handler treats the result
                // as a later page and appends it.
                page += 1;
                mLoad();
            }
        });
    }

}
