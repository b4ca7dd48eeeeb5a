/*
 * Course detail screen for video courses, laid out and bound directly rather than through
 * BaseActivity. init fills the lesson list and both counts from classNumberAdapter, loads a
 * placeholder into the intro WebView, and opens on the lesson list. The intro and lesson buttons
 * swap which of two panels is visible. The collect button flips isCollect and redraws its label
 * and icon.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterel.xiangls.R;
import com.briterel.xiangls.adapter.classNumberAdapter;

/**
 * 视频课程模式的课程详情：简介（WebView）与课节列表两块切换显示，可收藏
 */
public class CourseDetailMp4Activity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_yikai)
    TextView mTvYikai;
    @BindView(R.id.tv_keshi)
    TextView mTvKeshi;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    @BindView(R.id.tv_jianjie)
    TextView mTvJianjie;
    @BindView(R.id.tv_shoucang)
    TextView mTvShoucang;
    @BindView(R.id.tv_shangke)
    TextView mTvShangke;
    @BindView(R.id.tv_kejieshu)
    TextView mTvKejieshu;
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.ll_yinchang)
    LinearLayout mLlYinchang;
    @BindView(R.id.ll_yincang2)
    LinearLayout mLlYincang2;

    /**
     * Collect state lives only in this field; showCollect reads it to pick the icon and the text.
     */
    private boolean isCollect = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_mp4);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mRlList.setLayoutManager(new LinearLayoutManager(this));
        classNumberAdapter adapter = new classNumberAdapter(this);
        mRlList.setAdapter(adapter);
        // 课节数取自列表本身
        mTvKeshi.setText("共" + adapter.getItemCount() + "节课");
        // Both counts come from the same getItemCount; for 5 items they read "共5节课" and "课程列表
        // (共5节)".
        mTvKejieshu.setText("课程列表 (共" + adapter.getItemCount() + "节)");
        webView.loadDataWithBaseURL(null, "暂无简介", "text/html", "utf-8", null);
        showPart(false);
        showCollect();
    }

    /**
     * true 显示简介，false 显示课节列表
     */
    private void showPart(boolean intro) {
        // mLlYinchang holds the intro and mLlYincang2 the lesson list; exactly one is visible, and
        // its button takes the main color.
        mLlYinchang.setVisibility(intro ? View.VISIBLE : View.GONE);
        mLlYincang2.setVisibility(intro ? View.GONE : View.VISIBLE);
        mTvJianjie.setTextColor(getResources().getColor(intro ? R.color.main : R.color.word_color1));
        mTvShangke.setTextColor(getResources().getColor(intro ? R.color.word_color1 : R.color.main));
    }

    private void showCollect() {
        Drawable drawable = getResources().getDrawable(isCollect ? R.mipmap.details_collected : R.mipmap.details_collect);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon goes above the text.
        mTvShoucang.setCompoundDrawables(null, drawable, null, null);
        mTvShoucang.setText(isCollect ? "已收藏" : "收藏");
    }

    @OnClick({R.id.tv_jianjie, R.id.tv_shoucang, R.id.tv_shangke})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jianjie:
                showPart(true);
                break;
            case R.id.tv_shoucang:
                // Each tap toggles the state, so two taps return to the uncollected look.
                isCollect = !isCollect;
                showCollect();
                break;
            case R.id.tv_shangke:
                showPart(false);
                break;
        }
    }
}
