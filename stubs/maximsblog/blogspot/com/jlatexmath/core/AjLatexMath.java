// Stand-in for jlatexmath for Android (maximsblog.blogspot.com.jlatexmath.core.AjLatexMath), which
// cannot be had: init keeps the application context and its assets, where the library reads its
// fonts from.
package maximsblog.blogspot.com.jlatexmath.core;

import android.content.Context;
import android.content.res.AssetManager;

public class AjLatexMath {
    private static Context context;
    private static AssetManager assets;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        assets = context.getAssets();
    }

    public static Context getContext() {
        return context;
    }

    public static AssetManager getAssetManager() {
        return assets;
    }
}
