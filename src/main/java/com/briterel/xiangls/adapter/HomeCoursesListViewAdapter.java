/*
 * Lays out a course list two courses per row, so a list of N courses becomes ceil(N/2) rows.
 * getView inflates one of two row layouts, chosen by type, and caches its child views in a
 * ViewHolder stored as the row's tag. It then binds list index 2p into the left cell and 2p+1 into
 * the right cell, hiding the right cell when that index runs past the list. Taps on either cell
 * are turned back into a flat list index and passed to the ActionInterface given through
 * setActionInterface, which is read only at tap time.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 全 部 课 程 适 配 器
 */
public class HomeCoursesListViewAdapter extends BaseAdapter {

    private Context context;
    private List<CourseListBean> list;
    /**
     * Applied to both course images of a row, once, when that row view is first inflated; recycled
     * rows keep them.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Any value other than 0 selects the second layout, not only 1.
     */
    private int type = 0;//选择条目布局：0 或 1

    /**
     * Keeps a reference to the caller's list rather than a copy, so the list's current contents
     * are read on every getCount and getView.
     */
    public HomeCoursesListViewAdapter(Context context, List<CourseListBean> list, RelativeLayout.LayoutParams params, int type) {
        this.context = context;
        this.list = list;
        this.params = params;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never asked to bind.
        if (list == null || list.size() == 0) {
            return 0;
        }

        // Rounds up so an odd last course still gets a row: 5 courses give 5/2+1 = 3 rows, 4
        // courses give 2.
        return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left course of a row, since a row maps to list index position*2; row 2
        // returns list index 4.
        return list.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not a course index.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up children only for a fresh view; a recycled view already has its
        // holder in the tag and was built with the same layout, because type is chosen only here.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 0) {
                convertView = View.inflate(context, R.layout.recyclerview_course_com_list_item_0, null);
            } else {
                convertView = View.inflate(context, R.layout.recyclerview_course_com_list_item_1, null);
            }

            holder.ll_1 = (LinearLayout) convertView.findViewById(R.id.product_cell_layout1);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.iv_vip_free = (ImageView) convertView.findViewById(R.id.iv_vip_free);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_study_num = (TextView) convertView.findViewById(R.id.tv_study_num);
            holder.tv_class_num = (TextView) convertView.findViewById(R.id.tv_class_num);
            holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

            holder.ll_2 = (LinearLayout) convertView.findViewById(R.id.product_cell_layout2);
            holder.iv_good2 = (ImageView) convertView.findViewById(R.id.iv_good2);
            holder.iv_vip_free2 = (ImageView) convertView.findViewById(R.id.iv_vip_free2);
            holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.tv_study_num2 = (TextView) convertView.findViewById(R.id.tv_study_num2);
            holder.tv_class_num2 = (TextView) convertView.findViewById(R.id.tv_class_num2);
            holder.tv_point2 = (TextView) convertView.findViewById(R.id.tv_point2);
            holder.tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);


            // Sizing is done here, once per inflated view, not on every bind.
            holder.iv_good.setLayoutParams(params);
            holder.iv_good2.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            // Reuses the views found when this row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        //每行的第一个产品
        CourseListBean bean = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, bean.getSubject_img(), holder.iv_good, true, 0, 0);
        holder.tv_name.setText(bean.getSubject_name());
        // An empty or missing count is shown as 0 rather than a blank before the suffix.
        holder.tv_study_num.setText((SomeUtil.isStrNull(bean.getStudy_count()) ? "0" : bean.getStudy_count()) + "次学习");
        holder.tv_class_num.setText((SomeUtil.isStrNull(bean.getWork()) ? "0" : bean.getWork()) + "节课");

        // Reset first because a recycled row may still show the previous course's points label;
        // INVISIBLE keeps its space so the row layout does not shift.
        holder.tv_point.setVisibility(View.INVISIBLE);
        if (bean.getIs_points() == 1 && !SomeUtil.isStrNull(bean.getBuy_points())) {  //可以积分兑换并且兑换积分不为空
            holder.tv_point.setText(bean.getBuy_points() + "积分兑换");
            holder.tv_point.setVisibility(View.VISIBLE);
        }

        // Reset for the same recycling reason; the badge reappears only for a paid course whose
        // is_charge_vip is 1.
        holder.iv_vip_free.setVisibility(View.GONE);
        // is_charge of 1 shows the free label and skips both the price and the VIP badge.
        if (bean.getIs_charge() == 1) {   //免费
            holder.tv_price.setText("免费");
        } else {
            if (bean.getIs_charge_vip() == 1) {   //vip 免费
                holder.iv_vip_free.setVisibility(View.VISIBLE);
            }
            holder.tv_price.setText("¥" + (SomeUtil.isStrNull(bean.getBuy_price()) ? "0" : bean.getBuy_price()));
        }

        //每行第2个产品
        holder.ll_2.setVisibility(View.VISIBLE);
        // With 5 courses, row 2 checks 2*2+1 = 5 < 5, which fails, so the right cell is hidden.
        if (position * 2 + 1 < list.size()) {  //如果在范围内
            CourseListBean bean2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, bean2.getSubject_img(), holder.iv_good2, true, 0, 0);
            holder.tv_name2.setText(bean2.getSubject_name());
            holder.tv_study_num2.setText((SomeUtil.isStrNull(bean2.getStudy_count()) ? "0" : bean2.getStudy_count()) + "次学习");
            holder.tv_class_num2.setText((SomeUtil.isStrNull(bean2.getWork()) ? "0" : bean2.getWork()) + "节课");

            holder.tv_point2.setVisibility(View.INVISIBLE);
            if (bean2.getIs_points() == 1 && !SomeUtil.isStrNull(bean2.getBuy_points())) {  //可以积分兑换并且兑换积分不为空
                holder.tv_point2.setText(bean2.getBuy_points() + "积分兑换");
                holder.tv_point2.setVisibility(View.VISIBLE);
            }

            holder.iv_vip_free2.setVisibility(View.GONE);
            if (bean2.getIs_charge() == 1) {   //免费
                holder.tv_price2.setText("免费");
            } else {
                if (bean2.getIs_charge_vip() == 1) {   //vip 免费
                    holder.iv_vip_free2.setVisibility(View.VISIBLE);
                }
                holder.tv_price2.setText("¥" + (SomeUtil.isStrNull(bean2.getBuy_price()) ? "0" : bean2.getBuy_price()));
            }

        } else {  //最后一行只有一个产品时隐藏第二个
            holder.ll_2.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a recycled row reports its current row; row 3
        // reports list indexes 6 and 7.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionInterface.doChoseProduct(position * 2);
            }
        });
        // Only reachable while ll_2 is visible, which is when index position*2+1 exists.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionInterface.doChoseProduct(position * 2 + 1);
            }
        });

        return convertView;
    }

    /*************************************************  产品点击事件 *****************************************************************/
    private ActionInterface actionInterface;

    /**
     * Must be set before the user taps a course, because the click handlers read this field when
     * they run.
     */
    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * Receives the flat list index of the tapped course, not the row index.
     */
    public interface ActionInterface {
        void doChoseProduct(int position);
    }

    /**
     * Holds both cells' views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        LinearLayout ll_1, ll_2;
        ImageView iv_good, iv_good2, iv_vip_free, iv_vip_free2;
        TextView tv_name, tv_name2, tv_study_num, tv_study_num2, tv_price, tv_price2, tv_class_num, tv_class_num2, tv_point, tv_point2;

    }
}
