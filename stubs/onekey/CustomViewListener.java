// Stand-in for the one-key phone login SDK: click listener of a custom view added to its auth page.
// The real SDK cannot be had.
package onekey;

import android.content.Context;
import android.view.View;

public interface CustomViewListener {

    void onClick(Context context, View view);
}
