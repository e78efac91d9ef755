/*
 * Shows a code-entry screen and opens the interview screen only when the typed code equals the one
 * passed in. start packs the course id and expected code into the intent, and onCreate reads them
 * back and binds the views. It then listens for a completed code and raises the keyboard shortly
 * after the screen is created.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFCode;

public class LiveEnterCodeActivity extends BaseActivity {
    @BindView(2131231956) TextView mTitle;
    @BindView(2131232066) YFCode mYFCode;

    private String enteredCode = "";
    private String expectedCode;
    private int courseId;

    /**
     * The extra keys written here must match those read in onCreate; the expected code travels
     * under the key extra_json.
     */
    public static void start(Context context, int courseId, int parcelId, String entercode) {
        Intent intent = new Intent(context, LiveEnterCodeActivity.class);
        intent.putExtra("extra_id", courseId);
        intent.putExtra("extra_parcel", parcelId);
        intent.putExtra("extra_json", entercode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427368);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent, and that value is passed on unchanged to
        // LiveInterviewActivity.start.
        courseId = intent.getIntExtra("extra_id", -1);
        intent.getIntExtra("extra_parcel", -1);
        expectedCode = intent.getStringExtra("extra_json");
        mTitle.setText("课程评价");

        ApiClient.getInstance().logEvent("page_enter_code");

        mYFCode.setOnInputListener(new YFCode.OnInputListener() {
            @Override
            public void onCodeComplete(String code) {
                enteredCode = code;
                // If no code extra was supplied, expectedCode is null, equals returns false for
                // every input, and each attempt shows the toast.
                if (enteredCode.equals(expectedCode)) {
                    // Finishing before starting the next screen keeps this code screen out of the
                    // back stack.
                    LiveEnterCodeActivity.this.finish();
                    LiveInterviewActivity.start(LiveEnterCodeActivity.this, courseId, "enterCode");
                }
                else {
                    ToastUtils.showToast("暗号不对哦");
                }
            }

            @Override
            public void onCodeIncomplete() {

            }
        });

        // The keyboard is requested half a second after onCreate through the app-wide handler
        // rather than immediately.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mYFCode.showKeyboard();
            }
        }, 500L);
    }

    /**
     * Logs the quit event before leaving, so the event is recorded on each back tap.
     */
    @OnClick(2131231179)
    public void onGoBackClicked() {
        ApiClient.getInstance().logEvent("page_enter_code_quit");
        goBack();
    }
}
