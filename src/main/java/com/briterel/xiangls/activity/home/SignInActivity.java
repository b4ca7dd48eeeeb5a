/*
 * Runs the daily check-in screen: a month calendar marked with the user's past check-in dates, the
 * current points, a check-in button and an explanation text. onCreate loads the history, which
 * also sets the points and button state, shows the month caption, then loads the explanation and
 * routes calendar touches to a gesture detector. A horizontal fling or either arrow icon moves the
 * calendar by one month and refreshes the caption. Checking in posts the login token and shows a
 * full-width dialog with the points earned; pressing OK reloads the history so the new mark and
 * the disabled button appear.
 */
package com.briterel.xiangls.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.view.CalendarView;
import com.briterel.xiangls.vo.ResultBean;
import com.briterel.xiangls.vo.gigninBean;
import com.briterel.xiangls.vo.signInLiShiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.sign_now_data)
    TextView sign_now_data;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_signin)
    TextView mTvSignin;
    @BindView(R.id.tv_jifen)
    TextView mTvJifen;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Holds the create_date strings from the latest history response; each reload clears and
     * refills it before handing it to the calendar.
     */
    private List<String> mListLiShi = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("每日签到");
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
        mLoadContent();
        mListener();
    }

    public void mInit() {
        initGetSiginJiLu();
        // onGestureListener is set by a field initializer when the activity is constructed, so it
        // already exists here even though it is declared further down.
        gestureDetector = new GestureDetector(this, onGestureListener);
        setCurDate();
    }

    private GestureDetector gestureDetector;

    private void mListener() {

        //设置监听,将滑动事件交给gestureDetector处理
        mCalendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event keeps the move and up events coming to the detector, which
                // a fling needs; the calendar's own touch handling never sees them.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

    }

    //手势监听
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            //手指滑动的横纵坐标长度
            float verticalMinistance = e2.getX() - e1.getX();
            float parallelMinistance = e2.getY() - e1.getY();

            //按横向滑动方向切换上一月或下一月
            if (verticalMinistance > 0) {
                // A rightward fling, e.g. x going from 100 to 400 (delta +300), shows the previous
                // month. Only the horizontal distance decides, and speed is not checked.
                doResult(0);

            } else if (verticalMinistance < 0) {
                // A leftward fling shows the next month; a zero delta changes nothing, yet the
                // event is still reported as handled.
                doResult(1);

            }
            return true;
        }
    };

    /**
     * 签到记录
     */
    private void initGetSiginJiLu() {
        // Without a token, only a message is shown: the calendar stays unmarked and the button
        // keeps its layout text and clickability.
        if (TextUtils.isEmpty(LoginHelper.getToken())) {
            displayMessage("请先登录");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginHelper.getToken());
            HttpActionImpl.getInstance().post_ActionLogin(this, Api.SIGNLISHI, map, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    signInLiShiBean signInLiShiBean1 = new Gson().fromJson(result, signInLiShiBean.class);
                    // A status other than 1 leaves every view unchanged, and failures and the
                    // login callback do nothing.
                    if (signInLiShiBean1.getStatus() == 1) {
                        mTvJifen.setText("当前积分:  " + signInLiShiBean1.getResult().getUser_points());//当前积分

                        String is_click = signInLiShiBean1.getResult().getIs_click();
                        // Any value other than "1", including null, is treated as already checked
                        // in, and the button is disabled.
                        if ("1".equals(is_click)) {
                            //打卡功能
                            mTvSignin.setClickable(true);
                            mTvSignin.setText("签到");
                        } else {
                            //如果已经打过卡了该按钮不能点
                            //不能签到
                            mTvSignin.setClickable(false);
                            mTvSignin.setText("已签到");
                        }
                        //签到历史
                        List<signInLiShiBean.ResultBean.UserSignBean> user_sign = signInLiShiBean1.getResult().getUser_sign();
                        mListLiShi.clear();
                        for (int i = 0; i < user_sign.size(); i++) {
                            mListLiShi.add(user_sign.get(i).getCreate_date());
                        }
                        // Replaces the calendar's marked dates with this response's list; matching
                        // the strings to day cells is up to CalendarView.
                        mCalendarView.setSelectDate(mListLiShi);
                    }
                }

                @Override
                public void onLogin(String result) {
                }

                @Override
                public void onFailure(String strMsg) {
                }
            });
        }
    }

    /**
     * 签到
     */
    private void initSignin() {
        if (TextUtils.isEmpty(LoginHelper.getToken())) {
            displayMessage("请先登录");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginHelper.getToken());
            HttpActionImpl.getInstance().post_ActionLogin(this, Api.SIGN, map, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    gigninBean gigninBean1 = new Gson().fromJson(result, gigninBean.class);
                    // Only status 1 opens the dialog; the day's points show with a plus sign, e.g.
                    // 5 becomes "+5".
                    if (gigninBean1.getStatus() == 1) {
                        initSigninOk(gigninBean1.getResult().getUser_day_integral());
                    }
                }

                @Override
                public void onLogin(String result) {
                }

                @Override
                public void onFailure(String strMsg) {
                }
            });
        }
    }

    /**
     * 签到成功之后
     */
    private void initSigninOk(int user_day_integral) {
        Dialog mDialog = new Dialog(this, R.style.Dialog_Fullscreen1);
        mDialog.setContentView(R.layout.dialog_tip);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;// 设置本身透明度
        window.setAttributes(layoutParams);
        TextView jifen = (TextView) mDialog.findViewById(R.id.tv_jifen);
        Button ok = (Button) mDialog.findViewById(R.id.bt_ok);
        jifen.setText("+" + user_day_integral);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the history so the points, the calendar marks and the disabled button
                // reflect the new check-in.
                initGetSiginJiLu();
                mDialog.dismiss();
            }
        });
        // Dismissing by a tap outside closes the dialog without the reload that OK performs, so
        // the screen keeps its old state until the next load.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Set after show(), this stretches the dialog window to the display's full pixel width.
        lp.width = (int) d.getWidth();
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * Action 0 moves back one month and 1 moves forward, the same as the arrow icons; any other
     * value is ignored.
     */
    public void doResult(int action) {
        switch (action) {
            case 0:
                mCalendarView.lastMonth();
                setCurDate();
                break;
            case 1:
                mCalendarView.nextMonth();
                setCurDate();
                break;
        }
    }

    /**
     * 设置当前的月份
     */
    private void setCurDate() {
        // getMonth() is zero-based here, hence the +1, so a value of 0 is shown as "1月".
        sign_now_data.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
    }

    /**
     * This overload serves only the check-in button; once the history marks today as done, the
     * button is not clickable and this is not reached.
     */
    @OnClick(R.id.tv_signin)
    public void onViewClicked() {
        initSignin();
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                mCalendarView.lastMonth();
                setCurDate();
                break;
            case R.id.iv_right:
                mCalendarView.nextMonth();
                setCurDate();
                break;
        }
    }

    //获得签到说明
    private void mLoadContent() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        HttpActionImpl.getInstance().post_Action(this, Api.get_ConfigCentent, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                ResultBean resultBean = (ResultBean) JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                // The result field is cast straight to String, so the response must carry the text
                // as a string.
                String contentStr = (String) resultBean.getResult();
                tvContent.setText(contentStr);
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }
}
