package com.zenravex.sdk.impl;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.zenravex.sdk.dialog.LoginDialog;

/**
 * Countdown that starts the given task through the outer runner once time runs out; the dialog is
 * stored but unused.
 */
class LoginActivityImpl$AutoCountdown extends CountDownTimer {
    private AsyncTask task;
    private LoginDialog dialog;
    final LoginActivityImpl outer;

    public LoginActivityImpl$AutoCountdown(LoginActivityImpl impl, long millisInFuture, long countDownInterval, AsyncTask task, LoginDialog dialog)
    {
    	super(millisInFuture, countDownInterval);
        outer = impl;
        this.task = task;
        this.dialog = dialog;
    }

    public void onFinish()
    {
    	// Runs on the main thread after the full duration; cancel() before then means the task is
    	// never executed.
    	outer.mAsyncTaskExecInterface.execute2(task, new Void[0]);
    }

    public void onTick(long millisUntilFinished)
    {
    }
}
