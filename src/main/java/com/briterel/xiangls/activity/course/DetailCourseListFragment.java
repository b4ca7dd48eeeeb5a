/*
 * Shows a course's list of classes in a scrollable page and decides what happens when one is
 * tapped. onActivityCreated first builds the list and adapter in mInit, then mLoad posts the
 * token, subject id and type to the server and refills that same list when the reply arrives. The
 * host sets is_sign, is_signEnd and status. The first two are passed on to the adapter, which uses
 * them to choose what a tap does. Status is checked here, in the callback the adapter calls for
 * signed-up users. Login state is read from the stored token at each tap rather than cached.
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
import android.widget.LinearLayout;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseInfoBean;
import com.briterel.xiangls.vo.DetailCourseListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailCourseListFragment extends HeaderViewPagerFragment {

    private Activity context;
    private RecyclerView mRecyclerView;
    private LinearLayout.LayoutParams layoutParams;
    private DetailCourseListRecyclerAdapter detailCourseListRecyclerAdapter;
    private List<CourseInfoBean> list;
    private int typeLayout = 1;
    private DetailCourseListBean courseListBean;
    private String id = "";
    /**
     * Sent to the server as "type". It stays 1 when the arguments do not carry it.
     */
    private int subject_type = 1;
    private int is_sign = 0;
    private int is_signEnd = 0;//1 报名已截止
    /**
     * Checked only in the adapter callback. Until setStatus is called with a non-zero value, a
     * logged-in, signed-up user who taps a row gets the not-started toast instead of the course.
     */
    private int status = 0;//0 课程暂未开课

    public void setStatus(int status) {
        this.status = status;
    }



    /**
     * Returns null until onCreateView has inflated the layout.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    public DetailCourseListFragment() {
    }


    /**
     * Arguments go into a Bundle so the system can restore them when it recreates the fragment;
     * onCreate reads them back.
     */
    public static DetailCourseListFragment newInstance(String id, int subject_type) {
        DetailCourseListFragment fragment = new DetailCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("subject_type", subject_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A Bundle without the "id" key yields null here, which replaces the empty default.
            id = args.getString("id");
            subject_type = args.getInt("subject_type", 1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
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
        // mInit must run before mLoad, because the load callback clears the list and notifies the
        // adapter that mInit creates.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }


    private void mInit() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        list = new ArrayList<>();
        // The image box is sized as a fraction of screen width using integer math. On a
        // 1080-pixel-wide screen it is 1080*140/375 = 403 by 1080*86/375 = 247 pixels.
        layoutParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 86 / 375);
        detailCourseListRecyclerAdapter = new DetailCourseListRecyclerAdapter(context, list, layoutParams);
        detailCourseListRecyclerAdapter.setIs_sign(is_sign);
        detailCourseListRecyclerAdapter.setIs_signEnd(is_signEnd);
        // The adapter reaches this only for rows where sign-up is open and is_sign is 1. The token
        // is checked again here before status.
        detailCourseListRecyclerAdapter.setActionInterface(new DetailCourseListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseProduct(String id, int subject_type) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(context, LoginActivity.class));

                } else if (status == 0) {
                    ToastUtil.showShortToast(context, "课程暂未开课,请等候...");
                } else {
                    Intent intent = new Intent(context, DetailCourseCopyActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("subject_type", subject_type);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(detailCourseListRecyclerAdapter);


    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);
        map.put("type", String.valueOf(subject_type));

        // The rows are replaced only on success. On failure the previous rows stay and the server
        // message is shown as a toast.
        HttpActionImpl.getInstance().post_Action(context, Api.get_classORsubject_list, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                courseListBean = (DetailCourseListBean) JsonUtil.getInstance().jsonObj(result, DetailCourseListBean.class);
                List<CourseInfoBean> mList = courseListBean.getResult();
                // A null or empty result becomes an empty list, so the clear below empties the
                // screen instead of leaving old rows.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                }

                // The adapter holds this same list object, so the list is changed in place, never
                // reassigned.
                list.clear();
                list.addAll(mList);
                detailCourseListRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String strMsg) {
                ToastUtil.showShortToast(context, strMsg);
            }
        });
    }


    private void mListener() {
    }

    /**
     * The value is forwarded only once mInit has created the adapter. A call before that is kept
     * in this field and handed to the adapter when mInit creates it.
     */
    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
        if (detailCourseListRecyclerAdapter != null) {
            detailCourseListRecyclerAdapter.setIs_sign(is_sign);
        }
    }

    /**
     * The adapter reads this flag only when a row is clicked, so forwarding it is enough.
     */
    public void setIs_signEnd(int is_signEnd) {
        this.is_signEnd = is_signEnd;
        if (detailCourseListRecyclerAdapter != null) {
            detailCourseListRecyclerAdapter.setIs_signEnd(is_signEnd);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
