/*
 * Drives a grid of reward amounts: every position except the last shows a preset amount with 元
 * added, and the last position is an editable custom amount. Two view types keep the two layouts
 * apart during recycling. The preset at index item is drawn highlighted, and text typed into the
 * custom cell is trimmed and sent out through TeacherRewardAction. The binding flag lets getView
 * write the list's own value into the EditText without that write being reported as user input.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.xiangls.R;

import java.util.List;

/**
 * 打赏金额宫格：前面是预设金额，最后一格输入自定义金额，输入的内容通过 TeacherRewardAction 回传
 */
public class TeacherRewardAdapter extends BaseAdapter {

    private static final int TYPE_PRICE = 0;
    private static final int TYPE_CUSTOM = 1;

    private Context context;
    private List<String> list;
    /**
     * 选中的预设金额位置，-1 表示没有选中
     */
    private int item = -1;
    private TeacherRewardAction teacherRewardAction;
    /**
     * 代码写回输入框时为 true，此时的文字变化不是用户输入，不回传
     */
    private boolean binding = false;

    public TeacherRewardAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index and does not notify the adapter, so the highlight changes only after
     * the caller refreshes the grid.
     */
    public void setItem(int item) {
        this.item = item;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last list position is the custom input. For a list of 6 entries, positions 0 to 4
        // are presets and position 5 is the input.
        return position == list.size() - 1 ? TYPE_CUSTOM : TYPE_PRICE;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == TYPE_CUSTOM) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_teacher_reward_edit, viewGroup, false);
                EditText etMoney = (EditText) view.findViewById(R.id.et_money);
                // The watcher is added only when the cell is first inflated, so a recycled custom
                // cell never gets a second watcher that would fire the callback twice.
                etMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change is sent, including deleting all of the text, so the
                        // callback can receive an empty string.
                        if (!binding && teacherRewardAction != null) {
                            teacherRewardAction.doTeacherRewardAction(s.toString().trim());
                        }
                    }
                });
            }
            EditText etMoney = (EditText) view.findViewById(R.id.et_money);
            // 只在内容不同时写回，避免输入时光标被重置
            if (!etMoney.getText().toString().trim().equals(list.get(i))) {
                // setText fires afterTextChanged on the same thread before it returns, so the flag
                // is raised around the call to keep the list's own value from being sent back to
                // the callback.
                binding = true;
                etMoney.setText(list.get(i));
                binding = false;
            }
            return view;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_teacher_reward, viewGroup, false);
        }
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMoney.setText(list.get(i) + "元");
        boolean selected = i == item;
        tvMoney.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.main));
        tvMoney.setBackgroundColor(context.getResources().getColor(selected ? R.color.main : R.color.bg_FFFFFF));
        return view;
    }

    public void setTeacherRewardAction(TeacherRewardAction teacherRewardAction) {
        this.teacherRewardAction = teacherRewardAction;
    }

    public interface TeacherRewardAction {
        void doTeacherRewardAction(String str);
    }
}
