/*
 * Acts as a screen with no layout that handles a tapped notice. It reports the notice id to the
 * server when present, logs the click and opens the link inside the app when present, and then
 * finishes immediately.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;

public class NewsAgentActivity extends BaseActivity {

    public static void goToNewsPage(Context context, String noticeId, String link) {
        Intent intent = new Intent(context, NewsAgentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as a
        // service or receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_noticeId", noticeId);
        intent.putExtra("extra_link", link);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        String noticeId = intent.getStringExtra("extra_noticeId");
        boolean needStatistics = intent.getBooleanExtra("extra_need_statistics", false);

        String link = intent.getStringExtra("extra_link");

        if(!TextUtils.isEmpty(noticeId)) {
            new StringBuilder().append("---> click mNoticeId = ").append(noticeId);
            // The empty onFailure drops request errors, so a failed report does not stop the link
            // from opening.
            ApiClient.getInstance().getQuestionDetail(noticeId, 1, new JsonCallback() {
                @Override
                public void onFailure(Throwable exception, String errorMessages) {

                }
            });
        }

        if(!TextUtils.isEmpty(link)) {
            ApiClient.getInstance().logEvent("notice_click", "noticeId", noticeId, "link", link);
            DeepLinkRouter.openUrlInApp(link, this, true, false);
        }

        // finish runs whether or not either extra was present, so the activity never shows a
        // window of its own.
        finish();

    }
}
