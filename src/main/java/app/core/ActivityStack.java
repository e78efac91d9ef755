/*
 * Keeps one shared stack of activities, pushed in order so that the last element is the top, plus
 * a separately held main activity. The lookups read the top or the entry below it, and the finish
 * methods remove entries or clear the stack as they finish activities. isSingleActivityLeft reads
 * both pieces of state together.
 */
package app.core;

import android.app.Activity;

import com.melnolia.yfshuxue.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Stack;

@SuppressWarnings("unused")
public class ActivityStack {

    private static ActivityStack instance;
    private static Stack<Activity> activityStack;

    private MainActivity mainActivity;

    /**
     * The static stack is assigned here, so it exists only after getInstance has created the
     * instance.
     */
    private ActivityStack() {
        activityStack = new Stack<>();
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activityStack.add(activity);
        new StringBuilder().append("ACTIVITY STACK size = ").append(activityStack.size());
    }

    /**
     * True only when no main activity is set and at most one activity is tracked; with a main
     * activity set the result is false even if the stack is empty.
     */
    public boolean isSingleActivityLeft() {
        return isMainActivityNull() && activityStack.size() < 2;
    }

    public void clearMainActivity() {
        this.mainActivity = null;
    }

    public Activity peekActivity() {
        if (activityStack.isEmpty())
            return null;

        return activityStack.lastElement();
    }

    /**
     * The activity on top (the last one pushed), or null.
     */
    public Activity currentActivity() {
        return peekActivity();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // finish runs only if the activity was actually on the stack, so an untracked or
            // already removed activity is left alone.
            if (activityStack.remove(activity)) {
                activity.finish();
            }
        }
    }

    public void finishActivitiesOfClass(Class<?> cls) {
        // iterate over a copy, finishActivity removes from the stack
        for (Activity activity :
                new ArrayList<>(activityStack)) {
            // The match is on the exact class, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls))
                finishActivity(activity);
        }
    }

    public void finishAllActivities() {
        ArrayList<Activity> activities = new ArrayList<>(activityStack);

        // finish from the top of the stack down
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null)
                activity.finish();
        }

        // Clearing afterwards is needed because finishing in the loop does not remove entries from
        // the stack.
        activityStack.clear();
    }

    public boolean isMainActivityNull() {
        return this.mainActivity == null;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public Activity getPreviousActivity() {
        // The previous activity is the one just below the top, so fewer than two entries means
        // there is none.
        if (activityStack.size() < 2) return null;
        return activityStack.get(activityStack.size() - 2);
    }

    public void removeActivity(Activity activity) {
        // Unlike finishActivity, this only stops tracking the activity and does not finish it.
        if (activity != null)
            activityStack.remove(activity);
    }

}
