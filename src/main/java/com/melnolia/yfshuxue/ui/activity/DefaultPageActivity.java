/*
 * Shows a fallback page whose update button asks the server for the newest version. If a version
 * comes back, a dialog shows its description. setExtraData starts the APK download when it
 * receives the same "版本更新" tag that was passed to showDialog.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.bean.AppVersion;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.dialog.UpdateDialog;

import org.json.JSONObject;

public class DefaultPageActivity extends BaseActivity {
    /**
     * Set by the request callback and read by setExtraData; it stays null until a check returns a
     * version.
     */
    private AppVersion latestVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_page_layout);
        findViewById(R.id.default_page_update).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ApiClient.getInstance().checkUpdate(AppContext.versionCode, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response or a missing latestVersion object ends quietly, with no
                        // dialog.
                        if (null == response) return;
                        latestVersion = AppVersion.parseObjectFromJSON(response.optJSONObject("latestVersion"));
                        if (null == latestVersion) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String desc = latestVersion.description;
                                    showDialog(UpdateDialog.createMessage(desc), "版本更新");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // Failures are ignored, so a failed check shows nothing to the user.
                    @Override
                    public void onFailure(Throwable e, String desc) {
                    }
                });
            }
        });
    }

    @Override
    public <T> void setExtraData(T result) {
        // The String constant's equals is used, so a null or non-String result simply does not
        // match.
        if ("版本更新".equals(result)) {
            if (null == latestVersion) return;
            YFService.startApkDownload(this, latestVersion.appUrl, latestVersion.versionName, true);
        }
    }
}
