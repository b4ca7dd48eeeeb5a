/*
 * Lets the user pick students from a paged, searchable server list and submit their user ids for
 * the subject passed in the launching Intent. mLoad posts the query built from the page, search
 * text and spinner filter, then fills both the number spinner, on its first successful load, and
 * the recycler list. Taps toggle rows into parms_selet, keyed by row position and capped at
 * select_enable. The confirm button turns that map into a comma-joined id list for a second
 * request, then finishes with result code 1003. Refresh, the search button and spinner changes all
 * restart at page 1 and drop the current selection.
 */
package com.briterel.xiangls.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.SelectStudyRecyclerAdapter;
import com.briterel.xiangls.adapter.SpinnerStrAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.SelectStudentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class SelectStudentActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, OnItemClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lfv)
    LFRecyclerView lfv;
    @BindView(R.id.spinner_num)
    Spinner spinnerNum;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Page requested next; after a successful load it is overwritten with the server's current
     * page, and a failed load-more steps it back.
     */
    private int page = 1;
    private int totalpage = 1;
    private String subject_id;
    private String subject_type;
    private String subject_points_id;
    /**
     * Last spinner index acted on; it starts at -1, so any index chosen by the user differs from
     * it the first time.
     */
    private int position_sp = -1;

    private List<SelectStudentBean.ResultBean.ListBean> lists;
    private SelectStudyRecyclerAdapter selectStudyRecyclerAdapter;
    private List<SelectStudentBean.ResultBean.NumberListBean> numberListBeans;
    private String number_id;
    /**
     * Maximum number of students that may be selected; with no "select_enable" extra it stays 0
     * and every tap is refused.
     */
    private int select_enable = 0;
    private SpinnerStrAdapter spinnerStrAdapter;
    private TextView tv_modde, tv_right;
    /**
     * Selected students, keyed by their position in lists and mapped to user id; the keys only
     * stay valid while page 1 of the list is unchanged.
     */
    private Map<Integer, String> parms_selet;
    /**
     * When this equals "1", the over-limit message uses the coupon text instead of the send-coupon
     * text.
     */
    private String typeq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selectstudent;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.select_student_title));
        mTvRight.setText(getString(R.string.sure));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // An empty selection is refused here, which also keeps the substring(1) in doSure from
        // running on an empty string.
        if (parms_selet == null || parms_selet.size() <= 0) {
            displayMessage(getString(R.string.select_student_prompt));
            return;
        }
        doSure();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    private void mInit() {

        tvEmpty.setText(getString(R.string.share_coupon_select_nohave));
        subject_id = getIntent().getStringExtra("subject_id");
        subject_type = getIntent().getStringExtra("subject_type");
        subject_points_id = getIntent().getStringExtra("subject_points_id");
        select_enable = getIntent().getIntExtra("select_enable", 0);
        typeq = getIntent().getStringExtra("type");

        // A one-column grid, so rows lay out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfv.setLayoutManager(gridLayoutManager);
        lfv.setRefresh(true);
        // Load-more stays off until a first non-empty page arrives, so an empty result cannot
        // trigger paging.
        lfv.setLoadMore(false);
        // The header view shows the total row count, written into tv_modde after each load.
        View view = getLayoutInflater().inflate(R.layout.mine_student_header, null);
        tv_modde = (TextView) view.findViewById(R.id.tv_modde);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("个学员");
        lfv.setHeaderView(view);
        lists = new ArrayList<>();
        selectStudyRecyclerAdapter = new SelectStudyRecyclerAdapter(this, lists);
        lfv.setAdapter(selectStudyRecyclerAdapter);

        numberListBeans = new ArrayList<>();
        spinnerStrAdapter = new SpinnerStrAdapter(this, numberListBeans);
        spinnerNum.setAdapter(spinnerStrAdapter);
        spinnerNum.setOnItemSelectedListener(this);
        // Created before the first mLoad call, which clears it.
        parms_selet = new HashMap<>();
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SomeUtil.doHideInputsoft(SelectStudentActivity.this, et_search.getWindowToken());
                // A new search restarts paging so the results replace the list instead of being
                // appended.
                page = 1;
                mLoad(true);
            }
        });
    }

    //首次填充下拉列表时跳过由 setSelection 触发的回调
    private boolean isFirstSet;

    private void mListener() {
        lfv.setLFRecyclerViewListener(this);
        lfv.setOnItemClickListener(this);
    }

    /**
     * Passing true shows the progress dialog and unmarks every row before the request; refresh and
     * load-more pass false and only page 1 loses the selection.
     */
    private void mLoad(boolean isfirst) {
        if (isfirst) {
            dialogShow();
            parms_selet.clear();
            for (SelectStudentBean.ResultBean.ListBean bean : lists) {
                bean.setIsselect(false);
            }
            selectStudyRecyclerAdapter.notifyDataSetChanged();
        }
        // Selection keys are row positions, so they are dropped whenever page 1 is fetched again
        // and the rows may move.
        if (page == 1 && parms_selet != null && parms_selet.size() > 0) {
            parms_selet.clear();
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("p", page + "");
        // "is_need" is 1 only while the spinner has no entries, i.e. until a response has supplied
        // the number list.
        if (numberListBeans != null && numberListBeans.size() == 0) {
            parms.put("is_need", "1");
        } else {
            parms.put("is_need", "0");
        }
        parms.put("subject_type", subject_type);
        parms.put("subject_id", subject_id);
        // No number filter is sent until the user picks a spinner entry; picking the first entry
        // sends the id "all".
        if (!TextUtils.isEmpty(number_id)) {
            parms.put("number_id", number_id);
        }
        String et_search_str = et_search.getText().toString();
        if (!TextUtils.isEmpty(et_search_str)) {
            parms.put("search_name", et_search_str);
        }
        parms.put("subject_points_id", subject_points_id);

        HttpActionImpl.getInstance().post_ActionLogin(SelectStudentActivity.this, Api.search_student_list, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                SelectStudentBean selectStudentBean = (SelectStudentBean) JsonUtil.getInstance().jsonObj(result, SelectStudentBean.class);

                // An unparseable or result-less response clears any shown rows and shows the empty
                // state.
                if (selectStudentBean == null || selectStudentBean.getResult() == null) {
                    if (lists != null && lists.size() > 0) {
                        lists.clear();
                        selectStudyRecyclerAdapter.notifyDataSetChanged();
                    }
                    stopRefreshAndLoad(true);
                    dialogDismiss();
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }

                if (selectStudentBean.getResult().getNumber_list() != null && selectStudentBean.getResult().getNumber_list().size() > 0) {
                    // The spinner is filled only once: a synthetic entry with id "all" goes first,
                    // then the server entries, and index 1 is pre-selected so the first server
                    // entry shows. The flag set above makes the callback fired by setSelection be
                    // ignored, so no second load starts.
                    if (numberListBeans != null && numberListBeans.size() == 0) {
                        isFirstSet = true;
                        SelectStudentBean.ResultBean.NumberListBean numberListBean = new SelectStudentBean.ResultBean.NumberListBean();
                        numberListBean.setName("全部学员");
                        numberListBean.setId("all");
                        numberListBeans.add(numberListBean);
                        numberListBeans.addAll(selectStudentBean.getResult().getNumber_list());
                        spinnerStrAdapter.notifyDataSetChanged();
                        spinnerNum.setSelection(1);
                    }
                }
                // Without any number entries the student list is not shown at all, even if the
                // response carried rows.
                if (numberListBeans == null || numberListBeans.size() == 0) {
                    stopRefreshAndLoad(true);
                    dialogDismiss();
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // The server's page numbers replace the local ones; totalpage bounds onLoadMore.
                page = selectStudentBean.getResult().getPage().getNowPage();
                totalpage = selectStudentBean.getResult().getPage().getTotalPages();
                tv_modde.setText(selectStudentBean.getResult().getPage().getTotalRows() + "");
                if (selectStudentBean.getResult().getList() != null && selectStudentBean.getResult().getList().size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    // Page 1 replaces the list and turns on load-more; later pages are appended.
                    if (page == 1) {
                        if (lists != null && lists.size() > 0) {
                            lists.clear();
                        }
                        lfv.setLoadMore(true);
                    }
                    lists.addAll(selectStudentBean.getResult().getList());

                    selectStudyRecyclerAdapter.notifyDataSetChanged();
                    stopRefreshAndLoad(true);
                    dialogDismiss();
                } else {
                    // An empty page 1 clears the list; an empty later page leaves earlier rows in
                    // place and only shows the empty state if nothing is listed.
                    if (page == 1 && lists != null && lists.size() > 0) {
                        lists.clear();
                        selectStudyRecyclerAdapter.notifyDataSetChanged();
                    }
                    stopRefreshAndLoad(true);
                    dialogDismiss();
                    if (lists == null || lists.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }


            @Override
            public void onLogin(String result) {
                stopRefreshAndLoad(false);
                dialogDismiss();
                startActivity(new Intent(SelectStudentActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                // Undoes the increment made in onLoadMore, e.g. page 2 of 3 goes to 3, the request
                // fails, and page returns to 2 so the next load-more retries page 3.
                if (page > 1) {
                    page--;
                }
                stopRefreshAndLoad(false);
                dialogDismiss();
                displayMessage(strMsg);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onClick(int position) {
        // Unselecting always succeeds; selecting is allowed only while fewer than select_enable
        // rows are chosen, e.g. with a limit of 3 and 3 chosen, a fourth tap only shows the limit
        // message.
        if (lists.get(position).isIsselect()) {
            lists.get(position).setIsselect(false);
            parms_selet.remove(position);
        } else {
            if (parms_selet.size() < select_enable) {
                lists.get(position).setIsselect(true);
                parms_selet.put(position, lists.get(position).getUser_id());
            } else {
                if ("1".equals(typeq)) {
                    displayMessage(getString(R.string.share_coupon_maxlimit));
                } else {
                    displayMessage(getString(R.string.share_sendcoupon_maxlimit));
                }

            }
        }
        selectStudyRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(int po) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Pages are fetched one at a time until the server's total is reached, then the footer
        // shows the no-more text.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            stopRefreshAndLoad(false);
            lfv.setFootText(getString(R.string.no_more));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skips only the single callback raised by the initial setSelection(1) in mLoad.
        if (isFirstSet) {
            isFirstSet = false;
        } else {
            // Reselecting the same index does nothing; a new index sets the number filter and
            // reloads from page 1 with the selection cleared.
            if (position_sp != position) {
                position_sp = position;
                number_id = numberListBeans.get(position).getId();
                page = 1;
                mLoad(true);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, since either may have started
     * the request.
     */
    private void stopRefreshAndLoad(boolean refresh_success) {
        lfv.stopRefresh(refresh_success);
        lfv.stopLoadMore();
    }

    private void doSure() {
        dialogShow();
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("subject_id", subject_id);
        parms.put("subject_type", subject_type);
        parms.put("subject_points_id", subject_points_id);

        // Each id gets a leading comma which substring(1) strips, e.g. ids "12" and "30" give
        // ",12,30" and then "12,30"; the order follows HashMap iteration, not row order.
        String user_ids = "";
        for (Integer key : parms_selet.keySet()) {
            user_ids = user_ids + "," + parms_selet.get(key);
        }
        parms.put("user_ids", user_ids.substring(1));
        HttpActionImpl.getInstance().post_ActionLogin(SelectStudentActivity.this, Api.start_number_points, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage(getString(R.string.share_coupons_student_success));
                // Result code 1003 tells the caller that the students were submitted.
                SelectStudentActivity.this.setResult(1003);
                SelectStudentActivity.this.finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(SelectStudentActivity.this, LoginActivity.class));
                SelectStudentActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

}
