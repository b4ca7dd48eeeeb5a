/*
 * Shows each search-history string from datas as one item_search_record row. A tap on the row's
 * text hands that view and its string to the ButtonInterface set through buttonSetOnclick, and
 * does nothing while none is set.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briterel.xiangls.R;

import java.util.List;

/**
 * 搜索历史列表，点击关键词通过 ButtonInterface 交给页面去搜索
 */
public class SeachRecordAdapter extends BaseRecycleAdapter<String> {

    private ButtonInterface buttonInterface;

    public SeachRecordAdapter(List<String> datas, Context context) {
        super(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_record;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Final so that the click listener created below keeps the keyword of the position bound
        // here.
        final String tag = datas.get(position);
        TextView tvRecord = (TextView) holder.getView(R.id.tv_record);
        tvRecord.setText(tag);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, tag);
                }
            }
        });
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, String tag);
    }
}
