package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Adds nothing to SimpleDraweeView; each constructor passes its arguments straight to the matching
 * superclass constructor.
 */
public class YFDraweeView extends SimpleDraweeView {
    public YFDraweeView(Context context) {
        super(context);
    }

    public YFDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YFDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
