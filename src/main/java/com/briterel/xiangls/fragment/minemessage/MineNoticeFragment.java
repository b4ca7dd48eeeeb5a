/*
 * Displays a message tab that shows only its empty state. mInit sets the icon and label and makes
 * ll_empty visible, and the mLoad and mListener hooks called from the lifecycle have empty bodies.
 */
package com.briterel.xiangls.fragment.minemessage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineNoticeFragment extends BaseFragment {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private Activity context;

    public static MineNoticeFragment newInstance() {
        MineNoticeFragment newFragment = new MineNoticeFragment();
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built by the base class from getLayoutId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_message);
        tvEmpty.setText("暂无消息");
        tvEmpty.setVisibility(View.VISIBLE);
        // The empty panel is made visible unconditionally, because no list is ever filled here.
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void mLoad() {
    }

    private void mListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, but mLoad has no body.
        mLoad();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface DoActionInterface {
        void doItemNoticeAction(String isAttent);
    }

    /**
     * Set by the host through setDoActionInterface.
     */
    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
