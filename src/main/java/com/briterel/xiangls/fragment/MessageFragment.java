/*
 * Shows a two-tab page that switches one container between a notice child fragment (index 0) and a
 * news child fragment (index 1), with a not-logged-in panel above it. onActivityCreated fills the
 * tab lists, attaches the children, resets the panel and wires clicks. Every later tab change goes
 * through setShowFragment, which recolours the labels, toggles the underline views and hides one
 * child while showing the other. currentItem and positionItem are shared by chageIcon and
 * setShowFragment, and the textViews, views and fragments lists must keep the same index order.
 * The news child calls back into onLoginShow to reveal the panel.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.fragment.minemessage.MineNewsFragment;
import com.briterel.xiangls.fragment.minemessage.MineNoticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服消息(公告和消息)
 */

public class MessageFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_notice_unread)
    TextView tvNoticeUnread;
    @BindView(R.id.tv_news_unread)
    TextView tvNewsUnread;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.rl_news)
    RelativeLayout rlNews;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private MineNoticeFragment noticeFragment;
    private MineNewsFragment newsFragment;
    /**
     * Index 0 is the notice page and index 1 the news page, the same order as textViews and views,
     * so one index picks a label, its underline and its page together.
     */
    private Fragment[] fragments;
    /**
     * Selected tab index; starting at 1 makes the news page the first one shown.
     */
    private int currentItem = 1;
    /**
     * Previously selected index, whose label and underline get the unselected look; 0 at start, so
     * the first chageIcon greys the notice tab.
     */
    private int positionItem = 0;
    private List<TextView> textViews = null;
    private List<View> views = null;
    private Activity context;

    /**
     * 保存上下文
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * 实现layout资源抽象方法
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 布局加载完毕
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must come first because it fills textViews and views, which setFragments reads
        // through chageIcon; mLoad then hides the login panel.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }


    //初始化UI和数据源
    private void mInit() {
        tvTitle.setText("客服消息");
        textViews = new ArrayList<>();
        views = new ArrayList<>();
        textViews.add(tvNotice);
        textViews.add(tvNews);
        views.add(view0);
        views.add(view1);
        setFragments();
    }

    private void setFragments() {
        // After recreation the child manager may already hold these fragments under their tags, so
        // they are reused rather than added again, which would stack duplicate pages in the
        // container.
        noticeFragment = (MineNoticeFragment) getChildFragmentManager().findFragmentByTag("notice");
        newsFragment = (MineNewsFragment) getChildFragmentManager().findFragmentByTag("news");
        boolean addNotice = noticeFragment == null;
        boolean addNews = newsFragment == null;
        if (addNotice) {
            noticeFragment = MineNoticeFragment.newInstance();
        }
        if (addNews) {
            newsFragment = MineNewsFragment.newInstance();
        }
        // Set on both new and reused news fragments, because a reused instance does not get this
        // listener back on its own.
        newsFragment.setDoActionInterface(new MineNewsFragment.DoActionInterface() {
            @Override
            public void doLoginAction() {
                onLoginShow();
            }
        });
        fragments = new Fragment[]{noticeFragment, newsFragment};
        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        if (addNotice) {
            mTransaction.add(R.id.container, noticeFragment, "notice");
        }
        if (addNews) {
            mTransaction.add(R.id.container, newsFragment, "news");
        }
        // Both pages are hidden and only fragments[currentItem] is shown, so with the default
        // index 1 only the news page is visible.
        mTransaction.hide(noticeFragment);
        mTransaction.hide(newsFragment);
        mTransaction.show(fragments[currentItem]);
        // Commits without throwing even after the host's state is saved; the change may then be
        // lost on restore.
        mTransaction.commitAllowingStateLoss();
        chageIcon();
    }

    public void chageIcon() {
        // When both indexes are equal the highlight calls run last, so that tab still ends up
        // selected.
        textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
        views.get(positionItem).setVisibility(View.GONE);
        textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
        views.get(currentItem).setVisibility(View.VISIBLE);
    }

    public void setShowFragment(int index) {
        // Synced even when index is unchanged, so a repeat call leaves both equal and does nothing
        // else. Example: going from 1 to 0 greys tab 1 and hides its page, then highlights tab 0
        // and shows its page.
        positionItem = currentItem;
        if (currentItem != index) {
            currentItem = index;
            textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
            views.get(positionItem).setVisibility(View.GONE);
            textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
            views.get(currentItem).setVisibility(View.VISIBLE);
            FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
            mTransaction.hide(fragments[positionItem]);
            mTransaction.show(fragments[currentItem]);
            mTransaction.commitAllowingStateLoss();
            // The cast holds because index 1 is the news fragment in fragments.
            if (index == 1) {
                ((MineNewsFragment) fragments[currentItem]).onShow();
            }
        }
    }

    //加载数据
    private void mLoad() {
        // Text and icon are filled even while hidden, so the panel is ready when onLoginShow
        // reveals it.
        llLogin.setVisibility(View.GONE);
        tvEmpty.setText("尚未登录，无法查看");
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_login);
        tvLogin.setVisibility(View.VISIBLE);
    }

    //处理监听事件
    private void mListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        rlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 0) {
                    setShowFragment(0);
                }
            }
        });
        rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 1) {
                    setShowFragment(1);
                }
            }
        });
    }

    /**
     * 在未登录的情况下，点击 消息icon显示
     */
    public void onLoginShow() {
        // Reached through the news fragment's doLoginAction callback; shows the panel that mLoad
        // hides.
        llLogin.setVisibility(View.VISIBLE);
        tvEmpty.setText("尚未登录，无法查看");
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_login);
        tvLogin.setVisibility(View.VISIBLE);
    }

    public void onShow(int index) {
        mLoad();
        setShowFragment(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the panel again; the index is unchanged, so setShowFragment only syncs
        // positionItem.
        onShow(currentItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
