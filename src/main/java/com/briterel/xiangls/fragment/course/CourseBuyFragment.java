/*
 * Shows the user's purchased courses as two stacked lists and lets them view shipping details for
 * an order. Each time the fragment resumes, mLoadBuy requests the first list, which fills the
 * header's MListView. On success or failure it then calls mLoad, which fills the recycler list
 * below the header. The two requests share showFlag, which records whether the first list came
 * back empty or failed, so that the second request can decide whether to show the empty view.
 * Tapping the address action on a header row calls loadExpressData for that order, which opens a
 * dialog with the shipping details.
 */
package com.briterel.xiangls.fragment.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.CourseBuysListViewAdapter;
import com.briterel.xiangls.adapter.CourseBuysRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.MListView;
import com.briterel.xiangls.vo.CourseBuysBean;
import com.briterel.xiangls.vo.CourseInfoBean;
import com.briterel.xiangls.vo.ExpressInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CourseBuyFragment extends BaseFragment {
    private Activity context;

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Set to 1 when the first request returns no items or fails, and to 0 when it returns items.
     * mLoad reads it to show the empty view only when both lists have nothing to show.
     */
    private int showFlag = 0;

    private View mheader;
    private MListView mlv;
    private TextView tv_invalid;

    private List<CourseInfoBean> buyList;
    private CourseBuysListViewAdapter courseBuysListViewAdapter;

    private List<CourseInfoBean> list;
    private CourseBuysRecyclerAdapter courseBuysRecyclerAdapter;


    public static CourseBuyFragment newInstance() {
        CourseBuyFragment newFragment = new CourseBuyFragment();
        return newFragment;
    }

    //当Fragment与Activity发生关联时调用
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    //	设置当前布局
    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_buy;
    }

    /*
*加载布局文件
* */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * 表示 activity 已经创建完毕
        * */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super.onActivityCreated and touches the bound views rlv, tvEmpty and
        // ivEmpty, so those views must already be bound when it runs.
        mInit();

        super.onActivityCreated(savedInstanceState);
    }


    /* 这个函数 的执行表示碎片已经运行结束了一些初始化工作了
            * */
    private void mInit() {
        // The header holds the first list and the tv_invalid label that sits above the second
        // list's rows.
        mheader= context.getLayoutInflater().inflate(R.layout.header_course_buys_item,null);
        mlv = mheader.findViewById(R.id.mlv);
        tv_invalid = mheader.findViewById(R.id.tv_invalid);

        // Both adapters get the same image size, scaled from a 375-wide design by the screen
        // width. For example, a width of 750 gives 140*750/375 = 280 by 86*750/375 = 172.
        // Multiplying before dividing keeps the integer result as exact as possible.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(140 * AppInfoHelper.getPhoneWidth(context) / 375, 86 * AppInfoHelper.getPhoneWidth(context) / 375);
        buyList = new ArrayList<>();
        courseBuysListViewAdapter =new CourseBuysListViewAdapter(context,buyList,param);
        courseBuysListViewAdapter.setDoActionInterface(new CourseBuysListViewAdapter.DoActionInterface() {
            @Override
            public void doAddressAction(int position) {
                // position indexes buyList, the same list object the adapter was built with, so it
                // selects the tapped row's order.
                loadExpressData(buyList.get(position).getOrder_sn());
            }
        });
        mlv.setAdapter(courseBuysListViewAdapter);

        rlv.setHeaderView(mheader);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are turned off, so the lists reload only through onResume.
        rlv.setLoadMore(false);
        rlv.setRefresh(false);

        tvEmpty.setText("您还未购买课程~");
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_study);

        list = new ArrayList<>();
        courseBuysRecyclerAdapter = new CourseBuysRecyclerAdapter(context, list, param);
        rlv.setAdapter(courseBuysRecyclerAdapter);
    }

    /*
    * 网络请求
    * */
    private void mLoadBuy() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MY_SUBJECT_SIGN, map, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                // Cleared on each success, so an empty result from an earlier load does not hide
                // the empty view's rule on this one.
                showFlag=0;
                final CourseBuysBean bean = (CourseBuysBean) JsonUtil.getInstance().jsonObj(result, CourseBuysBean.class);
                List<CourseInfoBean> mList = bean.getResult().getList();
                if (mList == null || mList.size() == 0) {
                    // A null list becomes an empty one so the addAll below never gets null.
                    mList = new ArrayList<>();
                    showFlag=1;
                }
                buyList.clear();
                buyList.addAll(mList);
                courseBuysListViewAdapter.notifyDataSetChanged();
                // Chains the second request. The progress dialog opened above stays up until one
                // of mLoad's callbacks dismisses it.
                mLoad();

            }

            @Override
            public void onLogin(String result) {
                // Here the second request is never made, so only the dialog is closed and the
                // recycler list keeps its old contents.
                showFlag=1;
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                showFlag=1;
                mLoad();
            }
        });

    }

    /*
    * 网络请求
    * */
    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.subject_use_end, map, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();


                // Both views are hidden first and then shown again only if this response calls for
                // them.
                tv_invalid.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);

                final CourseBuysBean bean = (CourseBuysBean) JsonUtil.getInstance().jsonObj(result, CourseBuysBean.class);
                List<CourseInfoBean> nList = bean.getResult().getList();
                if (nList == null || nList.size() == 0) {
                    nList=new ArrayList<>();

                    // This holds only when showFlag is 1. If the first list was empty (showFlag 1)
                    // and this one is too, 1 + 1 == 2 and the empty view shows. If the first list
                    // had items (showFlag 0), the test is 0 + 1 == 2, which is false, so the
                    // header list stays visible without the empty view.
                    if (showFlag + 1 == 2) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }else {
                    // The label above the second list is shown only when that list has rows.
                    tv_invalid.setVisibility(View.VISIBLE);
                }

                // The contents of the list the adapter holds are replaced in place, so the adapter
                // sees the new data after notifyDataSetChanged.
                list.clear();
                list.addAll(nList);
                courseBuysRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                tv_invalid.setVisibility(View.GONE);
                // On failure the empty view uses the same rule as an empty response: it shows only
                // if the first list also had nothing.
                if (showFlag + 1 == 2) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Public entry point that reloads both lists. onResume calls it, so the lists are fetched
     * again each time the fragment comes back into view.
     */
    public void onShow() {
        mLoadBuy();

    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }



    /*
    * 网络请求
    * */
    private void loadExpressData(String order_sn) {
        dialogShow();

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LoginHelper.getToken());
        map.put("order_sn", order_sn);

        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.GET_SHIPPING_INFO, map, true, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                ExpressInfoBean expressInfoBean = new Gson().fromJson(result, ExpressInfoBean.class);

                String shipping_code = expressInfoBean.getResult().getShipping_name();
                final String shipping_sn = expressInfoBean.getResult().getShipping_sn();
                String consignee = expressInfoBean.getResult().getConsignee();
                String mobile =expressInfoBean.getResult().getMobile();
                String address = expressInfoBean.getResult().getShipping_str();

                // Fallback text replaces empty fields. For example, an empty shipping_sn becomes
                // "等待发货", and the dialog checks for that same text to hide its copy button. Both
                // places must use the same literal.
                disPlayExpressInfoDialog(SomeUtil.isStrNull(shipping_code) ? "默认物流" : shipping_code,
                        SomeUtil.isStrNull(shipping_sn) ? "等待发货" : shipping_sn,
                        consignee,
                        mobile,
                        address);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(context, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }



    /*
* 展示物流信息
* */
    private void disPlayExpressInfoDialog(String shipping_code,final String shipping_sn,String consignee,String mobile,String address) {
        // Touching outside the dialog or tapping iv_close dismisses it.
        final Dialog myDialog = new Dialog(context, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(true);
        // The content view is set after show(), and the views below are looked up in the dialog's
        // window once it has that content.
        myDialog.getWindow().setContentView(R.layout.mydialog_course_express_info);
        TextView tv_express_name=myDialog.getWindow().findViewById(R.id.tv_express_name);
        TextView tv_copy=myDialog.getWindow().findViewById(R.id.tv_copy);
        TextView tv_express_number=myDialog.getWindow().findViewById(R.id.tv_express_number);
        TextView tv_consignee=myDialog.getWindow().findViewById(R.id.tv_consignee);
        TextView tv_mobile=myDialog.getWindow().findViewById(R.id.tv_mobile);
        TextView tv_address=myDialog.getWindow().findViewById(R.id.tv_address);
        ImageView iv_close=myDialog.getWindow().findViewById(R.id.iv_close);

        tv_express_name.setText(shipping_code);
        tv_express_number.setText(shipping_sn);
        // The copy button is shown only for a real tracking number, not for the placeholder text.
        if(!"等待发货".equals(shipping_sn)){
            tv_copy.setVisibility(View.VISIBLE);
        }else {
            tv_copy.setVisibility(View.GONE);
        }
        tv_consignee.setText(consignee);
        tv_mobile.setText(mobile);
        tv_address.setText(address);

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the number passed into this method, which is why shipping_sn is declared
                // final.
                SomeUtil.setCopyClipData(context, shipping_sn);
                displayMessage("物流单号已复制");
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /*
   * 销毁试图时
   * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
