/*
 * Renders one comment's replies as list rows of colored text plus the reply time, reusing rows
 * through a tag-held ViewHolder. A reply with an empty toId reads "from：content". Otherwise it
 * reads "from：回复to：content". In both forms the names are tinted by two span objects that are built
 * once per adapter and reused for every row.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.CommentBean;

import java.util.List;

/**
 * 评论回复adapter
 */
public class CommentClassReplyAdapter extends BaseAdapter {

    private Context context;
    private List<CommentBean.DataBean.ListBean.ListCommentsBean> list;
    private ForegroundColorSpan colorSpan, colorSpan2;

    public CommentClassReplyAdapter(Context context, List<CommentBean.DataBean.ListBean.ListCommentsBean> list) {
        this.context = context;
        this.list = list;
        // Two distinct span objects are needed because setting the same span instance twice on one
        // Spannable moves it instead of adding a second colored range.
        colorSpan = new ForegroundColorSpan(Color.parseColor("#6FB5FF"));
        colorSpan2 = new ForegroundColorSpan(Color.parseColor("#6FB5FF"));
    }

    @Override
    public int getCount() {
        int size = 0;
        // A null list counts as 0 rows, so getItem and getView are never reached with it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_reply_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            viewHolder.tv_reply_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SpannableString spannableString;//设置颜色
        // TextUtils.isEmpty is true for both null and "", so either form means a direct reply to
        // the comment.
        if (TextUtils.isEmpty(list.get(position).getToId())) {
            //回复评论的时候fromNickname冒号+评论内容
            String str_fromname = list.get(position).getFromNickname() + "：";
            spannableString = new SpannableString(str_fromname + list.get(position).getContent());
            // The span covers the name and its full-width colon, for example from "Li" gives "Li："
            // and colors indexes 0 to 3.
            spannableString.setSpan(colorSpan, 0, str_fromname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            //回复回复的时候fromNickname冒号回复toNickname冒号评论内容
            String str_fromname = list.get(position).getFromNickname() + "：";
            String str_toname = list.get(position).getToNickname() + "：";
            spannableString = new SpannableString(str_fromname + "回复" + str_toname + list.get(position).getContent());
            spannableString.setSpan(colorSpan, 0, str_fromname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The +2 skips the two characters of "回复". With "Li：" (3 chars) and "Wang：" (5 chars)
            // the second span colors indexes 5 to 10, which is "Wang：".
            spannableString.setSpan(colorSpan2, str_fromname.length() +2, str_fromname.length() + 2 + str_toname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        viewHolder.tv_reply.setText(spannableString);
        //回复的时间
        viewHolder.tv_reply_time.setText(list.get(position).getShowTime());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_reply;
        private TextView tv_reply_time;
    }
}
