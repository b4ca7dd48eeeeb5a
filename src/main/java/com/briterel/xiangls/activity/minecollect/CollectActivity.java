/*
 * Shows the signed-in user's collected items in a pull-to-refresh list and opens a detail screen
 * for the item tapped. mInit builds the adapter over a shared list field. mLoad posts the token
 * and current page to the collection endpoint and merges the parsed results into that list.
 * mListener sets page to 1 on refresh, or advances it on load-more, before calling mLoad. A
 * response asking for login sends the user to LoginActivity.
 */
package com.briterel.xiangls.activity.minecollect;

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
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.course.DetailCourseCopyActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.adapter.CollectCourseListRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.CourseCollectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    /**
     * Passed to the adapter as its layout style; it stays 1 here.
     */
    private int typeLayout = 1;//布局样式
    /**
     * Page number sent as "p" in the next request; page 1 replaces the list, while any later page
     * appends to it.
     */
    private int page = 1;

    private CollectCourseListRecyclerAdapter comCourseListRecyclerAdapter;
    /**
     * This same list instance is handed to the adapter, so it must be changed in place with clear
     * and addAll rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<CourseCollectBean.ResultBean.CollectInfoBean> list;
    private LinearLayout.LayoutParams ps;
    private CourseCollectBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的收藏");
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
        mListener();
    }

    public void mInit() {
        // A one-column grid, which lays the items out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(gridLayoutManager);
        // Load-more starts off and is turned on only after a response reports more pages;
        // pull-to-refresh is on from the start.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        // Image size is scaled from a 375-unit-wide design of 140 by 86. On a screen 750 pixels
        // wide that gives 750*140/375 = 280 by 750*86/375 = 172 pixels. Integer division
        // truncates, so widths not divisible by 375 round down.
        ps = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) * 140 / 375,
                AppInfoHelper.getPhoneWidth(this) * 86 / 375);
        comCourseListRecyclerAdapter = new CollectCourseListRecyclerAdapter(this, list, ps, typeLayout);
        comCourseListRecyclerAdapter.setActionInterface(new CollectCourseListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseProduct(int position) {
                // With is_sign equal to 1, type "2" opens a media or video detail screen chosen by
                // class_type, type "3" opens the course detail by series id, and any other type
                // opens a detail screen by subject id. The position indexes the shared list.
                if (list.get(position).getIs_sign() == 1) {
                    if ("2".equals(list.get(position).getType())) {
                        // A class_type of 2 goes to MediaDetailActivity and every other value to
                        // VideoDetailActivity; both receive the same four extras.
                        if (list.get(position).getInfo().getClass_type() == 2) {
                            Intent intent = new Intent(CollectActivity.this, MediaDetailActivity.class);
                            intent.putExtra("subject_id", list.get(position).getInfo().getSubject_id());
                            intent.putExtra("class_id", list.get(position).getInfo().getClass_id());
                            intent.putExtra("classMode", 1);
                            intent.putExtra("mIs_admin", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CollectActivity.this, VideoDetailActivity.class);
                            intent.putExtra("subject_id", list.get(position).getInfo().getSubject_id());
                            intent.putExtra("class_id", list.get(position).getInfo().getClass_id());
                            intent.putExtra("classMode", 1);
                            intent.putExtra("mIs_admin", 1);
                            startActivity(intent);
                        }
                    } else if ("3".equals(list.get(position).getType())) {
                        Intent mIntent = new Intent(CollectActivity.this, DetailCourseActivity.class);
                        mIntent.putExtra("id", list.get(position).getInfo().getSeries_id());
                        mIntent.putExtra("subject_type", 2);
                        startActivity(mIntent);
                    } else {
                        // A subject_type of 2 picks DetailCourseCopyActivity; both branches
                        // forward the item's type string as the "subject_type" extra.
                        if (list.get(position).getInfo().getSubject_type() == 2){
                            Intent mIntent = new Intent(CollectActivity.this, DetailCourseCopyActivity.class);
                            mIntent.putExtra("id", list.get(position).getInfo().getSubject_id());
                            mIntent.putExtra("subject_type", list.get(position).getType());
                            startActivity(mIntent);
                        }else{
                            Intent mIntent = new Intent(CollectActivity.this, DetailCourseActivity.class);
                            mIntent.putExtra("id", list.get(position).getInfo().getSubject_id());
                            mIntent.putExtra("subject_type", list.get(position).getType());
                            startActivity(mIntent);
                        }

                    }
                } else {
                    // When is_sign is not 1, a missing or "0" series id opens the subject id with
                    // subject_type 1; otherwise the series id is opened with subject_type 2.
                    if (SomeUtil.isStrNull(list.get(position).getInfo().getSeries_id()) ||
                            "0".equals(list.get(position).getInfo().getSeries_id())) {
                        Intent mIntent = new Intent(CollectActivity.this, DetailCourseActivity.class);
                        mIntent.putExtra("id", list.get(position).getInfo().getSubject_id());
                        mIntent.putExtra("subject_type", 1);
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(CollectActivity.this, DetailCourseActivity.class);
                        mIntent.putExtra("id", list.get(position).getInfo().getSeries_id());
                        mIntent.putExtra("subject_type", 2);
                        startActivity(mIntent);
                    }

                }
            }
        });
        rlv.setAdapter(comCourseListRecyclerAdapter);
    }

    /**
     * Requests the page currently held in page. The callbacks read page when the response arrives,
     * so they act on whatever value it has by then.
     */
    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("p", String.valueOf(page));
        HttpActionImpl.getInstance().post_ActionLogin(this,
                Api.COLLECTION_SUBJECT,
                map,
                false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Both indicators are stopped first, so the list leaves its loading state
                        // whatever the response contains.
                        rlv.stopRefresh(true);
                        rlv.stopLoadMore();
                        JsonUtil.getInstance();
                        bean = (CourseCollectBean) JsonUtil.jsonObj(result, CourseCollectBean.class);
                        List<CourseCollectBean.ResultBean.CollectInfoBean> mList = bean.getResult().getList();
                        // A null or empty result is replaced by an empty list, so the addAll below
                        // adds nothing. The empty view shows only when page 1 has no items, so
                        // running out of items while paging keeps the existing list visible.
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
                        // Page 1 replaces the contents and later pages append. For example, a
                        // refresh with 10 items already shown leaves only the new page's items,
                        // while load-more from page 2 adds its items after the existing ones.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(mList);
                        comCourseListRecyclerAdapter.notifyDataSetChanged();
                        // Without page info in the response, the load-more setting is left as it
                        // was.
                        if (bean.getResult().getPage() != null) {
                            // Load-more is disabled once the current page equals the total page
                            // count. For example, totalPages 3 with nowPage 3 turns it off, while
                            // nowPage 2 keeps it on.
                            if(bean.getResult().getPage().getTotalPages() == bean.getResult().getPage().getNowPage()){
                                rlv.setLoadMore(false);
                            }else{
                                rlv.setLoadMore(true);
                            }
                        }

                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        startActivity(new Intent(CollectActivity.this, LoginActivity.class));
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                        // After a failure, further paging stays off until a later successful
                        // response turns it back on. The empty view appears only when the first
                        // page failed.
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
                // Refresh restarts from the first page, so the response replaces the list.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // Advances to the next page before requesting it; the success handler then appends
                // the new items.
                page++;
                mLoad();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also serves as the first load after onCreate, and it runs again each time the
        // screen becomes visible, restarting at page 1 so the list is replaced.
        page = 1;
        mLoad();
    }

}
