/*
 * Shows a paged list of records fetched for the current login token, with a search box, a filter
 * popup and a dialog for binding a new member by code. The query lives in the fields page,
 * mData_type and the search text. Each trigger (search key, pull to refresh, load more, filter
 * choice, successful bind) sets page and calls mLoad. Its callback either replaces mList (page 1)
 * or appends to it, then turns load-more on or off from the server's paging data. Binding takes
 * two steps: doCodeInfo must succeed first, storing mUser_id and setting isBind, and the confirm
 * button checks isBind before it calls doBangding.
 */
package com.briterel.xiangls.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardavex.library.entity.DayTimeEntity;
import com.gardavex.library.entity.MonthTimeEntity;
import com.gardavex.library.widget.CalendarView;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.subordinateAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.chaxunBean;
import com.briterel.xiangls.vo.subordinateBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class MineSubordinateActivity extends BaseActivity {

    @BindView(R.id.iv_bangding)
    ImageView mIvBangding;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_shaixuan)
    TextView mTvShaixuan;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    //申明成员变量
    private LayoutInflater mMInflater;
    /**
     * Backing list shared with the adapter by reference; mLoad changes it in place and then
     * notifies the adapter, so it must never be reassigned after mInit.
     */
    private List<subordinateBean.ResultBean.ListBean> mList;
    private subordinateAdapter mSubordinateAdapter;
    /**
     * Last range picked in the calendar, kept so a newly built popup can show the earlier
     * selection again; both stay null until the first day range is chosen.
     */
    private DayTimeEntity startDayEn;
    private DayTimeEntity stopDayEn;
    /**
     * Header text that shows the server's total row count after each successful load.
     */
    private TextView tv_modde;
    private TextView tv_right;
    /**
     * Parallel to rucan: the tag shown at position i sends rucan[i] as data_type, so tapping the
     * third tag (index 2) sends "week".
     */
    private  String[] shijian = {"今日", "昨日", "本周", "本月"};
    private String[] rucan={"today","yesterday","week","month"};
    /**
     * Null until a filter is chosen, and while null no data_type is sent. After that it holds
     * either a preset key from rucan or a JSON object string built from a calendar range.
     */
    private String mData_type;
    /**
     * Holds "startStamp,endStamp" from the last calendar range that parsed.
     */
    private String mStr;
    /**
     * True only after a code lookup returned a user; the confirm button binds only in that case.
     */
    private boolean isBind = false;
    private String mUser_id;
    /**
     * One-based page number of the next request; set to 1 for a fresh query and incremented by
     * load more.
     */
    private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_subordinate;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的会员");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mInit builds the adapter and header views that mLoad's callback writes
        // to, and the listeners are attached only after the first request starts.
        mInit();
        mLoad();
        mListener();
    }

    public void mInit(){
        mMInflater = LayoutInflater.from(this);
        mIvBangding.setImageResource(R.mipmap.junior_bound);
        // 初始化控件
        mList =new ArrayList<>();
        // 实例布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        //设置布局管理
        rlv.setLayoutManager(layoutManager);
        // Load more stays off until the first response reports that more pages exist; refresh is
        // on from the start.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setAutoLoadMore(true);

        View view = getLayoutInflater().inflate(R.layout.mine_student_header, null);
        tv_modde = (TextView) view.findViewById(R.id.tv_modde);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("个会员");
        rlv.setHeaderView(view);
        // The adapter gets the same mList instance that mLoad later fills.
        mSubordinateAdapter = new subordinateAdapter(this,mList);

        rlv.setAdapter(mSubordinateAdapter);
        tvEmpty.setText("暂无会员数据");
    }

    /**
     * Builds the request from the current page, filter and search text, then applies the result to
     * the list, the empty view and the load-more state.
     */
    private void mLoad(){
        String trim = mEtSearch.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("p", String.valueOf(page));
        // The data_type key is left out while no filter is set, so the request carries no date
        // filter.
        if (!TextUtils.isEmpty(mData_type)){
            map.put("data_type", mData_type);
        }
        // Mobile is always sent, as an empty string when the search box is blank.
        map.put("mobile", trim);
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.XIAJI, map,false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whichever gesture started the request.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                llEmpty.setVisibility(View.GONE);
                // Reads getResult() without a null check, so a response without a result object
                // throws here.
                subordinateBean subordinateBean = (subordinateBean) JsonUtil.getInstance().jsonObj(result, subordinateBean.class);
                List<subordinateBean.ResultBean.ListBean> list = subordinateBean.getResult()
                        .getList();
                // A null list is treated as empty. The empty view appears only on page 1, so an
                // empty later page leaves the rows already shown.
                if (list==null||list.size()==0){
                    list = new ArrayList<>();
                    if (page==1){
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }

                // Page 1 replaces the list and later pages append to it, so refresh, search and
                // filter all start from a clean list.
                if (page==1){
                    mList.clear();
                }
                mList.addAll(list);
                mSubordinateAdapter.notifyDataSetChanged();
                // Example: with totalPages 3 and nowPage 3 load more is disabled, and with nowPage
                // 2 it is enabled. When there is no page object, the header count and the
                // load-more state stay as they were.
                if (subordinateBean.getResult().getPage()!=null){
                    tv_modde.setText(subordinateBean.getResult().getPage().getTotalRows()+"");
                    if (subordinateBean.getResult().getPage().getTotalPages()==subordinateBean.getResult().getPage().getNowPage()){
                        rlv.setLoadMore(false);
                    }else {
                        rlv.setLoadMore(true);
                    }
                }


            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {
                // On failure load more is turned off, so automatic paging stops until a refresh
                // succeeds.
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                if (page==1){
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    private void mListener(){
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key; event is null for
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索功能代码
                    page=1;
                    mLoad();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MineSubordinateActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }

                return false;
            }
        });

        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always reloads the first page with the current search text and filter.
                page=1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request, and mLoad appends whatever that page
                // returns.
                page++;
                mLoad();
            }
        });
    }

    /**
     * Builds a new popup on each open. It offers two ways to filter: a preset tag or a calendar
     * day range. Either choice sets mData_type, resets page, reloads and closes the popup.
     */
    private void initPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_xueyuan_shaixuan,null,false);
        // The last argument makes the popup focusable so it can take touches and the back key.
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(contentView);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) contentView.findViewById(R.id.tfl);
        ImageView ivLeft = (ImageView) contentView.findViewById(R.id.iv_left);
        ImageView ivRight = (ImageView) contentView.findViewById(R.id.iv_right);
        final TextView time = (TextView) contentView.findViewById(R.id.sign_now_data);


        final CalendarView calendarView = (CalendarView) contentView.findViewById(R.id.calendarView);
        // Tags come from shijian, each inflated from item_wenti and holding one label.
        tagFlowLayout.setAdapter(new TagAdapter<String>(shijian){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mMInflater.inflate(R.layout.item_wenti,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position picks the matching key in rucan, replacing any earlier calendar
                // range.
                mData_type=rucan[position];
                page=1;
                mLoad();
                mPopWindow.dismiss();
                return true;
            }
        });

        // Sets the calendar to 12 months and fits it to the screen width.
        calendarView.setMonthNum(12);
        calendarView.setPhoneWidth(AppInfoHelper.getPhoneWidth(this));
        // The earlier range is restored only when both ends were chosen before.
        if (startDayEn != null && stopDayEn != null) {
            calendarView.setStartDayEn(startDayEn);
            calendarView.setStopDayEn(stopDayEn);
        }
        calendarView.setOnCalendarSelect(new CalendarView.onCalendarSelect() {
            @Override
            public void OnMonthSwhit(MonthTimeEntity monthTimeEntity) {
                // Updates the header label when the shown month changes.
                time.setText(monthTimeEntity.getYear() + "年" + monthTimeEntity.getMonth() + "月");
            }

            @Override
            public void OnDaySelect(DayTimeEntity starDayEn, DayTimeEntity stopDayEn, int day) {
                MineSubordinateActivity.this.startDayEn = starDayEn;
                MineSubordinateActivity.this.stopDayEn = stopDayEn;
                String mStartTime;
                String mEndTime;
                try {
                    mStartTime = SomeUtil.dateToStamp(starDayEn.toString() + " 00:00:00");
                    mEndTime = SomeUtil.dateToStamp(stopDayEn.toString() + " 23:59:59");
                    // If either date fails to parse, mStr keeps its earlier value, which may be
                    // null, and that is what gets sent.
                    mStr = mStartTime + "," + mEndTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The range is wrapped under the key "1", so mData_type becomes a JSON object
                // string such as {"1":"start,end"} instead of a preset key.
                JSONObject object = new JSONObject();
                try {
                    object.put("1",mStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A calendar choice replaces any preset tag filter.
                mData_type=object.toString();
                page=1;
                mLoad();
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform releases, so these three lines work together.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(mRlTitleBar, 0, 0, 5);
    }

    /**
     * Adds 1 to the month read from the view, so a month value of 0 is shown as 1.
     */
    private void setCurDate(TextView textView, com.briterel.xiangls.view.CalendarView calendarView) {
        textView.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
    }



    /**
     * Opening either the bind dialog or the filter popup also hides the keyboard of the search
     * box.
     */
    @OnClick({R.id.iv_bangding, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bangding:
                disPlayBindDialog();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_shaixuan:
                initPopwindow();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * Resets isBind first so a user found in an earlier dialog cannot be bound from this one.
     */
    private void disPlayBindDialog() {
        isBind = false;
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        // Back presses cannot cancel the dialog, but a touch outside it still closes it.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(true);
        // The layout is set after show() and the views are then looked up from the dialog's
        // window.
        myDialog.getWindow().setContentView(R.layout.mydialog_input_bind);
        TextView tv_txt = (TextView) myDialog.getWindow().findViewById(R.id.tv_txt);
        TextView tv_check = (TextView) myDialog.getWindow().findViewById(R.id.tv_check);
        final EditText et_code = (EditText) myDialog.getWindow().findViewById(R.id.et_code);
        final LinearLayout ll_info = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_info);
        final ImageView iv_head = (ImageView) myDialog.getWindow().findViewById(R.id.iv_head);
        final TextView tv_name = (TextView) myDialog.getWindow().findViewById(R.id.tv_name);
        final TextView tv_account = (TextView) myDialog.getWindow().findViewById(R.id.tv_account);
        final Button btn_sure = (Button) myDialog.getWindow().findViewById(R.id.btn_sure);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        tv_txt.setText("绑定会员");
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed code must not be empty before a lookup is sent.
                if (et_code.getText().toString().trim().length() != 0) {
                    doCodeInfo(et_code.getText().toString().trim(), ll_info, iv_head, tv_name, tv_account, btn_sure);
                } else {
                    displayMessage("请输入绑定码");
                }
            }
        });
        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyboard path clears isBind before a new lookup, so a failed second
                    // lookup cannot bind the user found first; the tap path above does not clear
                    // it.
                    isBind = false;
                    if (et_code.getText().toString().trim().length() != 0) {
                        doCodeInfo(et_code.getText().toString().trim(), ll_info, iv_head, tv_name, tv_account, btn_sure);
                    } else {
                        displayMessage("请输入绑定码");
                    }
                    return true;
                }

                return false;
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a successful lookup the button only closes the dialog.
                if (isBind) {
                    doBangding();
                }
                myDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Looks up the user for a bind code and fills the preview views in the open dialog. Success
     * turns the confirm button pink and arms binding; a missing user, a login prompt or a failure
     * greys it out.
     */
    private void doCodeInfo(String code, final LinearLayout ll_info, final ImageView iv_head, final TextView tv_name, final TextView tv_account, final Button btn_sure) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("code", code);
        map.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.CODE_GET_USER, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // A null result means no user matched the code, so binding is disarmed.
                chaxunBean chaxunBean = new Gson().fromJson(result, com.briterel.xiangls.vo.chaxunBean.class);
                if (chaxunBean.getResult() == null) {
                    isBind = false;
                    ll_info.setVisibility(View.GONE);
                    btn_sure.setBackgroundResource(R.drawable.yuanjiao_huise);
                } else {
                    ll_info.setVisibility(View.VISIBLE);
                    btn_sure.setBackgroundResource(R.drawable.yuanjiao_fenhong);
                    GlideImageLoader.getInstance().displayImage(MineSubordinateActivity.this, chaxunBean.getResult().getHead_pic(), iv_head, false, 1, 1);
                    tv_name.setText(chaxunBean.getResult().getNickname());
                    tv_account.setText("账号: " + chaxunBean.getResult().getMobile());
                    // Stored for doBangding, which sends it as lower_user_id.
                    mUser_id = chaxunBean.getResult().getUser_id();
                    isBind = true;
                }
            }

            @Override
            public void onLogin(String result) {
                // When a login is required, the preview is hidden and the login screen is opened.
                ll_info.setVisibility(View.GONE);
                btn_sure.setBackgroundResource(R.drawable.yuanjiao_huise);
                startActivity(new Intent(MineSubordinateActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
                ll_info.setVisibility(View.GONE);
                btn_sure.setBackgroundResource(R.drawable.yuanjiao_huise);
            }
        });
    }

    /**
     * Binds the user whose id was stored by the last successful lookup. On success the list
     * reloads from page 1 with the current filters.
     */
    private void doBangding() {
        Map<String, String> map_bind = new HashMap<>();
        map_bind.put("token", LoginHelper.getToken());
        // mUser_id comes from the last lookup that returned a user.
        map_bind.put("lower_user_id", mUser_id);
        map_bind.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.BIND_LOWER, map_bind,false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                displayMessage("绑定成功");
                page=1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                // A login response from the bind request opens the login screen; the list is not
                // reloaded.
                startActivity(new Intent(MineSubordinateActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }
}
