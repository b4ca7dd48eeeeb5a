/*
 * Drives a home-screen tab that fetches one HOMEPAGE response and spreads it over a
 * pull-to-refresh list: a header with an ad banner, a grid of shortcut entries and up to three
 * featured series cells, followed by recommendation blocks rendered by
 * HomeRecommendsRecyclerAdapter. onActivityCreated runs mInit, which builds the shared lists,
 * adapters and sized header views, then mLoad, whose success callback refills those lists and
 * toggles header sections, then mListener, which wires clicks and refresh. The list fields are
 * handed to the adapters once and afterwards only cleared, refilled and followed by
 * notifyDataSetChanged. Each tap becomes an Intent for a browser, sign-in, course-list or
 * course-detail screen, with extras read from the most recently loaded beans.
 */
package com.briterel.xiangls.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.browser.BrowserActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.home.ComListActivity;
import com.briterel.xiangls.activity.home.SignInActivity;
import com.briterel.xiangls.adapter.HomeQuicksCutGridViewAdapter;
import com.briterel.xiangls.adapter.HomeRecommendsRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.MGridView;
import com.briterel.xiangls.vo.HomeRecommendBean;
import com.briterel.xiangls.vo.HomeRecommendInfoBean;
import com.briterel.xiangls.vo.SeriesListBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Description:Home-推荐Fragment
 */
public class HomeRecommendListFragment extends BaseFragment {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;


    //Data=============================================
    private Activity context;
    private int typeLayout = 0;
    /**
     * Argument from newInstance; it stays empty when there are no arguments and becomes null if
     * the bundle lacks the key, since Bundle.getString returns null for a missing key. mLoad does
     * not read it.
     */
    private String id = "";
    /**
     * Page counter: pull-to-refresh resets it to 1 and load-more increments it; mLoad never reads
     * it, and onFailure only uses it to decide whether to show the empty view.
     */
    private int page = 1;

    /**
     * Backing list for the shortcut grid; the click handler indexes it with the position the
     * adapter reports, so it must stay in step with what the grid displays.
     */
    private List<HomeRecommendBean.ResultBean.QuickListBean> quickListBeans;
    private HomeQuicksCutGridViewAdapter homeQuicksCutGridViewAdapter;
    /**
     * Featured series from the latest successful response; it may be null, which is why each
     * series click listener checks it and its size before indexing.
     */
    private List<SeriesListBean> seriesListBeans;
    /**
     * Assigned only when a response carries a non-empty ad list, so it is null until then; the
     * banner click listener indexes it.
     */
    private List<HomeRecommendBean.ResultBean.AdBean> adBeans;
    /**
     * Ad image paths (ad_code values) in the same order as adBeans, so a banner slot and its
     * adBeans entry line up after the 1-based offset in the click listener.
     */
    private List<String> images;
    /**
     * Recommendation blocks shown below the header; doMoreAction indexes it by the position the
     * adapter reports.
     */
    private List<HomeRecommendInfoBean> list;
    private LinearLayout.LayoutParams params_w;
    /**
     * Second cell size, 140/375 by 86/375 of the screen width; for a 1080-pixel width that is 403
     * by 247 after integer division.
     */
    private LinearLayout.LayoutParams params_h;
    private HomeRecommendsRecyclerAdapter homeRecommendsRecyclerAdapter;

    //head
    private View mheader;
    private RelativeLayout rlBanner;
    private Banner banner;
    private LinearLayout ll_shortcut;
    private MGridView mgv_shortcut;
    private LinearLayout ll_series;
    private TextView tv_more_series;
    private LinearLayout ll_series_1;
    private RelativeLayout rl_series_img_1;
    private ImageView iv_good1;
    private ImageView iv_vip_free1;
    private TextView tv_name1;
    private TextView tv_study_num1;
    private TextView tv_course_num1;
    private TextView tv_point1;
    private TextView tv_price1;
    private LinearLayout ll_series_2;
    private LinearLayout series_cell_layout2;
    private RelativeLayout rl_series_img_2;
    private ImageView iv_good2;
    private ImageView iv_vip_free2;
    private TextView tv_name2;
    private TextView tv_study_num2;
    private TextView tv_course_num2;
    private TextView tv_point2;
    private TextView tv_price2;
    private LinearLayout series_cell_layout3;
    private RelativeLayout rl_series_img_3;
    private ImageView iv_good3;
    private ImageView iv_vip_free3;
    private TextView tv_name3;
    private TextView tv_study_num3;
    private TextView tv_course_num3;
    private TextView tv_point3;
    private TextView tv_price3;
    /**
     * Last parsed response; onSuccess is the only reader.
     */
    private HomeRecommendBean homeRecommendBean;

    /**
     * Stores id in the arguments Bundle so it survives the framework recreating the fragment;
     * onCreate reads it back under the same "id" key.
     */
    public static HomeRecommendListFragment newInstance(String id) {
        HomeRecommendListFragment newFragment = new HomeRecommendListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance, leaving id at
        // its empty default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host Activity because mInit needs its getLayoutInflater and the Intents and
        // startActivity calls below need it as Context.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_cate_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: mInit creates the lists, adapters and header views that mLoad's callback
        // fills and mListener attaches listeners to; running either of those first would
        // dereference null fields.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        // Created once and afterwards only cleared and refilled, since the adapters built below
        // receive these instances.
        quickListBeans = new ArrayList<>();
        list = new ArrayList<>();
        images = new ArrayList<>();
        //Recycler
        GridLayoutManager inlayoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(inlayoutManager);
        // Pull-to-refresh is switched on while load-more starts disabled; onFailure disables
        // load-more again.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setAutoLoadMore(true);

        // Inflated with a null parent, so the root's XML layout params are not applied; the sizes
        // that matter are set explicitly below before the header is attached with setHeaderView.
        mheader = context.getLayoutInflater().inflate(R.layout.header_home_recommend_item, null);
        rlBanner = (RelativeLayout) mheader.findViewById(R.id.rl_banner);
        banner = (Banner) mheader.findViewById(R.id.banner);
        ll_shortcut = (LinearLayout) mheader.findViewById(R.id.ll_shortcut);
        mgv_shortcut = (MGridView) mheader.findViewById(R.id.mgv_shortcut);
        ll_series = (LinearLayout) mheader.findViewById(R.id.ll_series);
        tv_more_series = (TextView) mheader.findViewById(R.id.tv_more_series);
        ll_series_1 = (LinearLayout) mheader.findViewById(R.id.ll_series_1);
        rl_series_img_1 = (RelativeLayout) mheader.findViewById(R.id.rl_series_img_1);
        iv_good1 = (ImageView) mheader.findViewById(R.id.iv_good1);
        iv_vip_free1 = (ImageView) mheader.findViewById(R.id.iv_vip_free1);
        tv_name1 = (TextView) mheader.findViewById(R.id.tv_name1);
        tv_study_num1 = (TextView) mheader.findViewById(R.id.tv_study_num1);
        tv_course_num1 = (TextView) mheader.findViewById(R.id.tv_course_num1);
        tv_point1 = (TextView) mheader.findViewById(R.id.tv_point1);
        tv_price1 = (TextView) mheader.findViewById(R.id.tv_price1);
        ll_series_2 = (LinearLayout) mheader.findViewById(R.id.ll_series_2);
        series_cell_layout2 = (LinearLayout) mheader.findViewById(R.id.series_cell_layout2);
        rl_series_img_2 = (RelativeLayout) mheader.findViewById(R.id.rl_series_img_2);
        iv_good2 = (ImageView) mheader.findViewById(R.id.iv_good2);
        iv_vip_free2 = (ImageView) mheader.findViewById(R.id.iv_vip_free2);
        tv_name2 = (TextView) mheader.findViewById(R.id.tv_name2);
        tv_study_num2 = (TextView) mheader.findViewById(R.id.tv_study_num2);
        tv_course_num2 = (TextView) mheader.findViewById(R.id.tv_course_num2);
        tv_point2 = (TextView) mheader.findViewById(R.id.tv_point2);
        tv_price2 = (TextView) mheader.findViewById(R.id.tv_price2);
        series_cell_layout3 = (LinearLayout) mheader.findViewById(R.id.series_cell_layout3);
        rl_series_img_3 = (RelativeLayout) mheader.findViewById(R.id.rl_series_img_3);
        iv_good3 = (ImageView) mheader.findViewById(R.id.iv_good3);
        iv_vip_free3 = (ImageView) mheader.findViewById(R.id.iv_vip_free3);
        tv_name3 = (TextView) mheader.findViewById(R.id.tv_name3);
        tv_study_num3 = (TextView) mheader.findViewById(R.id.tv_study_num3);
        tv_course_num3 = (TextView) mheader.findViewById(R.id.tv_course_num3);
        tv_point3 = (TextView) mheader.findViewById(R.id.tv_point3);
        tv_price3 = (TextView) mheader.findViewById(R.id.tv_price3);

        // The banner keeps a 375:170 aspect ratio against the full screen width; for 1080 pixels
        // the height is 1080 * 170 / 375 = 489 after integer division.
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 170 / 375);
        rlBanner.setLayoutParams(bannerParams);

        // Each shortcut icon is a square, one seventh of the screen width less the convertToDp(30)
        // margin; if that margin came to 90 on a 1080-pixel screen, each side is 990 / 7 = 141.
        LinearLayout.LayoutParams quickCutParams = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 30))
                / 7, (AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 30)) / 7);
        homeQuicksCutGridViewAdapter =
                new HomeQuicksCutGridViewAdapter(context, quickListBeans, quickCutParams);
        // Routes a tapped shortcut by is_type and name: type 1 opens the course list, any other
        // type opens sign-in or a browser page.
        homeQuicksCutGridViewAdapter.setDoActionInterface(new HomeQuicksCutGridViewAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int i) {
                // is_type 1 opens ComListActivity with the shortcut's id; typeFlag is 0 when the
                // name contains 低价 or 优惠 and 3 otherwise, so a name containing 优惠 yields 0.
                if (quickListBeans.get(i).getIs_type() == 1) {
                    Intent it = new Intent(context, ComListActivity.class);
                    it.putExtra("title", quickListBeans.get(i).getQuick_name());
                    it.putExtra("quick_id", quickListBeans.get(i).getId());
                    if (quickListBeans.get(i).getQuick_name().contains("低价") || quickListBeans.get(i).getQuick_name().contains("优惠")) {
                        it.putExtra("typeFlag", 0);
                    } else {
                        it.putExtra("typeFlag", 3);
                    }

                    startActivity(it);
                } else {
                    // Sign-in is chosen only when the shortcut has no URL and its name contains
                    // 签到; every other shortcut, including one with an empty URL and a different
                    // name, goes to BrowserActivity with its quick_url.
                    if (SomeUtil.isStrNull(quickListBeans.get(i).getQuick_url()) && quickListBeans.get(i).getQuick_name().contains("签到")) {
                        Intent it = new Intent(context, SignInActivity.class);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(context, BrowserActivity.class);
                        it.putExtra("title", quickListBeans.get(i).getQuick_name());
                        it.putExtra("url", quickListBeans.get(i).getQuick_url());
                        startActivity(it);
                    }
                }
            }
        });
        mgv_shortcut.setAdapter(homeQuicksCutGridViewAdapter);

        // The first series cell spans the width with a 375:158 ratio, e.g. 1080 * 158 / 375 = 455
        // pixels tall.
        LinearLayout.LayoutParams seriesCellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppInfoHelper.getPhoneWidth(context) * 158 / 375);
        rl_series_img_1.setLayoutParams(seriesCellParams);

        // Cells two and three share one row: width is half of the screen width minus the
        // convertToDp(40) margin, height keeps 168:94 of that width; evaluated left to right, a
        // half-width of 500 gives 500 * 94 / 168 = 279.
        LinearLayout.LayoutParams seriesCellParams2 = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 40))
                / 2,
                ((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 40)) / 2 * 94 / 168));

        rl_series_img_2.setLayoutParams(seriesCellParams2);
        rl_series_img_3.setLayoutParams(seriesCellParams2);

        // The optional header sections start hidden so only the banner area shows until onSuccess
        // reveals the ones the response fills.
        ll_series.setVisibility(View.GONE);
        ll_series_1.setVisibility(View.GONE);
        ll_series_2.setVisibility(View.GONE);
        series_cell_layout2.setVisibility(View.GONE);
        series_cell_layout3.setVisibility(View.GONE);
        ll_shortcut.setVisibility(View.GONE);


        rlv.setHeaderView(mheader);

        params_w = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 40))
                / 2,
                ((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 40)) / 2 * 94 / 168));
        params_h = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 86 / 375);
        // The adapter gets list and both sizes once; new data later arrives by refilling list and
        // calling notifyDataSetChanged.
        homeRecommendsRecyclerAdapter = new HomeRecommendsRecyclerAdapter(context, list, params_w, params_h);
        homeRecommendsRecyclerAdapter.setActionInterface(new HomeRecommendsRecyclerAdapter.ActionInterface() {
            // "More" on a block opens ComListActivity with typeFlag 1 and that block's name and
            // id; position must be a valid index into list.
            @Override
            public void doMoreAction(int position) {
                //更多
                Intent it = new Intent(context, ComListActivity.class);
                it.putExtra("title", list.get(position).getName());
                it.putExtra("block_id", list.get(position).getId());
                it.putExtra("typeFlag", 1);
                startActivity(it);
            }

            // A course tap forwards the id and subject type the adapter supplies, whereas the
            // series cells always send subject_type 2.
            @Override
            public void doClickAction(String id, int type) {
                Intent intent = new Intent(context, DetailCourseActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("subject_type", type);
                context.startActivity(intent);
            }
        });
        rlv.setAdapter(homeRecommendsRecyclerAdapter);


    }

    /**
     * Posts to Api.HOMEPAGE with an empty parameter map, so the first load, refresh and load-more
     * all send the same request; the listener then rebuilds each header section and the list from
     * that single response.
     */
    private void mLoad() {
        //网络请求
        Map<String, String> map = new HashMap<>();

        HttpActionImpl.getInstance().post_Action(context, Api.HOMEPAGE, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String response) {
                // The indicators are stopped before parsing, so they end even if a later step
                // throws.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                homeRecommendBean = (HomeRecommendBean) JsonUtil.getInstance().jsonObj(response, HomeRecommendBean.class);
                //1
                List<HomeRecommendBean.ResultBean.AdBean> mAdList = homeRecommendBean.getResult().getAd();
                // The banner is rebuilt only for a non-empty ad list; otherwise adBeans and the
                // banner keep what an earlier response gave them. images is cleared first so a
                // refresh does not append a second copy of the paths.
                if (mAdList != null && mAdList.size() != 0) {
                    adBeans = mAdList;
                    images.clear();
                    for (HomeRecommendBean.ResultBean.AdBean bean : adBeans) {
                        images.add(bean.getAd_code());
                    }

                    //设置banner样式
                    banner.setBannerStyle(1);
                    //设置图片缩放方式
                    banner.setScaleType(7);
                    //设置图片加载器
                    banner.setImageLoader(new BanGlideImageLoader());
                    //设置图片集合
                    banner.setImages(images);
                    //设置轮播时间
                    banner.setDelayTime(5000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(6);
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();
                }

                //2
                List<HomeRecommendBean.ResultBean.QuickListBean> qkList = homeRecommendBean
                        .getResult().getQuick_list();
                // A non-empty shortcut list replaces quickListBeans in place and shows the row; an
                // empty or missing one hides the row while quickListBeans keeps its earlier
                // entries.
                if (qkList != null && qkList.size() != 0) {
                    ll_shortcut.setVisibility(View.VISIBLE);
                    quickListBeans.clear();
                    quickListBeans.addAll(qkList);
                    homeQuicksCutGridViewAdapter.notifyDataSetChanged();
                } else {
                    List<HomeRecommendBean.ResultBean.QuickListBean> mqk = new ArrayList<>();
                    ll_shortcut.setVisibility(View.GONE);
                }

                //3
                seriesListBeans = homeRecommendBean.getResult().getSeries_list();
                // At least one series shows the section; cells two and three are hidden first so a
                // response with fewer series than the previous one does not leave stale cells
                // visible.
                if (seriesListBeans != null && seriesListBeans.size() != 0) {
                    ll_series.setVisibility(View.VISIBLE);
                    ll_series_2.setVisibility(View.GONE);
                    series_cell_layout2.setVisibility(View.GONE);
                    series_cell_layout3.setVisibility(View.GONE);
                    // Cases have no break, so each index falls through to the lower ones: with
                    // three series, i = 0 fills cell 1, i = 1 fills cells 2 and 1, i = 2 fills 3,
                    // 2 and 1, so cell 1 is set three times. Indexes of 3 or more match no case
                    // and are not shown.
                    for (int i = 0; i < seriesListBeans.size(); i++) {
                        // 每一项都会连同它前面的各项一起刷新
                        switch (i) {
                            case 2:
                                // Cell 3 follows the same rules as cells 2 and 1: an empty
                                // study_count or work shows 0, so an empty study_count reads 0次学习.
                                series_cell_layout3.setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(context,
                                        seriesListBeans.get(2).getSeries_img(),
                                        iv_good3, true, 0, 0);
                                tv_name3.setText(seriesListBeans.get(2).getSeries_name());
                                tv_study_num3.setText((SomeUtil.isStrNull(seriesListBeans.get(2).getStudy_count()) ?
                                        "0" : seriesListBeans.get(2).getStudy_count()) + "次学习");
                                tv_course_num3.setText((SomeUtil.isStrNull(seriesListBeans.get(2).getWork()) ? "0" : seriesListBeans.get(2).getWork()) + "套课程");
                                // The points label starts invisible, not gone, so it keeps its
                                // space; it is shown only when is_points is 1 and buy_points is
                                // neither empty nor "0", e.g. buy_points "200" gives 200积分兑换.
                                tv_point3.setVisibility(View.INVISIBLE);
                                if (seriesListBeans.get(2).getIs_points() == 1 && !SomeUtil.isStrNull(seriesListBeans.get(2).getBuy_points()) && !"0".equals(seriesListBeans.get(2).getBuy_points())) {
                                    tv_point3.setText(seriesListBeans.get(2).getBuy_points() + "积分兑换");
                                    tv_point3.setVisibility(View.VISIBLE);
                                }
                                // The VIP badge is reset before the branch because the views keep
                                // their state across refreshes; is_charge 1 shows 免费, any other
                                // value shows ¥ and buy_price (0 when empty), with the badge only
                                // when is_charge_vip is 1.
                                iv_vip_free3.setVisibility(View.GONE);
                                if (seriesListBeans.get(2).getIs_charge() == 1) {
                                    tv_price3.setText("免费");
                                } else {
                                    //是否是vip免费课程
                                    if (seriesListBeans.get(2).getIs_charge_vip() == 1) {
                                        iv_vip_free3.setVisibility(View.VISIBLE);
                                    }
                                    tv_price3.setText("¥" + (SomeUtil.isStrNull(seriesListBeans.get(2).getBuy_price()) ?
                                            "0" : seriesListBeans.get(2).getBuy_price()));
                                }
                            // Reached directly for i = 1 and by fall-through from case 2;
                            // ll_series_2 is the row holding both small cells, so it is made
                            // visible together with cell 2.
                            case 1:
                                ll_series_2.setVisibility(View.VISIBLE);
                                series_cell_layout2.setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(context,
                                        seriesListBeans.get(1).getSeries_img(),
                                        iv_good2, true, 0, 0);
                                tv_name2.setText(seriesListBeans.get(1).getSeries_name());
                                tv_study_num2.setText((SomeUtil.isStrNull(seriesListBeans.get(1).getStudy_count()) ?
                                        "0" : seriesListBeans.get(1).getStudy_count()) + "次学习");
                                tv_course_num2.setText((SomeUtil.isStrNull(seriesListBeans.get(1).getWork()) ? "0" : seriesListBeans.get(1).getWork()) + "套课程");
                                tv_point2.setVisibility(View.INVISIBLE);
                                if (seriesListBeans.get(1).getIs_points() == 1 && !SomeUtil.isStrNull(seriesListBeans.get(1).getBuy_points()) && !"0".equals(seriesListBeans.get(1).getBuy_points())) {
                                    tv_point2.setText(seriesListBeans.get(1).getBuy_points() + "积分兑换");
                                    tv_point2.setVisibility(View.VISIBLE);
                                }
                                iv_vip_free2.setVisibility(View.GONE);
                                if (seriesListBeans.get(1).getIs_charge() == 1) {
                                    tv_price2.setText("免费");
                                } else {
                                    //是否是vip免费课程
                                    if (seriesListBeans.get(1).getIs_charge_vip() == 1) {
                                        iv_vip_free2.setVisibility(View.VISIBLE);
                                    }
                                    tv_price2.setText("¥" + (SomeUtil.isStrNull(seriesListBeans.get(1).getBuy_price()) ?
                                            "0" : seriesListBeans.get(1).getBuy_price()));
                                }
                            // Reached for each index from 0 to 2, so the first cell always
                            // reflects seriesListBeans.get(0).
                            case 0:
                                ll_series_1.setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(context,
                                        seriesListBeans.get(0).getSeries_img(),
                                        iv_good1, true, 0, 0);
                                tv_name1.setText(seriesListBeans.get(0).getSeries_name());
                                tv_study_num1.setText((SomeUtil.isStrNull(seriesListBeans.get(0).getStudy_count()) ?
                                        "0" : seriesListBeans.get(0).getStudy_count()) + "次学习");
                                tv_course_num1.setText((SomeUtil.isStrNull(seriesListBeans.get(0).getWork()) ? "0" : seriesListBeans.get(0).getWork()) + "套课程");
                                tv_point1.setVisibility(View.INVISIBLE);
                                if (seriesListBeans.get(0).getIs_points() == 1 && !SomeUtil.isStrNull(seriesListBeans.get(0).getBuy_points()) && !"0".equals(seriesListBeans.get(0).getBuy_points())) {
                                    tv_point1.setText(seriesListBeans.get(0).getBuy_points() + "积分兑换");
                                    tv_point1.setVisibility(View.VISIBLE);
                                }
                                iv_vip_free1.setVisibility(View.GONE);
                                if (seriesListBeans.get(0).getIs_charge() == 1) {
                                    tv_price1.setText("免费");
                                } else {
                                    //是否是vip免费课程
                                    if (seriesListBeans.get(0).getIs_charge_vip() == 1) {
                                        iv_vip_free1.setVisibility(View.VISIBLE);
                                    }
                                    tv_price1.setText("¥" + (SomeUtil.isStrNull(seriesListBeans.get(0).getBuy_price()) ?
                                            "0" : seriesListBeans.get(0).getBuy_price()));
                                }
                        }
                    }
                } else {
                    // With no series the whole section is hidden; the inner cells keep their
                    // earlier content and visibility but are not seen.
                    ll_series.setVisibility(View.GONE);
                }

                //4
                List<HomeRecommendInfoBean> mlist = homeRecommendBean
                        .getResult().getList();
                // A missing or empty block list becomes an empty one, so list is cleared rather
                // than left holding old blocks.
                if (mlist == null || mlist.size() == 0) {
                    mlist = new ArrayList<>();
                }
                list.clear();
                list.addAll(mlist);

                homeRecommendsRecyclerAdapter.notifyDataSetChanged();
                // The empty view is hidden on any successful response, even when list ends up
                // empty.
                llEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                // dialogDismiss comes from BaseFragment; stopRefresh gets false here where
                // onSuccess passes true, and load-more is switched off.
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // The empty view appears only when page is 1 (first load or refresh); a failed
                // load-more leaves the content already shown alone.
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    private void mListener() {
        // The banner's click position is treated as 1-based: position 1 maps to adBeans index 0.
        // An ad with an empty ad_link does nothing when tapped.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!SomeUtil.isStrNull(adBeans.get(position - 1).getAd_link())) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("title", adBeans.get(position - 1).getAd_name());
                    intent.putExtra("url", adBeans.get(position - 1).getAd_link());
                    context.startActivity(intent);
                }

            }
        });
        // Opens the full series list with typeFlag 2, regardless of what has been loaded.
        tv_more_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, ComListActivity.class);
                it.putExtra("title", "系列课程");
                it.putExtra("typeFlag", 2);
                startActivity(it);
            }
        });
        // Each series cell checks that the loaded list reaches its index before opening
        // DetailCourseActivity with subject_type 2, since a tap can come before any response or
        // after one with fewer series.
        ll_series_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seriesListBeans != null && seriesListBeans.size() >= 1) {
                    Intent intent = new Intent(context, DetailCourseActivity.class);
                    intent.putExtra("id", seriesListBeans.get(0).getId());
                    intent.putExtra("subject_type", 2);
                    context.startActivity(intent);
                }
            }
        });
        series_cell_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seriesListBeans != null && seriesListBeans.size() >= 2) {
                    Intent intent = new Intent(context, DetailCourseActivity.class);
                    intent.putExtra("id", seriesListBeans.get(1).getId());
                    intent.putExtra("subject_type", 2);
                    context.startActivity(intent);
                }
            }
        });
        series_cell_layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seriesListBeans != null && seriesListBeans.size() >= 3) {
                    Intent intent = new Intent(context, DetailCourseActivity.class);
                    intent.putExtra("id", seriesListBeans.get(2).getId());
                    intent.putExtra("subject_type", 2);
                    context.startActivity(intent);
                }
            }
        });
        // Refresh resets page to 1 and load-more increments it; both call the same mLoad, which
        // replaces the content rather than appending to it.
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                mLoad();
            }
        });
    }

    /**
     * Scrolls only when blocks are loaded; the rlv null check lets callers invoke it before the
     * view is bound.
     */
    public void moveTop() {
        if (rlv != null && list.size() > 0) {
            rlv.smoothScrollToPosition(0);
        }
    }

    /**
     * Pass-through lifecycle overrides that add nothing to BaseFragment's behavior.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Banner image loader: Glide loads each ad_code path center-cropped, caches it on disk with
     * DiskCacheStrategy.ALL and cross-fades it into the slot.
     */
    public class BanGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        }
    }


}
