/*
 * Shows one lesson of a system course: its time line, the PDF notes, a mark screenshot and a
 * practice paper. onCreate requests the details using the intent's "extra_id". The callback parses
 * live, teacher, paper and mark into fields, and setData then fills the views on the UI thread.
 * Notes come from a cached PDF named after the lesson title, or are downloaded and saved on a pool
 * thread first. A practice click fetches the subjects and opens either the cover page or the
 * report, depending on paper.answer. EventBus events can change that value.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import app.core.AppPaths;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.SystemCourseMark;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.FileUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.LivePlaybackPlayer;
import com.melnolia.yfshuxue.widget.YFDraweeView;
import com.melnolia.yfshuxue.widget.YFPdfView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemCourseLiveDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131231928)
    TextView mTip;
    @BindView(2131231830)
    TextView mSubjectNum;
    @BindView(2131231474)
    YFPdfView mNote;
    @BindView(2131231373)
    YFDraweeView mMark;
    @BindView(2131231956)
    TextView mTitleTxt;
    @BindView(2131231573)
    View mPracticeLay;
    @BindView(2131231111)
    View mEmptyNoteLay;
    @BindView(2131231110)
    View mEmptyMarkLay;

    /**
     * All four fields are filled together by the details response. The click handlers check live
     * and paper for null because a tap may come before the response does.
     */
    private Live live;
    private Teacher teacher;
    private Paper paper;
    private SystemCourseMark mark;

    /**
     * Set either from the cache or after a download is saved; showPdf reads it.
     */
    private File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427423);
        ButterKnife.bind(this);

        getData();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        // Falls back to -1 when the extra is absent, and that value is sent to the API unchanged.
        int id = getIntent().getIntExtra("extra_id", -1);
        final ApiClient client = ApiClient.getInstance();
        client.getPointsDetail(id, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject ret = response.optJSONObject("live");
                live = Live.parseObjectFromJSON(ret);
                JSONObject temp = response.optJSONObject("teacher");
                teacher = Teacher.parseObjectFromJson(temp);
                ret = response.optJSONObject("paper");
                paper = Paper.parseObjectFromJSON(ret);
                ret = response.optJSONObject("mark");
                mark = SystemCourseMark.parseObjectFromJson(ret);
                runOnUiThread(() -> setData());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        mTitleTxt.setText("课程详情");
        mTitle.setText(live.title);
        // Builds "M月d日 " plus the weekday, then a start-end range and the teacher's name when
        // there is one. For example, a lesson running 09:05 to 10:30 on 3 March gives "3月3日 " +
        // weekday + " 09:05-10:30".
        String tip = DateUtils.formatDate(live.startTime, "M月d日 ") +
                DateUtils.getChineseWeekday(live.startTime) + " ";
        tip += DateUtils.formatDate(live.startTime, "HH:mm") + "-" +
                DateUtils.formatDate(live.endTime, "HH:mm");
        if (teacher != null) {
            tip += " " + teacher.name;
        }
        mTip.setText(tip);

        loadNote();

        // The mark is shown only when a screenshot URL is present. INVISIBLE, not GONE, keeps the
        // layout's space reserved.
        if (mark == null || TextUtils.isEmpty(mark.screenshot)) {
            mMark.setVisibility(View.INVISIBLE);
            mEmptyMarkLay.setVisibility(View.VISIBLE);
        } else {
            mMark.setVisibility(View.VISIBLE);
            mEmptyMarkLay.setVisibility(View.INVISIBLE);
            ToastUtils.loadImage(mark.screenshot, mMark, 2131492934);
        }

        if (paper == null) {
            mPracticeLay.setVisibility(View.INVISIBLE);
        } else {
            mPracticeLay.setVisibility(View.VISIBLE);
            try {
                // Counts only entries with a non-zero subjectId; optInt returns 0 for a missing
                // key. For [{"subjectId":5},{"title":"x"},{"subjectId":8}] the count is 2.
                // Malformed structure JSON is caught and leaves the count text unchanged.
                JSONArray structure = new JSONArray(paper.structure);
                int count = 0;
                for (int i = 0; i < structure.length(); i++) {
                    JSONObject obj = structure.optJSONObject(i);
                    int subjectId = obj.optInt("subjectId");
                    if (subjectId != 0)
                        count++;
                }
                mSubjectNum.setText(count + "道题目");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadNote() {
        if (TextUtils.isEmpty(live.pdfUrl)) {
            mEmptyNoteLay.setVisibility(View.VISIBLE);
            mNote.setVisibility(View.INVISIBLE);
        } else {
            // The cache file is keyed by lesson title. If it already exists, the PDF is shown with
            // no network request.
            File file = new File(AppPaths.cachePath + live.title + ".pdf");
            if (file.exists()) {
                pdfFile = file;
                showPdf();
            } else {
                downloadPdf();
            }
        }
    }

    private void downloadPdf() {
        final ApiClient client = ApiClient.getInstance();
        client.downloadFile(live.pdfUrl, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    // Saving runs on the shared pool so file writing stays off the main thread.
                    // The PDF is shown only if saveFile returned a path.
                    AppContext.threadPool.execute(() -> {
                        URI path = FileUtils.saveFile(responseBody, live.title);
                        if (path != null) {
                            pdfFile = new File(path);
                            runOnUiThread(() -> showPdf());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The note view is revealed only through onLoad, so a PDF that fails to load leaves the empty
     * placeholder showing.
     */
    private void showPdf() {
        mNote.fromFile(pdfFile)
                .defaultPage(0)
                .onLoad(this::showNote)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    /**
     * Swaps the placeholder for the viewer once the document has loaded.
     */
    private void showNote(int totalPages) {
        mNote.setVisibility(View.VISIBLE);
        mEmptyNoteLay.setVisibility(View.INVISIBLE);
    }

    @OnClick(2131231179)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(2131231373)
    public void onMMarkClicked() {
        if (live == null)
            return;
        SystemCourseMarkListActivity.start(this, live);
    }

    @OnClick(2131231474)
    public void onMNoteClicked() {
        if (live == null || TextUtils.isEmpty(live.pdfUrl))
            return;

        PdfViewActivity.startPdf(this, live.pdfUrl, live.title, live.title, 1);
    }

    @Subscribe
    public void paperStatusUpdated(MessageEvent event) {
        // A null message clears the saved answer and a String replaces it; other payload types are
        // ignored. The result decides which page the practice click opens.
        if ("UPDATE_PAPER_LIST".equals(event.getType()) && paper != null) {
            if (event.getMsg() == null) {
                paper.answer = "";
            } else if (event.getMsg() instanceof String) {
                paper.answer = (String) event.getMsg();
            }
        }
    }

    @OnClick(2131231573)
    public void onPracticeLayClicked() {
        if(paper == null || live == null)
            return;

        showLoadingDialog();

        final ApiClient client = ApiClient.getInstance();
        client.getNoteList(paper.paperId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray jsonArray = response.optJSONArray("list");
                ArrayList<Subject> subjects = Subject.parseListFromJSON(jsonArray);
                dismissLoadingDialog();
                // No saved answer opens the cover page for a fresh attempt; otherwise the report
                // is built from the stored answers.
                if (TextUtils.isEmpty(paper.answer)) {
                    SubjectCoverActivity.goToPageWithSubjects(SystemCourseLiveDetailActivity.this, 6,
                            subjects, "课后习题", live.title, paper);
                } else {
                    // Saved answers are colon-separated, one per subject
                    String[] userAnswers = paper.answer.split(":");
                    // Both bounds are checked. With "A:C" and three subjects, the first two get
                    // answers and the third keeps its parsed value.
                    for(int i = 0; i < subjects.size() && i < userAnswers.length; i++) {
                        subjects.get(i).userAnswer = userAnswers[i];
                    }
                    for (Subject s : subjects) {
                        // Integer division gives each subject an equal share. With 3 subjects each
                        // gets 33, for a total of 99.
                        s.score = 100 / subjects.size();
                    }
                    PracticeReportActivity.startWithPaper(SystemCourseLiveDetailActivity.this, subjects,
                            6, paper.consumeTime,
                            live.title, paper, "系统课课后习题");
                }
            }

            @Override
            public void onFailure(Throwable t, String responseText) {
                // The loading dialog is dismissed on failure too, so it never stays up after an
                // error.
                handleError(t);
                dismissLoadingDialog();
            }
        });
    }

    @OnClick(2131231716)
    public void onSeeRecordClicked() {
        if (live == null)
            return;
        // With no video URL the user gets a toast and nothing plays. Otherwise playback starts at
        // position 0.
        if (TextUtils.isEmpty(live.videoUrl)) {
            ToastUtils.showToast("视频整理中");
            return;
        }
        LivePlaybackPlayer.launch(this, live, 0L);
    }
}
