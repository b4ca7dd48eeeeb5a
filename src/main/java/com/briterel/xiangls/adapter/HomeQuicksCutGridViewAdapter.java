/*
 * Fills a grid of quick-entry cells from a list of QuickListBean items. getView inflates
 * item_home_quick_cut only when no cell is recycled, keeps the icon and name views in a ViewHolder
 * stored as the view's tag, and sets the name on every bind. A click on a cell passes its position
 * to the DoActionInterface given through setDoActionInterface, and is dropped while none is set.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.HomeRecommendBean;

import java.util.List;

/**
 * 首页快捷入口宫格：图标按传入的尺寸显示，下面是入口名称，点击交给 DoActionInterface
 */
public class HomeQuicksCutGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<HomeRecommendBean.ResultBean.QuickListBean> list;
    /**
     * One LayoutParams object is shared by every icon, so all icons get the same size. It is
     * applied only when a cell is first inflated, because a recycled cell already carries it.
     */
    private LinearLayout.LayoutParams params;
    private DoActionInterface doActionInterface;

    public HomeQuicksCutGridViewAdapter(Context context, List<HomeRecommendBean.ResultBean.QuickListBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_quick_cut, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_quick = (ImageView) view.findViewById(R.id.iv_quick);
            holder.tv_quick_name = (TextView) view.findViewById(R.id.tv_quick_name);
            holder.iv_quick.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_quick_name.setText(list.get(i).getQuick_name());
        // The listener is replaced on every bind, so a recycled cell reports the position it now
        // shows, not the one it was inflated for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(i);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView iv_quick;
        TextView tv_quick_name;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int i);
    }
}
