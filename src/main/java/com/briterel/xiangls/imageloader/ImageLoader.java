/*
 * Declares the image-loading calls that GlideImageLoader implements with Glide; because it extends
 * Serializable, every implementation is a serializable type.
 */
package com.briterel.xiangls.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    //type 1：圆形；2：模糊；3：圆角；4：裁剪后圆角；5：裁剪
    void displayImage(Context context, String path, ImageView imageView, boolean isCache, int type, int stub);
    void displayImageForImgCode(Context context, String path, ImageView imageView);
    void loadGif(Context context, int url, ImageView imgView, boolean isstop);
    void clearMemoryCache();
}
