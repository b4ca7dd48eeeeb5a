/*
 * Renders a course list two records per row: adapter position p shows list indexes p*2 and p*2+1.
 * getItemCount rounds half the list size up, so an odd final record gets a row whose right cell is
 * hidden. type picks one of two row layouts, and params sizes every image container. typeFlag
 * decides whether paid courses also show an original price, struck through, next to the buy price.
 * Taps are reported as the flat list index through the ActionInterface set with
 * setActionInterface.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class ComCourseListRecyclerAdapter extends RecyclerView.Adapter<ComCourseListRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<CourseListBean> list;
    /**
     * Shared by both image containers of each ViewHolder, so all cell images get one size.
     */
    private LinearLayout.LayoutParams params;
    /**
     * 0 selects the item_0 layout; any other value selects item_1.
     */
    private int type = 0;
    /**
     * Fixed at construction: 1 shows the struck-through original price for paid courses; any other
     * value keeps it hidden.
     */
    private int typeFlag = 0;

    public ComCourseListRecyclerAdapter(Context context, List<CourseListBean> list, LinearLayout.LayoutParams params, int type, int typeFlag) {
        super();
        this.context = context;
        this.list = list;
        this.params = params;
        this.type = type;
        this.typeFlag = typeFlag;
    }

    /**
     * viewType is ignored, so every row is inflated from the one layout chosen by type.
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
        // Left cell reads the even index p*2; e.g. position 1 reads index 2, and the right cell
        // reads index 3.
        CourseListBean stateItems = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, stateItems.getSubject_img(), holder.iv_good, true, 0, 0);
        holder.tv_name.setText(stateItems.getSubject_name());
        holder.tv_study_num.setText((SomeUtil.isStrNull(stateItems.getStudy_count()) ? "0" : stateItems.getStudy_count()) + "次学习");
        holder.tv_class_num.setText((SomeUtil.isStrNull(stateItems.getWork()) ? "0" : stateItems.getWork()) + "节课");
        // Record-dependent views are reset before each check because recycled holders keep the
        // previous record's state.
        holder.iv_course_type.setVisibility(View.INVISIBLE);
        if (stateItems.getSubject_type() == 2) {
            holder.iv_course_type.setVisibility(View.VISIBLE);
            holder.tv_class_num.setText((SomeUtil.isStrNull(stateItems.getWork()) ? "0" : stateItems.getWork()) + "套课程");
        }
        holder.tv_point.setVisibility(View.INVISIBLE);
        // The points label shows only when is_points is 1 and buy_points is present; e.g. "50"
        // gives "50积分兑换".
        if (stateItems.getIs_points() == 1 && !SomeUtil.isStrNull(stateItems.getBuy_points())) {
            holder.tv_point.setText(stateItems.getBuy_points() + "积分兑换");
            holder.tv_point.setVisibility(View.VISIBLE);
        }
        holder.iv_vip_free.setVisibility(View.GONE);
        // Free courses show 免费 and also hide the old price, so a recycled holder that showed one
        // does not keep it.
        if (stateItems.getIs_charge() == 1) {
            holder.tv_price.setText("免费");
            holder.tv_price_old.setVisibility(View.GONE);
        } else {
            if (stateItems.getIs_charge_vip() == 1) {
                holder.iv_vip_free.setVisibility(View.VISIBLE);
            }
            // With typeFlag 1, price is shown as the original price and buy_price as the current
            // price; e.g. price "99" and buy_price "49" show ¥99 struck through beside ¥49. Empty
            // values show as ¥0.
            if (typeFlag == 1) {
                holder.tv_price_old.setText("¥" + (SomeUtil.isStrNull(stateItems.getPrice()) ? "0" : stateItems.getPrice()));
                // OR-ing in the strike-through flag keeps the paint's other flags, such as
                // anti-aliasing.
                holder.tv_price_old.getPaint().setFlags(holder.tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_price_old.setVisibility(View.VISIBLE);
            } else {
                holder.tv_price_old.setVisibility(View.GONE);
            }
            holder.tv_price.setText("¥" + (SomeUtil.isStrNull(stateItems.getBuy_price()) ? "0" : stateItems.getBuy_price()));
        }

        // Restored first because a recycled holder may come from an odd-length final row where
        // ll_2 was hidden.
        holder.ll_2.setVisibility(View.VISIBLE);
        // Right cell exists only when p*2+1 is inside the list; with 3 records, position 1 gives
        // index 3, so the cell is hidden.
        if ((position * 2 + 1) < list.size()) {
            CourseListBean stateItems2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, stateItems2.getSubject_img(), holder.iv_good2, true, 0, 0);
            holder.tv_name2.setText(stateItems2.getSubject_name());
            holder.tv_study_num2.setText((SomeUtil.isStrNull(stateItems2.getStudy_count()) ? "0" : stateItems2.getStudy_count()) + "次学习");
            holder.tv_class_num2.setText((SomeUtil.isStrNull(stateItems2.getWork()) ? "0" : stateItems2.getWork()) + "节课");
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
            // Same pricing rules as the left cell, including the typeFlag check, applied to the
            // views suffixed 2.
            if (stateItems2.getIs_charge() == 1) {
                holder.tv_price2.setText("免费");
                holder.tv_price_old2.setVisibility(View.GONE);
            } else {
                if (stateItems2.getIs_charge_vip() == 1) {
                    holder.iv_vip_free2.setVisibility(View.VISIBLE);
                }
                if (typeFlag == 1) {
                    holder.tv_price_old2.setText("¥" + (SomeUtil.isStrNull(stateItems2.getPrice()) ? "0" : stateItems2.getPrice()));
                    holder.tv_price_old2.getPaint().setFlags(holder.tv_price_old2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_price_old2.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_price_old2.setVisibility(View.GONE);
                }
                holder.tv_price2.setText("¥" + (SomeUtil.isStrNull(stateItems2.getBuy_price()) ? "0" : stateItems2.getBuy_price()));
            }
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind with this bind's position. The left cell reports
        // index position*2, and actionInterface must be set before any tap.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChoseProduct(position * 2);
            }
        });
        // The right cell reports position*2+1; when hidden it gets no taps, so no out-of-range
        // index is sent.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChoseProduct(position * 2 + 1);
            }
        });
    }

    /**
     * Rounds half the size up: 6 records give 3 rows and 7 give 4. A null or empty list gives 0
     * rows.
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
     * Inner class so its constructor can apply the adapter's params. It holds both cells' views,
     * with tv_price_old and tv_price_old2 for the original price. Every id it looks up must exist
     * in whichever layout type selects.
     */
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
        private TextView tv_price_old;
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
        private TextView tv_price_old2;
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
            tv_price_old = (TextView) itemView.findViewById(R.id.tv_price_old);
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
            tv_price_old2 = (TextView) itemView.findViewById(R.id.tv_price_old2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);

            // The shared params override the image containers' layout sizing in every row.
            rl_good_img.setLayoutParams(params);
            rl_good_img2.setLayoutParams(params);
        }
    }

    /**
     * Host callback receiving the flat list index of the tapped course.
     */
    public interface ActionInterface {
        /**
         * @param position 选中的条目
         */
        void doChoseProduct(int position);


    }

    /**
     * Null until setActionInterface is called.
     */
    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }
}
