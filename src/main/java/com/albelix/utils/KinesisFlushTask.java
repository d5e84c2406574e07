/*
 * Calls recorder.c() once on an AsyncTask background thread; AmazonClientException and
 * NullPointerException from the call are swallowed, and the task returns null.
 */
package com.albelix.utils;

import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;

public final class KinesisFlushTask extends AsyncTask<Void, Void, Void> {
    public final KinesisRecorder recorder;
    public KinesisFlushTask(KinesisRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final Void doInBackground(Void... params) {
        try {
            recorder.c();
        } catch (AmazonClientException | NullPointerException e) {

        }
        return null;
    }
}
