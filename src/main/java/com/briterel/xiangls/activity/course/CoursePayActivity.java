/*
 * Shows the checkout screen for one course. It reads the course id and type from the launching
 * Intent, posts them with the login token to Api.SUBJECT_PAY_HTML, and fills in the image, name,
 * lesson count, price, delivery address and points state from the reply. The reply also sets the
 * fields mIs_shipping, mIs_point, mIs_pay_points, payable and pay_points, which the click handlers
 * later read to switch payment method and to decide whether an address is required. Paying opens
 * PaymentActivity under request 801, and its result code decides between PaySuccessActivity and
 * closing. Request 1001 brings back an address chosen in ShippingAddressActivity.
 */
package com.briterel.xiangls.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.pay.PaySuccessActivity;
import com.briterel.xiangls.activity.pay.PaymentActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AddressHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.AddressInfoBean;
import com.briterel.xiangls.vo.CoursePayBean;

import java.util.HashMap;
import java.util.Map;

/**
 * <*********************************************************>
 * 描述: 课程支付
 * <*********************************************************>
 */

public class CoursePayActivity extends BaseActivity {
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.iv_vip_free)
    ImageView ivVipFree;
    @BindView(R.id.iv_course_type)
    ImageView ivCourseType;
    @BindView(R.id.rl_good_img)
    RelativeLayout rlGoodImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_point_line)
    TextView tvPointLine;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address_chose)
    LinearLayout llAddressChose;
    @BindView(R.id.tv_balance_mark)
    TextView tvBalanceMark;
    @BindView(R.id.tv_points_now)
    TextView tvPointsNow;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_payable)
    TextView tvPayable;
    @BindView(R.id.tv_pay_btn)
    TextView tvPayBtn;

    /**
     * The address parts stay null until the saved address or a picked address fills them. The pay
     * button checks the code and text fields, while the *Name fields are only used to build the
     * displayed address.
     */
    private String id, consignee, mobile, address, province, city, district, provinceName, cityName, districtName;
    /**
     * Both stay empty until a successful load. payable holds the price string shown after "¥", and
     * pay_points holds the points cost shown when points payment is chosen.
     */
    private String payable = "", pay_points = "";
    /**
     * Starts at 1, so the pay button sends 1 unless another method is picked. Value 3 can only be
     * set when both points flags are 1.
     */
    private int payType = 1;//1微信 2支付宝 3积分
    /**
     * These are copied from the reply only so they can be handed to PaySuccessActivity after a 802
     * result.
     */
    private String name = "", points = "";
    private CoursePayBean coursePayBean;
    /**
     * Defaults to 1 when the Intent lacks the extra. It is sent in the request and in both
     * outgoing Intents, and it picks the lesson-count wording.
     */
    private int subject_type = 1;
    /**
     * Server flags copied on load, where 1 means yes. At 0 the pay button skips the address check
     * and the points option ignores taps.
     */
    private int mIs_shipping = 0,mIs_point=0,mIs_pay_points=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_pay;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("课程支付");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * mInit must run before mLoad because the request reads id and subject_type. Listeners attach
     * right after the request starts, so a tap before the reply sees payable as "" and tvPayable
     * shows just "¥".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    /**
     * If the launcher omitted "id", id is null and is passed on as null in the request map and in
     * the outgoing extras.
     */
    public void mInit() {
        id = getIntent().getStringExtra("id");
        subject_type = getIntent().getIntExtra("subject_type", 1);
    }

    /**
     * Shows the progress dialog, and every callback dismisses it first, so the success,
     * login-required and failure paths all end with the dialog closed.
     */
    private void mLoad() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);
        map.put("subject_type", String.valueOf(subject_type));
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SUBJECT_PAY_HTML, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                // Only subject_info is null-checked; the parsed bean and getResult() are used as
                // returned.
                coursePayBean = JsonUtil.getInstance().jsonObj(response, CoursePayBean.class);
                CoursePayBean.ResultBean.SubjectInfoBean subject_info = coursePayBean.getResult().getSubject_info();
                if (subject_info == null) {
                    displayMessage(getString(R.string.display_no_data));
                } else {
                    //课程图片
                    GlideImageLoader.getInstance().displayImage(CoursePayActivity.this, subject_info.getSubject_img(), ivGood, false, 0, 0);

                    // Each flagged view is hidden before its flag is tested, so only a flag of
                    // exactly 1 makes it visible.
                    ivVipFree.setVisibility(View.GONE);
                    //是否vip免费 1是
                    if (subject_info.getIs_charge_vip() == 1) {
                        ivVipFree.setVisibility(View.VISIBLE);
                    }

                    ivCourseType.setVisibility(View.GONE);
                    //subject_type	课程类型 2套课
                    if (subject_info.getSubject_type() == 2) {
                        //展示套课图片
                        ivCourseType.setVisibility(View.VISIBLE);
                    }

                    name = subject_info.getSubject_name();
                    tvName.setText(subject_info.getSubject_name());
                    points = subject_info.getPoints();
                    tvPoint.setText(subject_info.getBuy_points()+"积分兑换");
                    // Uses the subject_type from the Intent, not the server's value. For example,
                    // work 3 with subject_type 2 reads "3套课程", and any other type reads "3节课".
                    if (subject_type == 2) {
                        tvClassNum.setText(subject_info.getWork() + "套课程");
                    } else {
                        tvClassNum.setText(subject_info.getWork() + "节课");
                    }
                    //购买价格
                    tvPrice.setText("¥" + subject_info.getBuy_price());

                    //是否可配送 0否 1是
                    llAddressChose.setVisibility(View.GONE);
                    // Kept for the pay button. With 1 the address row is shown and prefilled from
                    // AddressHelper's saved address, or it prompts for an address when none is
                    // saved.
                    mIs_shipping = subject_info.getIs_shipping();
                    if (mIs_shipping == 1) {
                        //配送有关系
                        llAddressChose.setVisibility(View.VISIBLE);

                        if (AddressHelper.getAddressInfo() != null) {
                            consignee = AddressHelper.getAddressInfo().getConsignee();
                            mobile = AddressHelper.getAddressInfo().getMobile();
                            address = AddressHelper.getAddressInfo().getAddress();
                            province = AddressHelper.getAddressInfo().getProvince();
                            provinceName = AddressHelper.getAddressInfo().getProvince_name();
                            city = AddressHelper.getAddressInfo().getCity();
                            cityName = AddressHelper.getAddressInfo().getCity_name();
                            district = AddressHelper.getAddressInfo().getDistrict();
                            districtName = AddressHelper.getAddressInfo().getDistrict_name();
                            // The three names are joined directly, then a space and the street, so
                            // "A", "B", "C" and "D" show as "ABC D".
                            tvAddress.setText(provinceName + cityName + districtName + " " + address);
                        } else {
                            tvAddress.setText("请填写收货信息");
                        }

                    }

                    //是否可购买积分	 0否 1是
                    mIs_point = subject_info.getIs_points();
                    mIs_pay_points = subject_info.getIs_pay_points();
                    // The grey background marks the points row as unavailable. It turns white only
                    // when points are supported and the balance is enough.
                    llPoint.setBackgroundColor(getResources().getColor(R.color.bg_activity));
                    if (mIs_point == 1) {
                        //支持积分抵扣
                        tvPoint.setVisibility(View.VISIBLE);
                        tvPointLine.setVisibility(View.VISIBLE);
                        // pay_points is set only when points are supported, so otherwise it stays
                        // "".
                        pay_points = subject_info.getBuy_points();
                        if (mIs_pay_points == 1) {
                            //积分足够
                            llPoint.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            //当前积分:
                            tvPointsNow.setText("当前积分:" + subject_info.getUser_points());
                            tvPointsNow.setTextColor(getResources().getColor(R.color.word_color1));

                        } else {
                            // With too few points the row keeps its grey background and default
                            // text colour, and the points handlers ignore taps.
                            tvPointsNow.setText("积分不足");
                        }
                    } else {
                        tvPoint.setVisibility(View.GONE);
                        tvPointLine.setVisibility(View.GONE);
                        tvPointsNow.setText("不支持积分抵扣");
                    }

                    //订单价格
                    payable = subject_info.getBuy_price();
                    // The payable text starts as the cash price because payType starts at 1.
                    tvPayable.setText("¥" + payable);

                }

            }

            // The server asked for login, so this opens LoginActivity and closes the half-filled
            // checkout screen.
            @Override
            public void onLogin(String response) {
                dialogDismiss();
                startActivity(new Intent(CoursePayActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Each payment method has two listeners, one on its check icon and one on its whole row, and
     * both run the same code, so tapping either selects the method.
     */
    private void mListener() {
        //收货地址设置
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoursePayActivity.this, ShippingAddressActivity.class);
                // The picked address comes back through onActivityResult under request 1001 with
                // RESULT_OK.
                startActivityForResult(intent, 1001);
            }
        });
        //微信支付
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the method already selected does nothing. Switching restores the cash
                // price in tvPayable and moves the checkmark to this method.
                if (payType == 1) {
                } else {
                    payType = 1;
                    //订单价格
                    tvPayable.setText("¥" + payable);
                    ivWeixin.setImageResource(R.drawable.icon_checked);
                    ivAlipay.setImageResource(R.drawable.icon_checkno);
                    ivPoint.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType == 1) {
                } else {
                    payType = 1;
                    //订单价格
                    tvPayable.setText("¥" + payable);
                    ivWeixin.setImageResource(R.drawable.icon_checked);
                    ivAlipay.setImageResource(R.drawable.icon_checkno);
                    ivPoint.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        //支付宝
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType == 2) {
                } else {
                    payType = 2;
                    //订单价格
                    tvPayable.setText("¥" + payable);
                    ivAlipay.setImageResource(R.drawable.icon_checked);
                    ivWeixin.setImageResource(R.drawable.icon_checkno);
                    ivPoint.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType == 2) {
                } else {
                    payType = 2;
                    //订单价格
                    tvPayable.setText("¥" + payable);
                    ivAlipay.setImageResource(R.drawable.icon_checked);
                    ivWeixin.setImageResource(R.drawable.icon_checkno);
                    ivPoint.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        //积分
        ivPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless both flags are 1. Choosing points replaces the price with the
                // points cost, so pay_points "500" shows "500积分".
                if (mIs_point == 1 && mIs_pay_points == 1) {
                    //支持积分抵扣
                    if (payType == 3){

                    }else {
                        payType = 3;
                        //订单价格
                        tvPayable.setText(pay_points+"积分");
                        ivPoint.setImageResource(R.drawable.icon_checked);
                        ivWeixin.setImageResource(R.drawable.icon_checkno);
                        ivAlipay.setImageResource(R.drawable.icon_checkno);
                    }
                }
            }
        });
        llPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIs_point == 1 && mIs_pay_points == 1) {
                    //支持积分抵扣
                    if (payType == 3){

                    }else {
                        payType = 3;
                        //订单价格
                        tvPayable.setText(pay_points+"积分");
                        ivPoint.setImageResource(R.drawable.icon_checked);
                        ivWeixin.setImageResource(R.drawable.icon_checkno);
                        ivAlipay.setImageResource(R.drawable.icon_checkno);
                    }
                }
            }
        });
        //支付
        tvPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is required only when mIs_shipping is 1. Each missing part shows the
                // same prompt and returns before PaymentActivity opens.
                if (mIs_shipping == 1) {
                    //配送有关系
                    //判断地址是否正确
                    if (SomeUtil.isStrNull(consignee)) {
                        displayMessage("请设置收货地址");
                        return;
                    }
                    if (SomeUtil.isStrNull(mobile)) {
                        displayMessage("请设置收货地址");
                        return;
                    }
                    if (SomeUtil.isStrNull(province) || SomeUtil.isStrNull(city) || SomeUtil.isStrNull(district)) {
                        displayMessage("请设置收货地址");
                        return;
                    }
                    if (SomeUtil.isStrNull(address)) {
                        displayMessage("请设置收货地址");
                        return;
                    }
                }

                //开启支付界面
                Intent intent = new Intent(CoursePayActivity.this, PaymentActivity.class);
                // payType tells PaymentActivity which method was chosen, and isFrom 0 is passed
                // both here and to PaySuccessActivity. When mIs_shipping is 0 the address extras
                // may be null.
                intent.putExtra("pay_way", payType);
                intent.putExtra("isFrom", 0);
                intent.putExtra("subject_id", id);
                intent.putExtra("subject_type", subject_type);
                intent.putExtra("consignee", consignee);
                intent.putExtra("mobile", mobile);
                intent.putExtra("address", address);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                // Request 801 lets onActivityResult tell payment results apart from the
                // address-picker result.
                startActivityForResult(intent, 801);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 802 and 824 are only acted on for request 801. On 824 it shows a retry
        // message and closes, on 802 it opens PaySuccessActivity with the saved name, points and
        // payType and closes, and any other code leaves the screen open.
        if (requestCode == 801) {
            switch (resultCode) {
                case 824:
                    displayMessage("支付操作异常，请重试");
                    //支付页面返回
                    finish();
                    break;
                case 802:
                    //开启支付成功界面
                    Intent intent = new Intent(CoursePayActivity.this, PaySuccessActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    intent.putExtra("points", points);
                    intent.putExtra("subject_type", subject_type);
                    intent.putExtra("isFrom", 0);
                    intent.putExtra("pay_way", payType);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
        // RESULT_OK is -1, so it never equals 802 or 824, and the two checks cannot both act on
        // one result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Expects an AddressInfoBean under "address". It overwrites the same fields
                    // the saved address filled, so the pay-button check sees the newly picked
                    // values.
                    AddressInfoBean addressBean = (AddressInfoBean) data.getSerializableExtra("address");
                    consignee = addressBean.getConsignee();
                    mobile = addressBean.getMobile();
                    address = addressBean.getAddress();
                    province = addressBean.getProvince();
                    provinceName = addressBean.getProvince_name();
                    city = addressBean.getCity();
                    cityName = addressBean.getCity_name();
                    district = addressBean.getDistrict();
                    districtName = addressBean.getDistrict_name();
                    tvAddress.setText(provinceName + cityName + districtName + " " + address);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
