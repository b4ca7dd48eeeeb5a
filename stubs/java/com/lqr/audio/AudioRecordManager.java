/*
 * Small working replacement of the LQRAudioRecord library (com.lqr.audio), which no registry here
 * serves: records voice with MediaRecorder (AMR-NB) into a new file of the save path, reports the
 * input level, counts down the last 10 seconds, stops at the max duration, drops a recording that
 * is cancelled or shorter than one second, and hands a kept one to IAudioRecordListener.onFinish.
 * Every callback runs on the main thread.
 */
package com.lqr.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecordManager {

    private static final int LEVEL_INTERVAL = 150;    //音量刷新间隔 ms
    private static final int COUNTDOWN_SECONDS = 10;  //最后10秒倒计时
    private static final int MIN_DURATION = 1000;     //最短录音 ms
    private static final int SHORT_TIP_DELAY = 500;   //"录音时间太短"显示时长 ms

    private static AudioRecordManager mInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private String mSavePath;
    private int mMaxDuration = 60;   //秒
    private long mStartTime;
    private boolean mRecording;
    private boolean mWillCancel;
    private Runnable mPendingDestroy;   //"录音时间太短"之后关闭提示

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            if (elapsed >= mMaxDuration * 1000L) {
                finishRecord(false);
                return;
            }
            int left = (int) ((mMaxDuration * 1000L - elapsed + 999) / 1000);
            if (mListener != null) {
                if (left <= COUNTDOWN_SECONDS && !mWillCancel) {
                    mListener.setTimeoutTipView(left);
                } else if (!mWillCancel) {
                    mListener.onAudioDBChanged(readDb());
                }
            }
            mHandler.postDelayed(this, LEVEL_INTERVAL);
        }
    };

    private AudioRecordManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioRecordManager(context);
        }
        return mInstance;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        mListener = listener;
    }

    /** The longest recording, in seconds. */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        mMaxDuration = maxVoiceDuration;
    }

    /** The folder the recordings are written to; the cache dir when none is set. */
    public void setAudioSavePath(String path) {
        mSavePath = path;
    }

    public void startRecord() {
        if (mRecording) {
            return;
        }
        if (mPendingDestroy != null) {
            mHandler.removeCallbacks(mPendingDestroy);
            mPendingDestroy.run();
        }
        File dir = mSavePath != null ? new File(mSavePath) : new File(mContext.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        mWillCancel = false;
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            mFile.delete();
            return;
        }
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.initTipView();
            mListener.setRecordingTipView();
            mListener.onStartRecord();
        }
        mHandler.postDelayed(mTick, LEVEL_INTERVAL);
    }

    /** The finger left the button: the recording will be cancelled on release. */
    public void willCancelRecord() {
        if (mRecording && !mWillCancel) {
            mWillCancel = true;
            if (mListener != null) {
                mListener.setCancelTipView();
            }
        }
    }

    /** The finger is back on the button: the recording goes on. */
    public void continueRecord() {
        if (mRecording && mWillCancel) {
            mWillCancel = false;
            if (mListener != null) {
                mListener.setRecordingTipView();
            }
        }
    }

    public void stopRecord() {
        if (mRecording) {
            finishRecord(mWillCancel);
        }
    }

    /** Releases the recorder; a recording still running is dropped. */
    public void destroyRecord() {
        if (mRecording) {
            finishRecord(true);
        }
        releaseRecorder();
    }

    private void finishRecord(boolean cancel) {
        mRecording = false;
        mHandler.removeCallbacks(mTick);
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            stopped = false;
        }
        releaseRecorder();
        final IAudioRecordListener listener = mListener;
        if (cancel) {
            mFile.delete();
            if (listener != null) {
                listener.destroyTipView();
            }
        } else if (duration < MIN_DURATION || !stopped) {
            mFile.delete();
            if (listener != null) {
                listener.setAudioShortTipView();
                mPendingDestroy = new Runnable() {
                    @Override
                    public void run() {
                        mPendingDestroy = null;
                        listener.destroyTipView();
                    }
                };
                mHandler.postDelayed(mPendingDestroy, SHORT_TIP_DELAY);
            }
        } else if (listener != null) {
            int seconds = (int) Math.min(mMaxDuration, (duration + 500) / 1000);
            listener.onFinish(Uri.fromFile(mFile), Math.max(1, seconds));
            listener.destroyTipView();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** The input level in dB over the recorder's smallest step, about 0 to 45. */
    private int readDb() {
        int amplitude = 0;
        try {
            amplitude = mRecorder != null ? mRecorder.getMaxAmplitude() : 0;
        } catch (RuntimeException e) {
            amplitude = 0;
        }
        return amplitude > 1 ? (int) (20 * Math.log10(amplitude) / 2) : 0;
    }
}
