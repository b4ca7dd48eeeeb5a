/*
 * A MineDownloadingRecyclerAdapter that loads its data with TYPE_ING as soon as it is constructed.
 */
package com.briterel.xiangls.adapter.cache;

import android.content.Context;

/**
 * 正在缓存列表：即"我的下载"中未完成的下载
 */
public class theCachedAdapter extends MineDownloadingRecyclerAdapter {

    public theCachedAdapter(Context context) {
        super(context);
        updateData(TYPE_ING);
    }
}
