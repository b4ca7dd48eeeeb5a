/*
 * Adapts a list of NumberListBean entries for a Spinner and shows each name in the platform's
 * simple spinner layouts. getView builds the closed spinner's view and getDropDownView builds each
 * open row; both go through bindName and differ only in the layout they pass.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.xiangls.vo.SelectStudentBean;

import java.util.List;

/**
 * 下拉框显示班级编号名称
 */
public class SpinnerStrAdapter extends BaseAdapter {

    private Context context;
    private List<SelectStudentBean.ResultBean.NumberListBean> list;

    public SpinnerStrAdapter(Context context, List<SelectStudentBean.ResultBean.NumberListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindName(i, view, viewGroup, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindName(i, view, viewGroup, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Inflates the given layout only when no view is recycled, then writes the entry's name into
     * the layout's text1 TextView. A recycled view is reused as it was passed in.
     */
    private View bindName(int i, View view, ViewGroup viewGroup, int layout) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(list.get(i).getName());
        return view;
    }
}
