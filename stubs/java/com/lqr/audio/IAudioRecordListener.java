/*
 * Small working replacement of the LQRAudioRecord library (com.lqr.audio), which no registry here
 * serves: the callbacks of AudioRecordManager, all called on the main thread.
 */
package com.lqr.audio;

import android.net.Uri;

public interface IAudioRecordListener {

    /** A recording starts: show the tip window. */
    void initTipView();

    /** The last seconds before the max duration; counter is the seconds left. */
    void setTimeoutTipView(int counter);

    /** Recording (again, after a slide back from cancel). */
    void setRecordingTipView();

    /** The recording was too short and is dropped. */
    void setAudioShortTipView();

    /** Releasing now would cancel the recording. */
    void setCancelTipView();

    /** Close the tip window. */
    void destroyTipView();

    void onStartRecord();

    /** A kept recording: its file and its length in seconds. */
    void onFinish(Uri audioPath, int duration);

    /** The input level, about 0 to 45. */
    void onAudioDBChanged(int db);
}
