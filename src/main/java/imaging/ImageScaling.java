package imaging;

import com.facebook.drawee.drawable.ScalingUtils;
import com.melnolia.yfshuxue.R;

/**
 * How an image is fitted into its view, with the placeholder shown until it has loaded.
 */
public class ImageScaling {

    public enum ScaleMode {
        // A poster fills its frame, cut at the edges, over the loading placeholder.
        POSTER(ScalingUtils.ScaleType.CENTER_CROP, R.mipmap.def_loading_img);

        public final ScalingUtils.ScaleType scaleType;
        public final int placeholder;

        ScaleMode(ScalingUtils.ScaleType scaleType, int placeholder) {
            this.scaleType = scaleType;
            this.placeholder = placeholder;
        }
    }
}
