package com.sydarix.google.zxing.camera;

import android.os.AsyncTask;

/**
 * Background task that waits before restarting scanning through the owner; the raw AsyncTask type
 * takes and returns untyped objects.
 */
final class DelayedStartTask extends AsyncTask {

    final ScanController owner;

    DelayedStartTask(ScanController owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {
            // Fixed 2000 ms pause before scanning resumes; an interrupt cuts the wait short but
            // scanning still starts.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // continue
        }
        owner.startScanning();
        return null;
    }
}
