package com.briterel.xiangls.vo;

/**
 * @description：上传文件的结果: the same shape as UpFileBean, result.url.
 */
public class FileInfoBean extends UpFileBean {
}
