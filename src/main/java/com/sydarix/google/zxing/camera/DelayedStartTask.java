package com.sydarix.google.zxing.camera;

import android.os.AsyncTask;

/**
 * Background task that waits before starting the owner's next auto-focus; the raw AsyncTask type
 * takes and returns untyped objects.
 */
final class DelayedStartTask extends AsyncTask {

    final AutoFocusManager owner;

    DelayedStartTask(AutoFocusManager owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {
            // Fixed 2000 ms pause before focusing resumes; an interrupt cuts the wait short but
            // focusing still starts.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // continue
        }
        owner.start();
        return null;
    }
}
