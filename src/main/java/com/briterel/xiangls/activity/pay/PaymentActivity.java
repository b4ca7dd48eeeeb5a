/*
 * Runs a payment with no user interaction: mInit reads the order details from the launching Intent
 * into fields, and doPayment then picks one of four server requests based on isRepaid and isFrom.
 * Each request's onSuccess branches on pay_way. WeChat, Alipay and VISA replies are handed to a
 * third-party activity under request code 100, while balance payment finishes at once with 802.
 * Login-required and failure callbacks finish with 816 and 824. onActivityResult passes the
 * sub-activity's code back to this activity's caller, so every path ends by finishing.
 */
package com.briterel.xiangls.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.VISAHtmlActivity;
import com.bugzhu.thirdpay.paymodule.Wechat;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.briterel.xiangls.R;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.ResultBean;
import com.briterel.xiangls.vo.WechatBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果码：802=>支付成功，816=>需要重新登录，824=>支付失败
 */
public class PaymentActivity extends Activity {


    /**
     * Read in mInit with -1 as the "missing" sentinel, which finishes the activity before any
     * request is sent. Each onSuccess switch branches on it, and only doConfirmPay has a case for
     * 4.
     */
    private int pay_way; //1=>微信支付，2=>支付宝支付,3=>余额支付,4=>VISA
    /**
     * Rebuilt from the server reply in every case-1 branch and passed whole as the "wechat" extra,
     * so it only holds the most recent response.
     */
    private Wechat wechat; //微信预支付链接

    /**
     * Only filled when isFrom is 0, and sent by doConfirmPay.
     */
    private String subject_id; //活动ID
    /**
     * Stays 1 when the caller omits the "subject_type" extra, because getIntExtra is given the
     * same default.
     */
    private int subject_type = 1; //活动类型
    //收货地址
    private String consignee;
    private String mobile;
    private String address;
    private String province;
    private String city;
    private String district;


    /**
     * Sent as "member_id" by doRepaid; read for every origin.
     */
    private String vip_id;
    /**
     * Sent by doGiftPay and forwarded to the VISA page in doConfirmPay.
     */
    private String order_sn;
    /**
     * Decides both which extras mInit reads and which request doPayment sends. Any value other
     * than 0 or 2 falls through to doGiftPay, e.g. isFrom=1 or isFrom=5 both go there.
     */
    private int isFrom = 0; //0=>默认（活动），1=>送教送服务，2=>老师打赏
    /**
     * Never reassigned here, so doRepaid's onFailure always takes the "0" branch and shows its
     * fixed message instead of the server text.
     */
    private String is_member = "0";
    /******************************** 老师打赏使用 ****************************/
    private String teacher_id;
    private String subject_class;
    private String rewardPrice;

    /**
     * Checked before isFrom in doPayment, so a repaid launch always goes to doRepaid whatever its
     * origin.
     */
    private boolean isRepaid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before mInit because mInit may call finish() straight away.
        setContentView(R.layout.activity_payment_dialog);

        mInit();
    }

    private void mInit() {
        Intent intent = getIntent();
        // With no Intent there is nothing to pay for, so the user gets a toast and the activity
        // closes without setting a result.
        if (null == intent) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            isFrom = getIntent().getIntExtra("isFrom", 0); //内部跳转来源
            pay_way = getIntent().getIntExtra("pay_way", -1);
            // No result code is set on this early exit, so the caller receives the activity's
            // default canceled result.
            if (pay_way == -1) {
                this.finish();
            } else {
                isRepaid = intent.getBooleanExtra("isRepaid", false);
                vip_id = intent.getStringExtra("vip_id");
                order_sn = intent.getStringExtra("order_sn");
                // Origin 1 needs only order_sn and the common extras, so it has no branch here.
                if (isFrom == 0) {
                    subject_id = intent.getStringExtra("subject_id");
                    subject_type = intent.getIntExtra("subject_type", 1);
                    //收货地址
                    consignee = intent.getStringExtra("consignee");
                    mobile = intent.getStringExtra("mobile");
                    address = intent.getStringExtra("address");
                    province = intent.getStringExtra("province");
                    city = intent.getStringExtra("city");
                    district = intent.getStringExtra("district");
                } else if (isFrom == 2) {
                    teacher_id = intent.getStringExtra("teacher_id");
                    rewardPrice = intent.getStringExtra("rewardPrice");
                    subject_class = intent.getStringExtra("subject_class");
                }
                // Runs only after every field for the chosen origin is filled, since each request
                // builds its parameters from those fields.
                doPayment();
            }
        }
    }

    /**
     * 调用充值
     */
    private void doPayment() {
        if (isRepaid) {
            doRepaid();
        } else if (isFrom == 0) { //来自活动报名
            doConfirmPay();
        } else if (isFrom == 2) { //来自老师打赏
            mLoadReward();
        } else { //定向送教送服务
            doGiftPay();
        }
    }


    /**
     * 开通会员重新支付
     */
    private void doRepaid() {
        // Renews a membership payment: it posts the member id and pay_way, then handles the reply
        // in the shared onSuccess/onLogin/onFailure pattern.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("member_id", vip_id);
        params.put("pay_type", String.valueOf(pay_way));
        // The fourth argument is false here and in the other two purchase requests; only
        // mLoadReward passes true.
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.OPENUP_MEMBER_PAY, params, false,new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                switch (pay_way) {
                    //微信充值
                    case 1:
                        // The WeChat reply is copied field by field into a Wechat object,
                        // including the package value read through getPackageX, because the pay
                        // activity takes that type as its extra.
                        WechatBean wechatBean = JsonUtil.getInstance().jsonObj(result, WechatBean.class);
                        wechat = new Wechat();
                        wechat.setAppid(wechatBean.getResult().getAppid());
                        wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                        wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                        wechat.setPackages(wechatBean.getResult().getPackageX());
                        wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                        wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                        wechat.setSign(wechatBean.getResult().getSign());
                        Intent it = new Intent();
                        it.setClass(PaymentActivity.this, WechatPayActivity.class);
                        it.putExtra("wechat", wechat);
                        // Request code 100 is the only code onActivityResult acts on; every
                        // third-party launch uses it.
                        startActivityForResult(it, 100);
                        break;
                    //支付宝充值
                    case 2:
                        // The reply is parsed as a raw ResultBean, and its result string, the
                        // Alipay order payload, is passed on unchanged as the "alipay" extra.
                        ResultBean<String> bean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String alipay = bean.getResult();
                        Intent itAlipay = new Intent();
                        itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                        itAlipay.putExtra("alipay", alipay);
                        startActivityForResult(itAlipay, 100);
                        break;
                    //余额充值
                    case 3:
                        // Balance payment has no third-party step, so a successful server reply is
                        // reported directly as success.
                        setResult(802);
                        PaymentActivity.this.finish();
                        break;
                }
            }

            @Override
            public void onLogin(String result) {
                // The server asked for a fresh login; 816 tells the caller to handle it, and no
                // toast is shown.
                setResult(816);
                PaymentActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                if ("0".equals(is_member)) {
                    Toast.makeText(PaymentActivity.this, "充值失败!请稍后重试.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                }
                // The failure code is set after the toast, so the caller learns of the failure
                // even though the activity closes at once.
                setResult(824);
                PaymentActivity.this.finish();
            }
        });
    }

    /**
     * 支付
     */
    private void doConfirmPay() {
        // Creates or pays an activity order, the only flow that supports VISA (pay_way 4).
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("subject_id", subject_id);
        // The activity type goes under "type" and the pay method under "buy_type", unlike the
        // "pay_type" key used by the other requests.
        params.put("type", String.valueOf(subject_type));
        params.put("buy_type", String.valueOf(pay_way));
        // Only mobile is tested. For example, with mobile null or empty the request carries just
        // token, subject_id, type and buy_type, and the other address fields are left out even if
        // they are set.
        if (!SomeUtil.isStrNull(mobile)) {
            params.put("consignee", consignee);
            params.put("mobile", mobile);
            params.put("address", address);
            params.put("province", province);
            params.put("city", city);
            params.put("district", district);
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.BUY_PRODUCE_ORDERSN, params, false,new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                switch (pay_way) {
                    //微信充值
                    case 1:
                        WechatBean wechatBean = JsonUtil.getInstance().jsonObj(result, WechatBean.class);
                        wechat = new Wechat();
                        wechat.setAppid(wechatBean.getResult().getAppid());
                        wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                        wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                        wechat.setPackages(wechatBean.getResult().getPackageX());
                        wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                        wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                        wechat.setSign(wechatBean.getResult().getSign());
                        Intent it = new Intent();
                        it.setClass(PaymentActivity.this, WechatPayActivity.class);
                        it.putExtra("wechat", wechat);
                        startActivityForResult(it, 100);
                        break;
                    //支付宝充值
                    case 2:
                        ResultBean<String> bean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String alipay = bean.getResult();
                        Intent itAlipay = new Intent();
                        itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                        itAlipay.putExtra("alipay", alipay);
                        startActivityForResult(itAlipay, 100);
                        break;
                    //余额充值
                    case 3:
                        setResult(802);
                        PaymentActivity.this.finish();
                        break;
                    //VISA充值
                    case 4:
                        // The VISA reply's result string is an HTML payload, sent as "visa_html"
                        // together with order_sn to the page that displays it.
                        ResultBean<String> aliBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String visaHtml = aliBean.getResult();
                        Intent it2 = new Intent();
                        it2.setClass(PaymentActivity.this, VISAHtmlActivity.class);
                        it2.putExtra("order_sn", order_sn);
                        it2.putExtra("visa_html", visaHtml);
                        startActivityForResult(it2, 100);
                        break;
                }
            }

            @Override
            public void onLogin(String result) {
                setResult(816);
                PaymentActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                setResult(824);
                PaymentActivity.this.finish();
            }
        });
    }


    /**
     * 送教送服务
     */
    private void doGiftPay() {
        // Pays for an existing order identified only by order_sn, so no address or subject fields
        // are sent.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("pay_type", String.valueOf(pay_way));
        // Here "type" carries the literal "android", not the subject type that doConfirmPay sends
        // under the same key.
        params.put("type", "android");
        params.put("order_sn", order_sn);

        HttpActionImpl.getInstance().post_ActionLogin(this, Api.PAY_GIVE_COUPON, params,false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                switch (pay_way) {
                    //微信充值
                    case 1:
                        WechatBean wechatBean = JsonUtil.getInstance().jsonObj(result, WechatBean.class);
                        wechat = new Wechat();
                        wechat.setAppid(wechatBean.getResult().getAppid());
                        wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                        wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                        wechat.setPackages(wechatBean.getResult().getPackageX());
                        wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                        wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                        wechat.setSign(wechatBean.getResult().getSign());
                        Intent it = new Intent();
                        it.setClass(PaymentActivity.this, WechatPayActivity.class);
                        it.putExtra("wechat", wechat);
                        startActivityForResult(it, 100);
                        break;
                    //支付宝充值
                    case 2:
                        ResultBean<String> bean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String alipay = bean.getResult();
                        Intent itAlipay = new Intent();
                        itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                        itAlipay.putExtra("alipay", alipay);
                        startActivityForResult(itAlipay, 100);
                        break;
                    //余额充值
                    case 3:
                        setResult(802);
                        PaymentActivity.this.finish();
                        break;

                }
            }

            @Override
            public void onLogin(String result) {
                setResult(816);
                PaymentActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                setResult(824);
                PaymentActivity.this.finish();
            }
        });
    }

    /**
     * 老师打赏请求网络
     */
    private void mLoadReward() {
        // Sends a teacher reward, with the amount posted exactly as the string received in
        // "rewardPrice" and no parsing or validation here.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("teacher_id", teacher_id);
        map.put("money", rewardPrice);
        map.put("pay_type", String.valueOf(pay_way));
        map.put("subject_class", subject_class);
        // The only request that passes true as the fourth argument.
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.REWARD_TEACHER, map,true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                switch (pay_way) {
                    //微信充值
                    case 1:
                        WechatBean wechatBean = JsonUtil.getInstance().jsonObj(result, WechatBean.class);
                        wechat = new Wechat();
                        wechat.setAppid(wechatBean.getResult().getAppid());
                        wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                        wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                        wechat.setPackages(wechatBean.getResult().getPackageX());
                        wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                        wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                        wechat.setSign(wechatBean.getResult().getSign());
                        Intent it = new Intent();
                        it.setClass(PaymentActivity.this, WechatPayActivity.class);
                        it.putExtra("wechat", wechat);
                        startActivityForResult(it, 100);
                        break;
                    //支付宝充值
                    case 2:
                        ResultBean<String> bean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String alipay = bean.getResult();
                        Intent itAlipay = new Intent();
                        itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                        itAlipay.putExtra("alipay", alipay);
                        startActivityForResult(itAlipay, 100);
                        break;
                    //余额充值
                    case 3:
                        setResult(802);
                        PaymentActivity.this.finish();
                        break;
                }
            }

            @Override
            public void onLogin(String result) {
                setResult(816);
                PaymentActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                setResult(824);
                PaymentActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the payment activities launched here are handled; any other request
        // code is ignored and the activity stays open.
        if (requestCode == 100) {
            //充值成功
            if (resultCode == 802) {
                setResult(resultCode);
            } else if (resultCode == 816) {
                setResult(resultCode);
            } else if (resultCode == 824) {
                setResult(resultCode);
            }
            // Finishes for any result code under request 100, so the payment attempt always ends
            // after one pass through a third-party activity.
            PaymentActivity.this.finish();
        }
    }
}
