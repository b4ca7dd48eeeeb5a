package com.briterel.xiangls.okdownload;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * 描述 : 查找已缓存文件的本地地址
 */
public class OkDownloadUriUtil {

    /**
     * The local path of the finished download with this tag, or "" when there is none or its
     * file is gone.
     */
    public static String getOkDownloadUri(String tag) {
        Progress progress = DownloadManager.getInstance().get(tag);
        if (progress != null && progress.status == Progress.FINISH && progress.filePath != null
                && new File(progress.filePath).exists()) {
            return progress.filePath;
        }
        return "";
    }
}
