package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * An image view that takes the width it is given and a height that keeps the picture's aspect
 * ratio: the ratio of the size set with setSize, else that of the loaded picture.
 */
public class FitWidthImageView extends YFDraweeView {

    private int defWidth;
    private int defHeight;
    private boolean sizeGiven;

    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a picture of imageWidth x imageHeight at the given width; the height follows the
     * picture's ratio.
     */
    public void setSize(int width, int imageWidth, int imageHeight) {
        defWidth = width;
        defHeight = imageWidth > 0 ? width * imageHeight / imageWidth : 0;
        sizeGiven = imageWidth > 0 && imageHeight > 0;
        if (sizeGiven) {
            setAspectRatio((float) imageWidth / imageHeight);
        }
    }

    public int getDefWidth() {
        return defWidth;
    }

    public int getDefHeight() {
        return defHeight;
    }

    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        if (!sizeGiven && draweeController instanceof AbstractDraweeController) {
            @SuppressWarnings("unchecked")
            AbstractDraweeController<?, ImageInfo> controller = (AbstractDraweeController<?, ImageInfo>) draweeController;
            controller.addControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (!sizeGiven && imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                        setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                    }
                }
            });
        }
    }
}
