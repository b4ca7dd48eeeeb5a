/*
 * Base for player screens: after BaseActivity's setup, it hides the status and navigation bars in
 * sticky immersive mode and keeps the screen on while this window is showing.
 */
package com.briterel.xiangls.activity.abase;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * 播放器 的 view 基类
 */
public abstract class VideoPlayerBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The immersive sticky flag needs API 19, so older devices skip the call and keep their
        // bars.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // This stops the display from sleeping during playback with no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
