/*
 * Plays one audio URL at a time through a single static MediaPlayer and keeps a seek bar, a
 * play/pause icon and two time labels in step with it. setPlayerView binds the views and creates
 * or reuses the player; play and playAction reset it, load media_url and prepare asynchronously,
 * and onPrepared starts playback and a one-second Timer. Each timer tick posts to handleProgress,
 * which updates the bar and labels and, when testTime is set, pauses at that many seconds and
 * calls the ActionInterface. setMedia_url must be called before setPlayerView, because
 * initMediaPlayer compares or loads that URL.
 */
package com.briterel.xiangls.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.briterel.xiangls.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MMediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Static and shared by every caller; release sets it to null so the next initMediaPlayer
     * builds a new one.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * URL last handed to the player, compared with media_url to avoid reloading the same track.
     */
    private String mMedia_url;
    private String media_url;
    private int playPosition;
    private SeekBar skbProgress;
    private ImageView ivPlay;
    private TextView tv_current;
    private TextView tv_total;
    /**
     * Preview limit in seconds; 0 or less means no limit.
     */
    private int testTime = 0;
    /**
     * Set only when pause() paused playback, so the toggle resumes only a track it paused itself.
     */
    private boolean isPause = false;

    private static MMediaPlayer mMediaPlayer;
    private Timer mTimer;
    /**
     * True after a track ends or fails to load; the play button then reloads the track instead of
     * resuming.
     */
    private boolean isCompletion = false;

    public static synchronized MMediaPlayer getInstance() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MMediaPlayer();
        }
        return mMediaPlayer;
    }


    public void setPlayerView(SeekBar skbProgress, ImageView ivPlay, TextView tv_current, TextView tv_total) {
        this.skbProgress = skbProgress;
        this.tv_current = tv_current;
        this.tv_total = tv_total;
        this.ivPlay = ivPlay;
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        initMediaPlayer();
    }


    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.setLooping(false);
            play();
        } else {
            // An existing player is reloaded only for a new URL, so binding views again for the
            // same track keeps it playing.
            if (!media_url.equals(mMedia_url)) {
                playAction();
            }
        }

    }

    public void play() {
        if (!SomeUtil.isStrNull(media_url)) {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            // A playing track restarts only for a new URL; a paused or idle player is always
            // reloaded from the start.
            if (mediaPlayer.isPlaying()) {
                if (!media_url.equals(mMedia_url)) {
                    playAction();
                }
            } else {
                playAction();
            }
        }
    }

    public void playAction() {
        try {
            mediaPlayer.reset();//把各项参数恢复到初始状态
            mediaPlayer.setDataSource(media_url);
            mMedia_url = media_url;
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Returns at once; onPrepared starts playback when the stream is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // The player is left idle: show the play icon and let the button reload the track.
            isCompletion = true;
            if (ivPlay != null) {
                ivPlay.setImageResource(R.mipmap.frequency_play);
            }
        }

    }

    private void updateDescTv() {
        ivPlay.setImageResource(R.mipmap.frequency_pause);
        // The timer is created once and reused for later tracks, ticking every 1000 ms starting
        // immediately.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    public void replay() {
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * Works as the play/pause toggle: after completion it reloads the track, otherwise it pauses a
     * playing track or resumes one it paused.
     */
    public void pause() {
        if (isCompletion) {
            play();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.frequency_play);
                isPause = true;
            } else {
                if(isPause) {
                    mediaPlayer.start();
                    ivPlay.setImageResource(R.mipmap.frequency_pause);
                    isPause = false;
                }
            }
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        updateDescTv();
        isCompletion = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        skbProgress.setProgress(100);
        // The last timer tick can lag the end by up to a second, so the total is copied to show
        // the finished time.
        tv_current.setText(tv_total.getText());
        ivPlay.setImageResource(R.mipmap.frequency_play);
        isCompletion = true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        skbProgress.setSecondaryProgress(bufferingProgress);
        // Percent played when the bar max is 100, e.g. 30000 ms of a 120000 ms track gives 100 *
        // 30000 / 120000 = 25.
        int currentProgress = skbProgress.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
        Log.e(currentProgress + "% play", bufferingProgress + "% buffer");
    }


    /**
     * Starts playback, then seeks to a saved position in milliseconds; playNet passes the position
     * to resume from.
     */
    private final class MyPreparedListener implements MediaPlayer.OnPreparedListener {
        private int playPosition;

        public MyPreparedListener(int playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            if (playPosition > 0) {
                mp.seekTo(playPosition);
                updateDescTv();
            }
        }
    }

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            // Skips updates while the user drags the bar, so the thumb is not pulled back under
            // the finger.
            if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                // The TimerTask runs on a background thread; the Handler carries the update to the
                // thread that created this object, where the views are changed.
                handleProgress.sendEmptyMessage(0);
            }
        }
    };

    Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                playPosition = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                tv_total.setText(JZUtils.stringForTime(duration));
                if (duration > 0) {
                    // 计算进度（获取进度条最大刻度*当前音频播放位置／当前音频时长）
                    long pos = skbProgress.getMax() * playPosition / duration;
                    skbProgress.setProgress((int) pos);
                    tv_current.setText(JZUtils.stringForTime(playPosition));
                    if (testTime > 0) {
                        // Position is in ms, so dividing by 1000 compares whole seconds; e.g.
                        // testTime 30 stops once the position reaches 30000 ms.
                        if ((playPosition / 1000) >= testTime) {
                            pause();
                            // Shows exactly the limit rather than the slightly later real
                            // position.
                            tv_current.setText(JZUtils.stringForTime(testTime * 1000));
                            // actionInterface must be set before a limited preview reaches its
                            // limit.
                            actionInterface.doTimeDialog();
                        }
                    }
                }
            }
        }
    };


    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Converts bar units to milliseconds, e.g. progress 50 of max 100 on a 200000 ms track
            // gives 100000.
            this.progress = progress * mediaPlayer.getDuration()
                    / seekBar.getMax();

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            mediaPlayer.seekTo(progress);
            // Calls this class's onPrepared to start playback, show the pause icon and clear the
            // completion flag after the seek.
            onPrepared(mediaPlayer);
        }
    }


    private MMediaPlayer.ActionInterface actionInterface;

    public interface ActionInterface {
        void doTimeDialog();
    }

    public void setActionInterface(MMediaPlayer.ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }


    /**
     * Resets the player and prepares media_url synchronously, blocking the calling thread; any
     * exception is only printed.
     */
    private void playNet(int playPosition) {

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(media_url);
            mediaPlayer.prepare();// 准备
            mediaPlayer.setOnPreparedListener(new MyPreparedListener(playPosition));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
