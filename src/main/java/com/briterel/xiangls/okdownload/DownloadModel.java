package com.briterel.xiangls.okdownload;

import java.io.Serializable;

/**
 * 描述 : 缓存任务的课程信息, 存在下载任务的 extra1 里
 */
public class DownloadModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int class_type;// 课程类型 1 音频 2视频
    public String class_id;// 课程id
    public String subject_id;// 专栏/课程id
    public String name;// 名称
    public String iconUrl;// 封面
    public String url;// 下载地址
    public int priority;// 下载优先级
}
