/*
 * Shows a course detail screen: a header with the course image, name and counts sits above a
 * two-tab pager that holds a lesson-list fragment and an introduction fragment, and the title bar
 * has a favourite toggle. onCreate reads the course id from the launching Intent, builds the tab
 * titles and fragments in matching order, wires the pager, tab strip and scrolling header, and
 * then registers click handlers. Each onResume calls mLoad, which posts the token and course id.
 * On success it fills the header, passes status and the sign flag to the lesson-list fragment, and
 * refreshes the favourite icon. The favourite click posts to an add or a delete endpoint chosen
 * from isCollect, and flips that field only after the server answers; a login response opens the
 * login screen instead.
 */
package com.briterel.xiangls.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.widget.HeaderViewPager;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.MSlideViewPager;
import com.briterel.xiangls.view.PagerSlidingTabStrip;
import com.briterel.xiangls.vo.DetailCourseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dialogShow, dialogDismiss and displayMessage, used by the network callbacks below, are inherited
 * and not defined in this class.
 */
public class DetailCourseCopyActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    MSlideViewPager viewPager;
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    /**
     * Read from the "id" Intent extra in mInit and passed to both fragments; mLoad and addCollect
     * both send it as subject_id.
     */
    private String id = "";//课程id
    private String name = "";

    /**
     * Index 0 must stay the lesson-list fragment, because mLoad casts fragments.get(0) to
     * DetailCourseClassListFragment. The order must also match cateBeans, since the adapter takes
     * titles and pages by the same position.
     */
    public List<HeaderViewPagerFragment> fragments;
    private List<String> cateBeans;
    private DetailCourseBean detailCourseBean;
    private ImageView ivGood, ivGift;
    private TextView tvName, tvStudyNum, tvCourseNum, tvClassNum, tv_class_line, tvPoint, tv_get_points;
    private LinearLayout ll_get_points;

    private RelativeLayout rlSeriesImg;
    //分类id
    private int subject_type = 1;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_bottom_item)
    LinearLayout llBottomItem;//弹层
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_right)
    ImageView ivRight;//收藏
    /**
     * Decides both the icon shown by showCollect and the endpoint addCollect calls. mLoad sets it
     * from the server, and each successful toggle flips it.
     */
    private int isCollect = 0;//0未收藏 、1已经收藏

    //0 免费 1公开 2私密
    private int class_type = 0;
    private String class_id = "";


    /**
     * Copied from the loaded result and forwarded to the lesson-list fragment on every successful
     * load.
     */
    private int status = 0;
    //1来签到 2不是
    private int mIs_sign = 1;
    //管理员 2不是
    private int mIs_admin = 1;

    /**
     * May be null in the response; in that case isCollect keeps whatever value it already had.
     */
    private DetailCourseBean.ResultBean.UserBean userBean;


    @BindView(R.id.tv_action_price)//活动价格-
            TextView tvActionPrice;
    @BindView(R.id.tv_action_price_old)//活动价格老-
            TextView tvActionPriceOld;
    @BindView(R.id.ll_action_btn)
    LinearLayout llActionBtn;
    @BindView(R.id.tv_action_btn)//活动按钮
            TextView tvActionBtn;

    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_coupon_bg_out)
    RelativeLayout rlCouponBgOut;

    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.ll_address_chose)
    LinearLayout llAddressChose;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_deduction)
    LinearLayout llDeduction;
    @BindView(R.id.tv_deduction_txt)
    TextView tvDeductionTxt;
    @BindView(R.id.tv_deduction_use)
    TextView tvDeductionUse;


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_course_copy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * subject_type falls back to 2 when the extra is absent, not to the field's initial 1. Titles
     * and fragments must exist before initCustomHeader, because that method builds the pager
     * adapter from them.
     */
    private void mInit() {

        id = getIntent().getStringExtra("id");
        subject_type = getIntent().getIntExtra("subject_type", 2);

        tvTitle.setText("课程详情");

        cateBeans = new ArrayList<>();
        fragments = new ArrayList<>();
        cateBeans.add("课节列表");
        cateBeans.add("课程介绍");

        // The order of these adds fixes the page order: page 0 is the lesson list and page 1 is
        // the introduction, matching the titles above.
        fragments.add(DetailCourseClassListFragment.newInstance(id, 3));
        fragments.add(DetailCourseAboutFragment.newInstance(id, 1));

        initCustomHeader();
    }

    //初始化头
    private void initCustomHeader() {
        //初始化头布局
        ivGood = (ImageView) findViewById(R.id.iv_good);
        tvName = (TextView) findViewById(R.id.tv_name);
        rlSeriesImg = (RelativeLayout) findViewById(R.id.rl_series_img);
        tvStudyNum = (TextView) findViewById(R.id.tv_study_num);
        tvClassNum = (TextView) findViewById(R.id.tv_class_num);
        tv_class_line = (TextView) findViewById(R.id.tv_class_line);
        tvCourseNum = (TextView) findViewById(R.id.tv_course_num);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        ll_get_points = (LinearLayout) findViewById(R.id.ll_get_points);
        tv_get_points = (TextView) findViewById(R.id.tv_get_points);
        ivGift = (ImageView) findViewById(R.id.iv_gift);

        // Makes the image area full screen width at a 375:212 ratio. For example, a
        // 1080-pixel-wide screen gives 1080*212/375 = 610 pixels high, because integer division
        // drops the .56.
        LinearLayout.LayoutParams lpsx = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this), AppInfoHelper.getPhoneWidth(this) * 212 / 375);
        rlSeriesImg.setLayoutParams(lpsx);

        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 40));
        // The later setIndicatorHeight call replaces this 0, so the indicator ends up 3 dp high in
        // the main colour.
        tabs.setIndicatorHeight(0);
        tabs.setUnderlineHeight(0);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 3));
        tabs.setIndicatorColor(getResources().getColor(R.color.main));
        // Stores the tab the user picks in currentItem. That field is declared further down and
        // starts at 0, so the strip begins on the first tab.
        tabs.setActionInterface(new PagerSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                currentItem = position;
            }
        });
        tabs.setCurrentPo(currentItem);
        tabs.setViewPager(viewPager);


        // HeaderViewPager follows one scrollable container at a time. Page 0 is set now and each
        // page change swaps in that page's fragment, so scrolling the header tracks the visible
        // tab.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }

        });

        viewPager.setCurrentItem(0);
        llBottomItem.setVisibility(View.GONE);
    }

    private int currentItem = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called on every onResume, so coming back to this screen reloads the course and its favourite
     * state. The progress dialog shown here is dismissed in both callbacks.
     */
    public void mLoad() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);
        HttpActionImpl.getInstance().post_Action(this, Api.SUBJECT, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                detailCourseBean =
                        (DetailCourseBean) JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);
                // status reaches the lesson list through a cast that relies on index 0 holding
                // that fragment type.
                status = detailCourseBean.getResult().getStatus();
                ((DetailCourseClassListFragment) fragments.get(0)).setStatus(status);
                //class_type
                class_type = detailCourseBean.getResult().getClass_type();

                GlideImageLoader.getInstance().displayImage(DetailCourseCopyActivity.this, detailCourseBean.getResult().getSubject_img(), ivGood, true, 0, 0);

                //study_count
                tvStudyNum.setText((SomeUtil.isStrNull(detailCourseBean.getResult().getStudy_count()) ? "0" : detailCourseBean.getResult().getStudy_count()) + "次学习");

                //subject_name
                name = detailCourseBean.getResult().getSubject_name();

                tvName.setText(detailCourseBean.getResult().getSubject_name());

                //共几节课
                tvCourseNum.setText("共" + (SomeUtil.isStrNull(detailCourseBean.getResult().getWork()) ? "0" : detailCourseBean.getResult().getWork()) + "节课");
                tvClassNum.setText("已开课" + (SomeUtil.isStrNull(detailCourseBean.getResult().getClass_count()) ? "0" : detailCourseBean.getResult().getClass_count()) + "节");

                // The gift icon, points text and points row are hidden on every successful load,
                // whatever the response holds.
                ivGift.setVisibility(View.GONE);
                tvPoint.setVisibility(View.GONE);
                ll_get_points.setVisibility(View.GONE);

                //user
                userBean = detailCourseBean.getResult().getUser();
                if (userBean != null) {

                    // Only the exact string "1" counts as collected; any other value, including
                    // null, sets isCollect to 0.
                    if ("1".equals(userBean.getIs_collection())) {//收藏了
                        isCollect = 1;
                    } else {//没收藏
                        isCollect = 0;
                    }
                }

                ((DetailCourseClassListFragment) fragments.get(0)).setIs_sign(mIs_sign);

                //显示收藏状态
                showCollect();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Any isCollect value other than 1 shows the not-collected icon.
     */
    public void showCollect() {
        if (isCollect == 1) {
            ivRight.setImageResource(R.mipmap.details_collected);
        } else {
            ivRight.setImageResource(R.mipmap.details_collect);
        }
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The flag passed is 0 to add and 1 to delete, so it equals the current isCollect value
        // rather than the target state.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollect == 0) {
                    addCollect(0);
                } else {
                    addCollect(1);
                }
            }
        });

        // Opens the address picker and waits for its result under request code 1001.
        llAddressChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailCourseCopyActivity.this, ShippingAddressActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * isCollect changes only in onSuccess. A failure or a login redirect therefore leaves both the
     * field and the icon as they were.
     */
    private void addCollect(final int flag) {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);

        String url;
        if (flag == 0) {
            url = Api.COLLECTION;
        } else {
            url = Api.USER_COLLECTION_DEL;
        }
        // post_ActionLogin adds an onLogin callback, which this code handles by opening
        // LoginActivity.
        HttpActionImpl.getInstance().post_ActionLogin(this, url, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                if (flag == 0) {
                    isCollect = 1;
                } else {
                    isCollect = 0;
                }
                showCollect();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(DetailCourseCopyActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Serves pages from fragments and titles from cateBeans by position. getCount reads only
     * fragments, so cateBeans needs at least as many entries.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cateBeans.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Loading here rather than in onCreate refreshes the header and favourite icon each time the
     * screen becomes visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
