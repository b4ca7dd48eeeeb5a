/*
 * Shows the signed-in user's messages in a pull-to-refresh list and lets the user delete them.
 * mLoad fetches the message list with the login token and copies it into the list that the adapter
 * also holds, then toggles the empty-state panel. The adapter calls doDeleteAction, which posts
 * the message id to the delete endpoint and then reloads the whole list. Responses that need a
 * login are passed to the host through DoActionInterface, which must be set before any request
 * completes. Views are bound in onCreateView and set up in onActivityCreated, and every onResume
 * triggers a fresh load.
 */
package com.briterel.xiangls.fragment.minemessage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.adapter.MessageNewsRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.MessagesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * The adapter reports delete taps back through the DoActionInterface that this class implements.
 */
public class MineNewsFragment extends BaseFragment implements MessageNewsRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private Activity context;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place and never
     * reassigned after mInit.
     */
    private List<MessagesBean.ResultBean.DataBean> list;
    private MessageNewsRecyclerAdapter messageNewsRecyclerAdapter;
    private MessagesBean messagesBean;

    public static MineNewsFragment newInstance() {
        MineNewsFragment newFragment = new MineNewsFragment();
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields against the base class's view so that mInit can use rlv and
        // the empty-state views.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain rlv, iv_empty, tv_empty and ll_empty, because the @BindView
        // fields are required bindings.
        return R.layout.fragment_course_study;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views are bound; the first data load comes later, from onResume.
        mInit();
        mListener();
    }

    private void mInit() {
        list = new ArrayList<>();
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        // Only pull-to-refresh is enabled, because the whole list arrives in one request and
        // onLoadMore has no body.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        messageNewsRecyclerAdapter = new MessageNewsRecyclerAdapter(context, list);
        messageNewsRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(messageNewsRecyclerAdapter);
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_message);
        tvEmpty.setText("暂无通知");
        // Only the label is set here; llEmpty's visibility decides whether the empty state is
        // actually shown.
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void mLoad() {
        dialogShow();
        // The token is added with "&", so Api.messages must already carry a query string.
        String url = Api.messages + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().
                get_ActionLogin(context, url, true, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        // Refresh is stopped with true on success and with false on the login and
                        // failure paths.
                        rlv.stopRefresh(true);
                        rlv.stopLoadMore();
                        // If parsing fails or the result is missing, the else branch shows the
                        // empty panel and leaves the old items in place.
                        messagesBean = (MessagesBean) JsonUtil.getInstance().jsonObj(result, MessagesBean.class);
                        if (messagesBean != null && messagesBean.getResult() != null) {
                            List<MessagesBean.ResultBean.DataBean> mList = messagesBean.getResult().getData();
                            // Missing or empty data becomes an empty list, so clear plus addAll
                            // empties the view. For example, 3 shown messages and an empty reply
                            // give 0 items and a visible empty panel.
                            if (mList == null || mList.size() == 0) {
                                mList = new ArrayList<>();
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                            list.clear();
                            list.addAll(mList);
                            messageNewsRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        // Requires setDoActionInterface to have been called by the host
                        // beforehand.
                        doActionInterface.doLoginAction();
                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        // On failure the empty panel is shown over whatever items the list still
                        // holds.
                        llEmpty.setVisibility(View.VISIBLE);
                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                        displayMessage(strMsg);
                    }
                });
    }

    private void mListener() {
        // 下拉上拉刷新的监听
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads the full list, with no paging.
                mLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * After a successful delete the list is reloaded from the server rather than having the row
     * removed locally.
     */
    private void postActionDelete(String rec_id) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("rec_id", rec_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().
                post_ActionLogin(context, Api.clear_message, params, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        displayMessage("删除成功");
                        mLoad();
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        doActionInterface.doLoginAction();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    /**
     * Public so the host can force a reload; onResume also goes through here, so every return to
     * this screen refetches.
     */
    public void onShow() {
        mLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void doDeleteAction(int position) {
        // The position must index into list, the same list the adapter shows; that message's id is
        // sent as rec_id.
        postActionDelete(list.get(position).getMessage_id());
    }

    /**
     * Implemented by the host to react when a request reports that login is needed.
     */
    public interface DoActionInterface {
        void doLoginAction();
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
