/*
 * Shows a paged, pull-to-refresh list from Api.SUBJECT_POINTS, with the "id" argument sent as the
 * type. A page counter is reset to 1 by refresh and by every onResume, and raised by load-more.
 * Page 1 replaces the list, while later pages are appended to the same list the adapter holds.
 * After each reply, load-more stays enabled until the reported current page equals the total page
 * count. A login-required reply opens LoginActivity and finishes the host activity, but only when
 * id is "2".
 */
package com.briterel.xiangls.fragment.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.ticket.MineShareGiveAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.MineShareGiveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineShareGiveFragment extends BaseFragment {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private Activity context;
    private MineShareGiveAdapter mMineShareGiveAdapter;

    private List<MineShareGiveBean.ResultBean.ListBean> list;
    /**
     * 1-based page number, sent as "p"; refresh and onResume set it back to 1.
     */
    private int page = 1;
    /**
     * Stays "0" when no arguments are present; newInstance always supplies one.
     */
    private String id = "0";

    public static MineShareGiveFragment newInstance(String id) {
        MineShareGiveFragment newFragment = new MineShareGiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // rlv is configured and its listener attached before the base class's onActivityCreated
        // runs.
        init();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        // "1" selects the coupon empty-state text; any other id, including the default "0",
        // selects the gift-voucher text.
        if ("1".equals(id)) {
            tvEmpty.setText("您还没有优惠券哦~");
        } else {
            tvEmpty.setText("您还没有赠礼券哦~");
        }
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_coupon);

        list = new ArrayList<>();
        mMineShareGiveAdapter = new MineShareGiveAdapter(context, list);
        rlv.setAdapter(mMineShareGiveAdapter);
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", id);
        map.put("p", String.valueOf(page));
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.SUBJECT_POINTS, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                MineShareGiveBean courseStudyBean = (MineShareGiveBean) JsonUtil.getInstance().jsonObj(result, MineShareGiveBean.class);
                List<MineShareGiveBean.ResultBean.ListBean> mList = courseStudyBean.getResult().getList();
                // An empty reply shows the empty panel only on page 1. For example, if page 3
                // comes back empty, the panel stays hidden and pages 1 and 2 remain visible.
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

                // Page 1 replaces the items; later pages append. For example, 10 items on page 1
                // plus 10 on page 2 give 20 rows.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                mMineShareGiveAdapter.notifyDataSetChanged();

                if (courseStudyBean.getResult().getPage() != null) {
                    // For example, totalPages 3 and nowPage 3 turn load-more off, while nowPage 2
                    // keeps it on. Without page info, the previous load-more setting is left as it
                    // was.
                    if (courseStudyBean.getResult().getPage().getTotalPages() == courseStudyBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // Only the id "2" tab leaves the screen to log in; for other ids this just stops
                // loading.
                if ("2".equals(id)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // A failed later page keeps the items already shown; only a failure on page 1
                // shows the empty panel.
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
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the request asks for the next page.
                page++;
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen restarts at page 1, so the list is replaced rather than
        // appended.
        page = 1;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
