/*
 * Shows the introduction of a course or series in a WebView. newInstance stores id and
 * subject_type in the arguments, onCreate reads them back, and onAttach keeps the activity.
 * onActivityCreated starts the request once both the activity and mWebView exist. A successful
 * response is parsed into DetailCourseBean and its content is wrapped in an HTML page; a failure
 * shows the message as a toast.
 */
package com.briterel.xiangls.activity.course;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.DetailCourseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程/系列详情的"简介"页：请求详情后把介绍内容（html）显示在 WebView 里
 */
public class DetailCourseAboutFragment extends HeaderViewPagerFragment {

    /**
     * Set in onAttach and used as the request owner and the toast context.
     */
    private Activity context;
    private WebView mWebView;
    /**
     * These defaults apply only when there are no arguments; a missing id key gives null, not an
     * empty string.
     */
    private String id = "";
    private int subject_type = 1;

    @Override
    public View getScrollableView() {
        // Null until onCreateView has run.
        return mWebView;
    }

    public DetailCourseAboutFragment() {
    }

    public static DetailCourseAboutFragment newInstance(String id, int subject_type) {
        DetailCourseAboutFragment fragment = new DetailCourseAboutFragment();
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
        View view = inflater.inflate(R.layout.fragment_detail_course_about, container, false);
        mWebView = (WebView) view.findViewById(R.id.web_about);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mLoad();
        super.onActivityCreated(savedInstanceState);
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", id);
        // 与详情页一致：只有系列才带 type
        if (subject_type == 2) {
            map.put("type", String.valueOf(subject_type));
        }
        // Example: subject_type 2 sends token, subject_id and type "2"; subject_type 1 sends only
        // token and subject_id.
        HttpActionImpl.getInstance().post_Action(context, Api.SUBJECT, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                DetailCourseBean detailCourseBean = (DetailCourseBean) JsonUtil.getInstance().jsonObj(result, DetailCourseBean.class);
                // A missing result or blank content falls back to the placeholder text, so the
                // page is never empty.
                String content = detailCourseBean.getResult() == null ? null : detailCourseBean.getResult().getContent();
                if (SomeUtil.isStrNull(content)) {
                    content = "暂无简介";
                }
                // 图片按屏宽缩放
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                        + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
                // Using Api.URL as the base lets relative image and link paths inside the content
                // resolve against the server.
                mWebView.loadDataWithBaseURL(Api.URL, html, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(String strMsg) {
                ToastUtil.showShortToast(context, strMsg);
            }
        });
    }
}
