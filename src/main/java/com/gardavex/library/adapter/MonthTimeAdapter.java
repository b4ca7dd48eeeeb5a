package com.gardavex.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardavex.library.R;
import com.gardavex.library.entity.DayTimeEntity;
import com.gardavex.library.entity.MonthTimeEntity;
import com.gardavex.library.entity.UpdataCalendar;
import com.gardavex.library.holder.MonthTimeViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 头部月份加日信息内容横向布局的适配器
 */
public class MonthTimeAdapter extends RecyclerView.Adapter<MonthTimeViewHolder>{

    private ArrayList<MonthTimeEntity> datas;

    private Context context;

    /**
     * Shared by every instance; each bind appends that month's cells, blank ones included, so a
     * month bound twice appears twice.
     */
    public static ArrayList<DayTimeEntity> allDays=new ArrayList<DayTimeEntity>();

    /**
     * 创建一个适配器，含有月加日（内容）的数据列表和上下文
     * @param datas 月加日内容横向布局的数据列表
     * @param context 上下文
     */
    public MonthTimeAdapter(ArrayList<MonthTimeEntity> datas,Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public MonthTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_rmonth,parent,false);
        MonthTimeViewHolder ret=new MonthTimeViewHolder(v,context);
        return ret;
    }

    @Override
    public void onBindViewHolder(MonthTimeViewHolder holder, int position) {
        MonthTimeEntity monthTimeEntity=datas.get(position);

        int firstPositionOfDay=0;	//该月份1日排在星期几位置。总共有七天，0=周日,1=周一,…,6=周六
        int lastDate=0;		//改月份最后一天是几号。其实就是天数

        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR, monthTimeEntity.getYear());
        // The entity month is 1-based, while Calendar months start at 0.
        calendar.set(Calendar.MONTH, monthTimeEntity.getMonth()-1);	//0 = Jan
        // The day is set to 1 so DAY_OF_WEEK below reads the first of the month.
        calendar.set(Calendar.DATE, 1);

        //得到该月份第一天是星期几，因为Calendar中认为星期天是一周第七天
        //所以按正常的计算方式得到钙日历对应的星期，也就是
        //星期天=1，星期一=2，星期二=3，星期三=4，星期四=5，星期五=6，星期六=7。
        //减一后，星期天=0
        firstPositionOfDay=calendar.get(Calendar.DAY_OF_WEEK)-1;

        ArrayList<DayTimeEntity> days=new ArrayList<DayTimeEntity>();

        //用0填充第一天的前几个空位置
        for(int i=0;i<firstPositionOfDay;i++){
            // Day 0 marks a blank cell before the 1st; position is this month's index in the list.
            DayTimeEntity mp=new DayTimeEntity(0,monthTimeEntity.getMonth(),monthTimeEntity.getYear(),position);
            days.add(mp);
        }

        // From the 1st, next month's 1st minus one day is the last date, e.g. Feb 2024 gives 29.
        calendar.add(Calendar.MONTH, 1);	//设置为下个月
        calendar.add(Calendar.DATE, -1);	//向前退一天，即到这一月的最后一天了
        lastDate=calendar.get(Calendar.DATE);
        for(int i=1;i<=lastDate;i++){
            DayTimeEntity mp=new DayTimeEntity(i,monthTimeEntity.getMonth(),monthTimeEntity.getYear(),position);
            days.add(mp);
        }
        allDays.addAll(days);
        DayTimeAdapter adapter=new DayTimeAdapter(days,context);
        adapter.setActionInterface(new DayTimeAdapter.ActionInterface() {
            @Override
            public void onDaySelect(UpdataCalendar event) {
                // A listener must be set before any day is tapped, or this call throws.
                actionInterface.onDaySelect(event);
            }
        });
        holder.plan_time_recycler_content.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        int ret=0;
        if(datas!=null) ret=datas.size();
        return ret;
    }

    private ActionInterface actionInterface;
    public interface ActionInterface{
        void onDaySelect(UpdataCalendar event);
    }

    public void setActionInterface(ActionInterface ai){
        actionInterface=ai;
    }

}
