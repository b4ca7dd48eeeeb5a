/*
 * Course screen with a list that has a header and spacing, plus two clickable text views. One text
 * view opens CourseDetailMp4Activity. The other opens a full-width dialog holding a second list
 * backed by classNumberAdapter. Binding must follow setContentView, because init uses the bound
 * mRvList at once.
 */
package com.briterel.xiangls.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.CourseDetailMp4Activity;
import com.briterel.xiangls.adapter.VideoModeAttendanceAdapter;
import com.briterel.xiangls.adapter.classNumberAdapter;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;

/**
 * 视频课程模式主界面
 */

public class videoModeAttendanceActivity extends AppCompatActivity {

    /**
     * Adapter for the main list, which also holds the header view.
     */
    private VideoModeAttendanceAdapter mAttendanceAdapter;
    /**
     * A new adapter is created each time the dialog opens, so this holds only the latest one.
     */
    private classNumberAdapter mAdapter;//弹窗列表适配器

    @BindView(R.id.tv_keti)
    TextView mTvKeti;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_tingke)
    TextView mTvTingke;
    @BindView(R.id.tv_list)
    TextView mTvList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videomodeattendance);

        // The views are looked up in the content just set, and init needs mRvList to be non-null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAttendanceAdapter = new VideoModeAttendanceAdapter(this);
        mRvList.setAdapter(mAttendanceAdapter);
        // Row button clicks reach this callback with the row position.
        mAttendanceAdapter.buttonSetOnclick(new VideoModeAttendanceAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {

            }
        });
        // The values 60 and 10 are passed under the keys top_decoration and bottom_decoration.
        // RecyclerViewSpacesItemDecoration turns them into row spacing.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("top_decoration",60);
        hashMap.put("bottom_decoration",10);
        mRvList.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
        // This must run after mAttendanceAdapter is created, since the header is handed to that
        // adapter.
        setHeaderView(mRvList);
    }
    //头布局
    private void setHeaderView(RecyclerView recyclerView) {
        // The RecyclerView is the parent so layout params resolve against it, while attach is
        // false because the adapter places the header.
        View header = LayoutInflater.from(this).inflate(R.layout.header,recyclerView,false);
        mAttendanceAdapter.setHeaderView(header);
    }
    //点击事件触发函数
    @OnClick({R.id.tv_tingke, R.id.tv_list})
    public void onViewClicked(View view) {
        // Both bound ids route here through the binding's debounced listener.
        switch (view.getId()) {
            case R.id.tv_list:
                initList();
                break;
            case R.id.tv_tingke:
                startActivity(new Intent(this,CourseDetailMp4Activity.class));
                break;
        }
    }
    //初始化弹窗列表
    private void initList() {
        // Each tap builds a new dialog and list, so nothing is reused between openings.
        final Dialog mDialog = new Dialog(this, R.style.Dialog_Fullscreen1);
        mDialog.setContentView(R.layout.dialog_list);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // An alpha of 1f makes the dialog window fully opaque.
        params.alpha = 1f; // 设置透明度
        window.setAttributes(params);
        TextView keshi = (TextView) mDialog.findViewById(R.id.tv_kejieshu);
        // This lookup runs on the dialog, so it finds the dialog's rv_list and not the activity's
        // list with the same id.
        RecyclerView list = (RecyclerView) mDialog.findViewById(R.id.rv_list);
        keshi.setText("课程列表 (共15节)");
        initListData(list);
        // Tapping outside the dialog closes it.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        // Width is set after show() to the full display width in pixels, so a 1080-pixel-wide
        // screen gives a 1080-wide dialog.
        p.width = d.getWidth();
        mDialog.getWindow().setAttributes(p);
    }

    private void initListData(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new classNumberAdapter(this);
        list.setAdapter(mAdapter);
    }

}
