/*
 * Lists the goods of one block, chosen by the "id" and "title" Intent extras. onCreate first calls
 * mInit, which reads the extras and connects an empty list to the adapter. It then calls mLoad,
 * which posts the token and id and, on status 1, appends the returned goods to that list before
 * notifying the adapter. The adapter receives mList once at construction, so rows are added to
 * that same list instead of replacing it.
 */
package com.briterel.xiangls.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.adapter.bankuaiAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;
import com.briterel.xiangls.vo.bankuaiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bankuaiActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Given to the adapter in mInit; mLoad fills it in place so the adapter sees the new rows.
     */
    private List<bankuaiBean.ResultBean.InfoBean.GoodsListBean> mList;
    private bankuaiAdapter mAdapter;
    private int mId;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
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
        title = getIntent().getStringExtra("title");
        // Defaults to -1 when no id extra is present, and that -1 is still sent to the server.
        mId = getIntent().getIntExtra("id", -1);

        // A null or empty title leaves the window title as it was.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mList = new ArrayList<>();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new bankuaiAdapter(this, mList);
        mRvList.setAdapter(mAdapter);
        HashMap<String, Integer> yangshenglight = new HashMap<String, Integer>();
        yangshenglight.put("bottom_decoration", 20);
        mRvList.addItemDecoration(new RecyclerViewSpacesItemDecoration(yangshenglight));
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Sent as a string: 7 becomes "7", and a missing extra becomes "-1".
        map.put("id", mId + "");

        HttpActionImpl.getInstance().post_ActionLogin(this, Api.GET_BLOCK, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                bankuaiBean bean = (bankuaiBean) JsonUtil.getInstance().jsonObj(result, bankuaiBean.class);
                // Only status 1 fills the list. Any other status, onLogin and onFailure leave it
                // empty without showing anything.
                if (bean.getStatus() == 1) {

                    // Appends rather than replaces. That is correct here because mLoad runs once
                    // from onCreate, but a second call would duplicate rows.
                    mList.addAll(bean.getResult().getInfo().getGoods_list());
                    mAdapter.notifyDataSetChanged();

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

    private void mListener() {
    }
}
