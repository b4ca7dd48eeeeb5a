/*
 * Lists purchased courses in a ListView, one row per CourseInfoBean with image, name, lesson or
 * set count and validity end. The tv_address button does two jobs. For a renewable course whose
 * seconds-based end time is past, it becomes a pink "续费" button tagged 1. Otherwise it goes back
 * to the layout's own look, captured when the row was inflated, is tagged 2 and shows only when
 * shipping is needed. Tapping a tag-2 button calls doAddressAction with the position, and tapping
 * the row opens DetailCourseActivity.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.CourseInfoBean;

import java.util.Date;
import java.util.List;

public class CourseBuysListViewAdapter extends BaseAdapter {

    private List<CourseInfoBean> list;
    private Context context;
    private LinearLayout.LayoutParams param;

    public CourseBuysListViewAdapter(Context context, List<CourseInfoBean> list, LinearLayout.LayoutParams param) {
        this.context = context;
        this.list = list;
        this.param = param;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (list != null && list.size() != 0) {
            size = list.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recyclerview_course_buys_item, null);
            holder.rl_good_img = convertView.findViewById(R.id.rl_good_img);
            holder.ivGood = convertView.findViewById(R.id.iv_good);
            holder.iv_course_type = convertView.findViewById(R.id.iv_course_type);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvClass = convertView.findViewById(R.id.tv_class);
            holder.tvValidityTime = convertView.findViewById(R.id.tv_validity_time);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            // The layout's original text, background and colors are captured from the freshly
            // inflated view so that a recycled row that was styled as "续费" can be put back in the
            // else branch below.
            holder.addressText = holder.tvAddress.getText();
            holder.addressBg = holder.tvAddress.getBackground();
            holder.addressColors = holder.tvAddress.getTextColors();
            holder.llItem = convertView.findViewById(R.id.ll_item);
            // The caller's LayoutParams size the image container. They are applied once per
            // inflated row, and the same instance goes to every row.
            holder.rl_good_img.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CourseInfoBean bean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, bean.getSubject_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(bean.getSubject_name());
        // A null or empty work value shows as "0", for example "12" gives "12节课".
        holder.tvClass.setText((SomeUtil.isStrNull(bean.getWork()) ? "0" : bean.getWork()) + "节课");
        holder.tvValidityTime.setText("有效期至：" + bean.getUse_end_time_str());

        // Reset to GONE first so a recycled row does not keep the last row's visibility. Only
        // shipping or the renew case below makes it visible.
        holder.tvAddress.setVisibility(View.GONE);
        if (bean.getIs_shipping() == 1) {//代表需要有地址
            holder.tvAddress.setVisibility(View.VISIBLE);
        }

        holder.iv_course_type.setVisibility(View.INVISIBLE);
        // A set of courses (type 2) overrides the lesson label written above with "套课程".
        if (bean.getSubject_type() == 2) {//代表是一套课程
            holder.iv_course_type.setVisibility(View.VISIBLE);
            holder.tvClass.setText((SomeUtil.isStrNull(bean.getWork()) ? "0" : bean.getWork()) + "套课程");
        }

        //是否有续费按钮
        if (bean.getIs_renew() == 1 && bean.getUse_end_type() == 1 && bean.getUse_end_time() < new Date().getTime() / 1000.0) {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setBackgroundResource(R.drawable.yuanjiao_fenhong);
            holder.tvAddress.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvAddress.setText("续费");
            // The tag records which role the button has, and the click listener below acts only on
            // tag 2.
            holder.tvAddress.setTag(1);
        } else {
            // The else branch leaves visibility as set above, so a non-renew button stays hidden
            // unless shipping is required.
            holder.tvAddress.setBackgroundDrawable(holder.addressBg);
            holder.tvAddress.setTextColor(holder.addressColors);
            holder.tvAddress.setText(holder.addressText);
            holder.tvAddress.setTag(2);
        }


        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DetailCourseActivity receives the course sid as "id" along with subject_type.
                Intent intent = new Intent(context, DetailCourseActivity.class);
                intent.putExtra("id", bean.getSid());
                intent.putExtra("subject_type", bean.getSubject_type());
                context.startActivity(intent);
            }
        });

        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is an autoboxed Integer, so equals(2) matches the address role and taps
                // on a "续费" button do nothing. The listener is called without a null check, so it
                // must be set before an address button can be tapped.
                if (view.getTag() != null && view.getTag().equals(2)) {
                    doActionInterface.doAddressAction(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Besides the child views, it holds the address button's original look for restoring recycled
     * rows.
     */
    static class ViewHolder {
        RelativeLayout rl_good_img;
        ImageView ivGood, iv_course_type;
        TextView tvName, tvClass, tvValidityTime, tvAddress;
        CharSequence addressText;
        Drawable addressBg;
        ColorStateList addressColors;
        LinearLayout llItem;
    }


    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doAddressAction(int position);
    }

}
