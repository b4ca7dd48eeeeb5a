/*
 * Small working replacement of the ImagePicker library (com.lzy.imagepicker), which no registry
 * here serves: one picked image, handed back to the caller inside a Serializable list.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;      //文件名
    public String path;      //可读的本地文件路径
    public long size;        //文件大小
    public String mimeType;  //图片类型

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
