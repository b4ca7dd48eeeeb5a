package com.briterel.xiangls.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The user's side of the image picker: a picture on the device, chosen in the picker screen. */
final class Pictures {

    private Pictures() {
    }

    /** The picker screen that the activity opened for a result. */
    static Intent picker(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the last cell of the grid (the add cell) and returns the picker screen it opened. */
    static Intent pick(Activity activity, android.view.View grid) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) grid;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(list.getChildCount() - 1).performClick();
        return picker(activity);
    }

    /** Answers the picker as the user choosing one picture does. */
    static void answer(Activity activity, Intent picker) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = file.getName();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }
}
