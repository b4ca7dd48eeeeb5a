/*
 * Extends the standard JZVideo player with a trial-length limit. On each progress update it
 * compares the position with testTime; once the limit is reached while playing, it pauses the
 * media and reports the stored type through ActionInterface. setUp clears the limit, so
 * setTestTime has to follow setUp. Entering fullscreen copies the limit and the callback onto the
 * library's second-floor player.
 */
package com.briterel.xiangls.jzvideoplayer.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 带试看时长限制的播放器：播放到 testTime 秒时暂停，并通过 ActionInterface.doTimeDialog(type)
 * 通知页面（type 为 setTestTime 传入的课节类型）。全屏播放时限制同样有效。
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    private int testTime = 0;//试看秒数，0 表示不限制
    private int type = 0;
    private ActionInterface actionInterface;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 新的视频地址不带试看限制，需要时在 setUp 之后调用 setTestTime
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        testTime = 0;
        super.setUp(url, screen, objects);
    }

    public void setTestTime(int testTime, int type) {
        this.testTime = testTime;
        this.type = type;
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        // position is in milliseconds: with testTime 30 the check fires from position 30000 on.
        // The playing-state check stops repeats while paused, but resuming playback fires it again
        // at the next update.
        if (testTime > 0 && currentState == CURRENT_STATE_PLAYING && position / 1000 >= testTime) {
            JZMediaManager.pause();
            onStatePause();
            if (actionInterface != null) {
                actionInterface.doTimeDialog(type);
            }
        }
    }

    /**
     * 全屏时库会新建一个同类播放器，把试看限制和回调交给它
     */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        JZVideoPlayer fullscreen = JZVideoPlayerManager.getSecondFloor();
        // Settings are handed on only when the fullscreen player is of this class and is a
        // different instance from this one.
        if (fullscreen instanceof MyJZVideoPlayerStandard && fullscreen != this) {
            ((MyJZVideoPlayerStandard) fullscreen).setTestTime(testTime, type);
            ((MyJZVideoPlayerStandard) fullscreen).setActionInterface(actionInterface);
        }
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface ActionInterface {
        void doTimeDialog(int type);
    }
}
