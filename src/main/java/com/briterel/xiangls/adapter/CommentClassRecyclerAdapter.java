/*
 * Shows a list of course comments in a RecyclerView, one row per comment with avatar, nickname,
 * text, time and like count, plus a nested list of its replies that CommentClassReplyAdapter
 * renders. Taps on the comment text, the like count and a reply row go to the optional
 * ActionInterface as the comment position, and for replies also the reply index. Without a
 * listener those taps do nothing. The adapter keeps the caller's list as given, so callers change
 * that list and then notify the adapter.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.view.MListView;
import com.briterel.xiangls.vo.CommentBean;

import java.util.List;

/**
 * 评论课程adapter
 */
public class CommentClassRecyclerAdapter extends RecyclerView.Adapter<CommentClassRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<CommentBean.DataBean.ListBean> list;

    public CommentClassRecyclerAdapter(Context context, List<CommentBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CommentClassRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_* attributes are not applied
        // to the row.
        View view = View.inflate(context, R.layout.recyclerview_commentclass_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentClassRecyclerAdapter.ViewHolder holder, final int position) {
        //评论人头像
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getAvatar(), holder.riv_comment_head, true, 1, 1);
        //评论人名字
        holder.tv_comment_name.setText(list.get(position).getNickname());
        //评论内容
        holder.tv_content_comment.setText(list.get(position).getContent());
        //评论时间
        holder.tv_comment_time.setText(list.get(position).getShowTime());
        //点赞数
        holder.tv_fabulous.setText(list.get(position).getLikeCount() + "");
        //评论是否被点赞
        if ("1".equals(list.get(position).getHaveLiked())) {
            // Only the exact string "1" marks the comment as liked; null or any other value leaves
            // it unselected. Both branches are needed because a recycled holder keeps the state of
            // the row it last showed.
            holder.tv_fabulous.setSelected(true);
        } else {
            holder.tv_fabulous.setSelected(false);
        }
        //评论回复
        if (list.get(position).getListComments() != null && list.get(position).getListComments().size() != 0) {
            //回复不为空时，显示回复
            holder.ll_reply.setVisibility(View.VISIBLE);
            // A new reply adapter is built on every bind, wrapping this comment's own reply list.
            CommentClassReplyAdapter commentClassReplyAdapter = new CommentClassReplyAdapter(context, list.get(position).getListComments());
            holder.mlv_reply.setAdapter(commentClassReplyAdapter);
            //回复的点击事件
            holder.mlv_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (actionInterface != null) {
                        // position is the outer comment's index and pos is the tapped reply's
                        // index within that comment's replies.
                        actionInterface.doReplyAction(position, pos);
                    }
                }
            });
        } else {
            //回复为空时，隐藏回复空间
            holder.ll_reply.setVisibility(View.GONE);
        }
        //评论点击事件
        holder.tv_content_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionInterface != null) {
                    actionInterface.doCommentAction(position);
                }
            }
        });
        //点赞点击事件
        holder.tv_fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionInterface != null) {
                    actionInterface.doFabulousAction(position);
                }
            }
        });
    }

    /**
     * 获取条数
     */
    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0, so no binding happens.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Optional callback. While it is null, every click handler in onBindViewHolder skips the call.
     */
    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface ActionInterface {
        void doFabulousAction(int position);

        void doCommentAction(int position);

        void doReplyAction(int position, int pos);
    }


    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView riv_comment_head;//评论人头像
        private TextView tv_comment_name;//评论人名字
        private TextView tv_content_comment;//评论内容
        private TextView tv_comment_time;//评论时间
        private TextView tv_fabulous;//点赞数
        private MListView mlv_reply;//回复
        private LinearLayout ll_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_comment_head = (ImageView) itemView.findViewById(R.id.riv_comment_head);
            tv_comment_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            tv_content_comment = (TextView) itemView.findViewById(R.id.tv_content_comment);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_fabulous = (TextView) itemView.findViewById(R.id.tv_fabulous);
            mlv_reply = (MListView) itemView.findViewById(R.id.mlv_reply);
            ll_reply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
        }
    }
}
