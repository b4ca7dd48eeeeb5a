/*
 * Shows the result screen after a payment, with its text and buttons chosen from Intent extras.
 * mInit reads the extras into fields, then isFrom picks one of three layouts: 0 for a course or
 * series, 2 for a membership, and every other value for the gift voucher layout. mListener reads
 * the same isFrom field again at click time, so each button's action matches the layout that was
 * built.
 */
package com.briterel.xiangls.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.mine.MineShareActivity;
import com.briterel.xiangls.activity.minevip.VipActivity;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.util.SomeUtil;

public class PaySuccessActivity extends BaseActivity {


    @BindView(R.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.tv_tip3)
    TextView mTvTip3;
    @BindView(R.id.tv_yigou)
    TextView mTvYigou;
    @BindView(R.id.tv_study)
    TextView mTvStudy;
    //课程、系列唯一标识
    private String id;
    //课程、系列名字
    private String name;
    //课程、系列购买获得的积分
    private String points;
    //购买类型  1 课程  其他 系列
    private int type = 1;
    //购买来源  0 课程、系列  1 赠礼券  2 会员
    private int isFrom = 0;
    //购买渠道
    private int pay_way =0;
    //会员名称
    private String vip_name;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("购买成功");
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
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        points = getIntent().getStringExtra("points");
        // These defaults match the field initialisers. A missing subject_type counts as a course
        // (1), and a missing isFrom as a course or series purchase (0).
        type = getIntent().getIntExtra("subject_type", 1);
        isFrom = getIntent().getIntExtra("isFrom", 0);
        pay_way = getIntent().getIntExtra("pay_way", 0);
        vip_name = getIntent().getStringExtra("vip_name");
        // The membership layout shows only the two tip lines and the return button, and the points
        // extra is ignored here.
        if (isFrom == 2) {
            mTvTip1.setText("恭喜您，支付成功");
            mTvTip2.setText("您成功购买" + vip_name );
            mTvTip1.setVisibility(View.VISIBLE);
            mTvTip2.setVisibility(View.VISIBLE);
            mTvYigou.setVisibility(View.VISIBLE);
            mTvStudy.setVisibility(View.GONE);
            mTvTip3.setVisibility(View.GONE);
            mTvYigou.setText("返回查看");
        } else {
            //积分
            if (SomeUtil.isStrNull(points)) {
                mTvTip1.setVisibility(View.GONE);
            } else {
                mTvTip1.setText("恭喜您获得" + points + "个积分");
                mTvTip1.setVisibility(View.VISIBLE);
            }
            if (isFrom == 0) {
                mTvYigou.setVisibility(View.VISIBLE);
                mTvStudy.setVisibility(View.VISIBLE);
                mTvStudy.setText("去学习");
                // Type 1 gives the course wording and any other value the series wording. For
                // example, subject_type 2 with a given name produces the series sentence and the
                // series button label.
                if (type == 1) {
                    mTvTip2.setText("您成功购买【" + name + "】课程");
                    mTvYigou.setText("查看已购课程");
                } else {
                    mTvTip2.setText("您成功购买【" + name + "】系列");
                    mTvYigou.setText("查看已购系列");
                }
                // This runs after the points check above, so pay_way 3 hides the points line even
                // when points were supplied.
                if(pay_way ==3 ){
                    mTvTip1.setVisibility(View.GONE);
                }
            } else {
                // Any isFrom other than 0 or 2 reaches this voucher layout. The click handler acts
                // only for 0, 1 and 2, so the button does nothing for other values.
                mTvTip1.setVisibility(View.GONE);
                mTvTip2.setText("您成功购买【" + name + "】赠礼券");
                mTvYigou.setVisibility(View.VISIBLE);
                mTvStudy.setVisibility(View.GONE);
                mTvTip3.setVisibility(View.GONE);
                mTvYigou.setText("去分享");
            }
        }
    }

    public void mLoad() {

    }

    public void mListener() {
        // For isFrom 0 this opens MainActivity with currentIndex 1 and leaves this screen open.
        // For 1 it finishes VipActivity, opens MineShareActivity and closes this screen. For 2 it
        // finishes VipActivity and this screen without opening another.
        mTvYigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrom == 0) {
                    Intent it = new Intent(PaySuccessActivity.this, MainActivity.class);
                    it.putExtra("currentIndex", 1);
                    startActivity(it);
                } else if (isFrom == 1) {
                    Intent it = new Intent(PaySuccessActivity.this, MineShareActivity.class);
                    MyApplication.getInstance().finishActivity(VipActivity.class);
                    startActivity(it);
                    finish();
                } else if (isFrom == 2) {
                    MyApplication.getInstance().finishActivity(VipActivity.class);
                    finish();
                }
            }
        });
        // This button is visible only when isFrom is 0, and it just closes this screen.
        mTvStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
