/*
 * Runs once when the process starts: it stores itself as the static instance, initialises OkGo,
 * and then restores the saved login and address state. It also keeps an ordered list of open
 * activities, which finishActivity and AppExit work through. OkDownload's folder is set for the
 * current user only when initOkDownloadUpdataPath is called.
 */
package com.briterel.xiangls.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.briterel.xiangls.myhelper.AddressHelper;
import com.briterel.xiangls.myhelper.LoginHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：单例，管理打开的 Activity，启动时恢复登录用户与收货地址
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    //打开中的 Activity，最后一个为当前页面
    private List<Activity> activityStack = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //下载记录保存在 OkGo 的数据库中
        OkGo.getInstance().init(this);
        //恢复本地保存的用户信息与地址
        LoginHelper.init();
        AddressHelper.init();
    }

    /**
     * 视频缓存目录按用户区分：files/.xiangls/用户id/，未登录时为 files/.xiangls/
     */
    public void initOkDownloadUpdataPath() {
        String userId = LoginHelper.getUserInfo() == null ? "" : LoginHelper.getUserInfo().getUser_id();
        String path = getFilesDir().getAbsolutePath() + "/.xiangls/";
        if (!TextUtils.isEmpty(userId)) {
            path = path + userId + "/";
        }
        new File(path).mkdirs();
        OkDownload.getInstance().setFolder(path);
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Duplicate adds are ignored, so an activity appears at most once and currentActivity
        // returns the latest distinct addition.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 当前Activity（堆栈中最后一个压入的），没有时返回 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // The activity is removed from the list even when it is already finishing; finish is
            // called only if it is not.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, because finishActivity removes entries from activityStack and
        // iterating the list itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 退出应用程序：结束所有Activity
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
