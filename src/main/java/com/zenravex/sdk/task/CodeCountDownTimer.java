/*
 * Locks the find-password confirm button while a sent code is still counting down. Each tick
 * removes its click listener, shows the remaining seconds and paints it grey. On finish it
 * restores the activity as listener, the original label and an orange gradient. The button is
 * reached through the owning BindCodeTask's activity, so that activity's findPassword view must
 * exist for the whole countdown.
 */
package com.zenravex.sdk.task;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.BitmapCache;

class CodeCountDownTimer extends CountDownTimer {

    final BindCodeTask task;

    CodeCountDownTimer(final BindCodeTask bindCodeTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        task = bindCodeTask;
    }

    @Override
    public void onFinish() {
        // Re-registering the activity as listener is what lets the user request a new code again.
        task.activity.findPassword.confirmButton.setOnClickListener(task.activity);
        task.activity.findPassword.confirmButton.setText("获取验证码");
        Button codeButton = task.activity.findPassword.confirmButton;
        codeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(LoginActivityImpl.mActivity, 
                0xFFFF7E00, 0xFFE27000, 7));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        task.activity.findPassword.confirmButton.setOnClickListener(null);
        // Integer division drops the remainder: 45300 ms left shows as 45.
        task.activity.findPassword.confirmButton.setText(millisUntilFinished / 1000 + "秒后获取");
        Button codeButton = task.activity.findPassword.confirmButton;
        codeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(LoginActivityImpl.mActivity,
                Color.GRAY, Color.GRAY, 7));
    }
}
