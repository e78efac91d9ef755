/*
 * Shows the result page that follows an exam, a diagnose or a homework, and chooses how to fill it
 * by the extra_mode value. The static starters build the intent. start and startDiagnose pass a
 * ready parcel. startByExamId and startByDiagnoseId first fetch and parse the report, and start
 * the activity only when parsing yields an object. startHomework passes only an id, so the page
 * fetches its own report. onCreate reads the extras, binds the views, sets the header and then
 * fills the views by mode; each filler wires the analysis button to fetch a subject list and open
 * OldSubjectActivity.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Diagnose;
import com.melnolia.yfshuxue.bean.ExamReport;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 考试结束，考试报告
 */
public class ExamReportActivity extends BaseActivity {

    private TextView titleText;

    private TextView examTitleText;

    private TextView scoreText;

    private TextView reportTimeText;

    private CircularProgressBar progressBar;

    private TextView timeConsumeText;

    private TextView rightNumText;

    private TextView rateText;

    /**
     * Holds the ExamReport or Diagnose taken from extra_parcel. onCreate checks its type before
     * the mode 3 or mode 6 filler casts it, so a parcel of the wrong type shows no report.
     */
    private Object parcel;

    /**
     * 3 is the exam report, 6 the diagnose report and 7 the homework report. Any other mode fills
     * none of the report views and leaves back handling to the base class.
     */
    private int mode = 0;

    /**
     * Taken from extra_page_title, shown in the exam title view and passed on to
     * OldSubjectActivity. start(Context, ExamReport, int) sets no title, so the field is null on
     * that path.
     */
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parcel = getIntent().getParcelableExtra("extra_parcel");
        mode = getIntent().getIntExtra("extra_mode", 0);
        pageTitle = getIntent().getStringExtra("extra_page_title");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exam_report_lay_new);
        initViews();

        setupHeader();

        // Modes 3 and 6 also require the parcel to be of the matching type, because their fillers
        // cast it without checking. Mode 7 needs no parcel, since it loads its report by extra_id.
        if (mode == 3 && parcel instanceof ExamReport) {
            showExamReport();


        }else if (mode == 6 && parcel instanceof Diagnose) {
            showDiagnoseReport();
        }else if (mode == 7) {
            showHomeworkReport();
        }
    }

    /**
     * 初始化所有view对象
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        examTitleText = (TextView) findViewById(R.id.exam_title);
        scoreText = (TextView) findViewById(R.id.score);
        reportTimeText = (TextView) findViewById(R.id.report_time);
        progressBar = (CircularProgressBar) findViewById(R.id.progress);
        timeConsumeText = (TextView) findViewById(R.id.time_consume);
        rightNumText = (TextView) findViewById(R.id.answer_right_num);
        rateText = (TextView) findViewById(R.id.rate);
    }

    /**
     * 显示考试报告
     */
    private void showExamReport() {
        final ExamReport report = (ExamReport) parcel;
        titleText.setText(R.string.exam_report);
        scoreText.setText(String.valueOf(report.score));
        reportTimeText.setText(getResources().getString(R.string.report_time,
                DateUtils.format(report.createTime)));
        // consumeTime is divided by 60 before formatting. If it is an integer, the remainder is
        // dropped, e.g. 150 gives 2.
        timeConsumeText.setText(getResources().getString(R.string.time_consume, (report.consumeTime / 60)));
        rightNumText.setText(getResources().getString(R.string.answer_right, report.rightNum, report.totalNum));
        // Casting first avoids integer division when the counts are integers. For example, 7 right
        // of 10 gives 0.7, and then 70.0 goes to both the progress bar and formatPercent.
        double rate = (double) report.rightNum / report.totalNum;
        progressBar.setProgress((float) (rate * 100.0));
        rateText.setText(TextFormatUtils.formatPercent(rate * 100.0));

        // Each tap fetches this exam's subjects again and opens OldSubjectActivity with the exam
        // id and mode 4; nothing is cached between taps.
        findViewById(R.id.see_analysis).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ApiClient.getInstance().getExamSubjects(report.examId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        ArrayList<Subject> datas = Subject.parseListFromJSON(data.optJSONArray("subjects"));
                        OldSubjectActivity.start(ExamReportActivity.this, report.examId, datas, 4, pageTitle);
                    }

                    @Override
                    public void onError(Throwable error, String msg) {
                        // On error nothing is opened; the failure goes to onError(Throwable).
                        onError(error);
                    }
                });
            }
        });
    }

    /**
     * 显示测评报告
     */
    private void showDiagnoseReport() {
        final Diagnose diagnose = (Diagnose) parcel;
        titleText.setText(R.string.diagnose_report);
        // The score is ten points per right answer, whatever totalNum is; for example, 7 right
        // shows 70.
        scoreText.setText(String.valueOf(diagnose.getRightNum() * 10));
        // The diagnose report labels its time with diagnose_time and uses the start time, where
        // the exam report uses createTime.
        reportTimeText.setText(getResources().getString(R.string.diagnose_time,
                DateUtils.format(diagnose.getStartTime())));
        timeConsumeText.setText(getResources().getString(R.string.time_consume, (diagnose.getConsumeTime() / 60)));
        rightNumText.setText(getResources().getString(R.string.answer_right, diagnose.getRightNum(), diagnose.getTotalNum()));
        double rate = (double) diagnose.getRightNum() / diagnose.getTotalNum();
        progressBar.setProgress((float) (rate * 100.0));
        rateText.setText(TextFormatUtils.formatPercent(rate * 100.0));

        findViewById(R.id.see_analysis).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                ApiClient.getInstance().getDiagnoseSubjects(diagnose.getDiagnoseId(), new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        ArrayList<Subject> datas = Subject.parseListFromJSON(data.optJSONArray("subjects"));
                        // Unlike the exam branch, no id is passed here, and OldSubjectActivity is
                        // given mode 2.
                        OldSubjectActivity.start(ExamReportActivity.this, datas, 2, pageTitle);
                    }

                    @Override
                    public void onError(Throwable error, String msg) {
                        onError(error);
                    }
                });
            }
        });
    }

    /**
     * 显示作业报告
     */
    private void showHomeworkReport() {
        // Only the title is set in this method. Mode 7 has no parcel, so everything it loads
        // depends on extra_id.
        titleText.setText("作业报告");
         // This is the extra_id put by startHomework. The same id keys both the report request and
         // the records request made by the analysis button.
         final String reportId = getIntent().getStringExtra("extra_id");
        ApiClient.getInstance().getHomeworkReport(reportId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                Homework.parseObjectFromJson(data.optJSONObject("report"));
            }

            @Override
            public void onError(Throwable error, String msg) {
                onError(error);
            }
        });

        findViewById(R.id.see_analysis).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ApiClient.getInstance().getHomeworkRecords(reportId , new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Homework records arrive under the records key rather than subjects, and
                        // are parsed into the same Subject list.
                        ArrayList<Subject> datas = Subject.parseListFromJSON(data.optJSONArray("records"));
                        OldSubjectActivity.start(ExamReportActivity.this, datas, 2, pageTitle);
                    }

                    @Override
                    public void onError(Throwable error, String msg) {
                        onError(error);
                    }
                });
            }
        });
    }

    /**
     * 设置标题
     */
    private void setupHeader() {
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        examTitleText.setText(pageTitle);
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // Mode 3 opens MainActivity with 0 and consumes the press without finishing this page.
        // Modes 6 and 7 finish the page and clear the exam state. Every other mode defers to the
        // base class.
        if (mode == 3) {
            MainActivity.start(this, 0);
            return true;
        }else if (mode == 6) {
            finish();
            AppStateHelper.clearExamState();
            return true;
        }else if (mode == 7) {
            finish();
            AppStateHelper.clearExamState();
            return true;
        }
        return super.onClickBackBtnEvent();
    }

    /**
     * @param context
     * @param examReport 测试对象
     * @param mode       模式类别
     */
    public static void start(Context context, ExamReport examReport, int mode) {
        // The report goes in as the parcel with the caller's mode, but no page title is set, so
        // the exam title view is given null.
        Intent intent = new Intent(context, ExamReportActivity.class);
        intent.putExtra("extra_parcel", examReport);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * 根据examId获取测试对象去显示考试报告内容
     *
     * @param context
     * @param examId
     * @param mode    模式
     */
    public static void startByExamId(final Context context, String examId, final int mode, String pageTitle) {
        // The activity is started from the callback, and only after the report parses to non-null;
        // on an error or a null report nothing opens. Only mode 3 makes onCreate render an
        // ExamReport parcel.
        final Intent intent = new Intent(context, ExamReportActivity.class);

        intent.putExtra("extra_id", examId);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_page_title", pageTitle);

        ApiClient.getInstance().getExamReport(examId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                ExamReport examReport = ExamReport.parseObjectFromJSON(data.optJSONObject("report"));
                if (examReport != null) {
                    intent.putExtra("extra_parcel", examReport);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable error, String msg) {
                // The method is static, so inside the anonymous callback the one-argument onError
                // is found on the callback itself.
                onError(error);
            }
        });
    }

    /**
     * 根据diagnoseId获取测试对象去显示测评报告内容
     *
     * @param context
     * @param diagnoseId
     * @param mode       模式
     */
    public static void startByDiagnoseId(final Context context, int diagnoseId, final int mode, String pageTitle) {
        // Works like startByExamId, but parses a Diagnose from the diagnose key; the activity
        // still starts only when that parse returns non-null.
        final Intent intent = new Intent(context, ExamReportActivity.class);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_id", diagnoseId);
        intent.putExtra("extra_mode", mode);

        ApiClient.getInstance().getDiagnoseReport(diagnoseId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                Diagnose diagnose = Diagnose.parseObjectFromJSON(data.optJSONObject("diagnose"));
                if (diagnose != null) {
                    intent.putExtra("extra_parcel", diagnose);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable error, String msg) {
                onError(error);
            }
        });
    }

    /**
     * 直接传对象显示测评内容
     *
     * @param context
     * @param diagnose
     */
    public static void startDiagnose(Context context, Diagnose diagnose, String pageTitle) {
        // Mode is fixed at 6, so both the diagnose filler and its back handling apply.
        Intent intent = new Intent(context, ExamReportActivity.class);
        intent.putExtra("extra_parcel", diagnose);
        intent.putExtra("extra_mode", 6);
        intent.putExtra("extra_page_title", pageTitle);
        context.startActivity(intent);
    }

    /**
     * 跳转请求作业报告接口
     * @param context
     * @param pageTitle  标题
     * @param reportId  作业报告的ID
     */
    public static void startHomework(Context context, String pageTitle, String reportId) {
        // Passes no parcel. Mode 7 makes the page fetch the report itself using reportId.
        Intent intent = new Intent(context, ExamReportActivity.class);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_id", reportId);
        intent.putExtra("extra_mode", 7);
        context.startActivity(intent);
    }

}
