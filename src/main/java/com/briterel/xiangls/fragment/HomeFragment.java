/*
 * Builds the home screen's tabbed category pager from a server list: a fixed recommended page
 * comes first, then one list page per category. onActivityCreated prepares empty lists, fetches
 * the categories and wires the search and scroll-to-top buttons; onResume fetches again only while
 * the shared Constants isHome flag is true. A successful fetch clears the flag and fills cateNames
 * and fragments in the same order, so pager position i, tab title i and fragment i line up. A
 * failure or onDestroy sets the flag back, so the next resume retries.
 */
package com.briterel.xiangls.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.search.SecrchActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.base.Constants;
import com.briterel.xiangls.fragment.home.HomeCateListFragment;
import com.briterel.xiangls.fragment.home.HomeRecommendListFragment;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.PagerSlidingTabStrip;
import com.briterel.xiangls.vo.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:首页分类
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @BindView(R.id.ll_layer)
    LinearLayout llLayer;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;

    private CategoryBean cateBean;
    /**
     * Categories from the last successful load; entry i-1 belongs to pager position i.
     */
    private List<CategoryBean.ResultBean.CategoryArrBean> allCateBeans;
    private HomeRecommendListFragment recommendListFragment;//推荐列表
    private HomeCateListFragment listFragment;//一级分类列表
    private MyPagerAdapter adapter;
    private String[] TITLES;
    private List<String> cateNames;
    private Activity context;
    /**
     * Tracks the selected tab through the strip callback and is used by the scroll-to-top button
     * and to restore the position when the pager is rebuilt.
     */
    private int currentItem = 0;
    private int positionItem = 0;

    /**
     * Null until mInit runs, which the scroll-to-top guard allows for.
     */
    private List<Fragment> fragments = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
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
        // The lists must exist before mLoad, because its callback fills them.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    private void mInit() {
        allCateBeans = new ArrayList<>();
        cateNames = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    /**
     * 加载数据
     */
    private void mLoad() {
        dialogShow();
        HttpActionImpl.getInstance().get_Action(context, Api.HOME_CATE, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Clearing the flag stops onResume from fetching the same list again.
                Constants.setIsHome(false);
                cateBean = (CategoryBean) JsonUtil.getInstance().jsonObj(result, CategoryBean.class);
                List<CategoryBean.ResultBean.CategoryArrBean> aList = cateBean.getResult().getCategory_arr();
                // A null or empty list hides the tab strip and is replaced by an empty list, so
                // only the recommended page remains.
                if (aList == null || aList.size() == 0) {
                    aList = new ArrayList<>();
                    llTabs.setVisibility(View.GONE);
                } else {
                    llTabs.setVisibility(View.VISIBLE);
                }
                // Both lists are cleared first so that repeated loads do not duplicate titles.
                allCateBeans.clear();
                cateNames.clear();
                allCateBeans.addAll(aList);

                // The recommended tab is always first; for example, three categories give four
                // titles.
                cateNames.add("推荐");
                for (CategoryBean.ResultBean.CategoryArrBean bean : allCateBeans) {
                    cateNames.add(bean.getName());
                }
                setFragments();
            }

            @Override
            public void onFailure(String strMsg) {
                // Leaving the flag true makes the next onResume retry the request.
                Constants.setIsHome(true);
                dialogDismiss();
                llTabs.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置碎片页面集合
     */
    private void setFragments() {
        // Example: three titles give a recommended page at position 0, and positions 1 and 2 take
        // the ids of allCateBeans 0 and 1.
        for (int i = 0; i < cateNames.size(); i++) {
            if (i == 0) {
                recommendListFragment = HomeRecommendListFragment.newInstance("");
                fragments.add(recommendListFragment);
            } else {
                listFragment = HomeCateListFragment.newInstance(allCateBeans.get(i - 1).getId());
                fragments.add(listFragment);
            }
        }
        initPager();
    }


    public void initPager() {
        // A new adapter is built on each load, using the child fragment manager.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        vPager.setAdapter(adapter);
        // A 4dp margin is converted to pixels for the current screen density.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vPager.setPageMargin(pageMargin);
        vPager.setCurrentItem(currentItem);

        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(context));
        tabs.setIndicatorHeight(0);
        tabs.setUnderlineHeight(0);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        // This later call overrides the indicator height of 0 set above.
        tabs.setIndicatorHeight(SomeUtil.convertToDp(context, 2));
        tabs.setIndicatorColor(getResources().getColor(R.color.main));

        tabs.setActionInterface(new PagerSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                // Keeps currentItem in step with the tab the user picks.
                currentItem = position;
            }
        });
        // Restores the previously chosen tab before the strip binds to the pager.
        tabs.setCurrentPo(currentItem);
        tabs.setViewPager(vPager);
    }

    /**
     * 监听
     */
    private void mListener() {
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SecrchActivity.class));
            }
        });

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a load has produced pages.
                if (fragments == null || fragments.size() == 0) {
                    return;
                }
                // Position 0 always holds the recommended fragment and every later position a
                // category list, so each cast depends on the order set in setFragments.
                if (currentItem == 0) {
                    ((HomeRecommendListFragment) fragments.get(currentItem)).moveTop();
                } else {
                    ((HomeCateListFragment) fragments.get(currentItem)).moveTop();
                }
            }
        });
    }


    public void onShow() {
        // Reloads only while the shared flag asks for it, then clears the flag.
        if (Constants.getIsHome()) {
            mLoad();
            Constants.setIsHome(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the flag again so that a new instance fetches its categories on resume.
        Constants.setIsHome(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and page count come from cateNames, so fragments must hold at least as many
            // entries.
            return cateNames.get(position);
        }

        @Override
        public int getCount() {
            return cateNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setFragments instead of creating a new one.
            return fragments.get(position);
        }
    }
}
