/*
 * A text view that holds a clock of days, hours, minutes and seconds and shows it in one of
 * several text layouts picked by an integer format code. start, or its aliases setTime and
 * setTimeText, loads the four fields from an array. After that, each tick counts one second down
 * with borrowing and each refresh counts one second up with carrying, and both redraw through the
 * same format switch. No format ever shows days. Nothing in the class starts the held timer, so a
 * caller must call tick or refresh at each interval.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class TimeTextView extends AppCompatTextView {

    private CountDownTimer timer;
    private int days; // 天
    private int hours; // 时
    private int minutes; // 分
    private int seconds; // 秒
    /**
     * Only tick increments this and start never resets it, so it counts every second ticked down
     * since the view was built.
     */
    private int consumeTime = 0; // 消耗时间
    /**
     * The same array reference last given to start. getTimes returns it unchanged, so it does not
     * follow later ticks or refreshes.
     */
    private int[] times;
    /**
     * Pads to at least two digits: 7 becomes "07", while 123 stays "123".
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showSecondsOnly() {
        setText(String.valueOf(seconds));
    }

    /**
     * Unpadded, so 1 hour, 5 minutes and 9 seconds shows as "1:5:9".
     */
    private void showHoursMinutesSeconds() {
        StringBuilder text = new StringBuilder();
        text = text.append(hours).append(":").append(minutes).append(":").append(seconds);
        setText(text);
    }

    /**
     * Drops the hour part when hours is 0. With 0 hours, 5 minutes and 9 seconds the text is
     * "05:09"; with 2 hours it is "02:05:09".
     */
    private void showAutoFormat() {
        StringBuilder text = new StringBuilder();
        if (0 == hours) {
            text = text.append(twoDigitFormat.format(minutes))
                    .append(":")
                    .append(twoDigitFormat.format(seconds));

        } else {
            text = text.append(twoDigitFormat.format(hours))
                    .append(":")
                    .append(twoDigitFormat.format(minutes))
                    .append(":")
                    .append(twoDigitFormat.format(seconds));
        }
        setText(text);
    }

    private void showMinutesSeconds() {
        StringBuilder text = new StringBuilder();
        text = text.append(minutes).append(":").append(seconds);
        setText(text);
    }

    /**
     * Uses only the seconds field, so minutes and hours never appear in this label.
     */
    private void showResendLabel() {
        StringBuilder text = new StringBuilder();
        text = text.append("重新获取(")
                .append(seconds)
                .append(")");
        setText(text);
    }

    /**
     * Code 0 is the resend label, 2 is minutes:seconds, 3 is hours:minutes:seconds, 4 is bare
     * seconds, and 1 and 5 are the padded auto format. Any other code leaves the current text as
     * it was.
     */
    private void setTime(int timeFormat) {
        switch (timeFormat) {
            case 0:
                showResendLabel();
                break;
            case 2:
                showMinutesSeconds();
                break;
            case 3:
                showHoursMinutesSeconds();
                break;
            case 4:
                showSecondsOnly();
                break;
            case 1:
            case 5:
                showAutoFormat();
                break;
        }
    }

    /**
     * Borrows down the chain. From 1:00:00, seconds goes to -1 and becomes 59, minutes goes to -1
     * and becomes 59, and hours drops to 0, giving 0:59:59. Hours below 0 wrap to 23 and take one
     * from days.
     */
    public void tick(int timeFormat) {
        seconds--;
        consumeTime++;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
                hours--;
                if (hours < 0) {
                    hours = 23;
                    days--;
                }
            }
        }
        setTime(timeFormat);
    }

    /**
     * Reads indexes 0 to 3, so the array needs at least four elements. The switch matches
     * setTime(int), so the first frame looks like later ticks.
     */
    public void start(int[] times, int timeFormat) {
        this.times = times;
        days = times[0];
        hours = times[1];
        minutes = times[2];
        seconds = times[3];
        switch (timeFormat) {
            case 0:
                showResendLabel();
                break;
            case 2:
                showMinutesSeconds();
                break;
            case 3:
                showHoursMinutesSeconds();
                break;
            case 4:
                showSecondsOnly();
                break;
            case 1:
            case 5:
                showAutoFormat();
                break;
        }
    }

    /**
     * Sets the days, hours, minutes and seconds to show (as start does) and shows them.
     */
    public void setTime(int[] times, int timeFormat) {
        start(times, timeFormat);
    }

    /**
     * Same as setTime(int[], int): both only call start.
     */
    public void setTimeText(int[] times, int timeFormat) {
        start(times, timeFormat);
    }

    /**
     * Counts one second up (the opposite of tick), carrying into minutes, hours and days, and
     * shows the time.
     */
    public void refresh(int timeFormat) {
        // From 0:59:59 this gives 1:00:00. Unlike tick, it leaves consumeTime unchanged.
        seconds++;
        if (seconds > 59) {
            seconds = 0;
            minutes++;
            if (minutes > 59) {
                minutes = 0;
                hours++;
                if (hours > 23) {
                    hours = 0;
                    days++;
                }
            }
        }
        setTime(timeFormat);
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public int[] getTimes() {
        return times;
    }

    /**
     * Cancels the timer held before so it stops firing once replaced. Passing null cancels the
     * current timer and leaves none held.
     */
    public void setCountDownTimer(CountDownTimer timer) {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timer = timer;
    }

}
