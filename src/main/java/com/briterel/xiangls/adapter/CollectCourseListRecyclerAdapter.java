/*
 * Lays out favorite courses two to a row in a RecyclerView: row n shows list items 2n and 2n+1,
 * and the row count is half the list size rounded up. Each cell fills its image, name, study
 * count, lesson count, price, points label and VIP or sign badge from the entry's info bean, and
 * the entry's type string picks the price source and the count wording. The right cell is hidden
 * when the list length is odd and the row is the last. Cell taps report the flat list index to the
 * ActionInterface, which must be set before taps. The constructor's layout params size both image
 * containers, and its type picks the item layout.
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
import com.briterel.xiangls.vo.CourseCollectBean;
import com.briterel.xiangls.vo.CourseListBean;

import java.util.List;

public class CollectCourseListRecyclerAdapter extends RecyclerView.Adapter<CollectCourseListRecyclerAdapter.ViewHolder> {
    /**
     * A single LayoutParams instance is given to both image containers of every holder.
     */
    private LinearLayout.LayoutParams params;
    /**
     * 0 picks item layout _0 and any other value picks _1; it is set only in the constructor.
     */
    private int type=0;
    private Context context;
    private List<CourseCollectBean.ResultBean.CollectInfoBean> list;
    private ActionInterface actionInterface;

    /**
     * Stores the caller's list reference and the sizing params that ViewHolder reads when a row is
     * created.
     */
    public CollectCourseListRecyclerAdapter(Context context, List<CourseCollectBean.ResultBean.CollectInfoBean> list, LinearLayout.LayoutParams params,int type) {
        this.context = context;
        this.list = list;
        this.params=params;
        this.type=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        if (type==0){
            view=View.inflate(context, R.layout.recyclerview_course_com_list_item_0,null);
        }else {
        view=View.inflate(context, R.layout.recyclerview_course_com_list_item_1, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Row position maps to the left item at position*2, so row 2 shows items 4 and 5.
        CourseCollectBean.ResultBean.CollectInfoBean infoBean=list.get(position*2);
        CourseListBean bean=infoBean.getInfo();
        // The left cell's views are filled only when the entry has an info bean.
        if (bean!=null){
            GlideImageLoader.getInstance().displayImage(context, bean.getSubject_img(),holder.iv_good,true,0,0);
            holder.tv_name.setText(bean.getSubject_name());
            holder.tv_study_num.setText((SomeUtil.isStrNull(bean.getStudy_count())?"0":bean.getStudy_count())+"次学习");
            holder.tv_class_num.setText((SomeUtil.isStrNull(bean.getWork())?"0":bean.getWork())+"节课");
            // Defaults first: the type badge is invisible while the count, divider and price are
            // visible, and the branches below then change them for the entry type.
            holder.iv_course_type.setVisibility(View.INVISIBLE);
            holder.tv_class_num.setVisibility(View.VISIBLE);
            holder.tv_study_line.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            // Type "3" shows the set badge, words the count as 套课程 and takes its price from the
            // entry. Type "1" shows the bean's price only when subject_type is 1. Any other or
            // null type keeps just the study count and hides the count, divider and price.
            if ("3".equals(infoBean.getType())){
                holder.iv_course_type.setVisibility(View.VISIBLE);
                holder.tv_class_num.setText((SomeUtil.isStrNull(bean.getWork())?"0":bean.getWork())+"套课程");
                holder.tv_price.setText("¥"+(SomeUtil.isStrNull(infoBean.getBuy_price())?"0":infoBean.getBuy_price()));
            }else if ("1".equals(infoBean.getType())){
                if (bean.getSubject_type()==1){
                    holder.tv_price.setText("¥"+(SomeUtil.isStrNull(bean.getBuy_price())?"0":bean.getBuy_price()));
                }else {
                    holder.tv_price.setVisibility(View.GONE);
                }
            }else {
                holder.tv_study_num.setText((SomeUtil.isStrNull(bean.getStudy_count())?"0":bean.getStudy_count())+"次学习");
                holder.tv_class_num.setVisibility(View.GONE);
                holder.tv_study_line.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
            }
            // The points label is INVISIBLE, so it still takes space, unless is_points is 1. Type
            // "3" uses the entry's buy_points; other types use the bean's, shown only when it is
            // non-empty.
            holder.tv_point.setVisibility(View.INVISIBLE);
            if (bean.getIs_points()==1){
                if ("3".equals(infoBean.getType())){
                    holder.tv_point.setText(infoBean.getBuy_points()+"积分兑换");
                    holder.tv_point.setVisibility(View.VISIBLE);
                }else {
                if(!SomeUtil.isStrNull((bean.getBuy_points()))){
                    holder.tv_point.setText(bean.getBuy_points()+"积分兑换");
                    holder.tv_point.setVisibility(View.VISIBLE);
                }

                }
            }
            // is_charge 1 replaces the price text with 免费, but a price view hidden above stays
            // hidden. Otherwise is_charge_vip 1 shows the badge.
            holder.iv_vip_free.setVisibility(View.GONE);
            if (bean.getIs_charge()==1){
                holder.tv_price.setText("免费");
            }else if (bean.getIs_charge_vip()==1){
                holder.iv_vip_free.setVisibility(View.VISIBLE);
            }
            // is_sign 1 always shows the badge with the sign icon. Otherwise the icon becomes the
            // VIP logo, which is visible only if is_charge_vip turned the badge on.
            if (bean.getIs_sign()==1){
                holder.iv_vip_free.setVisibility(View.VISIBLE);
                holder.iv_vip_free.setImageResource(R.mipmap.icon_course_sign_logo);
            }else {
                holder.iv_vip_free.setImageResource(R.mipmap.icon_course_vip_logo);
            }
        }
        // The right cell shows by default and hides only when index position*2+1 is past the end.
        // With 5 items, row 2 shows item 4 alone.
        holder.ll_2.setVisibility(View.VISIBLE);
        if (position*2+1<list.size()){
            CourseCollectBean.ResultBean.CollectInfoBean infoBean2=list.get(position*2+1);
            CourseListBean bean2=infoBean2.getInfo();
            // Same rules as the left cell, applied to the right cell's views and the entry at
            // position*2+1.
            if (bean2!=null){
                GlideImageLoader.getInstance().displayImage(context, bean2.getSubject_img(),holder.iv_good2,true,0,0);
                holder.tv_name2.setText(bean2.getSubject_name());
                holder.tv_study_num2.setText((SomeUtil.isStrNull(bean2.getStudy_count())?"0":bean2.getStudy_count())+"次学习");
                holder.tv_class_num2.setText((SomeUtil.isStrNull(bean2.getWork())?"0":bean2.getWork())+"节课");
                holder.iv_course_type2.setVisibility(View.INVISIBLE);
                holder.tv_class_num2.setVisibility(View.VISIBLE);
                holder.tv_study_line2.setVisibility(View.VISIBLE);
                holder.tv_price2.setVisibility(View.VISIBLE);
                if ("3".equals(infoBean2.getType())){
                    holder.iv_course_type2.setVisibility(View.VISIBLE);
                    holder.tv_class_num2.setText((SomeUtil.isStrNull(bean2.getWork())?"0":bean2.getWork())+"套课程");
                    holder.tv_price2.setText("¥"+(SomeUtil.isStrNull(infoBean2.getBuy_price())?"0":infoBean2.getBuy_price()));
                }else if ("1".equals(infoBean2.getType())){
                    if (bean2.getSubject_type()==1){
                        holder.tv_price2.setText("¥"+(SomeUtil.isStrNull(bean2.getBuy_price())?"0":bean2.getBuy_price()));
                    }else {
                        holder.tv_price2.setVisibility(View.GONE);
                    }
                }else {
                    holder.tv_study_num2.setText((SomeUtil.isStrNull(bean2.getStudy_count())?"0":bean2.getStudy_count())+"次学习");
                    holder.tv_class_num2.setVisibility(View.GONE);
                    holder.tv_study_line2.setVisibility(View.GONE);
                    holder.tv_price2.setVisibility(View.GONE);
                }
                holder.tv_point2.setVisibility(View.INVISIBLE);
                if (bean2.getIs_points()==1){
                    if ("3".equals(infoBean2.getType())){
                        holder.tv_point2.setText(infoBean2.getBuy_points()+"积分兑换");
                        holder.tv_point2.setVisibility(View.VISIBLE);
                    }else {
                    if(!SomeUtil.isStrNull((bean2.getBuy_points()))){
                        holder.tv_point2.setText(bean2.getBuy_points()+"积分兑换");
                        holder.tv_point2.setVisibility(View.VISIBLE);
                    }
                    }
                }
                holder.iv_vip_free2.setVisibility(View.GONE);
                if (bean2.getIs_charge()==1){
                    holder.tv_price2.setText("免费");
                }else if (bean2.getIs_charge_vip()==1){
                    holder.iv_vip_free2.setVisibility(View.VISIBLE);
                }
                if (bean2.getIs_sign()==1){
                    holder.iv_vip_free2.setVisibility(View.VISIBLE);
                    holder.iv_vip_free2.setImageResource(R.mipmap.icon_course_sign_logo);
                }else {
                    holder.iv_vip_free2.setImageResource(R.mipmap.icon_course_vip_logo);
                }
            }
        }else {
            holder.ll_2.setVisibility(View.GONE);
        }
        // Taps map back to flat indices position*2 and position*2+1; a GONE right cell receives no
        // taps.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChoseProduct(position*2);
            }
        });
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChoseProduct(position*2+1);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Rows are the list size halved and rounded up, so 4 items give 2 rows and 5 give 3; a
        // null or empty list gives 0.
        return list==null||list.size()==0?0:list.size()%2==0?list.size()/2:list.size()/2+1;
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }
    /**
     * Holds both cells' views; as an inner class it reads the adapter's params to size both image
     * containers once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;//第一个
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

        private LinearLayout ll_2;//第二个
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
            // Applied after lookup, so every row's image containers share the constructor's
            // params.
            rl_good_img.setLayoutParams(params);
            rl_good_img2.setLayoutParams(params);

        }
    }
/**
 * doChoseProduct receives the flat index into list, not the row position.
 */
public interface ActionInterface {
    void doChoseProduct(int position);
}
}
