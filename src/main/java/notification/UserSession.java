package notification;

import android.content.Context;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's session for the live chat: its token is the user's login token. Screens
 * that need the session either find the token set or wait on AppContext.sessionNotifier, which runs
 * their task once init has found one.
 */
public class UserSession {

    public static String token = "";

    private static UserSession instance;

    private Context context;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Takes the token of the signed-in user (AppContext.token, else the stored one, else the user's
     * id); when there is one, what waits for the session runs.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        String userToken = TextUtils.isEmpty(AppContext.token)
                ? SharedPrefsUtils.getString2("current_token") : AppContext.token;
        if (TextUtils.isEmpty(userToken)) {
            // The sign-in gives no login token: the signed-in user's id stands for the session.
            userToken = AppContext.userId;
        }
        token = userToken == null ? "" : userToken;
        if (!TextUtils.isEmpty(token)) {
            AppContext.sessionNotifier.notifyReady();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Tasks that wait for the session: run at once when it is ready, else kept until it is (on the
     * main thread).
     */
    public static class ReadyNotifier {

        private final List<Runnable> waiting = new ArrayList<>();

        public synchronized void runWhenReady(Runnable task) {
            if (!TextUtils.isEmpty(token)) {
                AppContext.getHandler().post(task);
            } else {
                waiting.add(task);
            }
        }

        public synchronized void notifyReady() {
            for (Runnable task : waiting) {
                AppContext.getHandler().post(task);
            }
            waiting.clear();
        }
    }
}
