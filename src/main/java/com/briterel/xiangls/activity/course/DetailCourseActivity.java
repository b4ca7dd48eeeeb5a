/*
 * Shows the detail screen for one course or one course series, chosen by the "subject_type" intent
 * extra (2 for a series, anything else a course), and drives its enrollment, purchase, coupon,
 * favourite and gift-coupon actions. mInit builds the two tab pages and the header views, and
 * onResume calls mLoad each time; mLoad posts to Api.SUBJECT and turns the parsed DetailCourseBean
 * into header texts and the state of the bottom action button. The state fields it sets (mIs_sign,
 * mIs_user_buy, mIs_coupon, mIs_shipping, mIs_encryption, status, class_type) are read later by
 * the click handlers in mListener. Those handlers use them to choose between the login screen, the
 * study screens, the coupon/address sheet, the password dialog, a direct sign-up and the pay
 * screen. A successful sign-up or coupon enrollment calls mLoad again, and onActivityResult
 * handles the address picker and the gift payment result.
 */
package com.briterel.xiangls.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.widget.HeaderViewPager;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.activity.pay.PaySuccessActivity;
import com.briterel.xiangls.activity.pay.PaymentActivity;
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
import com.briterel.xiangls.view.PayGiftPopupWindow;
import com.briterel.xiangls.vo.AddressInfoBean;
import com.briterel.xiangls.vo.DetailCourseBean;
import com.briterel.xiangls.vo.PayGiftBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */

public class DetailCourseActivity extends BaseActivity {
    /**
     * Tab pages in tab order. Index 0 is the list page that mLoad casts to
     * DetailCourseListFragment for series or DetailCourseClassListFragment for courses, so the
     * page type must match subject_type.
     */
    public List<HeaderViewPagerFragment> fragments;
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    MSlideViewPager viewPager;
    @BindView(R.id.ll_action_btn)
    LinearLayout llActionBtn;
    @BindView(R.id.tv_action_btn)
    TextView tvActionBtn;
    @BindView(R.id.tv_action_price)
    TextView tvActionPrice;
    @BindView(R.id.tv_action_price_old)
    TextView tvActionPriceOld;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address_chose)
    LinearLayout llAddressChose;

    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl_coupon_bg_out)
    RelativeLayout rlCouponBgOut;
    @BindView(R.id.ll_deduction)
    LinearLayout llDeduction;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.ll_bottom_item)
    LinearLayout llBottomItem;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.tv_deduction_txt)
    TextView tvDeductionTxt;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    /**
     * Subject id taken from the intent and sent in every request, as subject_id or, when a series
     * is added to or removed from favourites, as series_id.
     */
    private String id = "";
    private String name = "";
    /**
     * Points earned by buying, stored only when the loaded value is neither empty nor "0", and
     * passed on to the payment-success screen.
     */
    private String points = "";
    private int subject_type = 1;//1课程2专题
    private List<String> cateBeans;
    private DetailCourseBean detailCourseBean;
    private String video_img = "";
    /**
     * 1 means the user must pass the password dialog before a free sign-up is sent.
     */
    private int mIs_encryption = 0;
    /**
     * 1 when the server reports is_user_buy > 0. An expired renewable enrollment resets it to 0,
     * which sends the action button to the pay screen.
     */
    private int mIs_user_buy = 0;
    private int isCollect = 0;
    /**
     * 1 marks a physical item. Sign-up and coupon enrollment then need a chosen address, and both
     * go through the confirmation sheet instead of posting directly.
     */
    private int mIs_shipping = 0;
    /**
     * 0 means no deduction, 1 a coupon and 2 a gift voucher. Any non-zero value makes the confirm
     * button call postCouponData instead of postSignUpData.
     */
    private int mIs_coupon = 0;//是否使用优惠券支付
    private View mheader;
    private PayGiftPopupWindow payGiftPopupWindow;
    /**
     * Set only by a RESULT_OK answer to request 1001. Until then it is null, and the confirm
     * button refuses shipping enrollments.
     */
    private AddressInfoBean address;//地址
    /**
     * Trimmed text from the password dialog, read by postCheckPasswordData.
     */
    private String password;
    /**
     * mLoad can also force this to -1 for an expired renewable enrollment, which moves the action
     * button off the study path.
     */
    private int mIs_sign = 0;//0.未报名  1.已报名   -1黑名单
    private int mIs_subject_sign = 0;//是否可报名专题      0.可以报名     1已报名
    /**
     * 0 means no class content yet. 1 opens VideoDetailActivity, and any other non-zero value
     * opens MediaDetailActivity.
     */
    private int class_type = 0;
    /**
     * Filled only through setClass_id. While it is empty, tapping the button on an enrolled course
     * shows the "content is being edited" message.
     */
    private String class_id = "";
    /**
     * 0 means the course has not started. The value is also passed to the list page on each load.
     */
    private int status = 0;
    private int is_signEnd = 0;//1为已截止  0为可报名
    private DetailCourseBean.ResultBean.UserBean userBean;


    /**
     * Tab index reported by the tab strip. It is still 0 when initCustomHeader hands it to
     * setCurrentPo.
     */
    private int currentItem = 0;
    private int isGifFlag = 0;
    private int isDeduction = 0;

    private RelativeLayout rlSeriesImg;
    private ImageView ivGood;
    private TextView tvName;
    private TextView tvStudyNum;//学习人数
    private TextView tvClassNum;//专题上节数
    private TextView tv_class_line;//中间竖线
    private TextView tvCourseNum;//专题课数
    private TextView tvPoint;//积分兑换的积分值
    private LinearLayout ll_get_points;//购买可得的积分
    private TextView tv_get_points;//购买可得积分的内容
    private TextView tvGift;//送优惠券

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_course;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // A series (type 2) gets the series title, and every other type gets the course title.
        if (subject_type == 2) {
            mTvTitle.setText("系列详情");
        } else {
            mTvTitle.setText("课程详情");
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onResume, so the pages exist before the first mLoad casts
        // fragments.get(0).
        mInit();
        mListener();
    }


    private void mInit() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        id = getIntent().getStringExtra("id");
        // A missing extra counts as 1, a single course.
        subject_type = getIntent().getIntExtra("subject_type", 1);
        cateBeans = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and pages are added in matching order because ContentAdapter pairs cateBeans[i]
        // with fragments[i]. Both lists hold two entries in either branch.
        if (subject_type == 2) {
            cateBeans.add("课程列表");
            cateBeans.add("系列介绍");
            fragments.add(DetailCourseListFragment.newInstance(id, subject_type));
            fragments.add(DetailCourseAboutFragment.newInstance(id, subject_type));
        } else {
            cateBeans.add("课节列表");
            cateBeans.add("课程介绍");
            fragments.add(DetailCourseClassListFragment.newInstance(id, subject_type));
            fragments.add(DetailCourseAboutFragment.newInstance(id, subject_type));
        }
        // Runs after the pages exist, because initCustomHeader passes fragments.get(0) to the
        // scroll container.
        initCustomHeader();
    }

    private void initCustomHeader() {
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
        tvGift = (TextView) findViewById(R.id.tv_gift);

        // The cover area is screen-wide with a 375:212 aspect ratio in integer math; a width of
        // 1080 gives 1080 * 212 / 375 = 610.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this), AppInfoHelper.getPhoneWidth(this) * 212 / 375);
        rlSeriesImg.setLayoutParams(params);
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // The strip gets the screen width minus 40 passed through SomeUtil.convertToDp.
        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 40));
        // The indicator height is set again a few lines down, and the later value of 3 converted
        // units is the one that stays.
        tabs.setIndicatorHeight(0);
        tabs.setUnderlineHeight(0);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 3));
        tabs.setIndicatorColor(getResources().getColor(R.color.main));
        tabs.setActionInterface(new PagerSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                currentItem = position;
            }
        });
        tabs.setCurrentPo(currentItem);
        tabs.setViewPager(viewPager);
        // The collapsing header follows the scroll of the visible page. It starts on page 0, and
        // the listener below switches the container whenever another page is selected.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        viewPager.setCurrentItem(0);
        // Hidden until a successful mLoad shows it, so the button never appears before the sign
        // and buy state is known.
        llActionBtn.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reloads the details and recomputes every purchase and enrollment flag together with the
     * action button. It runs on every onResume and after each successful sign-up or coupon
     * enrollment. The gift, points and action views are reset first, and the later branches
     * override them in order: purchase state, coupon state, sign state, then expired renewal.
     */
    public void mLoad() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);
        // Only series send a type; course requests leave it out.
        if (subject_type == 2) {
            map.put("type", String.valueOf(subject_type));
        }
        // This request uses post_Action with a plain success/failure listener. The other requests
        // here use post_ActionLogin, which adds an onLogin branch that opens the login screen.
        HttpActionImpl.getInstance().post_Action(this, Api.SUBJECT, map, false, new ResponseSimpleListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Log.e("kkk", "...课程详情：" + result);
                // The parsed bean's result is read below without a null check.
                detailCourseBean = (DetailCourseBean) JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);
                is_signEnd = detailCourseBean.getResult().getIs_signEnd();
                status = detailCourseBean.getResult().getStatus();
                if (subject_type == 2) {
                    ((DetailCourseListFragment) fragments.get(0)).setStatus(status);
                } else {
                    ((DetailCourseClassListFragment) fragments.get(0)).setStatus(status);
                }
                class_type = detailCourseBean.getResult().getClass_type();
                video_img = detailCourseBean.getResult().getSubject_img();

                GlideImageLoader.getInstance().displayImage(DetailCourseActivity.this,
                        detailCourseBean.getResult().getSubject_img(), ivGood, true, 0, 0);
                // A null or empty study count is shown as "0", giving "0次学习".
                tvStudyNum.setText((SomeUtil.isStrNull(detailCourseBean.getResult().getStudy_count()) ? "0" : detailCourseBean.getResult().getStudy_count())
                        + "次学习");
                name = detailCourseBean.getResult().getSubject_name();
                tvName.setText(detailCourseBean.getResult().getSubject_name());
                // The course wording is written first. For series, the next branch overwrites it
                // with the series wording and the online set count.
                tvCourseNum.setText("共" + (SomeUtil.isStrNull(detailCourseBean.getResult().getWork()) ? "0" : detailCourseBean.getResult().getWork()) + "节课");

                if (subject_type == 2) {
                    tvCourseNum.setText("共" + (SomeUtil.isStrNull(detailCourseBean.getResult().getWork()) ? "0" : detailCourseBean.getResult().getWork()) + "套课程");
                    tvClassNum.setText("已上线" + (SomeUtil.isStrNull(detailCourseBean.getResult().getClass_count()) ? "0" : detailCourseBean.getResult().getClass_count()) + "套");
                } else {
                    tvClassNum.setText("已开课" + (SomeUtil.isStrNull(detailCourseBean.getResult().getClass_count()) ? "0" : detailCourseBean.getResult().getClass_count()) + "节");
                }
                //送优惠券
                tvGift.setVisibility(View.GONE);
                if (detailCourseBean.getResult().getIs_give_coupon() == 1) {
                    tvGift.setVisibility(View.VISIBLE);
                }
                //积分兑换
                tvPoint.setVisibility(View.GONE);
                if (detailCourseBean.getResult().getIs_points() == 1) {
                    tvPoint.setVisibility(View.VISIBLE);
                    tvPoint.setText((SomeUtil.isStrNull(detailCourseBean.getResult().getBuy_points()) ? "0" : detailCourseBean.getResult().getBuy_points()) + "积分兑换");
                }


                // The earn-points row is hidden when the value is empty or "0". In that case
                // points keeps whatever an earlier load stored.
                if (SomeUtil.isStrNull(detailCourseBean.getResult().getPoints()) || "0".equals(detailCourseBean.getResult().getPoints())) {
                    ll_get_points.setVisibility(View.GONE);
                } else {
                    ll_get_points.setVisibility(View.VISIBLE);
                    tv_get_points.setText("购买可得" + detailCourseBean.getResult().getPoints() + "积分");
                    points = detailCourseBean.getResult().getPoints();
                }


                mIs_encryption = detailCourseBean.getResult().getIs_encryption();//是否加密0否1是
                // Resets the button to the pink clickable base state on every load. The sign-state
                // branches below may then grey it out or disable it.
                llActionBtn.setVisibility(View.VISIBLE);
                llActionBtn.setBackgroundResource(R.drawable.yuanjiao_fenhong);
                llActionBtn.setClickable(true);
                tvActionPrice.setVisibility(View.GONE);
                // Already bought: the button offers enrollment, and the points-exchange label and
                // earn-points row are hidden.
                if (detailCourseBean.getResult().getIs_user_buy() > 0) {
                    tvActionBtn.setText("我要报名");
                    mIs_user_buy = 1;//已购买
                    tvPoint.setVisibility(View.GONE);
                    ll_get_points.setVisibility(View.GONE);

                } else {
                    // Not bought: the current buy price is shown next to the buy label.
                    mIs_user_buy = 0;
                    tvActionPrice.setVisibility(View.VISIBLE);
                    tvActionPrice.setText("¥" + detailCourseBean.getResult().getBuy_price());
                    tvActionBtn.setText("立即购买");
                }

                // The old price is hidden by default and shown only in the coupon branches. The
                // click handler uses its visibility to decide whether to open the coupon sheet.
                tvActionPriceOld.setVisibility(View.GONE);
                userBean = detailCourseBean.getResult().getUser();
                // Without a user object, the favourite, shipping, coupon and sign fields keep
                // their previous values, and only the deduction row is hidden.
                if (userBean != null) {
                    if ("1".equals(userBean.getIs_collection())) {
                        isCollect = 1;
                    } else {
                        isCollect = 0;
                    }
                    mIs_shipping = detailCourseBean.getResult().getIs_shipping();//是否是实物
                    if (mIs_shipping == 1) {
                        llAddressChose.setVisibility(View.VISIBLE);
                    } else {
                        llAddressChose.setVisibility(View.GONE);
                    }
                    llDeduction.setVisibility(View.VISIBLE);
                    // The gift voucher is checked before the coupon, so when both flags are "1"
                    // the voucher wins. Either way the price reads ¥0 and the buy price is struck
                    // through.
                    if ("1".equals(userBean.getPoints_type_2())) {
                        tvDeductionTxt.setText("赠礼券");
                        tvTxt.setText("使用赠礼券报名课程");
                        mIs_coupon = 2;//赠礼券
                        tvActionPrice.setVisibility(View.VISIBLE);
                        tvActionPriceOld.setVisibility(View.VISIBLE);

                        tvActionPrice.setText("¥" + 0);
                        tvActionBtn.setText("券后价");
                        tvActionPriceOld.setText("¥" + detailCourseBean.getResult().getBuy_price());
                        // The strike-through flag is ORed into the existing paint flags so the
                        // other flags stay set.
                        tvActionPriceOld.getPaint().setFlags(tvActionPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if ("1".equals(userBean.getPoints_type_1())) {
                        tvDeductionTxt.setText("优惠券");
                        tvTxt.setText("使用优惠券报名课程");
                        mIs_coupon = 1;//优惠券
                        tvActionPrice.setVisibility(View.VISIBLE);
                        tvActionPrice.setText("¥" + 0);
                        tvActionBtn.setText("券后价");
                        tvActionPriceOld.setVisibility(View.VISIBLE);
                        tvActionPriceOld.setText("¥" + detailCourseBean.getResult().getBuy_price());
                        tvActionPriceOld.getPaint().setFlags(tvActionPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvTxt.setText("报名课程");
                        llDeduction.setVisibility(View.GONE);
                        mIs_coupon = 0;
                    }
                    mIs_sign = userBean.getIs_sign();
                    mIs_subject_sign = userBean.getIs_subject_sign();

                    // The list page gets the same sign state that decides the button here.
                    if (subject_type == 2) {
                        ((DetailCourseListFragment) fragments.get(0)).setIs_sign(mIs_sign);
                    } else {
                        ((DetailCourseClassListFragment) fragments.get(0)).setIs_sign(mIs_sign);
                    }

                    // Enrolled: grey but still clickable, because a tap leads to the study
                    // screens.
                    if (mIs_sign == 1) {
                        llDeduction.setVisibility(View.GONE);
                        tvActionPrice.setVisibility(View.GONE);
                        tvActionPriceOld.setVisibility(View.GONE);
                        tvActionBtn.setText("已报名,去学习");
                        llActionBtn.setBackgroundResource(R.drawable.yuanjiao_huise_yibaoming);
                        llActionBtn.setClickable(true);
                    } else if (mIs_sign == -1) {
                        llDeduction.setVisibility(View.GONE);
                        tvActionPrice.setVisibility(View.GONE);
                        tvActionPriceOld.setVisibility(View.GONE);
                        tvActionBtn.setText("您已被拉黑");
                        llActionBtn.setBackgroundResource(R.drawable.yuanjiao_huise_yibaoming);
                        llActionBtn.setClickable(false);
                    } else {
                        // Not enrolled and the deadline has passed: the button is disabled, and
                        // only in this case does the list page receive is_signEnd.
                        if (is_signEnd == 1) {
                            llDeduction.setVisibility(View.GONE);
                            tvActionPrice.setVisibility(View.GONE);
                            tvActionPriceOld.setVisibility(View.GONE);
                            tvActionBtn.setText("报名已截止");
                            llActionBtn.setBackgroundResource(R.drawable.yuanjiao_huise_yibaoming);
                            llActionBtn.setClickable(false);
                            if (subject_type == 2) {
                                ((DetailCourseListFragment) fragments.get(0)).setIs_signEnd(is_signEnd);
                            } else {
                                ((DetailCourseClassListFragment) fragments.get(0)).setIs_signEnd(is_signEnd);
                            }
                        }
                    }

                    DetailCourseBean.ResultBean itemBean = detailCourseBean.getResult();
                    // Expired renewable enrollment: the user is signed up, the course allows
                    // renewal, end type is 1, and use_end_time in seconds lies before now. Current
                    // milliseconds divided by 1000.0 give seconds as a double, so at 250,500 ms
                    // the value is 250.5 and an end time of 250 counts as expired.
                    if (mIs_sign == 1 &&
                            itemBean.getIs_renew() == 1 &&
                            itemBean.getUse_end_type() == 1 &&
                            itemBean.getUse_end_time() < new Date().getTime() / 1000.0) {
                        Log.e("TESTETWTWET", "未支付");
                        // Even an expired enrollment cannot be renewed once sign-up has closed, so
                        // the closed-button state is repeated here.
                        if (is_signEnd == 1) {
                            llDeduction.setVisibility(View.GONE);
                            tvActionPrice.setVisibility(View.GONE);
                            tvActionPriceOld.setVisibility(View.GONE);
                            tvActionBtn.setText("报名已截止");
                            llActionBtn.setBackgroundResource(R.drawable.yuanjiao_huise_yibaoming);
                            llActionBtn.setClickable(false);
                            if (subject_type == 2) {
                                ((DetailCourseListFragment) fragments.get(0)).setIs_signEnd(is_signEnd);
                            } else {
                                ((DetailCourseClassListFragment) fragments.get(0)).setIs_signEnd(is_signEnd);
                            }
                        } else {
                            // Treats the user as neither buying nor signed. On a tap, the
                            // non-enrolled path then goes to the coupon sheet or the pay screen.
                            // The list page receives -1.
                            mIs_user_buy = 0;
                            mIs_sign = -1;
                            if (subject_type == 2) {
                                ((DetailCourseListFragment) fragments.get(0)).setIs_sign(mIs_sign);
                            } else {
                                ((DetailCourseClassListFragment) fragments.get(0)).setIs_sign(mIs_sign);
                            }
                            tvActionPrice.setVisibility(View.GONE);
                            tvActionPriceOld.setVisibility(View.GONE);
                            tvActionBtn.setText("我要续费");
                            llActionBtn.setBackgroundResource(R.drawable.yuanjiao_fenhong);
                            llActionBtn.setClickable(true);

                            if (detailCourseBean.getResult().getIs_renew() == 1) {
                                llActionBtn.setClickable(true);
                                tvActionPrice.setVisibility(View.VISIBLE);
                                // The renewal price replaces the buy price. Either coupon flag
                                // then overrides it with ¥0, and the struck-through old price
                                // shows the buy price.
                                tvActionPrice.setText("¥" + detailCourseBean.getResult().getRenew_price());
                                if ("1".equals(userBean.getPoints_type_2())) {
                                    tvActionPrice.setVisibility(View.VISIBLE);
                                    tvActionPriceOld.setVisibility(View.VISIBLE);

                                    tvActionPrice.setText("¥" + 0);
                                    tvActionBtn.setText("券后价");
                                    tvActionPriceOld.setText("¥" + detailCourseBean.getResult().getBuy_price());
                                    tvActionPriceOld.getPaint().setFlags(tvActionPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else if ("1".equals(userBean.getPoints_type_1())) {
                                    tvActionPrice.setVisibility(View.VISIBLE);
                                    tvActionPrice.setText("¥" + 0);
                                    tvActionBtn.setText("券后价");
                                    tvActionPriceOld.setVisibility(View.VISIBLE);
                                    tvActionPriceOld.setText("¥" + detailCourseBean.getResult().getBuy_price());
                                    tvActionPriceOld.getPaint().setFlags(tvActionPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }

                            } else {
                                llActionBtn.setClickable(false);
                                llActionBtn.setBackgroundResource(R.drawable.yuanjiao_huise_yibaoming);
                            }
                        }
                    }
                } else {
                    llDeduction.setVisibility(View.GONE);
                }
                // Updates the favourite icon from isCollect, which this load may have changed.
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
     * setCompoundDrawables draws using the drawable's bounds, so the bounds are set to the
     * intrinsic minimum size before the top icon is attached.
     */
    public void showCollect() {
        if (isCollect == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.details_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText("已收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.details_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText("收藏");
        }
    }

    private void mListener() {
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not a favourite yet (0) sends flag 0, which adds it. Otherwise flag 1 removes
                // it.
                if (isCollect == 0) {
                    addCollect(0);
                } else {
                    addCollect(1);
                }
            }
        });
        tvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a one-gift order with type 0, whose success opens the gift popup with
                // the returned price.
                postGiftData(0, 1);
            }
        });
        llAddressChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailCourseActivity.this, ShippingAddressActivity.class);
                // The picked address comes back in onActivityResult under request 1001.
                startActivityForResult(intent, 1001);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms the coupon/address sheet. Physical items stop here until an address is
                // chosen. Otherwise a coupon mode of 0 does a plain sign-up, and any other mode
                // spends the coupon or voucher.
                if (mIs_shipping == 1) {
                    if (address == null) {
                        displayMessage("请设置地址后确认");
                    } else {
                        rlCouponBgOut.setVisibility(View.GONE);
                        if (mIs_coupon == 0) {
                            postSignUpData();
                        } else {
                            postCouponData();
                        }
                    }
                } else {
                    rlCouponBgOut.setVisibility(View.GONE);
                    if (mIs_coupon == 0) {
                        postSignUpData();
                    } else {
                        postCouponData();
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlCouponBgOut.setVisibility(View.GONE);
            }
        });
        llActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no token, every tap opens the login screen instead of any action.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(DetailCourseActivity.this, LoginActivity.class));
                } else {
                    // Enrolled path: a course that has not started only shows a message. A series
                    // does nothing here, and a course needs both class_type and class_id before it
                    // opens a study screen.
                    if (mIs_sign == 1) {
                        if (status == 0) {
                            displayMessage("课程暂未开课,请等候...");
                        } else {
                            if (subject_type != 2) {
                                if (class_type == 0 || SomeUtil.isStrNull(class_id)) {
                                    displayMessage("课节内容正在编辑,请稍后");
                                } else {
                                    if (class_type == 1) {
                                        Intent intent = new Intent(DetailCourseActivity.this, VideoDetailActivity.class);
                                        intent.putExtra("subject_id", id);
                                        intent.putExtra("class_id", class_id);
                                        // Video and media screens get the same extras, including
                                        // classMode 1.
                                        intent.putExtra("classMode", 1);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(DetailCourseActivity.this, MediaDetailActivity.class);
                                        intent.putExtra("subject_id", id);
                                        intent.putExtra("class_id", class_id);
                                        intent.putExtra("classMode", 1);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    } else {
                        // The old price is visible only when mLoad chose a coupon or voucher, so
                        // this tap opens the confirmation sheet for a deducted enrollment.
                        if (tvActionPriceOld.getVisibility() == View.VISIBLE) {
                            rlCouponBgOut.setVisibility(View.VISIBLE);
                        } else {
                            // Bought but not enrolled: encrypted courses ask for the password
                            // first. Unencrypted physical items open the address sheet, and the
                            // rest sign up at once.
                            if (mIs_user_buy == 1) {
                                //报名
                                if (mIs_encryption == 1) {//加密
                                    disPlaySignUpDialog();
                                } else {
                                    if (mIs_shipping == 1) {
                                        rlCouponBgOut.setVisibility(View.VISIBLE);
                                    } else {
                                        postSignUpData();
                                    }
                                }
                            } else {
                                //跳转到支付页面
                                Intent intent = new Intent(DetailCourseActivity.this, CoursePayActivity.class);
                                // Not bought, including the expired-renewal case, goes to
                                // CoursePayActivity with the id, the type and the series sign
                                // flag.
                                intent.putExtra("id", id);
                                intent.putExtra("subject_type", subject_type);
                                intent.putExtra("mIs_subject_sign", mIs_subject_sign);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new popup only when none exists or the last one is no longer showing. When one is
     * already open, it is reused, and postGiftData just updates its count. A chosen pay way
     * becomes postGiftData's type, and the popup is dismissed right after that request is posted.
     */
    private void showGiftPopupWindow() {
        if (payGiftPopupWindow == null || !payGiftPopupWindow.isShowing()) {
            payGiftPopupWindow = new PayGiftPopupWindow(this, getWindow());
            payGiftPopupWindow.setDoActionInterface(new PayGiftPopupWindow.DoActionInterface() {
                @Override
                public void doChosePayAction(int pos, int num) {
                    postGiftData(pos, num);
                    payGiftPopupWindow.dismiss();
                }

                @Override
                public void doModifyCount(int num) {

                }
            });
            // Anchored at the right of the root layout, with the root's width used as the vertical
            // offset.
            payGiftPopupWindow.showAtLocation(rlAll, Gravity.RIGHT, 0, rlAll.getWidth());
        }
    }

    /**
     * Flag 0 posts to the favourite endpoint and any other flag to the delete endpoint. Series
     * send series_id and courses subject_id. isCollect changes only on a successful reply, so a
     * failed request leaves the icon as it was.
     */
    private void addCollect(final int flag) {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        if (subject_type == 2) {
            map.put("series_id", id);
        } else {
            map.put("subject_id", id);
        }
        String url;
        if (flag == 0) {
            url = Api.COLLECTION;
        } else {
            url = Api.USER_COLLECTION_DEL;
        }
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
                // The server asked for a login, so the login screen is opened instead of changing
                // the favourite state.
                dialogDismiss();
                startActivity(new Intent(DetailCourseActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /***
     * 课程报名 展示
     */
    private void disPlaySignUpDialog() {
        // Password prompt for encrypted courses. The back key cannot cancel it, but a touch
        // outside or the close icon dismisses it.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(true);
        // The content view is set after show(), and the views are then looked up through the
        // dialog's window.
        myDialog.getWindow().setContentView(R.layout.mydialog_input_sign_up);
        final EditText et_code = (EditText) myDialog.getWindow().findViewById(R.id.et_code);
        Button btn_sure = (Button) myDialog.getWindow().findViewById(R.id.btn_sure);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry after trimming shows an inline error and keeps the dialog open.
                // Otherwise the password is stored, the check is posted and the dialog closes
                // without waiting for the answer, so a wrong password only shows the failure
                // message.
                if (SomeUtil.isStrNull(et_code.getText().toString().trim())) {
                    et_code.setError(Html.fromHtml("<font color='white'>请填写课程密码</font>"));
                } else {
                    password = et_code.getText().toString().trim();
                    postCheckPasswordData();
                    myDialog.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /*******
     * 验证密码是否正确接口
     ************/
    private void postCheckPasswordData() {
        // Sends the stored password for checking. On success it continues exactly like the
        // unencrypted path: the address sheet for physical items, otherwise a direct sign-up.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("subject_id", id);
        params.put("type", String.valueOf(subject_type));
        params.put("post_password", password);
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.check_post_password, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                if (mIs_shipping == 1) {
                    rlCouponBgOut.setVisibility(View.VISIBLE);
                } else {
                    postSignUpData();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(DetailCourseActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /*
    * 报名接口
    * */
    private void postSignUpData() {
        // Address fields are read only for physical items. Every call that reaches that branch
        // comes through the confirm button, which checks that an address has been chosen first.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("subject_id", id);
        params.put("type", String.valueOf(subject_type));
        if (mIs_shipping == 1) {
            params.put("consignee", address.getConsignee());
            params.put("mobile", address.getMobile());
            params.put("address", address.getAddress());
            params.put("province", address.getProvince());
            params.put("city", address.getCity());
            params.put("district", address.getDistrict());
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SIGN_UP, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("报名成功");
                // Reloading switches the button to the enrolled state.
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(DetailCourseActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Asks the server for a gift-coupon order of num copies and reads its price and order number.
     * Type 0 only previews the price in the popup, and any other type is the chosen pay way passed
     * to PaymentActivity.
     */
    private void postGiftData(final int type, final int num) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("subject_id", id);
        params.put("buy_count", String.valueOf(num));
        params.put("token", LoginHelper.getToken());
        params.put("type", String.valueOf(subject_type));


        HttpActionImpl.getInstance().post_ActionLogin(this, Api.BUY_GIVE_COUPON, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                PayGiftBean giftBean = (PayGiftBean) JsonUtil.getInstance().jsonObj(result, PayGiftBean.class);
                String price = giftBean.getResult().getPrice();
                String order_sn = giftBean.getResult().getOrder_sn();
                if (type == 0) {
                    showGiftPopupWindow();
                    // showGiftPopupWindow has just ensured the popup field is non-null, so setting
                    // the count here is valid.
                    payGiftPopupWindow.setGiftNum(num, price, order_sn);
                } else {
                    //去支付
                    Intent intent = new Intent(DetailCourseActivity.this, PaymentActivity.class);
                    intent.putExtra("order_sn", order_sn);
                    intent.putExtra("pay_way", type);
                    intent.putExtra("isFrom", 1);
                    // The payment result returns under request 801 and is handled in
                    // onActivityResult.
                    startActivityForResult(intent, 801);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(DetailCourseActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /**
     * Enrolls by spending the coupon or voucher picked in mLoad. It is called only from the
     * confirm button, so an address exists whenever shipping applies. On success the sheet is
     * hidden and the page reloads.
     */
    private void postCouponData() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("subject_id", id);
        params.put("type", String.valueOf(subject_type));
        if (mIs_shipping == 1) {
            params.put("consignee", address.getConsignee());
            params.put("mobile", address.getMobile());
            params.put("province", address.getProvince());
            params.put("city", address.getCity());
            params.put("district", address.getDistrict());
            params.put("address", address.getAddress());
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.use_pay_points, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlCouponBgOut.setVisibility(View.GONE);
                displayMessage("报名成功");
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(DetailCourseActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /**
     * Supplies the class that the study button opens for an enrolled course.
     */
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the first load and refreshes again after returning from login, payment or the
        // address picker, so the button reflects the latest server state.
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gift payment result: 802 opens the success screen with id, name, points and type and
        // then closes this screen. 824 shows a retry message and also closes it, and other codes
        // are ignored.
        if (requestCode == 801) {
            switch (resultCode) {
                case 802:
                    //支付成功
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    intent.putExtra("points", points);
                    intent.putExtra("subject_type", subject_type);
                    intent.putExtra("isFrom", 1);
                    startActivity(intent);
                    finish();
                    break;
                case 824:
                    //支付失败
                    displayMessage("支付操作异常，请重试");
                    finish();
                    break;
                default:
                    break;
            }
        }

        // Only successful results are handled here, and data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    //拿到地址
                    address = (AddressInfoBean) data.getSerializableExtra("address");
                    // Shows province, city and district names joined directly, then a space and
                    // the street address.
                    tvAddress.setText(address.getProvince_name() + address.getCity_name() + address.getDistrict_name() + " " + address.getAddress());
                    break;
                default:
                    break;
            }
        }


    }


    /**
     * Feeds the pager from fragments and the tab titles from cateBeans. The two lists are read by
     * the same index, so they must keep the same length and order.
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
}
