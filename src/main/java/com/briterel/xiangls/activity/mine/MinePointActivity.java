/*
 * Shows the user's point counts in four categories, each with a label and a fragment. mInit adds
 * all four fragments to one container and hides all but the current one, so a tab switch only
 * hides one and shows another, and each fragment stays attached. fragments and radioButtons are
 * parallel arrays indexed 0 to 3 (all, Piandao, buy, Tuijian), and setShowFragment relies on that
 * shared order. mLoad posts the token with type "0" and writes the four counts from a status-1
 * reply into the labels. Each row's click handler colours the labels, checks its radio button and
 * calls setShowFragment with its own index.
 */
package com.briterel.xiangls.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.fragment.integral.PointAllFragment;
import com.briterel.xiangls.fragment.integral.PointBuyFragment;
import com.briterel.xiangls.fragment.integral.PointQiandaoFragment;
import com.briterel.xiangls.fragment.integral.PointTuijianFragment;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.view.MyRadioGroup;
import com.briterel.xiangls.vo.jifenxiangqingBean;

import java.util.HashMap;
import java.util.Map;

public class MinePointActivity extends BaseActivity {

    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.rb_all)
    RadioButton mRbAll;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.tv_piandao)
    TextView mTvPiandao;
    @BindView(R.id.rb_piandao)
    RadioButton mRbPiandao;
    @BindView(R.id.ll_piandao)
    LinearLayout mLlPiandao;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.rb_buy)
    RadioButton mRbBuy;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.tv_tuijian)
    TextView mTvTuijian;
    @BindView(R.id.rb_tuijian)
    RadioButton mRbTuijian;
    @BindView(R.id.ll_tuijian)
    LinearLayout mLlTuijian;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.mg_group)
    MyRadioGroup mMgGroup;


    private PointAllFragment pointAllFragment;
    private PointQiandaoFragment pointQiandaoFragment;
    private PointBuyFragment pointBuyFragment;
    private PointTuijianFragment pointTuijianFragment;
    /**
     * The order is all, Qiandao, buy, Tuijian, matching radioButtons position for position; a
     * single index selects from both arrays.
     */
    private Fragment[] fragments;
    private RadioButton[] radioButtons;
    /**
     * Index of the visible fragment. It starts at 0, so the first fragment is shown and its button
     * checked when the screen opens.
     */
    private int currentIndex = 0;
    /**
     * Holds the index being left during a switch; it is only read inside setShowFragment.
     */
    private int beforeIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("获得积分明细");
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

    private void mInit() {
        pointAllFragment = PointAllFragment.newInstance();
        pointQiandaoFragment = PointQiandaoFragment.newInstance();
        pointBuyFragment = PointBuyFragment.newInstance();
        pointTuijianFragment = PointTuijianFragment.newInstance();
        fragments = new Fragment[]{pointAllFragment, pointQiandaoFragment, pointBuyFragment, pointTuijianFragment};
        radioButtons = new RadioButton[]{mRbAll, mRbPiandao, mRbBuy, mRbTuijian};
        // All four fragments are added in one transaction and then hidden, and only
        // fragments[currentIndex] is shown again. After the commit exactly one is visible.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.container, pointAllFragment);
        mTransaction.add(R.id.container, pointQiandaoFragment);
        mTransaction.add(R.id.container, pointBuyFragment);
        mTransaction.add(R.id.container, pointTuijianFragment);
        mTransaction.hide(pointAllFragment);
        mTransaction.hide(pointQiandaoFragment);
        mTransaction.hide(pointBuyFragment);
        mTransaction.hide(pointTuijianFragment);
        mTransaction.show(fragments[currentIndex]);
        // commitAllowingStateLoss commits even after the activity state is saved, at the cost that
        // the change may not be restored with that state.
        mTransaction.commitAllowingStateLoss();
        // R.color.main marks the selected button; setShowFragment resets the previous button to
        // word_color3.
        radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
        radioButtons[currentIndex].setChecked(true);
    }

    /**
     * Moves the visible fragment and the highlighted button from currentIndex to i. For example,
     * with currentIndex 0 and i 2, it hides fragments[0], greys radioButtons[0], shows
     * fragments[2], colours radioButtons[2] and leaves currentIndex at 2. Passing the current
     * index changes nothing, and i must be 0 to 3 or the array access throws.
     */
    public void setShowFragment(int i) {
        // beforeIndex is updated even when i equals currentIndex, but nothing else happens in that
        // case.
        beforeIndex = currentIndex;
        if (currentIndex != i) {
            currentIndex = i;
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.hide(fragments[beforeIndex]);
            radioButtons[beforeIndex].setTextColor(getResources().getColor(R.color.word_color3));
            mTransaction.show(fragments[currentIndex]);
            radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
            mTransaction.commitAllowingStateLoss();
            radioButtons[currentIndex].setChecked(true);
        }
    }

    private void mLoad() {

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("type", "0");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.JIFENXIANGQING, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Counts are written only when status is 1; otherwise, and on failure, the labels
                // keep whatever text the layout gave them.
                jifenxiangqingBean jifenxiangqingBean = (jifenxiangqingBean) JsonUtil.getInstance().jsonObj(result, jifenxiangqingBean.class);
                if (jifenxiangqingBean.getStatus() == 1) {
                    // Appending "" passes a String to setText, so the count is shown as text; an
                    // int passed directly would be read as a resource id.
                    mTvAll.setText(jifenxiangqingBean.getResult().getCount().getAll_count() + "");
                    mTvPiandao.setText(jifenxiangqingBean.getResult().getCount().getSign_count() + "");
                    mTvBuy.setText(jifenxiangqingBean.getResult().getCount().getBuy_count() + "");
                    mTvTuijian.setText(jifenxiangqingBean.getResult().getCount().getRecommend_count() + "");
                }
            }

            @Override
            public void onLogin(String result) {
                // A login reply opens LoginActivity and closes this screen, so Back does not
                // return to an empty points view.
                startActivity(new Intent(MinePointActivity.this, LoginActivity.class));
                finish();

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });

    }

    /**
     * All four row listeners follow one pattern: check the row's radio button, give its label
     * bg_F73657 and the other three bg_999999, then call setShowFragment with the row's index.
     */
    public void mListener() {
        mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops one entry from the platform fragment manager's back stack, if it has any,
                // before the tab changes.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                }
                mRbAll.setChecked(true);
                // These calls colour only the count labels; the radio buttons' text colour is
                // changed separately inside setShowFragment.
                mTvAll.setTextColor(getResources().getColor(R.color.bg_F73657));
                mTvPiandao.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvBuy.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvTuijian.setTextColor(getResources().getColor(R.color.bg_999999));

                // The index must match this row's position in fragments and radioButtons, or the
                // wrong tab is shown.
                setShowFragment(0);
            }
        });
        mLlPiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                }
                mRbPiandao.setChecked(true);
                mTvAll.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvPiandao.setTextColor(getResources().getColor(R.color.bg_F73657));
                mTvBuy.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvTuijian.setTextColor(getResources().getColor(R.color.bg_999999));
                setShowFragment(1);
            }
        });
        mLlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                }
                mRbBuy.setChecked(true);
                mTvAll.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvPiandao.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvBuy.setTextColor(getResources().getColor(R.color.bg_F73657));
                mTvTuijian.setTextColor(getResources().getColor(R.color.bg_999999));
                setShowFragment(2);
            }
        });
        mLlTuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                }
                mRbTuijian.setChecked(true);
                mTvAll.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvPiandao.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvBuy.setTextColor(getResources().getColor(R.color.bg_999999));
                mTvTuijian.setTextColor(getResources().getColor(R.color.bg_F73657));
                setShowFragment(3);
            }
        });

    }
}
