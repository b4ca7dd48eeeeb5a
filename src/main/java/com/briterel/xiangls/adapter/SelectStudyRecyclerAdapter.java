/*
 * Shows a list of students with an avatar, a display name and a selected marker. The name shows
 * the nickname, or the mobile number when the nickname is empty, and is prefixed by the mark name
 * when one exists. The marker's selected state is copied from each bean's isIsselect flag on every
 * bind, so toggling a bean and rebinding updates the row.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.vo.SelectStudentBean;

import java.util.List;

public class SelectStudyRecyclerAdapter extends RecyclerView.Adapter<SelectStudyRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Read by position on each bind; selection state lives in these beans, not in the adapter.
     */
    private List<SelectStudentBean.ResultBean.ListBean> list;

    public SelectStudyRecyclerAdapter(Context context, List<SelectStudentBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_select, iv_head;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout's own params are not applied.
        View view = View.inflate(context, R.layout.recyclerview_select_student_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getHead_pic(), holder.iv_head, false,1,1);
        String nickname = list.get(position).getNickname();
        String markname = list.get(position).getMark_name();
        String temp;
        // An empty or null nickname falls back to the mobile number.
        if (TextUtils.isEmpty(nickname)){
            temp = list.get(position).getMobile();
        }else {
            temp = list.get(position).getNickname();
        }
        // A mark name wraps the other name, so mark "Lead" with nickname "Kid" shows "Lead(Kid)",
        // and with no mark it shows just "Kid".
        if (!TextUtils.isEmpty(markname)){
            temp = markname+"("+temp+")";
        }
        holder.tv_name.setText(temp);
        // The selected state drives whichever selected or unselected drawable the icon uses.
        holder.iv_select.setSelected(list.get(position).isIsselect());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * The callback takes an id and a list position.
     */
    public interface ActionInterface {
        void doChoseProduct(String id, int position);
    }
}
