/*
 * Shows a course's lessons in a vertical list inside a scrolling header pager and opens the lesson
 * the user picks. The course id and type travel in the arguments bundle and are read in onCreate.
 * onCreateView finds the RecyclerView, onActivityCreated builds the adapter over a list shared
 * with it, and each onResume reloads the lessons from the server and replaces that list's contents
 * in place. The host pushes sign-up flags and the course status through setters, and flags set
 * before the adapter exists are stored and handed over in mInit. After a load that returns
 * lessons, the first lesson's id goes to the host activity, which must be DetailCourseCopyActivity
 * when type is 3 and DetailCourseActivity otherwise.
 */
package com.briterel.xiangls.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseClassInfoBean;
import com.briterel.xiangls.vo.DetailCourseClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailCourseClassListFragment extends HeaderViewPagerFragment {
    /**
     * The host activity, set in onAttach; it is the context for the adapter, toasts and intents,
     * and the object cast in mLoad.
     */
    private Activity context;
    private RecyclerView mRecyclerView;
    private DetailCourseClassListRecyclerAdapter detailCourseClassListRecyclerAdapter;
    /**
     * One list object shared with the adapter; mLoad changes its contents rather than replacing
     * it, so the adapter sees each update.
     */
    private List<CourseClassInfoBean> list;
    private DetailCourseClassBean courseClassBean;
    private int typeLayout = 1;
    /**
     * Course id from the arguments; it is sent as subject_id both when loading and when opening a
     * lesson.
     */
    private String id = "";
    /**
     * Sign-up flags held here until the adapter exists; both start at 0.
     */
    private int is_sign = 0;
    private int is_signEnd = 0;
    /**
     * Chooses the host class cast in mLoad and the mIs_admin extra: type 3 gives 1, any other type
     * gives 0.
     */
    private int type = 1;//3,复制课程
    /**
     * Any nonzero value lets a lesson be opened.
     */
    private int status = 0;//0,未开课

    /**
     * Read only when a lesson is clicked, so the host may set it at any time before then.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public View getScrollableView() {
        // Hands the list to the header pager's scroll handling; it is null until onCreateView has
        // run.
        return mRecyclerView;
    }


    /**
     * Storing id and type in the arguments bundle lets them survive re-creation of the fragment;
     * onCreate reads them back.
     */
    public static DetailCourseClassListFragment newInstance(String id, int type) {
        DetailCourseClassListFragment fragment = new DetailCourseClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the defaults stay: an empty id and type 1.
        if (args != null) {
            id = args.getString("id");
            type = args.getInt("type", 1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_course_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super and depends on mRecyclerView, which onCreateView has already set.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        // The adapter gets this same list object, so later in-place changes show after
        // notifyDataSetChanged.
        detailCourseClassListRecyclerAdapter = new DetailCourseClassListRecyclerAdapter(context, list);
        // Passes on any flags the host set before the adapter existed.
        detailCourseClassListRecyclerAdapter.setIs_sign(is_sign);
        detailCourseClassListRecyclerAdapter.setIs_signEnd(is_signEnd);
        detailCourseClassListRecyclerAdapter.setActionInterface(new DetailCourseClassListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseOpen(int position) {
                // Reached only after the adapter's own checks; with no token stored it opens the
                // login screen instead.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Status 0 stops every lesson with a toast, whatever its class_type.
                    if (status == 0) {
                        ToastUtil.showShortToast(context, "课程暂未开课,请等候...");
                    } else {
                        // class_type 0 only shows a toast, 1 opens VideoDetailActivity and any
                        // other value opens MediaDetailActivity; both get subject_id, class_id,
                        // classMode 1 and mIs_admin.
                        if (list.get(position).getClass_type() == 0) {
                            ToastUtil.showShortToast(context, "课节内容正在编辑,请稍后");
                        } else if (list.get(position).getClass_type() == 1) {
                            Intent it = new Intent(context, VideoDetailActivity.class);
                            it.putExtra("subject_id", id);
                            it.putExtra("class_id", list.get(position).getId());
                            it.putExtra("classMode", 1);
                            // For example, a fragment made with type 3 sends mIs_admin 1, and one
                            // made with type 1 sends 0.
                            it.putExtra("mIs_admin", type == 3 ? 1 : 0);
                            startActivity(it);
                        } else {
                            Intent it = new Intent(context, MediaDetailActivity.class);
                            it.putExtra("subject_id", id);
                            it.putExtra("class_id", list.get(position).getId());
                            it.putExtra("mIs_admin", type == 3 ? 1 : 0);
                            it.putExtra("classMode", 1);
                            startActivity(it);
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(detailCourseClassListRecyclerAdapter);
    }

    private void mListener() {
    }

    /**
     * Posts the token, the course id and the fixed type "1", and fills the shared list from the
     * reply.
     */
    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);
        map.put("type", "1");
        HttpActionImpl.getInstance().post_Action(context, Api.get_classORsubject_list, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                courseClassBean = (DetailCourseClassBean) JsonUtil.getInstance().jsonObj(result, DetailCourseClassBean.class);
                List<CourseClassInfoBean> mList = courseClassBean.getResult();
                // A null or empty result becomes an empty list, so the code below clears the rows
                // and the host's class id is left unchanged.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                } else {
                    // The cast assumes the host class that matches type; the first lesson's id is
                    // what the host receives.
                    if (type == 3) {
                        ((DetailCourseCopyActivity) context).setClass_id(mList.get(0).getId());
                    } else {
                        ((DetailCourseActivity) context).setClass_id(mList.get(0).getId());
                    }
                }

                // Clear and addAll keep the list object the adapter holds; a new list would leave
                // the adapter showing the old rows.
                list.clear();
                list.addAll(mList);
                detailCourseClassListRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the message is shown and the current rows stay as they are.
                ToastUtil.showShortToast(context, strMsg);
            }
        });
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
        // Before mInit there is no adapter, so the value is stored and mInit hands it on.
        if (detailCourseClassListRecyclerAdapter != null)
            detailCourseClassListRecyclerAdapter.setIs_sign(is_sign);
    }

    /**
     * The adapter does not refresh rows for this flag; its click handler reads the value at click
     * time, so the next click already uses it.
     */
    public void setIs_signEnd(int is_signEnd) {
        this.is_signEnd = is_signEnd;
        if (detailCourseClassListRecyclerAdapter != null)
            detailCourseClassListRecyclerAdapter.setIs_signEnd(is_signEnd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a lesson or from login refreshes the list
        // and the host's class id.
        mLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
