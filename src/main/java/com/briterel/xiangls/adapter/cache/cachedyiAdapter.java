/*
 * A MineDownloadedRecyclerAdapter that loads its data with TYPE_FINISH as soon as it is
 * constructed.
 */
package com.briterel.xiangls.adapter.cache;

import android.content.Context;

/**
 * 已缓存列表：即"我的下载"中已完成的下载
 */
public class cachedyiAdapter extends MineDownloadedRecyclerAdapter {

    public cachedyiAdapter(Context context) {
        super(context);
        updateData(TYPE_FINISH);
    }
}
