/*
 * Shows CourseListBean records two per row in a RecyclerView, so adapter position p covers list
 * indexes p*2 and p*2+1. getItemCount rounds half the list size up. onBindViewHolder fills the
 * left cell from the even index and the right cell from the odd one, and hides the right cell when
 * that index is past the end of the list. The constructor's type picks one of two row layouts, and
 * params sizes both image containers in each ViewHolder. Taps are sent back as the flat list index
 * through the ActionInterface given to setActionInterface.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.CourseListBean;

import java.util.List;

/**
 * 我收藏的课程
 */
public class CollectListRecyclerAdapter extends RecyclerView.Adapter<CollectListRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference and read on every bind and count, so each row reflects the list's contents
     * at the time it is bound.
     */
    private List<CourseListBean> list;
    /**
     * Applied to both image containers when each ViewHolder is built, so every cell's image area
     * gets the same size.
     */
    private LinearLayout.LayoutParams params;
    /**
     * 0 selects the item_0 row layout; any other value selects item_1.
     */
    private int type = 0;

    public CollectListRecyclerAdapter(Context context, List<CourseListBean> list, LinearLayout.LayoutParams params, int type) {
        super();
        this.context = context;
        this.list = list;
        this.params = params;
        this.type = type;
    }

    /**
     * viewType is ignored: the layout depends only on the type fixed at construction, so all rows
     * share one layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (type == 0) {
            view = View.inflate(context, R.layout.recyclerview_course_com_list_item_0, null);
        } else {
            view = View.inflate(context, R.layout.recyclerview_course_com_list_item_1, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Row position p reads list index p*2 for the left cell; e.g. position 2 reads index 4
        // here and index 5 for the right cell.
        CourseListBean stateItems = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, stateItems.getSubject_img(), holder.iv_good, true, 0, 0);
        holder.tv_name.setText(stateItems.getSubject_name());
        // An empty study count falls back to "0", so the label reads "0次学习" (times studied)
        // instead of a bare suffix.
        holder.tv_study_num.setText((SomeUtil.isStrNull(stateItems.getStudy_count()) ? "0" : stateItems.getStudy_count()) + "次学习");
        // Default label is the lesson count with suffix 节课; the subject_type and type checks below
        // may replace it.
        holder.tv_class_num.setText((SomeUtil.isStrNull(stateItems.getWork()) ? "0" : stateItems.getWork()) + "节课");
        // Visibility is reset on each bind because holders are recycled; without this, a view
        // hidden for an earlier record would stay hidden for this one.
        holder.tv_study_num.setVisibility(View.VISIBLE);
        holder.tv_study_line.setVisibility(View.VISIBLE);
        holder.tv_price.setVisibility(View.VISIBLE);
        holder.iv_course_type.setVisibility(View.INVISIBLE);
        // subject_type 2 shows the course-type badge and counts 套课程 (course sets) instead of
        // lessons.
        if (stateItems.getSubject_type() == 2) {
            holder.iv_course_type.setVisibility(View.VISIBLE);
            holder.tv_class_num.setText((SomeUtil.isStrNull(stateItems.getWork()) ? "0" : stateItems.getWork()) + "套课程");
        }
        holder.tv_point.setVisibility(View.INVISIBLE);
        // The points label appears only when is_points is 1 and a point cost is present; e.g.
        // buy_points "100" gives "100积分兑换" (redeem for 100 points).
        if (stateItems.getIs_points() == 1 && !SomeUtil.isStrNull(stateItems.getBuy_points())) {
            holder.tv_point.setText(stateItems.getBuy_points() + "积分兑换");
            holder.tv_point.setVisibility(View.VISIBLE);
        }
        holder.iv_vip_free.setVisibility(View.GONE);
        // is_charge 1 shows 免费 (free) in place of a price. Otherwise the buy price is shown with a
        // ¥ prefix ("0" when empty), plus the VIP-free badge when is_charge_vip is 1.
        if (stateItems.getIs_charge() == 1) {
            holder.tv_price.setText("免费");
        } else {
            if (stateItems.getIs_charge_vip() == 1) {
                holder.iv_vip_free.setVisibility(View.VISIBLE);
            }
            holder.tv_price.setText("¥" + (SomeUtil.isStrNull(stateItems.getBuy_price()) ? "0" : stateItems.getBuy_price()));
        }

        // These checks run last, so they override the views set above. Type "2" hides price,
        // points, badges and the study count, and puts the study count in the class-count label.
        // Type "3" forces the badge and the course-set count. Otherwise subject_type 2 hides the
        // same views as type "2" but keeps the course-set count, which also hides the badge that
        // was shown earlier.
        if ("2".equals(stateItems.getType())){
            holder.iv_vip_free.setVisibility(View.GONE);
            holder.tv_study_num.setVisibility(View.GONE);
            holder.tv_study_line.setVisibility(View.GONE);
            holder.iv_course_type.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.INVISIBLE);
            holder.tv_point.setVisibility(View.INVISIBLE);
            holder.tv_class_num.setText((SomeUtil.isStrNull(stateItems.getStudy_count()) ? "0" : stateItems.getStudy_count()) + "次学习");
        }else if ("3".equals(stateItems.getType())){
            holder.iv_course_type.setVisibility(View.VISIBLE);
            holder.tv_class_num.setText((SomeUtil.isStrNull(stateItems.getWork()) ? "0" : stateItems.getWork()) + "套课程");
        }else if (stateItems.getSubject_type() == 2) {
            holder.iv_vip_free.setVisibility(View.GONE);
            holder.tv_study_num.setVisibility(View.GONE);
            holder.tv_study_line.setVisibility(View.GONE);
            holder.iv_course_type.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.INVISIBLE);
            holder.tv_point.setVisibility(View.INVISIBLE);
        }

        // ll_2 is made visible again first because a recycled holder may come from a last row
        // where it was hidden.
        holder.ll_2.setVisibility(View.VISIBLE);
        // The right cell is filled only when index p*2+1 exists; e.g. with 5 records, position 2
        // gives index 5, which is out of range, so ll_2 is hidden.
        if ((position * 2 + 1) < list.size()) {
            // The second record goes through the same steps as the left cell, applied to the views
            // suffixed 2, including the final type override.
            CourseListBean stateItems2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, stateItems2.getSubject_img(), holder.iv_good2, true, 0, 0);
            holder.tv_name2.setText(stateItems2.getSubject_name());
            holder.tv_study_num2.setText((SomeUtil.isStrNull(stateItems2.getStudy_count()) ? "0" : stateItems2.getStudy_count()) + "次学习");
            holder.tv_class_num2.setText((SomeUtil.isStrNull(stateItems2.getWork()) ? "0" : stateItems2.getWork()) + "节课");
            holder.tv_study_num2.setVisibility(View.VISIBLE);
            holder.tv_study_line2.setVisibility(View.VISIBLE);
            holder.tv_price2.setVisibility(View.VISIBLE);
            holder.iv_course_type2.setVisibility(View.INVISIBLE);
            if (stateItems2.getSubject_type() == 2) {
                holder.iv_course_type2.setVisibility(View.VISIBLE);
                holder.tv_class_num2.setText((SomeUtil.isStrNull(stateItems2.getWork()) ? "0" : stateItems2.getWork()) + "套课程");
            }
            holder.tv_point2.setVisibility(View.INVISIBLE);
            if (stateItems2.getIs_points() == 1 && !SomeUtil.isStrNull(stateItems2.getBuy_points())) {
                holder.tv_point2.setText(stateItems2.getBuy_points() + "积分兑换");
                holder.tv_point2.setVisibility(View.VISIBLE);
            }
            holder.iv_vip_free2.setVisibility(View.GONE);
            if (stateItems2.getIs_charge() == 1) {
                holder.tv_price2.setText("免费");
            } else {
                if (stateItems2.getIs_charge_vip() == 1) {
                    holder.iv_vip_free2.setVisibility(View.VISIBLE);
                }
                holder.tv_price2.setText("¥" + (SomeUtil.isStrNull(stateItems2.getBuy_price()) ? "0" : stateItems2.getBuy_price()));
            }

            if ("2".equals(stateItems2.getType())){
                holder.iv_vip_free2.setVisibility(View.GONE);
                holder.tv_study_num2.setVisibility(View.GONE);
                holder.tv_study_line2.setVisibility(View.GONE);
                holder.iv_course_type2.setVisibility(View.GONE);
                holder.tv_price2.setVisibility(View.INVISIBLE);
                holder.tv_point2.setVisibility(View.INVISIBLE);
                holder.tv_class_num2.setText((SomeUtil.isStrNull(stateItems2.getStudy_count()) ? "0" : stateItems2.getStudy_count()) + "次学习");
            }else if ("3".equals(stateItems2.getType())){
                holder.iv_course_type2.setVisibility(View.VISIBLE);
                holder.tv_class_num2.setText((SomeUtil.isStrNull(stateItems2.getWork()) ? "0" : stateItems2.getWork()) + "套课程");
            }else if (stateItems2.getSubject_type() == 2) {
                holder.iv_vip_free2.setVisibility(View.GONE);
                holder.tv_study_num2.setVisibility(View.GONE);
                holder.tv_study_line2.setVisibility(View.GONE);
                holder.iv_course_type2.setVisibility(View.GONE);
                holder.tv_price2.setVisibility(View.INVISIBLE);
                holder.tv_point2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind and capture this bind's position. The left cell
        // reports list index position*2. actionInterface is read at tap time, so
        // setActionInterface must be called before the user taps a cell.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChoseProduct(position * 2);
            }
        });
        // The right cell reports position*2+1. A GONE view receives no taps, so this index is only
        // sent when that record exists.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChoseProduct(position * 2 + 1);
            }
        });
    }

    /**
     * Rounds list size / 2 up: 4 records give 2 rows and 5 give 3. A null or empty list gives 0
     * rows, so no bind ever runs.
     */
    @Override
    public int getItemCount() {
        //兼容0,和单数
        if (list != null && list.size() != 0) {
            if (list.size() % 2 == 0) {
                return list.size() / 2;
            } else {
                return (list.size() / 2) + 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Inner class so it can read the adapter's params. It holds the views of both cells, with the
     * right cell's set suffixed 2. Both layouts must define every id looked up here, because the
     * image containers are used straight away.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_1;
        private RelativeLayout rl_good_img;
        private ImageView iv_good;
        private ImageView iv_course_type;
        private ImageView iv_vip_free;
        private TextView tv_name;
        private TextView tv_study_num;
        private TextView tv_study_line;
        private TextView tv_class_num;
        private TextView tv_point;
        private TextView tv_price;

        private LinearLayout ll_2;
        private RelativeLayout rl_good_img2;
        private ImageView iv_good2;
        private ImageView iv_course_type2;
        private ImageView iv_vip_free2;
        private TextView tv_name2;
        private TextView tv_study_num2;
        private TextView tv_study_line2;
        private TextView tv_class_num2;
        private TextView tv_point2;
        private TextView tv_price2;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            rl_good_img = (RelativeLayout) itemView.findViewById(R.id.rl_good_img);
            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
            iv_course_type = (ImageView) itemView.findViewById(R.id.iv_course_type);
            iv_vip_free = (ImageView) itemView.findViewById(R.id.iv_vip_free);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_study_num = (TextView) itemView.findViewById(R.id.tv_study_num);
            tv_study_line = (TextView) itemView.findViewById(R.id.tv_study_line);
            tv_class_num = (TextView) itemView.findViewById(R.id.tv_class_num);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            ll_2 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout2);
            rl_good_img2 = (RelativeLayout) itemView.findViewById(R.id.rl_good_img2);
            iv_good2 = (ImageView) itemView.findViewById(R.id.iv_good2);
            iv_course_type2 = (ImageView) itemView.findViewById(R.id.iv_course_type2);
            iv_vip_free2 = (ImageView) itemView.findViewById(R.id.iv_vip_free2);
            tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_study_num2 = (TextView) itemView.findViewById(R.id.tv_study_num2);
            tv_study_line2 = (TextView) itemView.findViewById(R.id.tv_study_line2);
            tv_class_num2 = (TextView) itemView.findViewById(R.id.tv_class_num2);
            tv_point2 = (TextView) itemView.findViewById(R.id.tv_point2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);

            // Replaces the layout's own sizing of both image containers with the shared params.
            rl_good_img.setLayoutParams(params);
            rl_good_img2.setLayoutParams(params);
        }
    }

    /**
     * Implemented by the host to receive the flat list index of the tapped course.
     */
    public interface ActionInterface {
        /**
         * @param position 选中的条目
         */
        void doChoseProduct(int position);


    }

    /**
     * Stays null until setActionInterface is called.
     */
    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }
}
