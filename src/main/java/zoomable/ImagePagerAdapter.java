/*
 * instantiateItem builds one YFDraweeView per page, loads its URL with the loading placeholder and
 * adds it to the pager. The view itself is the page's key object, which isViewFromObject and
 * destroyItem rely on. Zooming scales the whole view rather than the picture inside it. The touch
 * listener feeds every event to the scale detector and turns a short unzoomed tap into a click
 * that finishes the activity.
 */
package zoomable;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the image viewer: one picture per page, shown whole, which two fingers zoom (1x to
 * 4x) and a tap closes.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private static final float MAX_SCALE = 4f;

    private final Activity activity;
    private final List<String> imageUrls;

    public ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final YFDraweeView imageView = new YFDraweeView(activity);
        imageView.setId(R.id.zoomableView);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ToastUtils.loadImage(imageUrls.get(position), imageView, R.mipmap.def_loading_img);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The scale is clamped to the range 1 to 4: at 3.5 a factor of 1.5 gives
                        // 5.25, which is kept at 4, and at 1 a factor of 0.8 stays at 1.
                        float scale = Math.max(1f, Math.min(MAX_SCALE, imageView.getScaleX() * detector.getScaleFactor()));
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
        imageView.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            // While zoomed in, the page keeps the touches so the pager does not turn.
            if (imageView.getScaleX() > 1f || event.getPointerCount() > 1) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // A tap counts only on release, outside a pinch, within 200 ms of the press and at
            // scale 1, so ending a zoom does not close the viewer.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()
                    && event.getEventTime() - event.getDownTime() < 200 && imageView.getScaleX() == 1f) {
                v.performClick();
            }
            // Because every event is consumed, the view's own click detection never runs, and the
            // explicit performClick is the only way the click listener fires.
            return true;
        });
        imageView.setOnClickListener(v -> activity.finish());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
