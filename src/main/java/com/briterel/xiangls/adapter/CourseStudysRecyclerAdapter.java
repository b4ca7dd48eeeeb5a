/*
 * Shows a user's study history as a swipeable list, one row per study record, using the record's
 * class info for the picture and texts. The first row also shows a top spacer and the last row
 * shows a clear-all control. Tapping a row opens a detail screen chosen from the record's sign
 * state, class type and series id. Delete and clear-all taps go to the DoActionInterface given
 * through setDoActionInterface, which has to be set before the user can tap them.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseClassInfoBean;
import com.briterel.xiangls.vo.CourseStudyBean;

import java.util.List;

/**
 * 课程学习适配器.
 */
public class CourseStudysRecyclerAdapter extends RecyclerView.Adapter<CourseStudysRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps this reference and reads it during both binding and click handling, so the
     * caller's later edits show up once the adapter is notified.
     */
    private List<CourseStudyBean.ResultBean.StudyInfoBean> list;
    private RelativeLayout.LayoutParams param;
    /**
     * Receives the single-delete and clear-all taps; it stays null until setDoActionInterface is
     * called.
     */
    private DoActionInterface doActionInterface;

    public CourseStudysRecyclerAdapter(Context context, List<CourseStudyBean.ResultBean.StudyInfoBean> list, RelativeLayout.LayoutParams param) {
        this.context = context;
        this.list = list;
        this.param = param;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored and every holder has the same
        // views.
        View v = View.inflate(context, R.layout.recyclerview_course_study_item, null);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so the spacer is reset on every bind; otherwise a holder first
        // used at position 0 would still show it when reused further down.
        holder.viewTop.setVisibility(View.GONE);
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        // Same reset for clear-all: with 3 records only position 2 shows it, whichever holder is
        // bound there.
        holder.tv_clear.setVisibility(View.GONE);
        if (position == list.size() - 1) {
            holder.tv_clear.setVisibility(View.VISIBLE);
        }
        // Declared final so the click listener below can read its sid, cid and series id.
        final CourseStudyBean.ResultBean.StudyInfoBean infoBean = list.get(position);
        CourseClassInfoBean bean = infoBean.getClass_info();
        // When class_info is null, the image and texts are cleared in this pass.
        if (bean != null) {
            GlideImageLoader.getInstance().displayImage(context, bean.getClass_img(), holder.ivGood, true, 0, 0);
            holder.tvName.setText(bean.getClass_name());
            // The study count is followed by "次学习" ("times studied"), while the time text comes
            // from the record itself rather than from the class info.
            holder.tvStudyNum.setText(bean.getStudy_count() + "次学习");
            holder.tvStudyTime.setText(infoBean.getAdd_time_str());
        } else {
            holder.ivGood.setImageDrawable(null);
            holder.tvName.setText("");
            holder.tvStudyNum.setText("");
            holder.tvStudyTime.setText("");
        }
        // Does nothing when class_info is null. An is_sign of -1 shows a blacklisted toast, 1
        // opens a class detail screen, and any other value opens the course detail screen.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getClass_info() != null) {
                    if (list.get(position).getIs_sign() == -1) {
                        ToastUtil.showShortToast(context, "您已被拉黑");
                    } else if (list.get(position).getIs_sign() == 1) {
                        // class_type 2 goes to MediaDetailActivity and every other type to
                        // VideoDetailActivity, with the same subject_id, class_id and classMode 1
                        // extras.
                        if (list.get(position).getClass_info().getClass_type() == 2) {
                            Intent intent = new Intent(context, MediaDetailActivity.class);
                            intent.putExtra("subject_id", infoBean.getSid());
                            intent.putExtra("class_id", infoBean.getCid());
                            intent.putExtra("classMode", 1);
                            // mIs_admin is added only for series classes, meaning series_id passes
                            // SomeUtil.isStrNull and is not "0"; for example "0" leaves the extra
                            // out.
                            if (!SomeUtil.isStrNull(infoBean.getClass_info().getSeries_id()) && !"0".equals(infoBean.getClass_info().getSeries_id())) {
                                intent.putExtra("mIs_admin", 1);
                            }
                            context.startActivity(intent);
                        } else {
                            //视频课
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("subject_id", infoBean.getSid());
                            intent.putExtra("class_id", infoBean.getCid());
                            intent.putExtra("classMode", 1);
                            if (!SomeUtil.isStrNull(infoBean.getClass_info().getSeries_id()) && !"0".equals(infoBean.getClass_info().getSeries_id())) {
                                intent.putExtra("mIs_admin", 1);
                            }
                            context.startActivity(intent);
                        }
                    } else {
                        // A series class opens the course screen with the series id and
                        // subject_type 2, and anything else opens it with the subject id sid and
                        // subject_type 1.
                        if (!SomeUtil.isStrNull(infoBean.getClass_info().getSeries_id()) && !"0".equals(infoBean.getClass_info().getSeries_id())) {//是系列课
                            Intent intent = new Intent(context, DetailCourseActivity.class);
                            intent.putExtra("id", infoBean.getClass_info().getSeries_id());
                            intent.putExtra("subject_type", 2);
                            context.startActivity(intent);

                        } else {//如果不是系列课
                            Intent intent = new Intent(context, DetailCourseActivity.class);
                            intent.putExtra("id", infoBean.getSid());
                            intent.putExtra("subject_type", 1);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swipe menu first, so a holder that is recycled after the delete does
                // not come back already open.
                holder.swipeLl.quickClose();
                // Passes the position this holder was bound with; the callback removes the item
                // and refreshes the list.
                doActionInterface.doDeleteAction(position);
            }
        });
        holder.tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doDeleteAllAction();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and for an empty one, so a null list never gets indexed.
        return list==null||list.size()==0?0:list.size();
    }


    /**
     * Looks up each child view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View viewTop;
        private ImageView ivGood;
        private TextView tvName;
        private TextView tvStudyNum;
        private TextView tvStudyTime;
        private LinearLayout llDelete;
        private LinearLayout llItem;
        private SwipeMenuLayout swipeLl;
        private TextView tv_clear;

        public ViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            ivGood = (ImageView) itemView.findViewById(R.id.iv_good);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStudyNum = (TextView) itemView.findViewById(R.id.tv_study_num);
            tvStudyTime = (TextView) itemView.findViewById(R.id.tv_study_time);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            swipeLl = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_ll);
            tv_clear = (TextView) itemView.findViewById(R.id.tv_clear);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Implemented by the screen that owns the list: doDeleteAction gets an adapter position, and
     * doDeleteAllAction clears all history.
     */
    public interface DoActionInterface {
        void doDeleteAction(int position);

        void doDeleteAllAction();
    }
}
