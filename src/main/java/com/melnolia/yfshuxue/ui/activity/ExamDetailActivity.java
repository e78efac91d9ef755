/*
 * Shows one exam's title, HTML detail, time range, sign-up count and one action button whose role
 * follows the exam status. The Exam is read from the intent on the first onResume, and its detail
 * is fetched and loaded into a WebView on the app handler. Status 0 offers sign-up until the end
 * time, 1 offers answering between start and end, and 2 opens the report. A confirmed sign-up
 * sends a message to ExamDetailHandler, which switches the button to start mode and raises the
 * count, and signedUp makes back broadcast and open MainActivity.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Exam;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ExamDetailActivity extends BaseActivity {
    /**
     * Null until the first onResume; a null value is what makes onResume call initViews.
     */
    private Exam exam;
    /**
     * Set true only after the server confirms a sign-up, and never reset.
     */
    private boolean signedUp = false;

    /**
     * Replaced on every onResume; the sign-up callback sends to whichever instance is current when
     * it runs.
     */
    private ExamDetailHandler handler;
    private WebView contentView;
    private TextView signUpNumView;
    private TextView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are set up from the intent on the first resume only, so later resumes keep the
        // current exam state. The handler is rebuilt on every resume.
        if (exam == null) {
            initViews();
        }
        handler = new ExamDetailHandler(this);
    }

    private void initViews() {
        exam = getIntent().getParcelableExtra("extra_parcel");
        // The exam extra is required, since every step below dereferences it.
        LogUtils.log(exam.toString());
        TextView titleTextView = findViewById(R.id.title_txt);
        titleTextView.setText(exam.getTitle());
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // After a sign-up, back broadcasts the change and opens MainActivity with 0
                // instead of simply leaving.
                if (signedUp) {
                    AppStateHelper.notifyExamSignedUp();
                    MainActivity.start(ExamDetailActivity.this, 0);
                }
                else {
                    goBack();
                }
            }
        });
        contentView = findViewById(R.id.exam_detail_content);
        loadDetail();
        ((TextView) findViewById(R.id.exam_duration_time)).setText(
                mResources.getString(R.string.exam_duration_time,
                        DateUtils.formatDateTime(exam.getStartTime()),
                        DateUtils.formatDateTime(exam.getEndTime()).substring(11)));
        signUpNumView = (TextView) findViewById(R.id.exam_sign_up_num);
        signUpNumView.setText(mResources.getString(R.string.people_has_signed_up, exam.getTotal()));
        actionButton = (TextView) findViewById(R.id.exam_button);
        // A status other than 0, 1 or 2 matches no case, so the button keeps its layout text and
        // gets no listener.
        switch (exam.getStatus()) {
            case 0:
                setupSignUpButton();
                break;
            case 1:
                setupStartButton();
                break;
            case 2:
                setupResultButton();
                break;
        }
    }

    private void loadDetail() {
        ApiClient.getInstance().getExamDetail(exam.getExamId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString yields an empty string when the key is missing, so the WebView then
                // loads empty content.
                exam.setDetail(data.optString("detail"));
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The charset in the MIME type tells the WebView how to read the HTML
                        // string.
                        contentView.loadData(exam.getDetail(), "text/html; charset=UTF-8", null);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, String message) {
                // On failure the error is shown and the screen closes.
                showError(error);
                goBack();
            }
        });
    }

    private void setupSignUpButton() {
        // Sign-up stays open while now is before the end time; at or after it the button turns
        // grey and has no listener.
        Date now = new Date();
        actionButton.setText("立即报名");
        if (now.before(exam.getEndTime())) {
            actionButton.setBackground(mResources.getDrawable(R.drawable.oval_blue));
            actionButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().signUpExam(exam.getExamId(), new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            // Only a true report flag counts as a sign-up; any other reply leaves
                            // the state and the button unchanged.
                            if (data.optBoolean("report")) {
                                signedUp = true;
                                ToastUtils.show("报名成功!");
                                // The button change is sent as a message with extra_mode 1 rather
                                // than done here. The handler was created without a Looper in
                                // onResume, so it runs on the main thread.
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_mode", 1);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String message) {
                            ToastUtils.show(error.getMessage());
                        }
                    });
                }
            });
        }
        else {
            actionButton.setBackground(mResources.getDrawable(R.drawable.oval_gray30));
            actionButton.setOnClickListener(null);
        }
    }

    private void setupStartButton() {
        // Time picks one of three cases: before the start the button is grey with no listener,
        // after the end it shows the ended label in grey, and otherwise it is blue and clickable.
        // Exactly at the start or end time neither check passes, so the button is clickable.
        Date now = new Date();
        if (now.before(exam.getStartTime())) {
            actionButton.setText("开始答题");
            actionButton.setBackground(mResources.getDrawable(R.drawable.oval_gray30));
            actionButton.setOnClickListener(null);
        }
        else if (now.after(exam.getEndTime())) {
            actionButton.setText("已结束");
            actionButton.setBackground(mResources.getDrawable(R.drawable.oval_gray30));
            actionButton.setOnClickListener(null);
        }
        else {
            actionButton.setText("开始答题");
            actionButton.setBackground(mResources.getDrawable(R.drawable.oval_blue));
            actionButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    startAnswering(ExamDetailActivity.this);
                }
            });
        }
    }

    private void setupResultButton() {
        actionButton.setText("查看成绩");
        actionButton.setBackground(mResources.getDrawable(R.drawable.oval_blue));
        actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passes 3 unchanged, the same value startAnswering passes to OldSubjectActivity.
                ExamReportActivity.startByExamId(ExamDetailActivity.this, exam.getExamId(), 3, exam.getTitle());
            }
        });
    }

    private void startAnswering(Context context) {
        ApiClient.getInstance().getExamSubjects(exam.getExamId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                ArrayList<Subject> subjects = Subject.parseListFromJSON(data.optJSONArray("subjects"));
                // context is this activity, passed in from the button listener.
                OldSubjectActivity.start(context, exam.getExamId(), subjects, 3, exam.getTitle());
            }

            @Override
            public void onFailure(Throwable error, String message) {
                // On failure only a fixed network toast is shown, and the button stays as it is.
                ToastUtils.show("你的网络不太给力");
            }
        });
    }

    private void increaseSignUpNum() {
        // The count is raised locally rather than fetched again: a total of 41 becomes 42 and the
        // label is redrawn.
        exam.setTotal(exam.getTotal() + 1);
        signUpNumView.setText(
                mResources.getString(R.string.people_has_signed_up, exam.getTotal()));
    }

    private static class ExamDetailHandler extends Handler {
        /**
         * A weak reference lets a finished activity be collected while a message is still pending;
         * handleMessage then drops the message.
         */
        final WeakReference<ExamDetailActivity> activityRef;

        ExamDetailHandler(ExamDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExamDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // getInt returns 0 when the key is absent, so only messages that set mode 1 do
            // anything.
            int mode = msg.getData().getInt("extra_mode");
            if (mode == 1) {
                // setupStartButton applies the start-window rules, so a sign-up made before the
                // start time leaves the button grey.
                activity.setupStartButton();
                activity.increaseSignUpNum();
            }
        }
    }

}
