package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnolia.yfshuxue.utils.ToastUtils;

/**
 * A SimpleDraweeView that loads a picture by address; each constructor passes its arguments
 * straight to the matching superclass constructor.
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

    /**
     * Loads the picture at the address or file path, decoded to about size pixels, showing the
     * placeholder until then (and alone when there is no address).
     */
    public void loadImage(String url, int size, int placeholder) {
        ToastUtils.loadImage(url, this, size, placeholder);
    }

    public void setImage(String url, int size, int placeholder) {
        ToastUtils.loadImage(url, this, size, placeholder);
    }
}
