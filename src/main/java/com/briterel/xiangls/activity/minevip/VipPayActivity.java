/*
 * Payment screen for one membership plan: it reads the plan id from the intent, requests the
 * plan's name and prices, and lets the user pick one of two payment options. The buy button hands
 * the option and the plan id to PaymentActivity for a result. onActivityResult then turns the
 * returned code into either a success screen or an error message. mPrice and payType are the
 * shared state that gate the buy button.
 */
package com.briterel.xiangls.activity.minevip;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.pay.PaySuccessActivity;
import com.briterel.xiangls.activity.pay.PaymentActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.vipPlayBean;

import java.util.HashMap;
import java.util.Map;

public class VipPayActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_xianjia)
    TextView mTvXianjia;
    @BindView(R.id.tv_yuanjia)
    TextView mTvYuanjia;
    @BindView(R.id.cb_wx)
    ImageView mCbWx;
    @BindView(R.id.cb_zfb)
    ImageView mCbZfb;
    @BindView(R.id.bt_buy)
    Button mBtBuy;

    private String mMember_id;
    /**
     * Starts at 1, so the first option is preselected; taps on the two icons switch it between 1
     * and 2.
     */
    private int payType = 1;//0: 未选 1微信支付 2支付宝
    /**
     * Set only when the plan details load with status 1; the buy button refuses to proceed until
     * then.
     */
    private String mPrice;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vippay;
    }

    /**
     * 初始化TitleBar
     **/
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("会员支付");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    public void mInit() {
        // Plan id from VipActivity; mLoad sends it to the server, and the buy flow forwards it as
        // vip_id.
        mMember_id = getIntent().getStringExtra("member_id");
    }

    private void mListener() {
        mCbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icons act as a radio pair: tapping the selected one does nothing, and
                // tapping the other swaps both images.
                if (payType != 1) {
                    payType = 1;
                    mCbWx.setImageResource(R.drawable.icon_checked);
                    mCbZfb.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        mCbZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType != 2) {
                    payType = 2;
                    mCbZfb.setImageResource(R.drawable.icon_checked);
                    mCbWx.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("member_id", mMember_id);
        HttpActionImpl.getInstance().post_ActionLogin(VipPayActivity.this, Api.OPENUP_MEMBER_HTM, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strMsg) {
                vipPlayBean vipPlayBean = new Gson().fromJson(strMsg, com.briterel.xiangls.vo.vipPlayBean.class);
                if (vipPlayBean.getStatus() == 1) {
                    mTvName.setText(vipPlayBean.getResult().getMember_name());
                    mPrice = vipPlayBean.getResult().getPrice();
                    mTvXianjia.setText("¥" + vipPlayBean.getResult().getPrice());
                    mTvYuanjia.setText("¥" + vipPlayBean.getResult().getOriginal_price());
                    // OR-ing in the strike-through flag keeps the paint's existing flags while
                    // crossing out the original price.
                    mTvYuanjia.getPaint().setFlags(mTvYuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            @Override
            public void onLogin(String strMsg) {
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }

    @OnClick(R.id.bt_buy)
    public void onViewClicked() {
        // Checks run in order: a missing price shows a no-response message, then a missing payment
        // choice is reported, and only after both pass does PaymentActivity start.
        if (SomeUtil.isStrNull(mPrice)) {
            displayMessage("支付系统暂无响应");
        } else if (payType == 0) {
            displayMessage("请选择支付方式");
        } else {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("pay_way", payType);
            intent.putExtra("isRepaid", true);
            intent.putExtra("vip_id", mMember_id);
            // onActivityResult matches this request code 801 to read the payment outcome.
            startActivityForResult(intent, 801);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 801) {
            // 802 means success: the plan name from mTvName, isFrom 2 and the payment option go to
            // PaySuccessActivity, and this screen closes. 824 shows a retry message and closes.
            // Any other code leaves the screen open.
            switch (resultCode) {
                case 802:
                    //成功
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    intent.putExtra("vip_name", mTvName.getText().toString());
                    intent.putExtra("isFrom", 2);
                    intent.putExtra("pay_way", payType);
                    startActivity(intent);
                    finish();
                    break;
                case 824:
                    displayMessage("支付操作异常，请重试");
                    //异常
                    finish();
                    break;
            }
        }
    }
}
