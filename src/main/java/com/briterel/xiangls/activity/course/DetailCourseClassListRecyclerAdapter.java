/*
 * Turns each CourseClassInfoBean into a row with its name, study count and icons, and decides on
 * click whether that lesson may open. The rows come from a list the caller passes in and keeps
 * changing, so the caller must call notifyDataSetChanged after changing it. The is_sign flag
 * chooses between signed-up rows, where every lesson plays, and rows where only trial lessons play
 * and the rest show a lock. A click passes its position to ActionInterface.doChoseOpen only when
 * sign-up has not ended and the user is signed up or the lesson is a trial; otherwise it shows a
 * toast or opens login.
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
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseClassInfoBean;

import java.util.List;

public class DetailCourseClassListRecyclerAdapter extends RecyclerView.Adapter<DetailCourseClassListRecyclerAdapter.ViewHolder> {
    /**
     * The caller's list object, used as given; rows reflect its current contents.
     */
    private List<CourseClassInfoBean> list;
    private Context context;
    private ActionInterface actionInterface;
    /**
     * 1 lets every lesson play; 0 falls back to each lesson's is_test value.
     */
    private int is_sign = 0;
    private int is_signEnd = 0;

    public DetailCourseClassListRecyclerAdapter(Context context, List<CourseClassInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Refreshes all rows because their icons and labels depend on this flag.
     */
    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
        notifyDataSetChanged();
    }

    /**
     * No refresh is needed: only the click handler reads this field, and it reads it when the row
     * is clicked.
     */
    public void setIs_signEnd(int is_signEnd) {
        this.is_signEnd = is_signEnd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_detail_course_class_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CourseClassInfoBean bean = list.get(position);
        holder.tv_class_name.setText(bean.getClass_name());
        // A blank study count shows as 0; a count of "12" shows as 12 followed by the suffix.
        holder.tv_study_num.setText((SomeUtil.isStrNull(bean.getStudy_count()) ? "0" : bean.getStudy_count()) + "次学习");
        holder.tv_test.setText("试听");
        // Reset first because holders are reused; without it a row last bound to a class_type 1
        // lesson would keep that icon.
        holder.iv_class_type.setVisibility(View.GONE);
        if (bean.getClass_type() == 1) {
            holder.iv_class_type.setVisibility(View.VISIBLE);
            holder.tv_test.setText("试看");
        }
        // The label is hidden by default and shown below only for a trial lesson when not signed
        // up, so the text chosen above appears only then.
        holder.tv_test.setVisibility(View.INVISIBLE);
        holder.iv_class_lock.setVisibility(View.GONE);

        // Not signed up: trial lessons get details_play and the label, others get details_play_n
        // and the lock. Signed up: details_play, no label, no lock.
        if (is_sign == 0) {
            if (bean.getIs_test() == 1) {
                holder.iv_play.setImageResource(R.mipmap.details_play);
                holder.tv_test.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setImageResource(R.mipmap.details_play_n);
                holder.iv_class_lock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_play.setImageResource(R.mipmap.details_play);
        }

        // The listener keeps the position and bean from bind time and passes that position to the
        // callback.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ended sign-up blocks every row; next, signed-up users or trial lessons open
                // through the callback; otherwise a missing token opens login and a present one
                // shows a toast.
                if (is_signEnd == 1) {
                    ToastUtil.showShortToast(context, "报名已截止，无法学习");
                } else {
                    if (is_sign == 1) {
                        // actionInterface must be set before rows are clicked, or this call
                        // throws.
                        actionInterface.doChoseOpen(position);
                    } else {
                        if (bean.getIs_test() == 1) {
                            actionInterface.doChoseOpen(position);
                        } else {
                            if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                ToastUtil.showShortToast(context, "请先报名后学习");
                            }
                        }
                    }
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * Finds each row view once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_play;
        private ImageView iv_class_type;
        private TextView tv_class_name;
        private TextView tv_test;
        private ImageView iv_class_lock;
        private TextView tv_study_num;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_class_type = (ImageView) itemView.findViewById(R.id.iv_class_type);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_test = (TextView) itemView.findViewById(R.id.tv_test);
            iv_class_lock = (ImageView) itemView.findViewById(R.id.iv_class_lock);
            tv_study_num = (TextView) itemView.findViewById(R.id.tv_study_num);
        }
    }

    /**
     * Callback to the host for lessons the adapter allows to open; the host may still refuse, for
     * example on login or course status.
     */
    public interface ActionInterface {
        void doChoseOpen(int position);
    }
}
