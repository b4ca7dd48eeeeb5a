/*
 * Lets the user pick one entry from a list of numbers passed in the intent and confirm it with the
 * title bar's right button. The caller supplies "lists", the current "select_id", "user_id",
 * "mark_name" and an "is_get_select" flag. Tapping a row records its id and name and redraws the
 * adapter. When confirmed with the flag set, the choice is returned to the caller. Without the
 * flag, the choice and the trimmed mark name are posted to the server. Both paths finish with
 * result code 1003.
 */
package com.briterel.xiangls.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.SelectCodeRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.vo.SelectStudentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class SelectCodeActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, OnItemClickListener {

    @BindView(R.id.lfv)
    LFRecyclerView lfv;

    /**
     * Only select_title starts as an empty string; user_id and select_id start null until mInit
     * reads the intent. select_title is set only by row taps.
     */
    private String user_id,select_id,select_title = "";
    private SelectCodeRecyclerAdapter selectCodeRecyclerAdapter;
    /**
     * Backs the adapter; positions from onClick index into it.
     */
    private List<SelectStudentBean.ResultBean.NumberListBean> lists;
    @BindView(R.id.mark_name)
    EditText mark_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selectcode;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_students_selectcode_title));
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
        // TextUtils.isEmpty covers both null and "", so confirming is blocked until the intent or
        // a tap provides an id.
        if (TextUtils.isEmpty(select_id)){
            displayMessage(getString(R.string.mine_students_selectcode_prompt));
        }else{
            doSure();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    /**
     * The list is filled before the adapter is built. If the "lists" extra is absent, the list
     * stays empty.
     */
    private void mInit() {

        select_id = getIntent().getStringExtra("select_id");
        user_id = getIntent().getStringExtra("user_id");
        mark_name.setText(getIntent().getStringExtra("mark_name"));

        SelectStudentBean.ResultBean listsbean = (SelectStudentBean.ResultBean) getIntent().getSerializableExtra("lists");

        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfv.setLayoutManager(gridLayoutManager);
        lfv.setRefresh(false);
        lfv.setLoadMore(false);
        lists = new ArrayList<>();
        if (listsbean != null) {
            lists.addAll(listsbean.getNumber_list());
        }

        selectCodeRecyclerAdapter = new SelectCodeRecyclerAdapter(this, lists);
        // Marks the preselected id from the intent before the first draw.
        selectCodeRecyclerAdapter.setCurrentSelect(select_id);
        lfv.setAdapter(selectCodeRecyclerAdapter);

        // In picker mode doSure does not send mark_name, so the field is hidden.
        if (getIntent().getBooleanExtra("is_get_select",false)){
            mark_name.setVisibility(View.GONE);
        }
    }

    private void mListener() {
        lfv.setLFRecyclerViewListener(this);
        lfv.setOnItemClickListener(this);
    }

    private void mLoad(boolean isfirst) {
    }

    @Override
    public void onClick(int position) {
        // Keeps both id and name, since picker mode returns both.
        select_id = lists.get(position).getId();
        select_title = lists.get(position).getName();
        selectCodeRecyclerAdapter.setCurrentSelect(select_id);
        // Redraws every row so that each one re-reads the current selection from the adapter.
        selectCodeRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(int po) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Ends both the refresh and load-more indicators. refresh_success is passed through to the
     * view.
     */
    private void stopRefreshAndLoad(boolean refresh_success) {
        lfv.stopRefresh(refresh_success);
        lfv.stopLoadMore();
    }
    private void doSure() {
        // If the entry was preselected and never tapped, number_name is returned as "".
        if (getIntent().getBooleanExtra("is_get_select",false)){
            Intent it = new Intent();
            it.putExtra("number_id",select_id);
            it.putExtra("number_name",select_title);
            // Both branches use result code 1003; only this one attaches data.
            setResult(1003,it);
            finish();
        }else{
            dialogShow();
            Map<String, String> parms = new HashMap<>();
            parms.put("token", LoginHelper.getToken());
            parms.put("user_id",user_id);
            parms.put("number_id",select_id);
            parms.put("mark_name",mark_name.getText().toString().trim());
            HttpActionImpl.getInstance().post_ActionLogin(this,Api.number_sure,parms,false,new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    displayMessage(getString(R.string.mine_students_selectcode_success));
                    // Shows the success message, then finishes with 1003 and no data.
                    setResult(1003);
                    finish();
                }

                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                    startActivity(new Intent(SelectCodeActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }
}
