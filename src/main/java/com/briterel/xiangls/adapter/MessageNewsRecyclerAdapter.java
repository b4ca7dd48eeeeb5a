/*
 * Lists messages as swipeable rows, each with an icon chosen by category, a title, a time and a
 * body. Tapping a row opens MessageDetailActivity with that message's fields. Swiping shows a
 * delete action that closes the swipe menu and passes the row's position to the DoActionInterface
 * given through setDoActionInterface. A spacer view is shown above the first row only.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.message.MessageDetailActivity;
import com.briterel.xiangls.vo.MessagesBean;

import java.util.List;

public class MessageNewsRecyclerAdapter extends RecyclerView.Adapter<MessageNewsRecyclerAdapter.ViewHolder>
{

    private Context context;
    /**
     * Read directly by position on each bind, so a change to it is seen on the next bind.
     */
    private List<MessagesBean.ResultBean.DataBean> list;

    public MessageNewsRecyclerAdapter(Context context, List<MessagesBean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View viewTop;
        private ImageView ivGood;
        private TextView tvTitle, tvTime, tvContent;
        private LinearLayout llItem;
        private LinearLayout llDelete;
        private SwipeMenuLayout swipeLl;

        public ViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            ivGood = (ImageView) itemView.findViewById(R.id.iv_good);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            swipeLl = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_ll);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout's own params are not applied.
        View view = View.inflate(context, R.layout.recyclerview_message_news_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Reset to GONE first because a recycled holder may have been the first row before; only
        // position 0 shows the spacer.
        holder.viewTop.setVisibility(View.GONE);
        if (position == 0)
        {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        final MessagesBean.ResultBean.DataBean bean = list.get(position);
        // The category is compared as a string, so "1" matches but 1 sent as a number would need
        // to arrive as text.
        switch (bean.getCategory())
        {
            // Categories "1", "3" and "5" get the purchase icon.
            case "1":
            case "3":
            case "5":
                holder.ivGood.setImageResource(R.mipmap.icon_message_purchase);
                break;
            // Categories "2", "4" and "6" and any other value all get the system icon.
            case "2":
            case "4":
            case "6":
                holder.ivGood.setImageResource(R.mipmap.icon_message_system);
                break;
            default:
                holder.ivGood.setImageResource(R.mipmap.icon_message_system);
                break;
        }
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getAdd_time());
        holder.tvContent.setText(bean.getMessage());

        // The detail screen is started through the adapter's own context.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the title, body and id as the extras "title",
                // "message" and "message_id".
                Intent it = new Intent(context, MessageDetailActivity.class);
                it.putExtra("title", bean.getTitle());
                it.putExtra("message", bean.getMessage());
                it.putExtra("message_id", bean.getMessage_id());
                context.startActivity(it);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swipe menu before reporting, so a recycled row is not left showing
                // its delete button.
                holder.swipeLl.quickClose();
                // Passes the position captured at bind time; the receiver is read from the field
                // when the tap happens.
                doActionInterface.doDeleteAction(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /******************************************************* 接 口 *******************************************************************/
    private DoActionInterface doActionInterface;

    /**
     * Must be set before a delete is tapped, because the delete handler reads this field when it
     * runs.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Receives the adapter position of the row whose delete action was tapped.
     */
    public interface DoActionInterface {
        void doDeleteAction(int position);
    }
}
