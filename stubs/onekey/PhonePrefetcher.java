// Stand-in for the one-key phone login SDK (its login manager): init, phone number prefetch, the
// auth page and its listeners. The real SDK cannot be had, and this machine has no carrier gateway
// to take a phone number from, so it answers like the SDK does when one-key login is unavailable:
// prefetch and the auth page fail with code 1023, and the callers fall back to their plain login.
package onekey;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import authlistener.AuthCallback;

public class PhonePrefetcher {
    private static final String TAG = "PhonePrefetcher";
    /** init and prefetch done. */
    public static final int CODE_OK = 1022;
    /** auth page opened, or token got from it. */
    public static final int CODE_AUTH_OK = 1000;
    /** failed; the JSON result says why. */
    public static final int CODE_FAILED = 1023;

    private static final PhonePrefetcher INSTANCE = new PhonePrefetcher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private Context context;
    private String appId;
    private AuthUiConfig portraitConfig;
    private AuthUiConfig landscapeConfig;
    private ActionListener actionListener;

    private PhonePrefetcher() {
    }

    public static PhonePrefetcher getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, AuthCallback callback) {
        if (context == null || TextUtils.isEmpty(appId)) {
            deliver(callback, CODE_FAILED, -1, "context and app id are required");
            return;
        }
        this.context = context.getApplicationContext();
        this.appId = appId;
        deliver(callback, CODE_OK, 0, "init done");
    }

    /** Asks the carrier for the phone number of this device's SIM. */
    public void prefetchPhone(AuthCallback callback) {
        if (context == null) {
            deliver(callback, CODE_FAILED, -2, "not initialised");
            return;
        }
        deliver(callback, CODE_FAILED, -3, whyUnavailable());
    }

    public void setAuthThemeConfig(AuthUiConfig portrait, AuthUiConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Opens the auth page showing the prefetched number. openListener hears whether the page
     * opened, loginListener what the user did on it.
     */
    public void openLoginAuth(boolean autoFinish, AuthCallback openListener, AuthCallback loginListener) {
        if (context == null) {
            deliver(openListener, CODE_FAILED, -2, "not initialised");
        } else if (portraitConfig == null && landscapeConfig == null) {
            deliver(openListener, CODE_FAILED, -4, "no auth page config");
        } else {
            deliver(openListener, CODE_FAILED, -3, whyUnavailable());
        }
    }

    /** Shows or hides the loading view of the auth page config. */
    public void setLoadingVisibility(boolean visible) {
        AuthUiConfig config = portraitConfig != null ? portraitConfig : landscapeConfig;
        Object loading = config == null ? null : config.get("LoadingView");
        if (loading instanceof View) {
            ((View) loading).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Closes the auth page; none is open while one-key login is unavailable, so only its loading view goes. */
    public void finishAuthActivity() {
        setLoadingVisibility(false);
    }

    private String whyUnavailable() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return "no SIM card ready";
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "mobile data is not the active network";
            }
        } catch (RuntimeException e) {
            return "device state unreadable: " + e;
        }
        return "no carrier gateway reachable from this machine";
    }

    private void deliver(final AuthCallback callback, final int code, int innerCode, String innerDesc) {
        JSONObject result = new JSONObject();
        try {
            result.put("innerCode", innerCode);
            result.put("innerDesc", innerDesc);
            if (appId != null) {
                result.put("appId", appId);
            }
        } catch (JSONException ignored) {
        }
        final String text = result.toString();
        if (debug) {
            Log.d(TAG, "code=" + code + " result=" + text);
        }
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(code, text));
        }
    }
}
