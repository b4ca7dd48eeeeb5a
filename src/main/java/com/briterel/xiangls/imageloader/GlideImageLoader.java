/*
 * Loads images into ImageViews through Glide behind the ImageLoader interface, sharing one
 * instance from getInstance. displayImage picks the fit, error image, fade, thumbnail and
 * transformation from the type code, and lets isCache switch disk caching on or off.
 * displayImageForImgCode bypasses both caches. loadGif shows a resource still or animated, and
 * loadVideoScreenshot reads an early video frame synchronously, rethrowing any failure unchanged
 * through sneakyThrow.
 */
package com.briterel.xiangls.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.briterel.xiangls.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    public static ImageLoader getInstance() {
        if (GlideImageLoader.instance == null) {
            GlideImageLoader.instance = new GlideImageLoader();
        }
        return GlideImageLoader.instance;
    }

    public static ImageLoader instance = null;

    /**
     * stub only matters for type 1, where 1 selects icon_head as the error image and any other
     * value selects ic_stub. For types 1 to 5, isCache true caches on disk with ALL and false with
     * NONE, and thumbnail(0.5f) first shows a half-size copy while the full image loads.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView, boolean isCache, int type, int stub) {
//type 1：圆形；2：模糊；3：圆角；4：裁剪后圆角；5：裁剪
        if (type == 1) {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(stub == 1 ? R.mipmap.icon_head : R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(imageView);
        } else if (type == 2) {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new BlurTransformation(context))
                    .into(imageView);

        } else if (type == 3) {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new RoundedCornersTransformation(context, 16, 0))
                    .into(imageView);
        } else if (type == 4) {
            // Unlike type 3, CenterCrop runs before the rounding, so the corners are cut on the
            // cropped, view-filling image rather than on a fitted one.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, 16, 0))
                    .into(imageView);
        } else if (type == 5) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .error(R.mipmap.ic_stub)
                    .crossFade(1000)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            // Any other type, for example 0, ignores isCache and never writes to the disk cache,
            // uses a coarser tenth-size thumbnail and has no crossFade call.
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);

        }
    }


    @Override
    public void displayImageForImgCode(Context context, String path, ImageView imageView) {
        // Both memory and disk caches are skipped, so each call fetches path again and shows fresh
        // content even when the URL stays the same.
        Glide.with(context)
                .load(path)
                .fitCenter()
                .error(R.mipmap.ic_stub)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new RoundedCornersTransformation(context, 5, 0))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

    public static void loadVideoScreenshot(final Context context, String uri, ImageView imageView) {
        Bitmap video = null;
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(uri);
                // getFrameAtTime takes microseconds, so 1 asks for the sync frame closest to the
                // very start of the video.
                video = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (video == null) {
                    imageView.setImageResource(R.mipmap.ic_stub);
                } else {
                    // 帧已交给ImageView显示，不能在此回收
                    imageView.setImageBitmap(video);
                }
            } finally {
                // release runs in finally so the retriever is freed whether or not reading the
                // frame succeeds.
                media.release();
            }
        } catch (Throwable e) {
            // Writing throw sneakyThrow(e) lets the compiler see that the method ends here, while
            // the original Throwable, checked or not, reaches the caller as is.
            throw sneakyThrow(e);
        }
    }

    /**
     * url is an int, so Glide loads it as a resource id rather than a path.
     */
    @Override
    public void loadGif(Context context, int url, ImageView imgView, boolean isstop) {
        //.asBitmap()是获取gif的第一帧
        if (isstop) {
            Glide.with(context).load(url).asBitmap().into(imgView);
        } else {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgView);
        }
    }

    // 不包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast is unchecked at run time and the throw passes thrown
        // through untouched; the RuntimeException return type is never produced.
        throw (T) thrown;
    }
}
