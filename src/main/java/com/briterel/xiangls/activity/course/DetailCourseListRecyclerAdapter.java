/*
 * Binds course entries to rows that show an image, a name and two class counts, and decides what a
 * tap on a row does. The list and layout params come from the owner and are read directly, so the
 * owner edits the list and calls notifyDataSetChanged. A tap checks is_signEnd first, then
 * is_sign. Signed-up users are handed to ActionInterface; other users are sent to log in or told
 * to sign up.
 */
package com.briterel.xiangls.activity.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseInfoBean;

import java.util.List;

public class DetailCourseListRecyclerAdapter extends RecyclerView.Adapter<DetailCourseListRecyclerAdapter.ViewHolder> {


    private Context context;
    private List<CourseInfoBean> list;
    private LinearLayout.LayoutParams params;
    private int is_sign = 0;
    private int is_signEnd = 0;//1 报名已截止

    public DetailCourseListRecyclerAdapter(Context context, List<CourseInfoBean> list, LinearLayout.LayoutParams params) {

        this.context = context;
        this.list = list;
        this.params = params;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
        notifyDataSetChanged();
    }

    public void setIs_signEnd(int is_signEnd) {
        // Unlike setIs_sign this does not rebind, because the flag is read only when a row is
        // clicked.
        this.is_signEnd = is_signEnd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_detail_course_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CourseInfoBean bean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, bean.getSubject_img(), holder.iv_good, true, 0, 0);
        holder.tv_name.setText(bean.getSubject_name());
        // A missing count is shown as 0. For example, a null class count still gives a label built
        // around "0".
        holder.tv_study_num.setText("已开" + (SomeUtil.isStrNull(bean.getClass_count()) ? "0" : bean.getClass_count()) + "节");
        holder.tv_class_num.setText("共" + (SomeUtil.isStrNull(bean.getWork()) ? "0" : bean.getWork()) + "节课");
        // Both views are hidden on every bind, so recycled rows never show them.
        holder.iv_course_type.setVisibility(View.INVISIBLE);
        holder.tv_point.setVisibility(View.INVISIBLE);
        // The checks run in this order. Closed sign-up blocks everything. An is_sign of 1 hands
        // the row's id and subject type to the owner. Otherwise a missing token opens login, and a
        // present token shows a sign-up prompt.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_signEnd == 1) {
                    ToastUtil.showShortToast(context, "报名已截止，无法学习");

                } else {
                    if (is_sign == 1) {
                        // actionInterface must be set before a signed-up user taps a row.
                        actionInterface.doChoseProduct(list.get(position).getId(), list.get(position).getSubject_type());
                    } else {
                        if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            ToastUtil.showShortToast(context, "请先报名后学习");
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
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

            // Every holder gets the same params object from the owner, so all row images share one
            // size.
            rl_good_img.setLayoutParams(params);
        }
    }


    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * Implemented by the owner to open a course. It receives the tapped entry's id and subject
     * type.
     */
    public interface ActionInterface {
        void doChoseProduct(String id, int subject_type);
    }
}
