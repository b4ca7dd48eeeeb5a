/*
 * Shows the signed-in user's students in a paged, pull-to-refresh list loaded from the
 * student-list endpoint, filtered by the group picked in a spinner and by an optional name search.
 * The first response that carries groups also fills the spinner, putting a synthetic "all" entry
 * at index 0. A bind dialog looks up a user by code, then posts a binding with a remark name and a
 * chosen group, and reloads page 1 on success. Group picks made in SelectCodeActivity come back
 * through onActivityResult, which either reloads the list (request 1001) or forwards the result to
 * the callback the dialog installed (request 1003).
 */
package com.briterel.xiangls.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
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
import com.briterel.xiangls.adapter.SpinnerStrAdapter;
import com.briterel.xiangls.adapter.studentAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.SelectStudentBean;
import com.briterel.xiangls.vo.chaxunBean;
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

/**
 * Implements the spinner's selection listener so that choosing a group writes its id into
 * number_id, which the next mLoad sends as the filter.
 */
public class MineStudentActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.iv_bangding)
    ImageView ivBangding;
    @BindView(R.id.spinner_num)
    Spinner spinnerNum;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private LayoutInflater mMInflater;
    /**
     * Adapter over lists; its row action opens the group picker for that student (see mListener).
     */
    private studentAdapter mStudentAdapter;
    private TextView tv_modde;
    private TextView tv_right;
    /**
     * Written by the popup's tag and calendar handlers, either a range keyword from rucan or a
     * JSON string holding a timestamp range.
     */
    private String mData_type;
    private String mStr;
    /**
     * The last range picked in the calendar; kept so that a popup opened again shows the same
     * range.
     */
    private DayTimeEntity startDayEn;
    private DayTimeEntity stopDayEn;
    private SpinnerStrAdapter spinnerStrAdapter;
    /**
     * The same list instance backs spinnerStrAdapter, so adding to it and notifying updates the
     * spinner; while it is empty, mLoad asks the server for the group list.
     */
    private List<SelectStudentBean.ResultBean.NumberListBean> numberListBeans;
    /**
     * Group id sent as the filter; empty until the first group response or a spinner pick, and
     * "all" when the synthetic first entry is selected.
     */
    private String number_id;
    /**
     * Rows shown by mStudentAdapter; page 1 replaces them and later pages append.
     */
    private List<SelectStudentBean.ResultBean.ListBean> lists;
    private String mUser_id;
    private String mark_name_str;
    /**
     * Result of the response that filled the spinner, passed to SelectCodeActivity as the "lists"
     * extra so it can show the same groups.
     */
    private SelectStudentBean.ResultBean resultbean;
    /**
     * Tag labels for the popup; label i maps to rucan[i], so tapping the third label (index 2)
     * sets mData_type to "week".
     */
    private String[] shijian = {"今日", "昨日", "本周", "本月"};
    private String[] rucan = {"today", "yesterday", "week", "month"};
    /**
     * Sent as "p" and then overwritten by the server's current page, so onLoadMore compares
     * against server values.
     */
    private int page = 1; //当前页
    private int totalpage = 1;//总页数
    /**
     * Group id read from the bind dialog's group field when the binding is confirmed, then sent by
     * doBangding.
     */
    private String xq_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_student;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的学员");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * mInit must run before mListener, which attaches the row action to the adapter that mInit
     * creates; the first load shows the progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    /**
     * Load-more starts off and is only switched on once a first page with rows arrives; the
     * header's tv_modde later shows the total row count ahead of the fixed suffix set here.
     */
    public void mInit() {
        mMInflater = LayoutInflater.from(this);
        numberListBeans = new ArrayList<>();
        spinnerStrAdapter = new SpinnerStrAdapter(this, numberListBeans);
        spinnerNum.setAdapter(spinnerStrAdapter);
        spinnerNum.setOnItemSelectedListener(this);
        lists = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        View view = getLayoutInflater().inflate(R.layout.mine_student_header, null);
        tv_modde = (TextView) view.findViewById(R.id.tv_modde);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("个学员");
        rlv.setHeaderView(view);
        mStudentAdapter = new studentAdapter(this, lists);
        rlv.setAdapter(mStudentAdapter);
        tvEmpty.setText("暂无学员数据");
    }

    /**
     * Builds the request from the current page, filter and search text; isfirst only decides
     * whether the blocking progress dialog is shown, which every branch of the callback dismisses.
     */
    private void mLoad(boolean isfirst) {
        if (isfirst) {
            dialogShow();
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("p", page + "");
        // is_need=1 requests the group list only while the spinner is still empty; after it is
        // filled, later requests send 0.
        if (numberListBeans != null && numberListBeans.size() == 0) {
            parms.put("is_need", "1");
        } else {
            parms.put("is_need", "0");
        }
        // With no group chosen yet, as on the very first request, the filter is left out.
        if (!TextUtils.isEmpty(number_id)) {
            parms.put("number_id", number_id);
        }
        // The emptiness check uses the untrimmed text but the trimmed value is sent, so input of
        // only spaces sends an empty name.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
            parms.put("search_name", mEtSearch.getText().toString().trim());
        }

        HttpActionImpl.getInstance().post_ActionLogin(this, Api.my_student_list, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                SelectStudentBean selectStudentBean = (SelectStudentBean) JsonUtil.jsonObj(result, SelectStudentBean.class);
                if (selectStudentBean != null && selectStudentBean.getResult() != null) {
                    // Groups are applied only once: the response must carry groups and the spinner
                    // must still be empty. For groups A and B the spinner becomes [all, A, B],
                    // number_id takes A's id, and selecting index 1 makes onItemSelected store A's
                    // id as well.
                    if (selectStudentBean.getResult().getNumber_list() != null && selectStudentBean.getResult().getNumber_list().size() > 0
                            && numberListBeans != null && numberListBeans.size() == 0) {
                        resultbean = selectStudentBean.getResult();
                        SelectStudentBean.ResultBean.NumberListBean numberListBean = new SelectStudentBean.ResultBean.NumberListBean();
                        numberListBean.setName("全部学员");
                        numberListBean.setId("all");
                        numberListBeans.add(numberListBean);
                        number_id = selectStudentBean.getResult().getNumber_list().get(0).getId();
                        numberListBeans.addAll(selectStudentBean.getResult().getNumber_list());
                        spinnerStrAdapter.notifyDataSetChanged();
                        spinnerNum.setSelection(1);
                    }
                    // Rows are handled only when groups exist; if the server never returned any,
                    // the empty view is shown instead.
                    if (numberListBeans != null && numberListBeans.size() != 0) {
                        page = selectStudentBean.getResult().getPage().getNowPage();
                        totalpage = selectStudentBean.getResult().getPage().getTotalPages();
                        // The header shows the server's total row count, not the number of rows
                        // loaded so far.
                        tv_modde.setText(selectStudentBean.getResult().getPage().getTotalRows() + "");
                        if (selectStudentBean.getResult().getList() != null && selectStudentBean.getResult().getList().size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            // Page 1 replaces existing rows and turns load-more on; any later page
                            // is appended below the current rows.
                            if (page == 1) {
                                if (lists != null && lists.size() > 0) {
                                    lists.clear();
                                }
                                rlv.setLoadMore(true);
                            }
                            lists.addAll(selectStudentBean.getResult().getList());
                            mStudentAdapter.notifyDataSetChanged();
                            stopRefreshAndLoad(true);
                            dialogDismiss();
                        } else {
                            rlv.setLoadMore(false);
                            if (lists != null && lists.size() > 0) {
                                lists.clear();
                                mStudentAdapter.notifyDataSetChanged();
                            }
                            stopRefreshAndLoad(true);
                            dialogDismiss();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stopRefreshAndLoad(true);
                        dialogDismiss();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlv.setLoadMore(false);
                    if (lists != null && lists.size() > 0) {
                        lists.clear();
                        mStudentAdapter.notifyDataSetChanged();
                    }
                    stopRefreshAndLoad(true);
                    dialogDismiss();
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLogin(String result) {
                stopRefreshAndLoad(false);
                dialogDismiss();
                startActivity(new Intent(MineStudentActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                stopRefreshAndLoad(false);
                llEmpty.setVisibility(View.VISIBLE);
                dialogDismiss();
                displayMessage(strMsg);
                if (isfirst) {
                    rlv.setLoadMore(false);
                    if (lists != null && lists.size() > 0) {
                        lists.clear();
                        mStudentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Refresh restarts at page 1 so the result replaces the rows; load-more advances only while
     * pages remain, so on page 3 of 3 it stops and shows the no-more footer text.
     */
    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad(false);
            }

            @Override
            public void onLoadMore() {
                if (page < totalpage) {
                    page++;
                    mLoad(false);
                } else {
                    rlv.stopLoadMore();
                    rlv.setFootText(getString(R.string.no_more));
                }
            }
        });
        // A row's action opens the group picker with that student's current group, remark and user
        // id; a result code of 1003 for request 1001 reloads the list.
        mStudentAdapter.setActionInterface(new studentAdapter.AdapterActionInterface() {
            @Override
            public void doChose(int position) {
                Intent intentto = new Intent(MineStudentActivity.this, SelectCodeActivity.class);
                intentto.putExtra("select_id", lists.get(position).getMonitor_number_id());
                intentto.putExtra("lists", resultbean);
                intentto.putExtra("mark_name", lists.get(position).getMark_name());
                intentto.putExtra("user_id", lists.get(position).getUser_id());
                startActivityForResult(intentto, 1001);
            }
        });
    }


    /**
     * Builds a drop-down filter under the title bar with quick range tags and a twelve-month
     * calendar; each choice stores a range in mData_type, calls mLoad(true) and closes the popup.
     */
    private void initPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_xueyuan_shaixuan, null, false);
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        TagFlowLayout tagFlowLayout = (TagFlowLayout) contentView.findViewById(R.id.tfl);
        ImageView view1 = (ImageView) contentView.findViewById(R.id.iv_left);
        ImageView view2 = (ImageView) contentView.findViewById(R.id.iv_right);

        final TextView time = (TextView) contentView.findViewById(R.id.sign_now_data);
        final CalendarView calendarView = (CalendarView) contentView.findViewById(R.id.calendarView);


        // The tag inflater passes the flow layout as parent with attach false, so each tag gets
        // that layout's params without being added twice.
        tagFlowLayout.setAdapter(new TagAdapter<String>(shijian) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mMInflater.inflate(R.layout.item_wenti, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mData_type = rucan[position];
                mLoad(true);
                mPopWindow.dismiss();
                return true;
            }
        });


        // A range picked earlier is restored only when both ends are set.
        calendarView.setMonthNum(12);
        calendarView.setPhoneWidth(AppInfoHelper.getPhoneWidth(this));

        if (startDayEn != null && stopDayEn != null) {
            calendarView.setStartDayEn(startDayEn);
            calendarView.setStopDayEn(stopDayEn);
        }
        calendarView.setOnCalendarSelect(new CalendarView.onCalendarSelect() {
            @Override
            public void OnMonthSwhit(MonthTimeEntity entity) {
                time.setText(entity.getYear() + "年" + entity.getMonth() + "月");
            }

            @Override
            public void OnDaySelect(DayTimeEntity startDay, DayTimeEntity endDay, int day) {
                startDayEn = startDay;
                stopDayEn = endDay;
                try {
                    String startTime = SomeUtil.dateToStamp(startDay.toString() + " 00:00:00");
                    String endTime = SomeUtil.dateToStamp(endDay.toString() + " 23:59:59");
                    mStr = startTime + "," + endTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("1", mStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mData_type = object.toString();
                mLoad(true);
                mPopWindow.dismiss();
            }
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        // On older platform versions a PopupWindow needs a background drawable for outside touches
        // to dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(mRlTitleBar, 0, 0, 5);
    }

    private void setCurDate(TextView textView, CalendarView calendarView) {
    }

    /**
     * Both actions hide the keyboard; search resets to page 1 so its results replace the current
     * rows.
     */
    @OnClick({R.id.iv_bangding, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bangding:
                disPlayBindDialog();
                SomeUtil.doHideInputsoft(this, mEtSearch.getWindowToken());
                break;
            case R.id.tv_search:
                SomeUtil.doHideInputsoft(this, mEtSearch.getWindowToken());
                page = 1;
                mLoad(true);
                break;
        }
    }

    /**
     * Opens the bind dialog; isBind is reset so that confirming does nothing until a code lookup
     * in this dialog succeeds.
     */
    private void disPlayBindDialog() {
        isBind = false;
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setContentView(R.layout.mydialog_input_bind);
        //初始化视图
        TextView tv_txt = myDialog.getWindow().findViewById(R.id.tv_txt);
        final TextView tv_check = myDialog.getWindow().findViewById(R.id.tv_check);
        final EditText et_code = myDialog.getWindow().findViewById(R.id.et_code);
        final LinearLayout ll_info = myDialog.getWindow().findViewById(R.id.ll_info);
        final ImageView iv_head = myDialog.getWindow().findViewById(R.id.iv_head);
        final TextView tv_name = myDialog.getWindow().findViewById(R.id.tv_name);
        final TextView tv_account = myDialog.getWindow().findViewById(R.id.tv_account);
        final Button btn_sure = myDialog.getWindow().findViewById(R.id.btn_sure);
        ImageView iv_close = myDialog.getWindow().findViewById(R.id.iv_close);
        final TextView xq = myDialog.getWindow().findViewById(R.id.spinner_num);
        // The tag holds the chosen group id while the text shows its name; "0" is the starting
        // value before any pick.
        xq.setTag("0");
        xq.setVisibility(View.VISIBLE);
        // Opens the group picker as request 1003 and installs the callback that onActivityResult
        // forwards to; the field changes only when the returned id differs from the current tag.
        xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentto = new Intent(MineStudentActivity.this, SelectCodeActivity.class);
                intentto.putExtra("select_id", xq.getTag().toString());
                intentto.putExtra("lists", resultbean);
                intentto.putExtra("is_get_select", true);
                startActivityForResult(intentto, 1003);
                callback = new MySelectResult() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        super.onResult(requestCode, resultCode, data);
                        if (requestCode == 1003) {
                            if (resultCode == 1003) {
                                if (!data.getStringExtra("number_id").equals(xq.getTag().toString())) {
                                    xq.setTag(data.getStringExtra("number_id"));
                                    xq.setText(data.getStringExtra("number_name"));
                                }
                            }
                        }
                    }
                };
            }
        });
        final EditText mark_name = myDialog.getWindow().findViewById(R.id.mark_name);
        tv_txt.setText("绑定学员");

        // The check label and the keyboard's send or enter key run the same lookup with the
        // trimmed code; an empty code shows a prompt instead.
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    // Cleared before the new lookup, so a previous match cannot be confirmed while
                    // the new one is pending.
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
        // The binding is posted only after a successful lookup; the dialog closes either way,
        // reading the group tag and remark at that moment.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBind) {
                    xq_id = xq.getTag().toString();
                    mark_name_str = mark_name.getText().toString().trim();
                    Log.e("xq_id", xq_id);
                    Log.e("mark_name_str", mark_name_str);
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
     * Set true only when doCodeInfo finds a user; read by the confirm button to decide whether to
     * post the binding.
     */
    private boolean isBind = false;

    /**
     * Looks up the user behind a bind code (type "2"); on a match it fills the info area, swaps
     * the confirm button's background and keeps the user id in mUser_id for doBangding.
     */
    private void doCodeInfo(String code, final LinearLayout ll_info, final ImageView iv_head, final TextView tv_name, final TextView tv_account, final Button btn_sure) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("code", code);
        map.put("type", "2");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.CODE_GET_USER, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with Gson directly; the existing null check covers only the result field,
                // not the parsed object.
                chaxunBean chaxunBean1 = new Gson().fromJson(result, chaxunBean.class);
                // A null result means the code matched no user; isBind is cleared here.
                if (chaxunBean1.getResult() == null) {
                    isBind = false;
                    ll_info.setVisibility(View.GONE);
                    btn_sure.setBackgroundResource(R.drawable.yuanjiao_huise);
                } else {
                    ll_info.setVisibility(View.VISIBLE);
                    btn_sure.setBackgroundResource(R.drawable.yuanjiao_fenhong);
                    GlideImageLoader.getInstance().displayImage(MineStudentActivity.this, chaxunBean1.getResult().getHead_pic(), iv_head, false, 1, 1);
                    tv_name.setText(chaxunBean1.getResult().getNickname());
                    tv_account.setText("账号: " + chaxunBean1.getResult().getMobile());
                    // This id is what doBangding sends as lower_user_id.
                    mUser_id = chaxunBean1.getResult().getUser_id();
                    isBind = true;
                }
            }

            @Override
            public void onLogin(String result) {
                ll_info.setVisibility(View.GONE);
                btn_sure.setBackgroundResource(R.drawable.yuanjiao_huise);
                startActivity(new Intent(MineStudentActivity.this, LoginActivity.class));
            }

            // A failed lookup hides the info area and clears isBind, so confirm only closes the
            // dialog.
            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
                ll_info.setVisibility(View.GONE);
                btn_sure.setBackgroundResource(R.drawable.yuanjiao_huise);
                isBind = false;
            }
        });
    }

    /**
     * Posts the binding from mUser_id, mark_name_str and xq_id, which the confirm button sets just
     * before; on success it reloads page 1 with the progress dialog.
     */
    private void doBangding() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("lower_user_id", mUser_id);
        map.put("mark_name", mark_name_str);
        map.put("number_id", xq_id);
        map.put("type", "2");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.BIND_LOWER, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                displayMessage("绑定成功");
                page = 1;
                mLoad(true);
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MineStudentActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    /**
     * The bounds check guards against an index past the group list; a pick only sets the filter,
     * which takes effect on the next search, refresh or reload.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < numberListBeans.size()) {
            number_id = numberListBeans.get(position).getId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Ends both the refresh and load-more indicators; the flag is passed on to the refresh stop.
     */
    private void stopRefreshAndLoad(boolean refresh_success) {
        rlv.stopRefresh(refresh_success);
        rlv.stopLoadMore();
    }

    /**
     * A 1003 result for a row's picker request (1001) reloads page 1; every result is then
     * forwarded to the dialog callback, which checks the codes itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == 1003) {
                page = 1;
                mLoad(true);
            }
        }
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
        }
    }

    /**
     * Null until the group field of a bind dialog is tapped; replaced each time it is tapped.
     */
    private MySelectResult callback = null;

    /**
     * Base with an empty body; the bind dialog overrides onResult in an anonymous subclass.
     */
    class MySelectResult {
        public void onResult(int requestCode, int resultCode, Intent data) {

        }
    }
}
