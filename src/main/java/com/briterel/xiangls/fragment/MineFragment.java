/*
 * Fills a profile page with a header sized to the screen width, point, coupon and gift counts, VIP
 * text, referee and monitor binding codes, and rows that depend on the user's role. Each onResume
 * calls onShow, which posts the stored token to Api.MAIN through HttpActionImpl. The response is
 * parsed into MineInfoBean and handed to updateUI, which either fills the page and sets isLogin or
 * resets it to a logged-out look. The click handlers from mListener read isLogin to choose between
 * their target screen and LoginActivity. A successful load also stores the result, mobile and
 * token in LoginHelper, and the copy buttons read them back.
 */
package com.briterel.xiangls.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.mine.MineCouponActivity;
import com.briterel.xiangls.activity.mine.MineGiveActivity;
import com.briterel.xiangls.activity.mine.MineLecturerCourseActivity;
import com.briterel.xiangls.activity.mine.MinePointActivity;
import com.briterel.xiangls.activity.mine.MineShareActivity;
import com.briterel.xiangls.activity.mine.MineStudentActivity;
import com.briterel.xiangls.activity.mine.MineSubordinateActivity;
import com.briterel.xiangls.activity.mine.PersonalActivity;
import com.briterel.xiangls.activity.minecollect.CollectActivity;
import com.briterel.xiangls.activity.minedownload.MineDownloadsActivity;
import com.briterel.xiangls.activity.minevip.VipActivity;
import com.briterel.xiangls.activity.setting.SettingsActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.MessageEventMedia;
import com.briterel.xiangls.vo.MineInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.ll_item_01)
    LinearLayout llItem01;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_referee)
    TextView tvReferee;
    @BindView(R.id.tv_copy_referee)
    TextView tvCopyReferee;
    @BindView(R.id.ll_referee)
    LinearLayout llReferee;
    @BindView(R.id.tv_monitor)
    TextView tvMonitor;
    @BindView(R.id.tv_copy_monitor)
    TextView tvCopyMonitor;
    @BindView(R.id.ll_monitor)
    LinearLayout llMonitor;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.rl_info_bg)
    RelativeLayout rlInfoBg;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.view_monitor)
    View viewMonitor;
    @BindView(R.id.view_student)
    View viewStudent;
    @BindView(R.id.view_course)
    View viewCourse;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_bind)
    LinearLayout llBind;
    @BindView(R.id.view_referee)
    View viewReferee;
    @BindView(R.id.ll_mine_lower)
    LinearLayout llMineLower;
    @BindView(R.id.ll_mine_collect)
    LinearLayout llMineCollect;
    @BindView(R.id.ll_mine_cache)
    LinearLayout llMineCache;
    @BindView(R.id.iv_customer)
    ImageView iv_customer;
    @BindView(R.id.tv_referee_01)
    TextView tv_referee_01;
    @BindView(R.id.tv_monitor_01)
    TextView tv_monitor_01;
    private Activity context;
    /**
     * Flag strings kept from the last loaded result; the code treats the value "1" as set.
     */
    private String is_vip;
    private String vip_end_time;
    private String is_monitor;
    private String is_teacher;
    /**
     * Starts false and becomes true only when a response carries a result, so every gated click
     * opens LoginActivity until then and after any load without one.
     */
    private Boolean isLogin=false;

    //获取上下文
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    //获得布局id
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The listeners can be wired before any data arrives because each checks isLogin at click
     * time; loading waits for onResume.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //初始化UI和数据源
        mInit();
        //处理监听事件
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    //初始化UI和数据源
    private void mInit() {
        // The header height keeps a 136:375 ratio to the screen width. For width 1080 it is 1080 *
        // 136 / 375 = 146880 / 375 = 391 with integer division. Multiplying first matters, because
        // 136 / 375 alone truncates to 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 136 / 375);
        rlInfoBg.setLayoutParams(layoutParams);
    }

    //加载数据
    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        // The token is rewritten by updateUI after each successful load, so the next request sends
        // the one the server last returned.
        map.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.MAIN, map,false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                // The result is saved to LoginHelper before updateUI, and the copy buttons later
                // read it from there; a null result is shown as a logged-out page.
                MineInfoBean infoBean = (MineInfoBean) JsonUtil.jsonObj(result, MineInfoBean.class);
                if (infoBean.getResult() != null) {
                    LoginHelper.setUserInfo(infoBean.getResult());
                    updateUI(infoBean.getResult());
                } else {
                    updateUI(null);
                }
            }

            @Override
            public void onLogin(String result) {
                // Posts a MessageEventMedia event to the default EventBus for its subscribers,
                // then shows the logged-out look, which sets isLogin to false.
                EventBus.getDefault().post(new MessageEventMedia(1,"","","","","",0,1));
                updateUI(null);
            }

            @Override
            public void onFailure(String strMsg) {
                // Only the message is shown; the page and isLogin keep what the previous load
                // left.
                displayMessage(strMsg);
            }
        });
    }

    //更新UI
    private void updateUI(MineInfoBean.ResultBean resultBean) {
        // A non-null bean fills every section. Null resets the header, counts, VIP text and course
        // row, and hides llBind.
        if (resultBean != null) {
            llBind.setVisibility(View.VISIBLE);
            isLogin = true;
            LoginHelper.setMobile(resultBean.getMobile());
            LoginHelper.setToken(resultBean.getToken());
            // An empty URL sets the bundled icon explicitly, so an avatar from an earlier load
            // does not linger in the reused ImageView.
            if (!SomeUtil.isStrNull(resultBean.getHead_pic())) {
                GlideImageLoader.getInstance().displayImage(context, resultBean.getHead_pic(), ivHead, true, 1, 1);
            } else {
                ivHead.setImageResource(R.mipmap.icon_head);
            }
            if (!SomeUtil.isStrNull(resultBean.getNickname())) {
                tvLoginName.setText(resultBean.getNickname());
            } else {
                // The mobile number stands in for an empty nickname.
                tvLoginName.setText(resultBean.getMobile());
            }
            is_vip = resultBean.getIs_member();
            vip_end_time = resultBean.getEnd_time();
            is_monitor = resultBean.getIs_monitor();
            is_teacher = resultBean.getIs_teacher();
            // Empty counts display as "0" instead of blank text.
            tvPoint.setText(SomeUtil.isStrNull(resultBean.getPay_points()) ? "0" : resultBean.getPay_points());
            tvCoupon.setText(SomeUtil.isStrNull(resultBean.getPoints_coupon_count()) ? "0" : resultBean.getPoints_coupon_count());
            tvGift.setText(SomeUtil.isStrNull(resultBean.getPoints_give_count()) ? "0" : resultBean.getPoints_give_count());
            if ("1".equals(is_vip)) {
                //会员用户
                tvVip.setText("会员到期时间：" + vip_end_time);
            } else if ("1".equals(is_vip)) {
                //会员过期
                tvVip.setText("您的会员已到期");
            } else {
                //非会员
                tvVip.setText("开通VIP享受特权");
            }
            //推荐人绑定码
            tvReferee.setText(resultBean.getUser_code());
            //客服绑定码
            tvMonitor.setText(resultBean.getUser_code_teacher());
            // Labels return to their defaults on every call because the branches below may have
            // changed them on an earlier load. Without this, a later response with no referee
            // would keep the "我的推荐人" label.
            tv_referee_01.setText("推荐人绑定码");
            tv_monitor_01.setText("客服绑定码");
            //是否有上级
            if (SomeUtil.isStrNull(resultBean.getFirst_lower())) {
                //没有上级
                tvReferee.setVisibility(View.VISIBLE);
                // With no first_lower value, the user's own user_code is shown with a copy button.
                // Otherwise the leader's nickname replaces it and the copy button is hidden.
                tvReferee.setText(resultBean.getUser_code());
                tvCopyReferee.setVisibility(View.VISIBLE);
            } else {
                //有上级
                tvReferee.setVisibility(View.VISIBLE);
                tvReferee.setText(resultBean.getFirst_leader_nickname());
                tv_referee_01.setText("我的推荐人");
                tvCopyReferee.setVisibility(View.GONE);
            }
            //是不是班长(是班长显示学员，不是班长显示班长绑定)
            if ("1".equals(is_monitor)) {
                //隐藏班长绑定
                llMonitor.setVisibility(View.GONE);
                // Each row is shown or hidden together with its divider view (viewMonitor,
                // viewStudent, viewCourse), so no stray separator remains. A monitor ("1") gets
                // the student row; anyone else gets the monitor-binding row.
                viewMonitor.setVisibility(View.GONE);
                //显示学员
                llStudent.setVisibility(View.VISIBLE);
                viewStudent.setVisibility(View.VISIBLE);
            } else {
                //显示班长绑定
                llMonitor.setVisibility(View.VISIBLE);
                viewMonitor.setVisibility(View.VISIBLE);
                //隐藏学员
                llStudent.setVisibility(View.GONE);
                viewStudent.setVisibility(View.GONE);
                // Without first_student, the row offers the user's own user_code_teacher with a
                // copy button. With it, the text becomes "班号:<mid>   班长:<nickname>" and the copy
                // button is hidden.
                if (SomeUtil.isStrNull(resultBean.getFirst_student())) {
                    //没有班长
                    llMonitor.setVisibility(View.VISIBLE);
                    tvMonitor.setVisibility(View.VISIBLE);
                    tvMonitor.setText(resultBean.getUser_code_teacher());
                    tvCopyMonitor.setVisibility(View.VISIBLE);
                } else {
                    //有班长
                    llMonitor.setVisibility(View.VISIBLE);
                    tvMonitor.setVisibility(View.VISIBLE);
                    tvMonitor.setText(resultBean.getFirst_student_nickname());
                    tv_monitor_01.setText("我的班长");
                    tvMonitor.setText("班号:" + resultBean.getFirst_student_mid() + "   " + "班长:" + resultBean.getFirst_student_nickname());
                    tvCopyMonitor.setVisibility(View.GONE);
                }
            }
            //是不是讲师
            if ("1".equals(is_teacher)) {
                //是讲师
                llCourse.setVisibility(View.VISIBLE);
                viewCourse.setVisibility(View.VISIBLE);
            } else {
                //不是讲师
                llCourse.setVisibility(View.GONE);
                viewCourse.setVisibility(View.GONE);
            }
        } else {
            // The logged-out reset hides llBind and the course row, zeroes the three counts and
            // restores the default head, name and VIP text.
            isLogin =false;
            ivHead.setImageResource(R.mipmap.icon_head);
            tvLoginName.setText("登录");
            llBind.setVisibility(View.GONE);
            llCourse.setVisibility(View.GONE);
            viewCourse.setVisibility(View.GONE);
            tvPoint.setText("0");
            tvCoupon.setText("0");
            tvGift.setText("0");
            tvVip.setText("开通VIP享受特权");
        }
    }

    //处理监听事件
    private void mListener() {
        // Each gated handler checks isLogin at click time, opening its screen after a successful
        // load and LoginActivity otherwise.
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLogin) {
                startActivity(new Intent(context, SettingsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLogin) {
                startActivity(new Intent(context, PersonalActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    startActivity(new Intent(context, MinePointActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                     startActivity(new Intent(context, MineCouponActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, MineGiveActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, MineShareActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, VipActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        tvCopyReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the code from the user info that onSuccess stored in LoginHelper, not the
                // text view, which may be showing a nickname instead of the code.
                SomeUtil.setCopyClipData(context, LoginHelper.getUserInfo().getUser_code());
                displayMessage("复制成功");
            }
        });
        tvCopyMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the stored user_code_teacher, not the possibly rewritten tvMonitor text.
                SomeUtil.setCopyClipData(context, LoginHelper.getUserInfo().getUser_code_teacher());
                displayMessage("复制成功");
            }
        });
        llMineLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, MineSubordinateActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, MineStudentActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, MineLecturerCourseActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llMineCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, CollectActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        llMineCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(context, MineDownloadsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        iv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Public entry that reloads the page from the server; onResume calls it too.
     */
    public void onShow() {
        mLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from LoginActivity or any opened screen
        // refreshes the login state and counts.
        onShow();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
