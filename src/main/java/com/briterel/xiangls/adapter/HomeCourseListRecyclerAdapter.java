/*
 * Shows a flat list of courses two to a row: row p shows items 2p and 2p+1, and the second cell is
 * hidden when the list count is odd and p is the last row. The type given to the constructor picks
 * one of two row layouts for every row. The caller's layout params set the size of both image
 * containers in each holder. Each cell binds its image, name, study count, lesson or set count,
 * points label, price and badges, and a tap on a cell passes that course's id and subject type to
 * the ActionInterface set through setActionInterface.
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

public class HomeCourseListRecyclerAdapter extends RecyclerView.Adapter<HomeCourseListRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<CourseListBean> list;
    /**
     * Applied to both image containers when a holder is created, so all cell pictures have the
     * size the caller chose.
     */
    private LinearLayout.LayoutParams params;
    private ActionInterface actionInterface;
    /**
     * 0 selects recyclerview_course_com_list_item_0 and any other value selects item_1; it is
     * fixed at construction.
     */
    private int type = 0;

    public HomeCourseListRecyclerAdapter(Context context, List<CourseListBean> list, LinearLayout.LayoutParams params, int type) {
        this.context = context;
        this.list = list;
        this.params = params;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (type == 0) {
            v = View.inflate(context, R.layout.recyclerview_course_com_list_item_0, null);
        } else {
            v = View.inflate(context, R.layout.recyclerview_course_com_list_item_1, null);
        }
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Adapter positions count rows and not items, so row p reads items 2p and 2p+1; for
        // example row 2 shows items 4 and 5.
        final CourseListBean bean1 = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, bean1.getSubject_img(), holder.iv_good, true, 0, 0);
        holder.tv_name.setText(bean1.getSubject_name());
        // Counts and prices fall back to "0" when SomeUtil.isStrNull accepts the value, so a blank
        // field never shows an empty number.
        holder.tv_study_num.setText((SomeUtil.isStrNull(bean1.getStudy_count()) ? "0" : bean1.getStudy_count()) + "次学习");
        holder.tv_class_num.setText((SomeUtil.isStrNull(bean1.getWork()) ? "0" : bean1.getWork()) + "节课");
        // Each badge and label is hidden before its condition is checked, because a recycled
        // holder may still show state from the item it showed before.
        holder.iv_course_type.setVisibility(View.INVISIBLE);
        // subject_type 2 shows the course-type badge and relabels the count as "套课程" (course sets)
        // instead of "节课" (lessons).
        if (bean1.getSubject_type() == 2) {
            holder.iv_course_type.setVisibility(View.VISIBLE);
            holder.tv_class_num.setText((SomeUtil.isStrNull(bean1.getWork()) ? "0" : bean1.getWork()) + "套课程");
        }
        holder.tv_point.setVisibility(View.INVISIBLE);
        // The points label appears only when is_points is 1 and buy_points is not blank.
        if (bean1.getIs_points() == 1 && !SomeUtil.isStrNull(bean1.getBuy_points())) {
            holder.tv_point.setText(bean1.getBuy_points() + "积分兑换");
            holder.tv_point.setVisibility(View.VISIBLE);
        }
        holder.iv_vip_free.setVisibility(View.GONE);
        // is_charge 1 shows "免费" (free). Otherwise the price is shown with a ¥ prefix, and the
        // VIP-free badge appears when is_charge_vip is 1.
        if (bean1.getIs_charge() == 1) {
            holder.tv_price.setText("免费");
        } else {
            if (bean1.getIs_charge_vip() == 1) {
                holder.iv_vip_free.setVisibility(View.VISIBLE);
            }
            holder.tv_price.setText("¥" + (SomeUtil.isStrNull(bean1.getBuy_price()) ? "0" : bean1.getBuy_price()));
        }
        // Made visible again first, since a recycled holder may have had the second cell hidden
        // when it was used as an odd last row.
        holder.ll_2.setVisibility(View.VISIBLE);
        // The second cell exists only when index 2p+1 is in range; with 5 items, row 2 checks 5 <
        // 5, which is false, so ll_2 is hidden.
        if (position * 2 + 1 < list.size()) {
            final CourseListBean bean2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, bean2.getSubject_img(), holder.iv_good2, true, 0, 0);
            holder.tv_name2.setText(bean2.getSubject_name());
            holder.tv_study_num2.setText((SomeUtil.isStrNull(bean2.getStudy_count()) ? "0" : bean2.getStudy_count()) + "次学习");
            holder.tv_class_num2.setText((SomeUtil.isStrNull(bean2.getWork()) ? "0" : bean2.getWork()) + "节课");
            holder.iv_course_type2.setVisibility(View.INVISIBLE);
            if (bean2.getSubject_type() == 2) {
                holder.iv_course_type2.setVisibility(View.VISIBLE);
                holder.tv_class_num2.setText((SomeUtil.isStrNull(bean2.getWork()) ? "0" : bean2.getWork()) + "套课程");
            }
            holder.tv_point2.setVisibility(View.INVISIBLE);
            if (bean2.getIs_points() == 1 && !SomeUtil.isStrNull(bean2.getBuy_points())) {
                holder.tv_point2.setText(bean2.getBuy_points() + "积分兑换");
                holder.tv_point2.setVisibility(View.VISIBLE);
            }
            holder.iv_vip_free2.setVisibility(View.GONE);
            if (bean2.getIs_charge() == 1) {
                holder.tv_price2.setText("免费");
            } else {
                if (bean2.getIs_charge_vip() == 1) {
                    holder.iv_vip_free2.setVisibility(View.VISIBLE);
                }
                holder.tv_price2.setText("¥" + (SomeUtil.isStrNull(bean2.getBuy_price()) ? "0" : bean2.getBuy_price()));
            }
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }
        // Reads the list again at tap time with the bound position and sends the item's id and
        // subject type to the listener; it does not navigate itself.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionInterface.doChoseProduct(list.get(position * 2).getId(), list.get(position * 2).getSubject_type());
            }
        });
        // Attached even when ll_2 is GONE; a view that is GONE receives no taps, so this only runs
        // for rows that have a second item.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionInterface.doChoseProduct(list.get(position * 2 + 1).getId(), list.get(position * 2 + 1).getSubject_type());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Rounds size/2 up: 4 items give 2 rows, 5 give 3, and null or empty gives 0.
        return list == null || list.size() == 0 ? 0 : list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private RelativeLayout rl_good_img;
        private ImageView iv_good;
        private ImageView iv_course_type;
        private ImageView iv_vip_free;
        private TextView tv_name;
        private TextView tv_study_num;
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
            tv_class_num2 = (TextView) itemView.findViewById(R.id.tv_class_num2);
            tv_point2 = (TextView) itemView.findViewById(R.id.tv_point2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            // Both containers share the same params object, so the two columns have the same size.
            rl_good_img.setLayoutParams(params);
            rl_good_img2.setLayoutParams(params);
        }
    }

    /**
     * Must be called before a cell can be tapped, since both cell listeners call it without a null
     * check.
     */
    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface ActionInterface {
        void doChoseProduct(String subjectId, int subjectType);
    }
}
