/*
 * Shows a paged list of comments for one object whose id and name arrive as intent extras, and
 * lets the user post a new comment, reply to a comment, reply to a reply, or like a comment. Pages
 * of 20 are fetched into adapter_list, which the recycler adapter reads directly. One lazily built
 * popup collects text for all three kinds of post. The click handlers first set comment_type,
 * parentpos and childpos, and the popup's send callback reads them later to pick the request and
 * its fields. Every successful post or like resets to page 1 and reloads the list.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.adapter.CommentClassRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.view.CommentPopupWindow;
import com.briterel.xiangls.vo.CommentBean;
import com.briterel.xiangls.vo.CommentFabulousBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CommentClassActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, CommentClassRecyclerAdapter.ActionInterface {

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Current 1-based page; onLoadMore raises it, onRefresh and successful posts reset it, and a
     * failed load steps it back.
     */
    private int page = 1;
    /**
     * Page count derived from the server total by ceiling division by 20; starts at 1 before the
     * first response.
     */
    private int totalpage = 1;
    private String objId;
    private String objName;
    private String clientIp;
    private List<CommentBean.DataBean.ListBean> adapter_list;
    private CommentClassRecyclerAdapter commentClassRecyclerAdapter;
    private CommentPopupWindow commentPopupWindow;
    private int comment_type = 0;//评论0  回复评论1  回复回复2
    /**
     * Kind of comment the popup was last opened for; when the kind changes, the popup is reset
     * before reuse.
     */
    private int comment_type_old = 0;
    /**
     * childpos and parentpos index into adapter_list and its nested reply list; they are set
     * before the popup opens and read when it sends, so they must still match the list at that
     * time.
     */
    private int childpos = 0;
    private int parentpos = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentclass;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.comment_class_title));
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
        mLoad(true);
    }

    /**
     * 初始化
     */
    private void mInit() {
        objId = getIntent().getStringExtra("objId");
        objName = getIntent().getStringExtra("objName");
        // A single-column grid acts as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1); //创建LayoutManager
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setLFRecyclerViewListener(this);
        lfrv.setRefresh(true);
        // Load-more stays off until a non-empty first page arrives, which turns it on.
        lfrv.setLoadMore(false);
        adapter_list = new ArrayList<>();
        commentClassRecyclerAdapter = new CommentClassRecyclerAdapter(this, adapter_list);
        lfrv.setAdapter(commentClassRecyclerAdapter);
        commentClassRecyclerAdapter.setActionInterface(this);
    }

    @OnClick({R.id.iv_send, R.id.tv_comment})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_send:
            case R.id.tv_comment:
                comment_type = 0;
                // updataContentHint(true, null) runs only on an existing popup whose last kind
                // differs, so reopening for the same kind skips that reset.
                if (comment_type_old != comment_type && commentPopupWindow != null) {
                    commentPopupWindow.updataContentHint(true, null);
                    comment_type_old = comment_type;
                } else {
                    comment_type_old = comment_type;
                }
                showCommentWindow(null);
                break;
            default:
                break;
        }

    }

    /**
     * 加载评论列表
     *
     * @param isfirst
     */
    private void mLoad(boolean isfirst) {
        if (isfirst) {
            dialogShow();
        }
        // The page size of 20 here must match the divisor used for totalpage; the current user's
        // id is part of the query.
        HttpActionImpl.getInstance().get_ActionComment(this,
                String.format(Api.comment_topic_page, "课程", objId, page, 20, LoginHelper.getUserInfo().getUser_id()),
                false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        CommentBean commentBean = JsonUtil.getInstance().jsonObj(result, CommentBean.class);
                        if (commentBean != null && commentBean.getData() != null) {
                            // Example: total 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; total
                            // 40 gives exactly 2; total 0 gives 0, and load-more then reports no
                            // more.
                            totalpage = (commentBean.getData().getTotal()) % 20 == 0 ? (commentBean.getData().getTotal()) / 20 : (commentBean.getData().getTotal()) / 20 + 1;
                            if (commentBean.getData().getList() != null && commentBean.getData().getList().size() > 0) {
                                dialogDismiss();
                                stopRefreshAndLoadmore(true);
                                // Page 1 replaces the list and enables load-more; later pages are
                                // appended.
                                if (page == 1) {
                                    adapter_list.clear();
                                    lfrv.setLoadMore(true);
                                }
                                adapter_list.addAll(commentBean.getData().getList());
                                commentClassRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                dialogDismiss();
                                stopRefreshAndLoadmore(true);
                            }
                        } else {
                            dialogDismiss();
                            stopRefreshAndLoadmore(true);
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        stopRefreshAndLoadmore(false);
                        // Stepping back keeps the failed page as the next one load-more will
                        // request.
                        if (page > 1) {
                            page--;
                        }
                        displayMessage(strMsg);
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 and totalpage 3 this fetches page 3; at page 3 it stops and shows
        // the no-more footer.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    /**
     * 弹出pupupwindow评论窗口
     *
     * @param nickname  被回复的用户名- 回复评论时
     */
    private void showCommentWindow(String nickname) {
        // The send callback is attached once but reads comment_type when the user sends, so it
        // follows whichever handler opened the window last.
        if (commentPopupWindow == null) {
            commentPopupWindow = new CommentPopupWindow(this, getWindow());
            commentPopupWindow.setActionInterface(new CommentPopupWindow.ActionInterface() {
                @Override
                public void doChoseAction(String content_str) {
                    if (comment_type == 0) {
                        doSendTopic(content_str);
                    } else {
                        doCommentAndReply(content_str);
                    }
                }
            });
        }
        //显示窗口
        commentPopupWindow.changeLight2Show();
        commentPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        // Type 0 needs no nickname; types 1 and 2 put the target user's nickname into the hint.
        switch (comment_type) {
            case 0:
                commentPopupWindow.updataContentHint(false, getString(R.string.comment_class_pw_send_class));
                break;
            case 1:
                commentPopupWindow.updataContentHint(false, getString(R.string.comment_class_pw_send_comment_comment, nickname));
                break;
            case 2:
                commentPopupWindow.updataContentHint(false, getString(R.string.comment_class_pw_send_comment_reply, nickname));
                break;
            default:
                break;
        }
        commentPopupWindow.popupInputMethodWindow();//自动弹出输入法
    }

    /**
     * 发表评论
     *
     * @param content 评论内容
     */
    private void doSendTopic(String content) {
        // Without a token the user is sent to login and this screen closes, so nothing is posted.
        if (TextUtils.isEmpty(LoginHelper.getToken())) {
            Intent intentto = new Intent(this, LoginActivity.class);
            startActivity(intentto);
            finish();
        } else {
            dialogShow();
            // The IP is looked up once and cached; if it stays empty, the clientIp field is left
            // out of the body.
            if (TextUtils.isEmpty(clientIp)) {
                clientIp = SomeUtil.getIPAddress(this);
            }
            Map<String, String> parms = new HashMap<>();
            parms.put("module", "课程");
            parms.put("objId", objId);
            parms.put("content", content);
            parms.put("userid", LoginHelper.getUserInfo().getUser_id());
            parms.put("nickname", LoginHelper.getUserInfo().getNickname());
            parms.put("avatar", LoginHelper.getUserInfo().getHead_pic());
            if (!TextUtils.isEmpty(clientIp)) {
                parms.put("clientIp", clientIp);
            }
            parms.put("objName", objName);
            HttpActionImpl.getInstance().post_ActionJson(this, Api.comment_topic, JsonUtil.mapJsonString(parms), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    // On success the popup is reset and closed, then the list reloads from page 1
                    // with the progress dialog.
                    commentPopupWindow.updataContentHint(true, null);
                    commentPopupWindow.dismiss();
                    displayMessage(getString(R.string.comment_class_pw_send_success));
                    page = 1;
                    mLoad(true);
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    /**
     * On page 1 this ends the pull-to-refresh with the given result; on later pages it ends
     * load-more and always sets the no-more footer text.
     */
    private void stopRefreshAndLoadmore(boolean success) {
        if (page == 1) {
            lfrv.stopRefresh(success);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    /**
     * 回复评论
     *
     * @param parentpos
     */
    @Override
    public void doCommentAction(int parentpos) {
        comment_type = 1;
        this.parentpos = parentpos;
        if (comment_type_old != comment_type && commentPopupWindow != null) {
            commentPopupWindow.updataContentHint(true, null);
            comment_type_old = comment_type;
        } else {
            comment_type_old = comment_type;
        }
        // A reply to a top-level comment targets the nickname of the comment at parentpos.
        showCommentWindow(adapter_list.get(parentpos).getNickname());
    }

    /**
     * 点赞操作
     *
     * @param parentpos
     */
    @Override
    public void doFabulousAction(int parentpos) {
        doFabulous(parentpos);
    }

    /**
     * 评论回复（回复列表）
     *
     * @param parentpos
     * @param childpos
     */
    @Override
    public void doReplyAction(int parentpos, int childpos) {
        comment_type = 2;
        this.parentpos = parentpos;
        this.childpos = childpos;
        if (comment_type_old != comment_type && commentPopupWindow != null) {
            commentPopupWindow.updataContentHint(true, null);
            comment_type_old = comment_type;
        } else {
            comment_type_old = comment_type;
        }
        // A reply inside the reply list targets the sender of the nested item at childpos.
        showCommentWindow(adapter_list.get(parentpos).getListComments().get(childpos).getFromNickname());
    }

    /**
     * 具体评论回复操作
     *
     * @param content 回复内容
     */
    private void doCommentAndReply(String content) {
        dialogShow();
        if (TextUtils.isEmpty(clientIp)) {
            clientIp = SomeUtil.getIPAddress(this);
        }
        Map<String, String> parms = new HashMap<>();
        // topicId always comes from the top-level comment at parentpos; the to* fields are added
        // only for type 2, so a type 1 reply carries just the sender's details.
        parms.put("topicId", adapter_list.get(parentpos).getId());
        parms.put("content", content);
        parms.put("fromId", LoginHelper.getUserInfo().getUser_id());
        parms.put("fromNickname", LoginHelper.getUserInfo().getNickname());
        parms.put("fromAvatar", LoginHelper.getUserInfo().getHead_pic());
        if (comment_type == 2) {
            parms.put("toId", adapter_list.get(parentpos).getListComments().get(childpos).getFromId());
            parms.put("toNickname", adapter_list.get(parentpos).getListComments().get(childpos).getFromNickname());
            parms.put("toAvatar", adapter_list.get(parentpos).getListComments().get(childpos).getFromAvatar());
        }
        if (!TextUtils.isEmpty(clientIp)) {
            parms.put("clientIp", clientIp);
        }
        HttpActionImpl.getInstance().post_ActionJson(this, Api.comment_comment, JsonUtil.mapJsonString(parms), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                commentPopupWindow.updataContentHint(true, null);
                commentPopupWindow.dismiss();
                displayMessage(getString(R.string.comment_class_pw_send_success));
                page = 1;
                mLoad(true);
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 点赞
     *
     * @param parentpos 被点赞评论位置
     */
    private void doFabulous(int parentpos) {
        // Liking checks the user id, whereas posting a comment checks the token.
        if (TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {
            Intent intentto = new Intent(this, LoginActivity.class);
            startActivity(intentto);
            finish();
        } else {
            dialogShow();
            Map<String, String> parms = new HashMap<>();
            parms.put("module", "课程");
            parms.put("objId", objId);
            parms.put("topicid", adapter_list.get(parentpos).getId());
            parms.put("userid", LoginHelper.getUserInfo().getUser_id());
            HttpActionImpl.getInstance().post_ActionJson(CommentClassActivity.this, Api.comment_topiclike, JsonUtil.mapJsonString(parms), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    CommentFabulousBean commentFabulousBean = JsonUtil.getInstance().jsonObj(result, CommentFabulousBean.class);
                    if (commentFabulousBean != null) {
                        // The data field of the response is shown to the user as the message.
                        displayMessage(commentFabulousBean.getData());
                    }
                    page = 1;
                    // The dialog shown before the like request is closed by mLoad's callbacks,
                    // which dismiss it on every outcome.
                    mLoad(false);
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
