package com.melnolia.yfshuxue.utils;

import android.app.Activity;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.ui.activity.AnswerCardActivity;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.core.ActivityStack;

/**
 * App-wide state changes that several screens take part in: the exam flow's screens, the loading
 * overlay of the screen on top, the stored user, and the events that tell other screens to
 * refresh.
 */
public class AppStateHelper {

    /**
     * Before the answers go in: the question screens under the answer card close, so the report
     * that follows does not lead back into them.
     */
    public static void prepareSubmit() {
        ActivityStack.getInstance().finishActivitiesOfClass(SubjectActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(OldSubjectActivity.class);
    }

    /**
     * After an exam or practice report is left: whatever is still open of its answering screens
     * closes.
     */
    public static void clearExamState() {
        ActivityStack.getInstance().finishActivitiesOfClass(AnswerCardActivity.class);
        prepareSubmit();
    }

    public static void showLoading() {
        Activity activity = ActivityStack.getInstance().peekActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public static void hideLoading() {
        Activity activity = ActivityStack.getInstance().peekActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    /**
     * The order has been paid: it is no longer kept as waiting for payment, and the goods screens
     * refresh.
     */
    public static void clearPendingOrder(String orderId) {
        SharedPrefsUtils.putString2("pending_order_" + orderId, "");
        notifyChanged();
    }

    /**
     * The collected documents changed: the paper and document lists reload.
     */
    public static void notifyDocumentCollectionChanged() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_PAPER_LIST, null));
    }

    /**
     * A sign-up for an exam went through: the screens showing the user's state reload.
     */
    public static void notifyExamSignedUp() {
        notifyChanged();
    }

    /**
     * The user is now a member of the group: noted on the current user and stored.
     */
    public static void joinGroup(String groupId) {
        User user = AppContext.currentUser;
        if (user != null) {
            user.groupId = groupId;
            saveUserInfo();
        }
    }

    /**
     * Tells the screens that show the user's state to reload it.
     */
    public static void notifyChanged() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_USER_INFO, null));
    }

    /**
     * Stores the current user as the saved profile ("user_info").
     */
    public static void saveUserInfo() {
        JSONObject json = User.parseJSONFromObject(AppContext.currentUser);
        if (json != null) {
            SharedPrefsUtils.putString2("user_info", json.toString());
        }
    }

    /**
     * After the user was replaced (AppContext.setUser): its VIP state is recomputed and the screens
     * that show it reload.
     */
    public static void refreshUserState() {
        AppContext.onUserChanged();
        notifyChanged();
    }
}
