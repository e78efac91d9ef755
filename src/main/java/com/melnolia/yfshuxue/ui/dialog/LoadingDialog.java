package com.melnolia.yfshuxue.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.melnolia.yfshuxue.R;

/**
 * Small modal spinner shown while a request runs. The owner calls show() and dismiss(); taps
 * outside do not close it, the back key does.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }
}
