/*
 * Bottom popup for buying a gift. The user picks a quantity with minus and plus buttons or by
 * typing, sees the unit price multiplied by that quantity, chooses WeChat or Alipay, and taps pay;
 * pay hands the pay type and quantity to a host callback. The constructor inflates the layout,
 * wires every listener and fades the host window's alpha from 1 to 0.4 straight away, and
 * dismissing fades it back. Minus and plus do nothing until setGiftNum has supplied a non-empty
 * unit price. All quantity paths read and write the shared giftNum, price and priceAll.
 */
package com.briterel.xiangls.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;

/**
 * @description：购买礼物底部弹出窗
 */
public class PayGiftPopupWindow extends PopupWindow {
    /**
     * Host activity, used for the inflater, color resources and toasts.
     */
    private Activity context;
    private View myView;
    /**
     * Attributes of the host window, read once in initView; both fade animations change only its
     * alpha and write it back through window.
     */
    private WindowManager.LayoutParams lp;
    private Window window;
    private ImageView ivClose;
    private TextView tvReduce;
    private TextView tvAdd;
    private TextView tvPrice;
    private ImageView ivWeixin;
    private LinearLayout llWeixin;
    private ImageView ivAlipay;
    private LinearLayout llAlipay;
    private Button btnPay;
    /**
     * Current quantity. Minus stops at 1 and plus stops at 200, and typed values over 200 or equal
     * to 0 are mapped to 200 or 1.
     */
    private int giftNum = 1;
    /**
     * Unit price as a decimal string, parsed with Double.valueOf for every total; it stays empty
     * until setGiftNum is called.
     */
    private String price = "";
    private String priceOld = "";
    private String priceAll = "";
    private EditText etNum;
    private String order_sn = "";
    private int payType = 1;//微信1  支付宝2
    private DoActionInterface doActionInterface;

    /**
     * window is the window whose alpha fades while the popup is up; initView reads its attributes
     * during construction, so it must be non-null here.
     */
    public PayGiftPopupWindow(Activity context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    /**
     * 设置数量、单价及订单编号
     *
     * @param giftNum 数量
     * @param price   单价
     * @param order_sn   订单编号
     */
    public void setGiftNum(int giftNum, String price, String order_sn) {
        // No range check is made here, unlike in the minus, plus and typing handlers.
        this.giftNum = giftNum;
        this.price = price;
        this.order_sn = order_sn;
        // A gray minus button marks the lower bound of 1, and red shows the quantity can still go
        // down.
        if (giftNum == 1) {
            tvReduce.setTextColor(context.getResources().getColor(R.color.word_color3));
        } else {
            tvReduce.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        // Setting the field text fires the TextWatcher below, which reads giftNum back from the
        // text and recomputes priceAll.
        etNum.setText(String.valueOf(giftNum));
        tvPrice.setText("¥" + price);
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        //绑定布局
        myView = inflater.inflate(R.layout.popup_layout_pay_gift, null);
        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        tvReduce = (TextView) myView.findViewById(R.id.tv_reduce);
        etNum = (EditText) myView.findViewById(R.id.et_num);
        tvAdd = (TextView) myView.findViewById(R.id.tv_add);
        tvPrice = (TextView) myView.findViewById(R.id.tv_price);
        ivWeixin = (ImageView) myView.findViewById(R.id.iv_weixin);
        llWeixin = (LinearLayout) myView.findViewById(R.id.ll_weixin);
        ivAlipay = (ImageView) myView.findViewById(R.id.iv_alipay);
        llAlipay = (LinearLayout) myView.findViewById(R.id.ll_alipay);
        btnPay = (Button) myView.findViewById(R.id.btn_pay);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a unit price no total can be computed, so the tap is ignored.
                if (!SomeUtil.isStrNull(price)) {
                    // At 1 the tap does nothing, so the quantity never drops below 1 here.
                    if (giftNum > 1) {
                        giftNum--;
                        // Example: with price "9.9" and giftNum going from 4 to 3, the product 3 ×
                        // 9.9 is passed to the formatter.
                        priceAll = SomeUtil.get2PointDoubleString(giftNum * Double.valueOf(price));
                        if (giftNum == 1) {
                            tvReduce.setTextColor(context.getResources().getColor(R.color.word_color3));
                        } else {
                            tvReduce.setTextColor(context.getResources().getColor(R.color.colorRed));
                        }
                        etNum.setText(String.valueOf(giftNum));
                        tvPrice.setText("¥" + priceAll);
                    }
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(price)) {
                    // Upper bound of 200, the same cap the TextWatcher applies to typed values.
                    if (giftNum < 200) {
                        giftNum++;
                        priceAll = SomeUtil.get2PointDoubleString(giftNum * Double.valueOf(price));
                        if (giftNum == 1) {
                            tvReduce.setTextColor(context.getResources().getColor(R.color.word_color3));
                        } else {
                            tvReduce.setTextColor(context.getResources().getColor(R.color.colorRed));
                        }
                        etNum.setText(String.valueOf(giftNum));
                        tvPrice.setText("¥" + priceAll);
                    }
                }
            }
        });
        // Keeps typed quantities in range and refreshes the total on every edit, including the
        // setText calls made by the handlers above.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typed values above 200 become 200 and any zero value becomes 1. setText re-enters this
                // watcher, and the nesting stops because the new text is already in range.
                if (!"".equals(charSequence.toString().trim())) {
                    if (Integer.valueOf(charSequence.toString().trim()) > 200) {
                        etNum.setText(String.valueOf(200));
                    } else if (Integer.valueOf(charSequence.toString().trim()) == 0) {
                        etNum.setText(String.valueOf(1));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text leaves giftNum unchanged and shows a placeholder total; the pay
                // button checks for this empty state.
                if (!"".equals(editable.toString())) {
                    // Repeats the onTextChanged clamps so that giftNum ends inside the same bounds
                    // whichever text this call receives: 350 gives 200, 0 gives 1, and 37 gives
                    // 37.
                    if (Integer.valueOf(editable.toString()) > 200) {
                        giftNum = 200;
                    } else if (Integer.valueOf(editable.toString()) == 0) {
                        giftNum = 1;
                    } else {
                        giftNum = Integer.valueOf(editable.toString());
                    }
                    // Example: giftNum 5 and price "12" pass 60.0 to the formatter.
                    priceAll = SomeUtil.get2PointDoubleString(giftNum * Double.valueOf(price));
                    tvPrice.setText("¥" + priceAll);
                } else {
                    tvPrice.setText("¥-");
                }
                if (giftNum == 1) {
                    tvReduce.setTextColor(context.getResources().getColor(R.color.word_color3));
                } else {
                    tvReduce.setTextColor(context.getResources().getColor(R.color.colorRed));
                }
            }
        });
        // The icon and its row both select WeChat (payType 1); the check skips the image swap when
        // it is already selected.
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType != 1) {
                    payType = 1;
                    ivWeixin.setImageResource(R.drawable.icon_checked);
                    ivAlipay.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType != 1) {
                    payType = 1;
                    ivWeixin.setImageResource(R.drawable.icon_checked);
                    ivAlipay.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        // The icon and its row both select Alipay (payType 2) and swap the check marks the other
        // way.
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType != 2) {
                    payType = 2;
                    ivAlipay.setImageResource(R.drawable.icon_checked);
                    ivWeixin.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType != 2) {
                    payType = 2;
                    ivAlipay.setImageResource(R.drawable.icon_checked);
                    ivWeixin.setImageResource(R.drawable.icon_checkno);
                }
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty quantity text gets a toast. Otherwise giftNum, already clamped by the
                // watcher, is passed on together with payType.
                if ("".equals(etNum.getText().toString())){
                    ToastUtil.showShortToast(context,"请填写数量");
                }else {
                    // The popup stays open after this call; only dismiss(), as the close icon
                    // uses, closes it.
                    doActionInterface.doChosePayAction(payType,giftNum);
                }
            }
        });

        //设置PopupWindow的View
        this.setContentView(myView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        //设置点击外部不关闭弹出窗体
        this.setOutsideTouchable(false);

        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置popwindow出现和消失动画
        this.setAnimationStyle(R.style.popwindow_anim_style);

        lp = window.getAttributes();

        // Dimming happens at construction, not when the popup is shown, so the host window goes to
        // 0.4 alpha as soon as this object is created.
        changeLight2Show();//窗口弹出来时背景

        // Restores the host window's alpha on every dismissal, whatever caused it.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();//窗口消失时背景
            }
        });
    }

    //窗口消失时背景
    public void changeLight2close() {
        // Over 300 ms, each animation frame writes the current value, rising from 0.4 to 1, into
        // lp.alpha and reapplies it, which returns the window to full opacity.
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);//创建一个属性动画的实例 调用方法并且传入所要实现的动画效果
        animation.setDuration(300);//设置周期时间
        animation.start();//动画开始执行
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    //窗口弹出来时背景
    public void changeLight2Show() {
        // Mirror of changeLight2close: alpha falls from 1 to 0.4 over 300 ms, so everything
        // beneath the popup looks dimmed.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);//创建一个属性动画的实例 调用方法并且传入所要实现的动画效果
        animation.setDuration(300);//设置周期时间
        animation.start();//动画开始执行
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * popWindow接口回调
     */
    public interface DoActionInterface {
        void doModifyCount(int i);
        void doChosePayAction(int payType,int num);//选择支付方式
    }

    /**
     * Must be set before the pay button is tapped, because the pay handler calls doChosePayAction
     * on this reference directly.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
