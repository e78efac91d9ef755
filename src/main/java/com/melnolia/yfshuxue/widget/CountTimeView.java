package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import callback.OnCountTimeFinishListener;

/**
 * A text that counts down to a moment, once a second, and tells its listener when it reaches zero.
 * Formats: 1 "HH:mm:ss" with the days in front when there are any ("2天 03:04:05"); 2 days and
 * hours ("2天3小时", under a day "3小时25分"); 3 "HH:mm:ss".
 */
public class CountTimeView extends AppCompatTextView {

    private CountDownTimer timer;
    private OnCountTimeFinishListener listener;
    private int format;

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountTimeFinishListener(OnCountTimeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down the given number of seconds (a count already running is dropped). Zero
     * or less shows zero and finishes at once.
     */
    public void startCountDown(long seconds, int format) {
        this.format = format;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (seconds <= 0) {
            show(0);
            finished();
            return;
        }
        show(seconds);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                timer = null;
                show(0);
                finished();
            }
        };
        timer.start();
    }

    private void finished() {
        if (listener != null) {
            listener.onCountTimeFinish();
        }
    }

    private void show(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        switch (format) {
            case 1:
                setText(days > 0 ? days + "天 " + clock : clock);
                break;
            case 2:
                setText(days > 0 ? days + "天" + hours + "小时" : hours + "小时" + minutes + "分");
                break;
            default:
                setText(String.format(Locale.CHINA, "%02d:%02d:%02d", days * 24 + hours, minutes, secs));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
