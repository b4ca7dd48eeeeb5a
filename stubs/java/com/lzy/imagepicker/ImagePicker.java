/*
 * Small working replacement of the ImagePicker library (com.lzy.imagepicker), which no registry
 * here serves: the shared settings of ui.ImageGridActivity and its result contract.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    /** The result code of a finished pick; callers compare it as the literal 1004. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Extra of the result: an ArrayList<ImageItem>. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker mInstance;

    private boolean multiMode = true;   //多选
    private boolean crop = true;        //裁剪

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
