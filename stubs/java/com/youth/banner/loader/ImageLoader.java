package com.youth.banner.loader;

// A small working replacement of the Youth Banner library (1.4.x API): the loader that the caller
// gives, which shows one banner image in an ImageView that the banner creates.

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
