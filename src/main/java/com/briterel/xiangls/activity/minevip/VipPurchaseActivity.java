/*
 * Shows a list of purchase records loaded from the server, with an empty-state panel when there
 * are none. On creation, mInit builds the RecyclerView around mList and purchaseAdapter. mLoad
 * then posts the stored login token to Api.RECORDMEMBER. On success the JSON reply is parsed with
 * Gson and mList is refilled in place. A reply that needs login opens LoginActivity and closes
 * this screen, and a failure shows its message.
 */
package com.briterel.xiangls.activity.minevip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.purchaseAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;
import com.briterel.xiangls.vo.purchaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipPurchaseActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * The adapter is given this same list instance, so the load callback clears and refills it
     * rather than replacing it. A new list would not reach the adapter.
     */
    private List<purchaseBean.ResultBean> mList;
    private purchaseAdapter mPurchaseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("购买记录");

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run before mLoad because the load callback writes into mList and
        // mPurchaseAdapter, which mInit creates.
        mInit();
        mLoad();
        mListener();
    }


    public void mInit() {
        tvEmpty.setText("你还没有购买记录");
        mList = new ArrayList<>();
        mRlList.setLayoutManager(new LinearLayoutManager(this));
        mPurchaseAdapter = new purchaseAdapter(this, mList);
        mRlList.setAdapter(mPurchaseAdapter);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 20);
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(stringIntegerHashMap));
    }

    private void mLoad() {
        // Each of the three callbacks dismisses this progress dialog, so any new outcome path must
        // also call dialogDismiss.
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.RECORDMEMBER, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                purchaseBean purchaseBean = new Gson().fromJson(result, purchaseBean.class);

                // A null result and an empty result both show the empty panel. For example, a
                // reply with three records hides the panel and the list shows three rows.
                if (purchaseBean.getResult() == null || purchaseBean.getResult().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Clearing first keeps a repeated load from duplicating rows. The null check
                // avoids calling addAll with null, which throws for an ArrayList.
                mList.clear();
                if (purchaseBean.getResult() != null) {
                    mList.addAll(purchaseBean.getResult());
                }
                mPurchaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(VipPurchaseActivity.this, LoginActivity.class));
                // Finishing here means leaving the login screen does not return to this record
                // list.
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void mListener() {

    }


}
