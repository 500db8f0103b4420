package com.alrerex.tbmao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get SMS code" button: while it runs the button shows the seconds left and is
 * not clickable (callers check isClickable() before sending another code); at the end it offers
 * a new code again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick, so the button stays unclickable for the whole countdown.
        mTextView.setClickable(false);
        // (ms + 999) / 1000 rounds up: 4001 ms shows "5s", and a tick with 1 ms left still shows
        // "1s".
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
