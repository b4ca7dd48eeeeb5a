/*
 * Shows the user's paged study history and lets them delete one record or clear all records. Each
 * time the fragment resumes, onShow resets page to 1 and mLoad fetches that page. Page 1 replaces
 * the list, and later pages are appended. The recycler's load-more listener advances page. Delete
 * and clear-all events arrive from the adapter through doDeleteAction and doDeleteAllAction and go
 * to detail. After a delete succeeds, detail notifies the host through doActionInterface and
 * reloads from page 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.CourseStudysRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.CourseStudyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * The adapter calls back into this fragment for row deletes and clear-all. The fragment registers
 * itself with the adapter in mInit.
 */
public class CourseStudyFragment extends BaseFragment implements CourseStudysRecyclerAdapter.DoActionInterface{
    private Activity context;

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<CourseStudyBean.ResultBean.StudyInfoBean> list;
    private CourseStudysRecyclerAdapter courseStudysRecyclerAdapter;

    private DoActionInterface doActionInterface;
    /**
     * A 1-based page number, sent as "p" with every list request. onShow and detail reset it to 1,
     * and onLoadMore increments it.
     */
    private int page = 1;


    public static CourseStudyFragment newInstance() {
        CourseStudyFragment newFragment = new CourseStudyFragment();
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
        return R.layout.fragment_course_study;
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

        mInit();
        // The listener is attached after mInit has configured rlv. Its callbacks run mLoad, which
        // needs the list and adapter that mInit creates.
        mListener();

        super.onActivityCreated(savedInstanceState);
    }


    /* 这个函数 的执行表示碎片已经运行结束了一些初始化工作了
            * */
    private void mInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        // Load-more starts off and is turned on by mLoad only after the server reports that more
        // pages remain.
        rlv.setRefresh(false);
        tvEmpty.setText("您还未开始听课~");
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_study);

        list = new ArrayList<>();

        // The image size is scaled from a 375-wide design. For example, a width of 1080 gives
        // 140*1080/375 = 403 by 86*1080/375 = 247 in integer math.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(140 * AppInfoHelper.getPhoneWidth(context) / 375, 86 * AppInfoHelper.getPhoneWidth(context) / 375);
        courseStudysRecyclerAdapter = new CourseStudysRecyclerAdapter(context, list, param);
        courseStudysRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(courseStudysRecyclerAdapter);
    }

    /*
    * 网络请求
    * */
    private void mLoad() {
        dialogShow();

        Map<String, String> map = new HashMap<String, String>();
        //分页
        map.put("p", String.valueOf(page));
        map.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.USER_SUBJECT_LEARN, map, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();

                final CourseStudyBean bean = (CourseStudyBean) JsonUtil.getInstance().jsonObj(result, CourseStudyBean.class);
                List<CourseStudyBean.ResultBean.StudyInfoBean> mList = bean.getResult().getList();
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();

                    // An empty first page means no history, so the empty view shows. An empty
                    // later page leaves it hidden because earlier rows are still listed.
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }

                // Page 1 replaces the rows, and later pages are appended to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                courseStudysRecyclerAdapter.notifyDataSetChanged();


                if (bean.getResult().getPage() != null) {
                    // For example, nowPage 2 of totalPages 3 keeps load-more on, and nowPage 3 of
                    // 3 turns it off. If the response has no page info, the load-more setting is
                    // left unchanged.
                    if (bean.getResult().getPage().getTotalPages() == bean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }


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
                // Only a failed first page shows the empty view. A failed later page keeps the
                // rows that are already loaded.
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request, so the request asks for the next
                // page.
                page++;
                mLoad();
            }
        });
    }

    public void onShow() {
        // Resetting to page 1 makes a resume replace the list rather than append to it.
        page = 1;
        mLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }


    /*
    * 网络请求
    * flag 操作类型（0:删除单个，1：清空数据）
    * */
    private void detail(final int flag, String id) {
        dialogShow();

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LoginHelper.getToken());
        // flag 0 sends the row's id, and flag 1 sends "-1" to clear every record. Any other flag
        // sends no id.
        if (flag == 0) {
            map.put("id", id);
        } else if (flag == 1) {
            map.put("id", "-1");
        }

        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.USER_SUBJECT_LEARN_DEL, map, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                if (flag == 0) {
                    displayMessage("删除成功");
                } else if (flag == 1) {
                    displayMessage("清空成功");
                }
                // Called unconditionally after a successful delete or clear, so the host must have
                // set the listener before either can complete.
                doActionInterface.doSetAction();
                // Reloads from the first page after the delete.
                page = 1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(context, LoginActivity.class));
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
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


    @Override
    public void doDeleteAction(int position) {
        // A row with no id cannot be deleted, so the user gets a wait message and no request is
        // made.
        if (SomeUtil.isStrNull(list.get(position).getId())) {
            displayMessage("网络数据响应慢，请稍后");
        } else {
            detail(0, list.get(position).getId());
        }

    }

    @Override
    public void doDeleteAllAction() {
        disPlayDeleteDialog();
    }


    /*
    * 清除弹框
    * */
    private void disPlayDeleteDialog() {
        // Back and outside touches do not close this dialog. Only md_tv2, which cancels, or
        // md_tv3, which confirms, dismisses it.
        final Dialog myDialog = new Dialog(context, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv_txt = myDialog.getWindow().findViewById(R.id.md_tv_txt);
        TextView md_tv3 = myDialog.getWindow().findViewById(R.id.md_tv3);

        md_tv1.setText("您将要清除学习记录？");
        md_tv_txt.setVisibility(View.VISIBLE);
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear-all request passes an empty id because detail replaces it with "-1"
                // when flag is 1.
                detail(1, "");
                myDialog.dismiss();
            }
        });
    }

    public interface DoActionInterface {
        /**
         * 删除学习记录成功后的回调
         */
        void doSetAction();
    }

    /**
     * The host must call this before any delete succeeds, because detail invokes the listener
     * after each successful delete or clear.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
