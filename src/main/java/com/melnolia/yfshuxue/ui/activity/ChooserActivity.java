package com.melnolia.yfshuxue.ui.activity;

import android.view.MotionEvent;
import android.view.View;

public class ChooserActivity extends BaseActivity {
    /**
     * Any touch closes the chooser, and the event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();

        return true;
    }

    public void cancel(View view) {
        finish();
    }
}
