/*
 * Small working replacement of the ImagePicker library (com.lzy.imagepicker), which no registry
 * here serves. This screen picks images from the device (the system picker) or takes one with the
 * camera (EXTRAS_TAKE_PICKERS; it asks for the CAMERA permission first), copies each into the
 * cache dir as a readable file, crops it to a centred square when ImagePicker.isCrop(), and
 * finishes with ImagePicker.RESULT_CODE_ITEMS and the list in ImagePicker.EXTRA_RESULT_ITEMS.
 * A cancel finishes with RESULT_CANCELED.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    /** Boolean extra: open the camera directly instead of the image list. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_PERMISSION_CAMERA = 1003;
    private static final int CROP_SIZE = 800;
    private static final String STATE_TAKE_FILE = "take_file";

    private File takeFile;   //相机输出文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText("正在打开图片…");
        setContentView(tip);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_TAKE_FILE);
            takeFile = path == null ? null : new File(path);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                }
            } else {
                // The system chooser (ACTION_GET_CONTENT) stands in for the library's own grid of
                // device images, and multi mode only sets EXTRA_ALLOW_MULTIPLE on it.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().isMultiMode());
                startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICK);
            }
        } catch (Exception e) {
            Toast.makeText(this, "无法打开图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CAMERA) {
            return;
        }
        try {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
                return;
            }
            Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private void takePicture() throws Exception {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new Exception("no dir " + dir);
        }
        takeFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", takeFile);
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        take.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        take.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(take, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeFile != null) {
            outState.putString(STATE_TAKE_FILE, takeFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
                if (takeFile != null && takeFile.length() > 0) {
                    items.add(toItem(takeFile));
                }
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        // Each picked image is copied into the cache dir, so the returned path is
                        // always a fresh copy under imagepicker rather than the image's own
                        // location.
                        items.add(toItem(copyToCache(clip.getItemAt(i).getUri())));
                    }
                } else if (data.getData() != null) {
                    items.add(toItem(copyToCache(data.getData())));
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            items.clear();
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    /** Copies a picked image (file or content uri) into the cache dir, so that it has a path. */
    private File copyToCache(Uri uri) throws Exception {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new Exception("no dir " + dir);
        }
        File out = new File(dir, "PICK_" + System.nanoTime() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new Exception("cannot open " + uri);
        }
        try (InputStream is = in; OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out;
    }

    private ImageItem toItem(File file) throws Exception {
        if (ImagePicker.getInstance().isCrop()) {
            // Cropping here happens without asking the user. The image is turned upright and cut
            // to its centred square, scaled down to at most 800 px on a side. The library instead
            // opens its own crop screen, where the user frames the image.
            file = cropSquare(file);
        }
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        item.size = file.length();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, o);
        item.mimeType = o.outMimeType;
        return item;
    }

    /** Turns the image upright (EXIF) and crops its centred square, at most CROP_SIZE on a side, into a new JPEG. */
    private File cropSquare(File src) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), o);
        int side = Math.min(o.outWidth, o.outHeight);
        if (side <= 0) {
            throw new Exception("not an image: " + src);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (side / (o.inSampleSize * 2) >= CROP_SIZE) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), o);
        if (bitmap == null) {
            throw new Exception("not an image: " + src);
        }
        int degrees = 0;
        switch (new ExifInterface(src.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        int s = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - s) / 2, (bitmap.getHeight() - s) / 2, s, s);
        if (s > CROP_SIZE) {
            square = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        }
        File out = new File(src.getParentFile(), "CROP_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out;
    }
}
