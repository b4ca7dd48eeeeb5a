/*
 * Shows the content of one course class in a pull-to-refresh list and lets the user switch classes
 * from a catalog popup. At creation it reads subject_id and class_id from the intent, then sends
 * two independent requests: one fetches the class content and fills the list, and the other
 * fetches the course's class list that the popup uses. Picking a catalog entry either shows a
 * message, opens the video screen and closes this one, or swaps class_id and reloads the content
 * here. The list, the catalog and class_id are fields shared by the callbacks, the refresh
 * listener and the popup.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.adapter.ClassModeContentRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.view.CourseClassListPopupWindow;
import com.briterel.xiangls.vo.ClassModeBean;
import com.briterel.xiangls.vo.DetailCourseClassMediaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MediaClassModeActivity extends BaseActivity {

    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_class_list)
    TextView tvClassList;
    @BindView(R.id.tv_class_listen)
    TextView tvClassListen;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    //title
    private String title = "林老师";
    //列表设置
    private List<ClassModeBean.ResultBean.ContentBean> list;
    //课程播放模式适配器
    private ClassModeContentRecyclerAdapter classModeContentRecyclerAdapter;
    //播放模式内容实体类
    private ClassModeBean classModeBean;
    //课程目录
    private DetailCourseClassMediaBean courseClassBean;
    //课程目录列表
    private List<DetailCourseClassMediaBean.CourseClassInfoBean> classList;
    //课程目录弹窗
    private CourseClassListPopupWindow courseClassListPopupWindow;
    //播放模式
    private int classMode = 0;
    //课程id
    private String subject_id;
    //课程章节id
    private String class_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_mode;
    }

    //实现标题子类布局
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
    }

    //返回按钮监听
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run first because it reads the ids the two requests send and creates the
        // lists and adapter that their callbacks fill.
        mInit();
        mLoad();
        mLoadList();
        mListener();
    }

    //参数初始化
    public void mInit() {
        title = getIntent().getStringExtra("title");
        subject_id = getIntent().getStringExtra("subject_id");
        class_id = getIntent().getStringExtra("class_id");
        // A grid with a span count of 1 lays items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Only pull-to-refresh is enabled, because one response holds all of a class's content.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        classList = new ArrayList<>();
        list = new ArrayList<>();
        tvEmpty.setText("讲师有些懒，什么也没留");
        // The adapter keeps this same list instance, so the callbacks change it in place and
        // notify rather than assign a new list.
        classModeContentRecyclerAdapter = new ClassModeContentRecyclerAdapter(this, list);
        rlv.setAdapter(classModeContentRecyclerAdapter);
    }

    //网络请求加载
    private void mLoad() {

        // Both requests show the loading dialog, and every callback path below dismisses it.
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("class_id", class_id);
        HttpActionImpl.getInstance().post_Action(this, Api.STUDY_CLASS, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Ends the refresh animation, passing true here and false in onFailure.
                rlv.stopRefresh(true);
                classModeBean = (ClassModeBean) JsonUtil.getInstance().jsonObj(result, ClassModeBean.class);
                List<ClassModeBean.ResultBean.ContentBean> mList = classModeBean.getResult().getContent();
                // Null or empty content is swapped for an empty list so the clear and addAll below
                // still run, which removes the items of a previously shown class while the empty
                // view appears.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                list.clear();
                list.addAll(mList);
                classModeContentRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                // On failure the old items stay in the list, but the empty view is still shown
                // over them.
                llEmpty.setVisibility(View.VISIBLE);
            }


        });
    }

    //课程目录数据请求
    private void mLoadList() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", subject_id);
        map.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.get_classORsubject_list, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                courseClassBean = (DetailCourseClassMediaBean) JsonUtil.getInstance().jsonObj(result, DetailCourseClassMediaBean.class);
                List<DetailCourseClassMediaBean.CourseClassInfoBean> mList = courseClassBean.getResult();
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                }
                // The catalog is filled in place; the popup receives this list when it opens, so
                // opening it before this response arrives passes an empty list.
                classList.clear();
                classList.addAll(mList);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }


        });
    }

    //监听事件
    private void mListener() {
        //列表刷新监听事件
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads with the current class_id, which a popup pick may have changed
                // since creation.
                mLoad();
            }

            @Override
            public void onLoadMore() {
            }
        });
        //听课
        tvClassListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listening simply closes this screen and returns to the previous one.
                finish();
            }
        });
        //课程目录显示弹窗
        tvClassList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassLisPopupWindow();
            }
        });
    }

    //课程目录显示弹窗
    private void showClassLisPopupWindow() {
        // A new popup is built only when none exists or the last one is no longer showing, so
        // tapping while it is open does nothing; each rebuild receives the current class_id.
        if (courseClassListPopupWindow == null || !courseClassListPopupWindow.isShowing()) {
            courseClassListPopupWindow = new CourseClassListPopupWindow(this, getWindow(), classList, class_id, 1);
            courseClassListPopupWindow.setActionInterface(new CourseClassListPopupWindow.ActionInterface() {
                @Override
                public void doChoseAction(int position) {
                    // Dispatch on class_type: 0 shows a wait message, 1 opens the video screen,
                    // and any other value, for example 2, stays here and loads that class.
                    if (classList.get(position).getClass_type() == 0) {
                        displayMessage("课节内容正在编辑,请稍后");
                    } else if (classList.get(position).getClass_type() == 1) {
                        Intent intent = new Intent(MediaClassModeActivity.this, VideoDetailActivity.class);
                        intent.putExtra("subject_id", subject_id);
                        intent.putExtra("class_id", classList.get(position).getId());
                        // The video screen receives the current subject_id and the chosen class_id,
                        // plus classMode 1.
                        intent.putExtra("classMode", 1);
                        startActivity(intent);
                        // Both the detail screen and this one are closed, so going back from the
                        // video screen returns to neither of them.
                        MyApplication.getInstance().finishActivity(MediaDetailActivity.class);
                        finish();
                    } else {
                        // class_id is updated before mLoad because mLoad reads the field; later
                        // refreshes and popups also use the new id.
                        class_id = classList.get(position).getId();
                        mLoad();
                    }
                }
            });
            // The popup is shown at the right edge over llAll with an x offset of 0 and a y offset
            // equal to llAll's width.
            courseClassListPopupWindow.showAtLocation(llAll, Gravity.RIGHT, 0, llAll.getWidth());
        }
    }
}
