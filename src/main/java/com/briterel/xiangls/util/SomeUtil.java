/*
 * Static helpers for string checks, unit and date conversion, the soft keyboard, the clipboard,
 * the local network address, voice-recorder setup and permission checks. They share no state
 * beyond the compiled phone-number pattern.
 */
package com.briterel.xiangls.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import com.lqr.audio.AudioRecordManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class SomeUtil {

    //中国大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 字符串为 null、空白或 "null" 时返回 true
     */
    public static boolean isStrNull(String str) {
        // The checks use the trimmed text, so "  NULL " and a lone tab both count as null.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobileNum(String mobile) {
        // Spaces at either end are trimmed before matching, but inner spaces or a +86 prefix make
        // the match fail.
        return mobile != null && MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }

    /**
     * dp 转 px
     */
    public static int convertToDp(Context context, int dp) {
        // Returns pixels for the given dp value with the fraction cut off, so 1 dp at density 1.5
        // gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转时间戳（秒）
     */
    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Parsed in the device's default time zone; dividing by 1000 drops milliseconds, which
        // this pattern never sets. Text that does not begin with this pattern throws
        // ParseException.
        long millis = simpleDateFormat.parse(s).getTime();
        return String.valueOf(millis / 1000);
    }

    /**
     * 隐藏软键盘
     */
    public static void doHideInputsoft(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service or the token is missing.
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 保留两位小数
     */
    public static String get2PointDoubleString(double value) {
        // Locale.CHINA keeps '.' as the separator, so 0.5 gives "0.50" and 3.14159 gives "3.14".
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * 本机 IPv4 地址（非回环），没有时返回 ""
     */
    public static String getIPAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, so with several
            // interfaces the result depends on that order; any exception is printed and "" is
            // returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 语音评论录音的初始化：最长 60 秒，保存到缓存目录 voice 下
     */
    public static void initVoice(Activity activity) {
        // Falls back to the internal cache when external storage gives no cache directory; the
        // voice folder itself is not created here.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        AudioRecordManager.getInstance(activity).setMaxVoiceDuration(60);
        AudioRecordManager.getInstance(activity).setAudioSavePath(new File(dir, "voice").getAbsolutePath());
    }

    /**
     * 去掉字符串中所有空白
     */
    public static String removeTrim(String str) {
        // The whitespace class covers spaces, tabs and line breaks, and a null input gives "".
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 复制文字到剪贴板
     */
    public static void setCopyClipData(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is stored as an empty clip.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * 图片地址列表转为逗号分隔的字符串
     */
    public static String setPicListToString(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String url : list) {
                // The comma goes only between entries, so [a, b] gives "a,b"; a null or empty list
                // gives "".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(url);
            }
        }
        return sb.toString();
    }

    /**
     * 权限是否全部已授予
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        // Stops at the first missing permission, and an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
