/*
 * Shows a course tab with two child pages switched by a custom radio group, plus two counters and
 * a login or empty placeholder. onActivityCreated builds both children, adds them hidden to the
 * container and wires the listeners; onResume then calls onShow, which fetches the counts with the
 * stored token and switches to the current page. The study child can ask for a reload through its
 * action callback, which reruns mLoad. currentIndex maps one page index to both the fragments
 * array and the radioButtons array.
 */
package com.briterel.xiangls.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.fragment.course.CourseBuyFragment;
import com.briterel.xiangls.fragment.course.CourseStudyFragment;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.MyRadioGroup;
import com.briterel.xiangls.vo.CourseStudyBean;

/**
 * desc:课程
 */
public class CourseFragment extends BaseFragment {

    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.rb_study)
    RadioButton mRbStudy;
    @BindView(R.id.tv_count_study)
    TextView mTvCountStudy;
    @BindView(R.id.rb_course)
    RadioButton mRbCourse;
    @BindView(R.id.tv_count_yigou)
    TextView mTvCountYigou;
    @BindView(R.id.mgp)
    MyRadioGroup mMgp;
    @BindView(R.id.container)
    FrameLayout mContainer;
    private Activity context;

    private CourseBuyFragment courseBuyFragment;
    private CourseStudyFragment courseStudyFragment;
    /**
     * Index 0 is the buy page and index 1 the study page; radioButtons uses the same indices, so
     * rb_study pairs with index 0 and rb_course with index 1.
     */
    private Fragment[] fragments;
    private RadioButton[] radioButtons;
    /**
     * Starts at 0, so index 0 is the page onResume asks for first; beforeIndex keeps the page
     * being hidden.
     */
    private int currentIndex = 0;
    private int beforeIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for starting LoginActivity from the login button.
        context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The children must exist before the radio listener can call setShowFragment, which
        // indexes into fragments.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        setItemFragment();
    }

    /**
     * 焦点页面集合设置
     */
    private void setItemFragment() {
        courseStudyFragment = CourseStudyFragment.newInstance();
        // Lets the study child trigger a reload of the two counters.
        courseStudyFragment.setDoActionInterface(new CourseStudyFragment.DoActionInterface() {
            @Override
            public void doSetAction() {
                mLoad();
            }
        });
        courseBuyFragment = CourseBuyFragment.newInstance();
        fragments = new Fragment[]{courseBuyFragment, courseStudyFragment};
        radioButtons = new RadioButton[]{mRbStudy, mRbCourse};

        // Both children are added and hidden in one transaction; commitAllowingStateLoss avoids an
        // exception if the state has already been saved.
        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        mTransaction.add(R.id.container, courseBuyFragment);
        mTransaction.add(R.id.container, courseStudyFragment);
        mTransaction.hide(courseBuyFragment);
        mTransaction.hide(courseStudyFragment);
        mTransaction.commitAllowingStateLoss();
        mTransaction.show(fragments[currentIndex]);
    }


    /**
     * 数据加载
     */
    public void mLoad() {
        // The token is appended as an extra query parameter after an ampersand.
        String url = Api.USER_SUBJECT_LEARN + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(getContext(), url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Success hides the login and empty placeholder.
                llLogin.setVisibility(View.GONE);
                CourseStudyBean courseStudyBean = (CourseStudyBean) JsonUtil.getInstance().jsonObj(result, CourseStudyBean.class);
                // A count that SomeUtil.isStrNull flags is shown as 0 instead of the raw value.
                mTvCountStudy.setText(SomeUtil.isStrNull(courseStudyBean.getResult().getSubject_sign_count()) ? "0" : courseStudyBean.getResult().getSubject_sign_count());
                // The second counter shows subject_learn_count.
                mTvCountYigou.setText(SomeUtil.isStrNull(courseStudyBean.getResult().getSubject_learn_count()) ? "0" : courseStudyBean.getResult().getSubject_learn_count());
            }

            @Override
            public void onLogin(String result) {
                // In the login branch both counters reset to 0, and the placeholder asks the user
                // to sign in and shows the login button.
                mTvCountStudy.setText("0");
                mTvCountYigou.setText("0");
                llLogin.setVisibility(View.VISIBLE);
                tvEmpty.setText("尚未登录，无法查看");
                ivEmpty.setImageResource(R.mipmap.icon_thing_no_login);
                tvLogin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the counters reset to 0, and the placeholder shows the no-data text
                // with the login button hidden.
                mTvCountStudy.setText("0");
                mTvCountYigou.setText("0");
                llLogin.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.display_no_data);
                ivEmpty.setImageResource(R.mipmap.icon_thing_no_com);
                tvLogin.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 监听
     */
    private void mListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After returning from login, onResume runs onShow again, which reloads the
                // counts.
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        mMgp.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Any other checked id is ignored.
                switch (checkedId) {
                    case R.id.rb_course:
                        setShowFragment(1);
                        break;
                    case R.id.rb_study:
                        setShowFragment(0);
                        break;
                }
            }
        });
    }


    /**
     * 设置所要显示的Fragment
     */
    public void setShowFragment(int index) {
        beforeIndex = currentIndex;
        // Asking for the page already shown does nothing, so the child's onShow is not called
        // again.
        if (currentIndex != index) {
            currentIndex = index;
            FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
            mTransaction.hide(fragments[beforeIndex]);
            mTransaction.show(fragments[currentIndex]);
            mTransaction.commitAllowingStateLoss();
            // Keeps the radio group in step when the switch comes from onShow; if this re-triggers
            // the group listener, the equal-index check above stops the repeat.
            radioButtons[currentIndex].setChecked(true);
            // Example: setShowFragment(1) from 0 hides the buy page, shows the study page and
            // calls CourseStudyFragment.onShow.
            if (index == 0) {
                ((CourseBuyFragment) fragments[currentIndex]).onShow();
            }
            if (index == 1) {
                ((CourseStudyFragment) fragments[currentIndex]).onShow();
            }
        }
    }


    /**
     * 展示页面
     *
     * @param index 必填
     */
    public void onShow(int index) {
        // The counters reload on every call, even when the page does not change.
        mLoad();
        setShowFragment(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads the counts and restores the current page.
        onShow(currentIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
