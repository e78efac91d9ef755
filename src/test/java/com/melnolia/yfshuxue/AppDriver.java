package com.melnolia.yfshuxue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.MathServer;

/**
 * Drives the app under Robolectric as a user would: launches it from the manifest's launcher, waits
 * for the server's answers, reads what the screen shows and taps or types on it. The server
 * replacement runs in-process on the port of the app's server setting.
 */
public class AppDriver {
    public final MathServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * A resumed activity's window is visible on a device. Robolectric's legacy graphics adds windows
     * hidden unless told, so every view's window visibility stays GONE, and Fresco, whose drawee
     * attaches its controller (and fetches) only while its drawable is visible, never loads an image
     * (the scroll bars and images this draws: DeviceShadows). Asked for by the tests that wait for an
     * image, as drawing every window slows the others down; the windows added after this are visible.
     */
    public void windowsVisible() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    public AppDriver() {
        // A thread of the last test may have opened its preferences anew, which this start then
        // read: a user found there is refreshed from the server; that answer is let in, then all dropped.
        if (!AppContext.isUserIdEmpty()) {
            quiet();
        }
        endProcess();
        server = MathServer.start();
        // The system dialog for runtime permissions answers "allow".
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void stop() {
        quiet();
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        quiet(); // what the screens sent as they closed
        server.stop();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        endProcess();
    }

    /**
     * Waits, however long it takes, until no request of the app is on its way and its thread pool is
     * idle, and delivers the answers, until delivering them starts nothing more (seen twice), so that
     * no answer, failure or toast lands in the next test (where it would sign the last user in again).
     */
    private void quiet() {
        try {
            java.lang.reflect.Field retrofit = com.melnolia.yfshuxue.controller.ApiClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(
                    com.melnolia.yfshuxue.controller.ApiClient.getInstance())).callFactory()).dispatcher();
            for (int calm = 0; calm < 2; Thread.sleep(50)) {
                if (calls.runningCallsCount() + calls.queuedCallsCount() + AppContext.threadPool.getActiveCount()
                        + AppContext.threadPool.getQueue().size() > 0) {
                    calm = 0;
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                    calm++;
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's static fields outlive a test in this JVM, where the next test starts the app again:
     * what a new process would not have is dropped (the signed-in user, the preferences that the app
     * keeps open, which Robolectric gives each test afresh, and the time of the last tap, which
     * Robolectric's clock, started anew, would never pass).
     */
    private static void endProcess() {
        setStatic(com.melnolia.yfshuxue.utils.SharedPrefsUtils.class, "prefs", null);
        setStatic(com.melnolia.yfshuxue.utils.ClickUtils.class, "lastClickTime", -com.melnolia.yfshuxue.utils.ClickUtils.MIN_CLICK_INTERVAL);
        AppContext.userId = "";
        AppContext.token = null;
        AppContext.currentUser = null;
        AppContext.pendingUser = null;
        AppContext.vipInfo = null;
        com.melnolia.yfshuxue.ui.activity.ChooseIdentityActivity.selectedIdentity = 0;
        // ButterKnife's clicks stay off until a message that the next test's looper no longer holds.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The FileProvider's roots lie in this test's folders, which the next test has elsewhere.
        setStatic(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            java.lang.reflect.Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the activity that the manifest names MAIN/LAUNCHER, as the home screen does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        try {
            Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            return start(cls, main);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /**
     * Signs in from the app's start as a user does: agrees on the consent screen, then logs in with
     * the phone and the code the server issues for it. Returns the screen that follows the login.
     */
    public Activity signIn(String phone) {
        launch();
        tap("同意");
        type(id("et_phone"), phone);
        tap("获取验证码");
        type(id("et_code"), server.lastSmsCode(phone));
        tapId(id("cb_agreement"));
        tap("登录");
        quiet(); // what the home screen asks for at its start (update check, pop-up) has arrived
        return current();
    }

    /** The id of the view with this name in the app's resources. */
    public static int id(String name) {
        return AppContext.instance.getResources().getIdentifier(name, "id", AppContext.instance.getPackageName());
    }

    /** The screen in front: the newest activity that the app started and has not finished. */
    public Activity current() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue; // for another app (home screen, gallery, camera, WeChat): none runs here
            }
            if (deliverToRunning(next)) {
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                start(cls, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        throw new IllegalStateException("no activity in front");
    }

    /**
     * As Android does for an activity that the manifest starts singleTask (or singleTop, when it is
     * in front): the running instance gets the intent in onNewIntent, and singleTask finishes the
     * activities above it. Returns false when the intent needs a new instance.
     */
    private boolean deliverToRunning(Intent next) {
        if (next.getComponent() == null) {
            return false;
        }
        ActivityInfo info;
        try {
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        if (!singleTask && info.launchMode != ActivityInfo.LAUNCH_SINGLE_TOP) {
            return false;
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                continue;
            }
            if (!a.getClass().getName().equals(info.name)) {
                if (!singleTask) {
                    return false;
                }
                continue;
            }
            for (int j = started.size() - 1; j > i; j--) {
                started.get(j).get().finish();
            }
            started.get(i).newIntent(next);
            idle();
            return true;
        }
        return false;
    }

    /** The screen in front is destroyed and created anew, as Android does when the device is turned. */
    public void recreate() {
        Activity a = current();
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == a) {
                c.recreate();
            }
        }
        idle();
    }

    /** Runs the main looper until the app is quiet, giving the server's answers time to arrive. */
    public void idle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's second between two actions: the app's clock moves on, and what was due runs. */
    private void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the visible view that shows this text (or the control around it) on the screen in front. */
    public void tap(String text) {
        View v = find(text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        pause();
        v.performClick();
        idle();
        current();
        idle();
    }

    public void tapId(int id) {
        View v = view(id);
        pause();
        v.performClick();
        idle();
        current();
        idle();
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    public View view(int id) {
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view " + id + " on " + describe());
    }

    public View find(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public boolean shows(String text) {
        return find(text) != null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The activity's window and the windows of the dialogs it shows. */
    private List<View> roots() {
        Activity a = current();
        List<View> roots = new ArrayList<>();
        roots.add(a.getWindow().getDecorView());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog only when the screen in front shows it (one of a finished screen went with it).
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        if (owner == a && dialog.isShowing() && !roots.contains(dialog.getWindow().getDecorView())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** What the screen in front shows: its name, then each visible text and control, one a line. */
    public String describe() {
        StringBuilder out = new StringBuilder("[" + current().getClass().getSimpleName() + "]\n");
        for (View root : roots()) {
            describe(root, out);
        }
        return out.toString();
    }

    private static void describe(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim().replace('\n', ' ');
            String kind = v instanceof EditText ? "input" : v instanceof Checkable ? "check" : v.isClickable() ? "button" : "";
            if (v instanceof EditText && text.isEmpty() && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (v instanceof Checkable) {
                kind += ((Checkable) v).isChecked() ? " [x]" : " [ ]";
            }
            if (!text.isEmpty() || !kind.isEmpty()) {
                out.append(kind.isEmpty() ? "  " : "  " + kind + ": ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out);
            }
        }
    }
}
