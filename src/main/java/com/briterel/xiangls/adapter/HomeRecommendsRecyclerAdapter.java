/*
 * Shows home-page recommendation sections, each with a title, a "more" link and a nested vertical
 * RecyclerView of courses. Every bind builds a new HomeCourseListRecyclerAdapter for that
 * section's course list. The last section is built with params_h and mode 1 and hides its "more"
 * link, and the other sections use params_w and mode 0. Course taps from the inner adapter and
 * "more" taps are both forwarded to the single ActionInterface set on this adapter.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.CourseListBean;
import com.briterel.xiangls.vo.HomeRecommendInfoBean;

import java.util.List;

public class HomeRecommendsRecyclerAdapter extends RecyclerView.Adapter<HomeRecommendsRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<HomeRecommendInfoBean> list;
    private LinearLayout.LayoutParams params_w, params_h;
    /**
     * Holds only the inner adapter built by the most recent bind; each bind replaces it.
     */
    private HomeCourseListRecyclerAdapter homeCourseListRecyclerAdapter;

    public HomeRecommendsRecyclerAdapter(Context context, List<HomeRecommendInfoBean> list, LinearLayout.LayoutParams params_w, LinearLayout.LayoutParams params_h) {
        this.context = context;
        this.list = list;
        this.params_w = params_w;
        this.params_h = params_h;
    }

    @Override
    public HomeRecommendsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout's own layout params are not applied.
        View view = View.inflate(context, R.layout.recyclerview_home_recommend_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeRecommendsRecyclerAdapter.ViewHolder holder, final int position) {
        final HomeRecommendInfoBean bean = list.get(position);
        List<CourseListBean> mList = bean.getGoods_list();
        // A section with no courses hides its whole content block.
        if (mList == null || mList.size() == 0) {
            holder.ll_item.setVisibility(View.GONE);
        } else {
            holder.ll_item.setVisibility(View.VISIBLE);
        }

        // Only the final section switches to params_h, mode 1 and no "more" link; with 3 sections,
        // position 2 takes this branch.
        if (position == list.size() - 1) {
            holder.tv_more.setVisibility(View.GONE);
            homeCourseListRecyclerAdapter = new HomeCourseListRecyclerAdapter(context, mList, params_h, 1);
        } else {
            holder.tv_more.setVisibility(View.VISIBLE);
            homeCourseListRecyclerAdapter = new HomeCourseListRecyclerAdapter(context, mList, params_w, 0);
        }


        // Overrides the default child params so each inner course row fills the section's width
        // and wraps its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        holder.recycler_view.setLayoutManager(layoutManager);
        // The inner list does not scroll by itself, so nested touches move the outer list.
        holder.recycler_view.setNestedScrollingEnabled(false); //禁止recyclerview的滑动
        // Course taps in the inner list pass their id and subject_type straight through to this
        // adapter's listener.
        homeCourseListRecyclerAdapter.setActionInterface(new HomeCourseListRecyclerAdapter.ActionInterface() {   //商品点击
            @Override
            public void doChoseProduct(String id, int subject_type) {
                actionInterface.doClickAction(id, subject_type);
            }
        });
        holder.recycler_view.setAdapter(homeCourseListRecyclerAdapter);
        holder.tv_title.setText(bean.getName());

        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the section's position so the caller can look up which section's full
                // list to open.
                actionInterface.doMoreAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero sections.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_title, tv_more;
        private RecyclerView recycler_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            recycler_view = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface ActionInterface {
        public void doClickAction(String id, int subject_type);

        public void doMoreAction(int position);
    }
}
