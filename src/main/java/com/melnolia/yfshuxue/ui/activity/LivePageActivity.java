/*
 * Shows the home page of one live course. onCreate binds the views, registers with EventBus and
 * calls getData. getData reads the course id and mode from the intent, fetches the page payload
 * through ApiClient, stores the course, teachers, practice paper, exam and questionnaire flag in
 * fields, and then runs setData on the UI thread. setData fills the header, puts the single course
 * into a not-ended or ended list, sets up the tab labels and installs a LivePageFragment. Click
 * handlers that act on the course read those same fields and return early while live is still
 * null.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.ui.dialog.ExpireWechatDialog;
import com.melnolia.yfshuxue.ui.fragment.LivePageFragment;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LivePageActivity extends BaseActivity
{

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.time)
    TextView mTime;

    @BindView(R.id.assistantAvatar)
    YFDraweeView mAssistantAvatar;
    @BindView(R.id.assistantName)
    TextView mAssistantName;
    @BindView(R.id.assistantLay)
    View mAssistantLay;

    @BindView(R.id.questionnaire)
    View mQuestionnaire;

    @BindView(R.id.teacherLay)
    View mTeacherLay;
    @BindView(R.id.teacherAvatar)
    YFDraweeView mTeacherAvatar;
    @BindView(R.id.teacherName)
    TextView mTeacherName;

    @BindView(R.id.titleTxt)
    TextView mTitleTxt;

    @BindView(R.id.header)
    View mHeader;

    @BindView(R.id.line)
    View mLine;

    @BindView(R.id.labelCourseToStart)
    TextView mLabelCourseToStart;
    @BindView(R.id.labelCourseEnd)
    TextView mLabelCourseEnd;

    /**
     * Container for the two tab labels and the indicator line. setData hides it for a course that
     * has a free end time, and updateLabels rewires the line's left constraint inside it and then
     * shows it.
     */
    @BindView(2131232042)
    ConstraintLayout mViewPagerLabel;

    /**
     * Hidden only when the payload has no assistant; otherwise it keeps its layout visibility.
     */
    @BindView(R.id.wechatAddTip)
    ImageView mWechatAddTip;


    /**
     * Null until getData succeeds, which is why the handlers that use it check it first.
     */
    private Live live;
    private Teacher teacher;
    private Teacher assistant;
    /**
     * status, playUrl and chatRoomId are also copied onto live, so code that receives only the
     * Live object can read them.
     */
    private boolean status;
    private String playUrl;
    private String chatRoomId;
    /**
     * Kept as raw JSON and parsed on each tap. optJSONObject leaves these null when the payload
     * lacks the key, which the practice and test handlers turn into a "nothing available" toast.
     */
    private JSONObject paper;
    private JSONObject exam;
    private LivePageFragment labelFragment;
    /**
     * Read from the intent with -1 as the default and sent only in the page tracking event.
     * setData and onTeacherLayClick declare a local of the same name read from preferences, which
     * hides this field inside those methods.
     */
    public int mode;

    /**
     * Set from the payload's hasDownQuestionnaire flag or by an interview_down event. When true,
     * the questionnaire tap shows a toast instead of opening the form.
     */
    private boolean interviewDone = false;

    private void getData()
    {
        mTitleTxt.setText("课程主页");
        int id = getIntent().getIntExtra("extra_id", -1);
        mode = getIntent().getIntExtra("extra_mode", -1);
        // The callback methods do not touch views directly; UI work is passed to runOnUiThread.
        ApiClient.getInstance().getLivePage(id, new JsonCallback()
        {

            @Override
            public void onFailure(Throwable throwable, String msg)
            {
                super.onFailure(throwable, msg);
                // Inside the anonymous callback, this refers to the JsonCallback, so the method
                // reference needs a helper on the callback that forwards to the activity's
                // dismissLoadingDialog.
                runOnUiThread(this::dismissLoading);
            }

            private void dismissLoading()
            {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject response)
            {
                live = Live.parseObjectFromJSON(response.optJSONObject("live"));
                teacher = Teacher.parseObjectFromJson(response.optJSONObject("teacher"));
                assistant = Teacher.parseObjectFromJson(response.optJSONObject("assistant"));
                status = response.optBoolean("status", false);
                playUrl = response.optString("playUrl");
                chatRoomId = response.optString("chatRoomId");
                // The payload encodes isBought as an int. Only 1 counts as bought, and a missing
                // key reads as 0, which means not bought.
                live.isBought = response.optInt("isBought") == 1;
                live.uValue = response.optInt("uValue");

                live.chatRoomId = chatRoomId;
                live.playUrl = playUrl;
                live.status = status;

                paper = response.optJSONObject("paper");
                exam = response.optJSONObject("exam");

                interviewDone = response.optBoolean("hasDownQuestionnaire", false);

                String freeEndTime = response.optString("freeEndTime");
                // An empty or missing freeEndTime becomes null, meaning the course has no free
                // period. That null decides setData's branches and skips every expiry check in the
                // handlers.
                live.freeEndTime = TextUtils.isEmpty(freeEndTime) ? null : DateUtils.parseDate(freeEndTime);

                // Tracking runs on the callback's thread, before the UI update is queued.
                ApiClient.getInstance().trackEvent("page_live_homePage", "liveId", live.liveId, "isBought", live.isBought, "mode", mode);
                runOnUiThread(this::applyData);
            }

            private void applyData()
            {
                setData();
            }

        });
    }

    /**
     * Builds the screen from the fields set in getData's success callback. It returns without
     * doing anything if either bound view is null.
     */
    private void setData()
    {
        if (mTitle == null || mViewPagerLabel == null)
        {
            return;
        }

        mTitle.setText(live.title);
        // A timed course shows its date, weekday and start-to-end times. A course with a free
        // period shows only when that period expires.
        if(live.freeEndTime == null)
        {
            String time = DateUtils.format(live.startTime, "M月d日") + " · " + DateUtils.getWeekday(live.startTime) + " · " + DateUtils.format(live.startTime, "HH:mm") + "-" + DateUtils.format(live.endTime, "HH:mm");
            mTime.setText(time);
        }
        else
        {
            String time = DateUtils.format(live.freeEndTime, "M月d日H时") + "到期";
            mTime.setText(time);
        }

        if (assistant != null)
        {
            mAssistantLay.setVisibility(View.VISIBLE);
            ToastUtils.loadImage(assistant.avatar, mAssistantAvatar, R.mipmap.class_myclass);
            mAssistantName.setText(assistant.name);
        }
        else
        {
            mWechatAddTip.setVisibility(View.GONE);
            mAssistantLay.setVisibility(View.GONE);
        }

        // Exactly one course is sorted here, so one list gets it and the other stays empty.
        ArrayList<Live> notEnd = new ArrayList<>();
        ArrayList<Live> ended = new ArrayList<>();
        int size;
        if(live.freeEndTime != null)
        {
            // A free-period course always goes to the ended list with a single page, and the label
            // bar is hidden instead of configured.
            ended.add(live);
            mViewPagerLabel.setVisibility(View.GONE);
            size = 1;
        }
        else
        {
            Date currDate = new Date();
            // The comparison is strict, so a course whose end time equals the current millisecond
            // still counts as not ended.
            if (live.endTime.getTime() < currDate.getTime())
            {
                ended.add(live);
            }
            else
            {
                notEnd.add(live);
            }

            updateLabels(notEnd, ended);

            // size counts the non-empty lists. For example, a course that ended yesterday gives
            // ended=[live] and notEnd=[], so size is 1.
            if(notEnd.size() == 0 || ended.size() == 0)
            {
                size = 1;
            }
            else
            {
                size = 2;
            }
        }

        // The fragment gets both lists and the free end time. setActivity hands it this activity
        // before the transaction commits.
        labelFragment = LivePageFragment.newInstance(size, notEnd, ended, live.freeEndTime);
        labelFragment.setActivity(this);
        // replace rather than add, so the container ends up holding one LivePageFragment.
        getSupportFragmentManager().beginTransaction().replace(2131232041, labelFragment).commit();

        // extra_num is set only by startWithNum; start leaves it at the default of 0, so no
        // consult dialog opens.
        int num = getIntent().getIntExtra("extra_num", 0);
        int mode = SharedPrefsUtils.getInt2("wechat_mode", 0);
        // The wechat_mode preference chooses the dialog. A value of 0 opens
        // ConsultWithWechatDialogC with 3; any other value opens ConsultWithWechatDialog with 4
        // and a service tip.
        if (num > 0)
        {
            if (mode == 0)
            {
                showDialogFragment(ConsultWithWechatDialogC.newInstance(3), "consult");
            }
            else
            {
                ConsultWithWechatDialog consultWithWechatDialog = ConsultWithWechatDialog.newInstance(4);
                consultWithWechatDialog.setServiceTip("获取上课提醒、课后练习以及课后辅导服务");
                showDialogFragment(consultWithWechatDialog, "consult");
            }
        }


    }

    /**
     * Opens the page without extra_num, so setData shows no consult dialog.
     */
    public static void start(Context context, int id, int mode)
    {
        Intent intent = new Intent(context, LivePageActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * A num above 0 makes setData open a consult dialog once the page data has loaded.
     */
    public static void startWithNum(Context context, int id, int mode, int num)
    {
        Intent intent = new Intent(context, LivePageActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_num", num);
        context.startActivity(intent);
    }

    /**
     * Shows or hides the two labels depending on which lists have courses, and attaches the
     * indicator line's left edge to the label that ends up selected.
     */
    private void updateLabels(List<Live> notEnd, List<Live> ended)
    {
        if (notEnd.size() == 0)
        {
            // With nothing still to come, only the end label shows. It takes an 18dp left margin
            // so it sits where the hidden to-start label would be.
            mLabelCourseToStart.setVisibility(View.GONE);
            mLabelCourseEnd.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.color_334));
            ConstraintLayout.LayoutParams endParams = (ConstraintLayout.LayoutParams) mLabelCourseEnd.getLayoutParams();
            endParams.leftMargin = DisplayUtils.dpToPxFromSystem(18.0F);
            mLabelCourseEnd.setLayoutParams(endParams);

            ConstraintSet set = new ConstraintSet();
            set.clone(mViewPagerLabel);
            set.connect(R.id.line, ConstraintSet.LEFT, R.id.label_course_end, ConstraintSet.LEFT);
            set.applyTo(mViewPagerLabel);
        }
        else if (ended.size() == 0)
        {
            mLabelCourseToStart.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setVisibility(View.GONE);
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.color_334));

            ConstraintSet set = new ConstraintSet();
            set.clone(mViewPagerLabel);
            set.connect(R.id.line, ConstraintSet.LEFT, R.id.label_course_to_start, ConstraintSet.LEFT);
            set.applyTo(mViewPagerLabel);
        }
        else
        {
            // With both lists filled, the to-start label starts highlighted with color_334 and the
            // end label is dimmed with color_9, matching what selectLabel(0) sets.
            mLabelCourseToStart.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setVisibility(View.VISIBLE);

            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.color_334));
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.color_9));

            ConstraintSet set = new ConstraintSet();
            set.clone(mViewPagerLabel);
            set.connect(R.id.line, ConstraintSet.LEFT, R.id.label_course_to_start, ConstraintSet.LEFT);
            set.applyTo(mViewPagerLabel);
        }

        // The bar is always shown at the end, whichever branch ran.
        mViewPagerLabel.setVisibility(View.VISIBLE);
    }

    /**
     * When AppUtils.isFastClick reports a fast click, the press is reported as handled and nothing
     * else happens; otherwise the base back handling runs.
     */
    @Override
    public boolean onClickBackBtnEvent()
    {
        if (AppUtils.isFastClick())
        {
            return true;
        }
        else
        {
            return super.onClickBackBtnEvent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views must be bound before getData, because setData writes to them once the request
        // returns.
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        // Registering before the request means an interview_down event posted while the page is
        // open is caught. onDestroy unregisters to balance this.
        EventBus.getDefault().register(this);
        getData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread and only sets the
     * flag.
     */
    @Subscribe
    public void onInterviewDown(MessageEvent event)
    {
        if ("interview_down".equals(event.getType()))
        {
            interviewDone = true;
        }
    }

    /**
     * Checks run in order: data loaded, free period not expired, questionnaire not yet filled.
     * Only then does it track the tap and open LiveInterviewActivity.
     */
    @OnClick(R.id.questionnaire)
    void onInterviewLayClick()
    {
        if (live == null)
        {
            return;
        }

        // Expired means freeEndTime is before now. A course with no free period never reaches the
        // expiry dialog.
        if(live.freeEndTime != null && DateUtils.isBefore(live.freeEndTime, new Date()))
        {
            showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
            return;
        }

        if (interviewDone)
        {
            ToastUtils.showToast("你已填写过此问卷");
        }
        else
        {
            ApiClient.getInstance().trackEvent("event_live_page_questionnaire", "liveId", live.liveId);
            LiveInterviewActivity.start(this, live.liveId, "livePage");
        }
    }

    /**
     * The end label shows page 1 and the to-start label shows page 0; both do nothing until
     * setData has created the fragment.
     */
    @OnClick(R.id.labelCourseEnd)
    void onLabelCourseEndClick()
    {
        if (labelFragment == null)
        {
            return;
        }
        labelFragment.setCurrentPage(1, true);
    }

    @OnClick(R.id.labelCourseToStart)
    void onLabelCourseToStartClick()
    {
        if (labelFragment == null)
        {
            return;
        }
        labelFragment.setCurrentPage(0, true);
    }

    @OnClick(R.id.markLay)
    void onMarkLayClick()
    {
        if (live == null)
        {
            return;
        }

        if(live.freeEndTime != null && DateUtils.isBefore(live.freeEndTime, new Date()))
        {
            showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
            return;
        }
        ApiClient.getInstance().trackEvent("event_live_page_mark_click", "liveId", live.liveId);
        SystemCourseMarkListActivity.start(this, live);
    }

    /**
     * Opens the course notes PDF only after the expiry check and a non-empty pdfUrl. The course
     * title is passed twice to startPdf.
     */
    @OnClick(R.id.noteLay)
    void onNoteLayClick()
    {
        if (live == null)
        {
            return;
        }

        if(live.freeEndTime != null && DateUtils.isBefore(live.freeEndTime, new Date()))
        {
            showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
            return;
        }
        if (TextUtils.isEmpty(live.pdfUrl))
        {
            ToastUtils.showToast("暂无资料");
        }
        else
        {
            ApiClient.getInstance().trackEvent("event_live_page_note_click", "liveId", live.liveId);
            PdfViewActivity.startPdf(this, live.pdfUrl, live.title, live.title, 1);
        }
    }

    /**
     * An empty answer on the paper means the practice is not done yet. Both paths fetch the
     * subject list by paperId, but the not-done path opens SubjectCoverActivity while the done
     * path opens PracticeReportActivity, both with type 6.
     */
    @OnClick(R.id.practiceLay)
    void onPracticeLayClick()
    {
        if (live == null)
        {
            return;
        }

        if(live.freeEndTime != null && DateUtils.isBefore(live.freeEndTime, new Date()))
        {
            showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
            return;
        }

        if (paper == null)
        {
            ToastUtils.showToast("暂无作业");
        }
        else
        {
            if (TextUtils.isEmpty(paper.optString("answer")))
            {
                ApiClient.getInstance().trackEvent("event_live_page_practice_to_do", "liveId", live.liveId);
                showLoadingDialog();
                // The paper is parsed before the request so the callback can use it. optInt gives
                // 0 when paperId is missing.
                int paperId = paper.optInt("paperId");
                Paper paper1 = Paper.parseObjectFromJSON(paper);
                ApiClient.getInstance().getNoteList(paperId, new JsonCallback()
                {

                    @Override
                    public void onFailure(Throwable throwable, String msg)
                    {
                        showError(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("list"));
                        dismissLoadingDialog();
                        SubjectCoverActivity.goToPageWithSubjects(LivePageActivity.this, 6, subjects, "课后习题", paper1.name, paper1);
                    }
                });

            }
            else
            {
                ApiClient.getInstance().trackEvent("event_live_page_practice_done", "liveId", live.liveId);
                showLoadingDialog();
                int paperId = paper.optInt("paperId");
                Paper paper1 = Paper.parseObjectFromJSON(paper);
                ApiClient.getInstance().getNoteList(paperId, new JsonCallback()
                {
                    @Override
                    public void onFailure(Throwable throwable, String msg)
                    {
                        showError(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("list"));
                        dismissLoadingDialog();
                        int consumeTime = 0;
                        if (paper1 != null)
                        {
                            // Answers are stored as one colon-separated string, in subject order
                            String[] ans = paper1.answer.split(":");
                            // The loop stops at the shorter of the two lengths. For example, five
                            // subjects with the answer "A:B:C" get the first three answers, and
                            // the last two keep whatever userAnswer they already had.
                            for (int i = 0; i < subjects.size() && i < ans.length; i++)
                            {
                                subjects.get(i).userAnswer = ans[i];
                            }
                            consumeTime = paper1.consumeTime;
                        }

                        for (Subject subject : subjects)
                        {
                            // Integer division gives each subject an equal share. Three subjects
                            // get 33 each, totalling 99. An empty list skips the loop, so the
                            // division never runs.
                            subject.score = 100 / subjects.size();
                        }

                        PracticeReportActivity.startWithPaper(LivePageActivity.this, subjects, 6, consumeTime, paper1.name, paper1, "系统课课后习题");
                    }
                });
            }
        }
    }

    /**
     * No expiry check here. The wechat_mode preference picks ConsultWithWechatDialogC with 9 when
     * it is 0, or ConsultWithWechatDialog with 10 and a service tip otherwise.
     */
    @OnClick(2131231867)
    void onTeacherLayClick()
    {
        if (live == null)
        {
            return;
        }
        ApiClient.getInstance().trackEvent("event_live_page_teacher_click", "liveId", live.liveId);
        int mode = SharedPrefsUtils.getInt2("wechat_mode", 0);
        if (mode == 0)
        {
            showDialogFragment(ConsultWithWechatDialogC.newInstance(9), "consult");
        }
        else
        {
            ConsultWithWechatDialog consultWithWechatDialog = ConsultWithWechatDialog.newInstance(10);
            consultWithWechatDialog.setServiceTip("获取上课提醒、课后练习以及课后辅导服务");
            showDialogFragment(consultWithWechatDialog, "consult");
        }
    }

    /**
     * Parses a new Paper from the exam JSON on each tap and stamps its start time with now.
     */
    @OnClick(R.id.test)
    void onTestLayClick()
    {
        if (live == null)
        {
            return;
        }

        if(live.freeEndTime != null && DateUtils.isBefore(live.freeEndTime, new Date()))
        {
            showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
            return;
        }
        if (exam == null)
        {
            ToastUtils.showToast("暂无测评");
        }
        else
        {
            Paper paper = Paper.parseObjectFromJSON(exam);
            if (paper == null)
            {
                return;
            }
            paper.startTime = new Date();
            Calendar calendar = Calendar.getInstance();
            // With no end time, the exam gets one hour from the tap. A tap at 14:20 sets the end
            // to 15:20.
            if (paper.endTime == null)
            {
                calendar.setTime(paper.startTime);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                paper.endTime = calendar.getTime();
            }
            // As with the practice, an empty answer means not done: it opens the cover with type
            // 5, otherwise the report, labelled as an exam.
            if (TextUtils.isEmpty(paper.answer))
            {
                ApiClient.getInstance().trackEvent("event_live_page_exam_to_do", "liveId", live.liveId);
                showLoadingDialog();
                Paper finalPaper1 = paper;
                ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback()
                {

                    @Override
                    public void onFailure(Throwable throwable, String msg)
                    {
                        showError(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("list"));
                        dismissLoadingDialog();
                        SubjectCoverActivity.goToPageWithSubjects(LivePageActivity.this, 5, subjects, "测评", finalPaper1.name, finalPaper1);
                    }
                });
            }
            else
            {
                ApiClient.getInstance().trackEvent("event_live_page_exam_done", "liveId", live.liveId);
                showLoadingDialog();
                Paper finalPaper = paper;
                ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback()
                {

                    @Override
                    public void onFailure(Throwable throwable, String msg)
                    {
                        showError(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("list"));
                        dismissLoadingDialog();

                        // Answers are split on colons and matched to subjects in order, stopping
                        // at the shorter list, the same way as in the practice report.
                        String[] ans = finalPaper.answer.split(":");
                        for (int i = 0; i < subjects.size() && i < ans.length; i++)
                        {
                            subjects.get(i).userAnswer = ans[i];
                        }

                        for (Subject subject : subjects)
                        {
                            subject.score = 100 / subjects.size();
                        }
                        PracticeReportActivity.startWithPaper(LivePageActivity.this, subjects, 5, finalPaper.consumeTime, finalPaper.name, finalPaper, "系统课测评");
                    }
                });
            }
        }
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked()
    {
        goBack();
    }

    /**
     * Position 0 highlights the to-start label; any other position highlights the end label.
     */
    public void selectLabel(int position)
    {
        if (position == 0)
        {
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.color_334));
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.color_9));
        }
        else
        {
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.color_334));
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.color_9));
        }
    }

    /**
     * Slides the indicator in step with paging. The gap between the two labels' left edges is
     * scaled by position plus offset and added to a 17dp base margin. For example, with labels at
     * 40px and 240px, position 0 and offset 0.5 give y=100, so the margin becomes 17dp in pixels
     * plus 100, truncated to an int.
     */
    public void moveIndicator(int position, float offset)
    {
        int labelCourseEndLeft = mLabelCourseEnd.getLeft();
        int labelCourseToStartLeft = mLabelCourseToStart.getLeft();

        float y = (labelCourseEndLeft - labelCourseToStartLeft) * (offset + position);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        params.leftMargin = (int)(DisplayUtils.dpToPxFromSystem(17.0F) + y);
        mLine.setLayoutParams(params);
    }

}
