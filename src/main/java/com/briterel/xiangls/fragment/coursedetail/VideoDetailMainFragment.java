/*
 * Shows a course's lesson list under a header with lesson counts, and lets the user open, play and
 * collect lessons. onActivityCreated builds the header and adapter, then requests the course
 * details; only when that request succeeds are the header counts filled, is_sign settled and the
 * lesson list fetched into the shared list. The adapter callbacks, the collect button and the
 * public changeVodie and onShow methods all read or change class_id, is_sign and isCollect, so
 * these fields carry state between network callbacks and user taps. Playback is handed to the host
 * activity.
 */
package com.briterel.xiangls.fragment.coursedetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailClassListRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseClassInfoBean;
import com.briterel.xiangls.vo.DetailCourseBean;
import com.briterel.xiangls.vo.DetailCourseClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class VideoDetailMainFragment extends BaseFragment {

    /**
     * Single-column list whose header view is inflated in mInit; loading more and pull-to-refresh
     * are both turned off there.
     */
    @BindView(R.id.rlv)
    LFRecyclerView rlv;

    private VideoDetailClassListRecyclerAdapter videoDetailClassListRecyclerAdapter;

    private View mheader;
    private TextView tv_name;
    private TextView tv_class_num;
    private TextView tv_course_num;

    /**
     * Host activity saved in onAttach; used to inflate the header, build intents and dialogs, and
     * finish the host when leaving this screen.
     */
    private Activity context;
    /**
     * Created once in mInit and handed to the adapter; mLoad refills this same instance in place
     * so the adapter keeps seeing it.
     */
    private List<CourseClassInfoBean> list;
    private DetailCourseClassBean courseClassBean;

    private String subject_id;
    /**
     * Id of the current lesson: starts from the arguments and changes in doChoseOpen, changeVodie
     * and onShow(String); addCollect sends it to the server.
     */
    private String class_id;
    /**
     * 0 means the user has not signed up, which makes the class and collect buttons show a prompt
     * instead of acting; set to 1 for admins once the details load.
     */
    private int is_sign = 0;
    private int mIs_admin = 0;
    /**
     * 1 when the current lesson is collected, otherwise 0; picks the icon in showCollect and the
     * endpoint in addCollect.
     */
    private int isCollect = 0;

    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    public static VideoDetailMainFragment newInstance(String subject_id, String class_id, int mIs_admin) {
        VideoDetailMainFragment newFragment = new VideoDetailMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subject_id);
        bundle.putString("class_id", class_id);
        bundle.putInt("mIs_admin", mIs_admin);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the ids stay null and mIs_admin keeps 0.
        if (null != arguments) {
            subject_id = arguments.getString("subject_id");
            class_id = arguments.getString("class_id");
            mIs_admin = arguments.getInt("mIs_admin");
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_detail_main_item;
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // mInit must run first: the request callbacks write to the header views and the adapter it
        // creates. The views bound with @BindView must already be bound at this point, since mInit
        // and mListener use them.
        mInit();
        mLoadAbout();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        list = new ArrayList<CourseClassInfoBean>();

        // 单列网格,效果同纵向列表
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(layoutManager);
        //true为可以加载更多
        rlv.setLoadMore(false);
        rlv.setRefresh(false);

        // Inflated with no parent because the list attaches it as its header.
        mheader = context.getLayoutInflater().inflate(R.layout.header_video_detail_main_item, null);
        tv_name = (TextView) mheader.findViewById(R.id.tv_name);
        tv_class_num = (TextView) mheader.findViewById(R.id.tv_class_num);
        tv_course_num = (TextView) mheader.findViewById(R.id.tv_course_num);

        rlv.setHeaderView(mheader);

        videoDetailClassListRecyclerAdapter = new VideoDetailClassListRecyclerAdapter(context, list, class_id);
        videoDetailClassListRecyclerAdapter.setActionInterface(new VideoDetailClassListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseOpen(int position) {
                // Three cases by class type: 0 only shows a message, 1 switches the selected
                // lesson in place, and any other value opens MediaDetailActivity for that lesson.
                // For example, type 2 starts that activity and finishes the host.
                if (list.get(position).getClass_type() == 0) {
                    displayMessage("课节内容正在编辑,请稍后");
                } else if (list.get(position).getClass_type() == 1) {
                    // Only the field and the adapter's selection change here; playback is started
                    // through doStartOpen.
                    class_id = list.get(position).getId();
                    videoDetailClassListRecyclerAdapter.setId(class_id);
                } else {
                    Intent it = new Intent(context, MediaDetailActivity.class);
                    it.putExtra("subject_id", subject_id);
                    it.putExtra("class_id", list.get(position).getId());
                    it.putExtra("mIs_admin", mIs_admin);
                    startActivity(it);
                    // The host is finished so the new screen replaces it.
                    context.finish();
                }
            }

            @Override
            public void doStartOpen(int position) {
                tv_name.setText(list.get(position).getClass_name());
                // Only the exact string "1" counts as collected; null or any other value sets 0.
                if ("1".equals(list.get(position).getIs_collection())) {
                    isCollect = 1;
                } else {
                    isCollect = 0;
                }
                // The call after this casts the host to VideoDetailActivity, so the callback needs
                // that host, and it passes the current is_sign, which is still 0 if the details
                // have not loaded yet.
                showCollect();

                ((VideoDetailActivity) context).startVideoPlayer(is_sign, list.get(position).getId(), list.get(position).getMp4_url(),
                        list.get(position).getClass_img(), list.get(position).getClass_name(), list.get(position).getTest_time(), list.get(position).getClass_type());
            }
        });
        rlv.setAdapter(videoDetailClassListRecyclerAdapter);
    }

    private void mLoadAbout() {
        // Each of the three callbacks below dismisses this progress dialog.
        dialogShow();

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", subject_id);
        map.put("type", "1");

        HttpActionImpl.getInstance().post_ActionLogin(context, Api.SUBJECT,
                map, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();

                        // The counts below show "0" when the server value is null or empty, so a
                        // missing class_count still gives a complete label.
                        DetailCourseBean courseBean = (DetailCourseBean) JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);

                        tv_class_num.setText("已开课" + (SomeUtil.isStrNull(courseBean.getResult().getClass_count()) ? "0" : courseBean.getResult().getClass_count()) + "节");
                        tv_course_num.setText("共" + (SomeUtil.isStrNull(courseBean.getResult().getWork()) ? "0" : courseBean.getResult().getWork()) + "节课");

                        // Admins are always treated as signed up. For others, a missing user
                        // object leaves is_sign at its previous value, which starts at 0.
                        if (mIs_admin == 1) {
                            is_sign = 1;
                        } else {
                            DetailCourseBean.ResultBean.UserBean userBean = courseBean.getResult().getUser();
                            if (userBean != null) {
                                is_sign = userBean.getIs_sign();
                            }
                        }
                        videoDetailClassListRecyclerAdapter.setIs_sign(is_sign);

                        // The lesson list is fetched only after the details succeed, so is_sign is
                        // already in the adapter when the rows show; a failure here leaves the
                        // list empty.
                        mLoad();

                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        // When the server asks for login, the login screen is opened and the host
                        // closed.
                        startActivity(new Intent(context, LoginActivity.class));
                        context.finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                    }
                });
    }

    /**
     * Uses post_Action with a simple listener, so there is no login branch and no progress dialog
     * here.
     */
    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", subject_id);
        map.put("type", "1");

        HttpActionImpl.getInstance().post_Action(context, Api.get_classORsubject_list,
                map, false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        courseClassBean = (DetailCourseClassBean) JsonUtil.getInstance().jsonObj(result, DetailCourseClassBean.class);

                        List<CourseClassInfoBean> mList = courseClassBean.getResult();
                        // A null or empty result becomes an empty list, which clears any rows
                        // shown before.
                        if (mList == null || mList.size() == 0) {
                            mList = new ArrayList<CourseClassInfoBean>();
                        }
                        // Cleared and refilled in place rather than replaced, because the adapter
                        // holds this list.
                        list.clear();
                        list.addAll(mList);
                        videoDetailClassListRecyclerAdapter.notifyDataSetChanged();
                        // Scrolls to the row whose id equals class_id; if several rows match, each
                        // triggers a scroll and the last one wins. class_id must be non-null here.
                        for (int i = 0; i < list.size(); i++) {
                            if (class_id.equals(list.get(i).getId())) {
                                rlv.smoothScrollToPosition(i);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        // On failure the old rows stay and only a toast is shown.
                        ToastUtil.showShortToast(context, strMsg);
                    }
                });
    }

    private void mListener() {
        llIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        llClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-up users get no action from this button; only unsigned users see the
                // prompt.
                if (is_sign == 0) {
                    disPlayTimeDialog(0);
                }
            }
        });

        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When signed up, the button toggles: isCollect 0 calls addCollect(0) to add, and
                // 1 calls addCollect(1) to remove.
                if (is_sign == 0) disPlayTimeDialog(1);
                else {
                    if (isCollect == 0) {
                        addCollect(0);
                    } else {
                        addCollect(1);
                    }
                }
            }
        });
    }

    //弹框提示
    private void disPlayTimeDialog(int type) {
        // Prompt for users who are not signed up; type 0 is shown for the class button and any
        // other value for the collect button.
        final Dialog myDialog = new Dialog(context, R.style.myDialogStyle_upload);
        myDialog.show();
        // Back and outside taps are disabled, so the dialog closes only through its three views.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_video_test_time);

        TextView tv_txt = (TextView) myDialog.getWindow().findViewById(R.id.tv_txt);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        if (type == 0) {
            tv_txt.setText("您还未报名,报名后可开启上课模式");
        } else {
            tv_txt.setText("您还未报名,报名后可收藏该课节");
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // Unlike the other two views, this one also finishes the host activity.
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
                myDialog.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * flag 0 calls the add endpoint and any other value calls the delete endpoint, both for the
     * current class_id.
     */
    private void addCollect(int flag) {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("class_id", class_id);
        String url;
        if (flag == 0) {
            url = Api.COLLECTION;
        } else {
            url = Api.USER_COLLECTION_DEL;
        }

        HttpActionImpl.getInstance().post_ActionLogin(context, url, map, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // isCollect flips only after the server confirms; on failure the message is shown
                // and the button keeps its state.
                if (flag == 0) {
                    isCollect = 1;
                } else {
                    isCollect = 0;
                }
                showCollect();


            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Redraws the collect button from isCollect; doStartOpen and addCollect call it after changing
     * that field.
     */
    public void showCollect() {
        if (isCollect == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.details_collected);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText("已收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.details_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText("收藏");
        }
    }

    /**
     * Updates the selected lesson without reloading the list or changing the collect state.
     */
    public void changeVodie(String id) {
        this.class_id = id;
        videoDetailClassListRecyclerAdapter.setId(class_id);
    }

    /**
     * Reloads the lesson list from the server, which also scrolls back to class_id.
     */
    public void onShow() {
        mLoad();
    }

    public void onShow(String id) {
        // The same id does nothing. A new id always replaces class_id, but the adapter is told
        // only once the list has rows, so before mLoad finishes the new id is used by its scroll
        // step instead.
        if (!class_id.equals(id)) {
            this.class_id = id;
            if (videoDetailClassListRecyclerAdapter != null && list != null && list.size() != 0) {
                this.class_id = id;
                videoDetailClassListRecyclerAdapter.setId(class_id);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
