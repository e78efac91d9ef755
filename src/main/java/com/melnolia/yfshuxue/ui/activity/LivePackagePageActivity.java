/*
 * Shows the home page of one live-course package. onCreate binds the views, registers on the event
 * bus and requests the package's payment status using the id from the intent. The JSON reply fills
 * the package, teacher, assistant and lesson fields, and setData then runs on the UI thread.
 * setData fills the header, splits the lessons into upcoming and ended, and installs a pager
 * fragment over the two lists. highlightTab and moveIndicator recolor the two tab labels and slide
 * the line under them for a page position. The note, mark, practice and test tiles do nothing
 * until the package loads, and once the free period has passed they show an expiry dialog instead.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.LivePackage;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.ui.dialog.ExpireWechatDialog;
import com.melnolia.yfshuxue.ui.fragment.LivePackagePagerFragment;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LivePackagePageActivity extends BaseActivity {
    /**
     * Read from "extra_mode" in getData and sent with the page-view event. The local variable
     * named mode inside setData shadows it.
     */
    public int mode;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.view_teacher)
    View mTeacherLay;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.teacher_avatar)
    YFDraweeView mTeacherAvatar;
    @BindView(R.id.assistant_lay)
    View mAssistantLay;
    @BindView(R.id.assistant_avatar)
    YFDraweeView mAssistantAvatar;
    @BindView(R.id.assistant_name)
    TextView mAssistantName;
    @BindView(R.id.label_to_start)
    TextView mLabelCourseToStart;
    @BindView(R.id.label_end)
    TextView mLabelCourseEnd;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.viewpager_new_label_lay)
    ConstraintLayout mViewPagerLabel;
    @BindView(R.id.questionnaire)
    View mQuestionnaire;
    @BindView(R.id.wechat_add_tip)
    ImageView mWechatAddTip;
    @BindView(R.id.statusbar_yf)
    View mHeader;
    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    /**
     * Filled from the "lives" array of the reply. setData iterates it with no null check, so it
     * relies on the parser returning a list.
     */
    private List<Live> lives;
    private LivePackage livePackage;
    private Teacher teacher;
    private Teacher assistant;
    /**
     * Starts from the reply's "hasDownQuestionnaire" flag and is also set by an "interview_down"
     * event. Once it is true, the questionnaire tile only shows a toast.
     */
    private boolean questionnaireDone = false;
    private int questionnaireReserve;
    /**
     * Stays null until setData first runs, so taps on the tab labels before then are ignored.
     */
    private LivePackagePagerFragment pageFragment;
    /**
     * 0 selects the first add-wechat icon and any other value selects the second.
     */
    private int wechatDisplayMode = 0;

    /**
     * A missing id defaults to -1 and a missing mode to 0. The callback assigns the fields itself,
     * but views are touched only through runOnUiThread.
     */
    private void getData() {
        mTitleTxt.setText("课程主页");
        int id = getIntent().getIntExtra("extra_id", -1);
        mode = getIntent().getIntExtra("extra_mode", 0);
        ApiClient.getInstance().getPaymentStatus(id, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                livePackage = LivePackage.parseObjectFromJSON(json.optJSONObject("package"));
                teacher = Teacher.parseObjectFromJson(json.optJSONObject("teacher"));
                assistant = Teacher.parseObjectFromJson(json.optJSONObject("assistant"));
                lives = Live.parseListFromJSON(json.optJSONArray("lives"));
                questionnaireReserve = json.optInt("reserve_questionnaire", 0);
                wechatDisplayMode = json.optInt("display_wechat_mode", 0);
                // Each lesson is given the package's gift id. This happens before liveNum is
                // recomputed from the same list.
                for (Live live : lives) {
                    live.giftId = livePackage.giftId;
                }
                // Overwrites liveNum with the number of lessons returned, so the header format
                // follows the real lesson count. For example, 3 lessons give the multi-day format
                // ending "共3节课".
                livePackage.liveNum = lives.size();
                questionnaireDone = json.optBoolean("hasDownQuestionnaire", false);
                String freeEnd = json.optString("freeEndTime");
                // optString returns "" for a missing key, so an absent or empty freeEndTime
                // becomes null. The tile handlers treat null as no expiry.
                livePackage.freeEndTime = TextUtils.isEmpty(freeEnd) ? null : DateUtils.parseDateTime(freeEnd);
                runOnUiThread(() -> refreshData());
            }

        });
    }

    private void refreshData() {
        setData();
    }

    /**
     * Passes extra_num 0, so setData opens no consult dialog and back navigation takes the normal
     * path.
     */
    public static void start(Context context, int packageId, int mode) {
        Intent intent = new Intent(context, LivePackagePageActivity.class);
        intent.putExtra("extra_id", packageId);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_num", 0);
        context.startActivity(intent);
    }

    private void setData() {
        // The views stay bound (nothing unbinds them), so a response arriving after the page was
        // stopped or destroyed still gets here. The commit below allows state loss for it: a stopped
        // page shows the lessons when it comes back, a destroyed one drops them.
        if (mTitle == null || mViewPagerLabel == null) return;
        // Logged on every setData call, with the package id and the mode from the intent.
        ApiClient.getInstance().logEvent("page_live_package_homePage", "packageId", this
                .livePackage.packageId, "mode", mode);
        mTitle.setText(livePackage.title);
        String time;
        // More than one lesson shows a start–end date range, the mode description, a daily time
        // range and the lesson count. One lesson, or none, shows a single date with its weekday
        // and time range.
        if (livePackage.liveNum > 1) {
            String startDate = DateUtils.formatDate(livePackage.startDate, "M月d日");
            String endDate = DateUtils.formatDate(livePackage.endDate, "M月d日");
            String dateTime = startDate + "-" + endDate;
            time = dateTime + " · " + livePackage.modeDesc + DateUtils.formatDate(livePackage.startTime, "HH:mm")
                    + "-" + DateUtils.formatDate(livePackage.endTime, "HH:mm");
            time += " · 共" + livePackage.liveNum + "节课";
        } else {
            String date = DateUtils.formatDate(livePackage.startDate, "M月d日") + " · " + DateUtils.getChineseWeekday
                    (livePackage.startDate);
            time = date + " · " + DateUtils.formatDate(livePackage.startTime, "HH:mm") + "-" + DateUtils.formatDate
                    (livePackage.endTime, "HH:mm");
        }
        mTime.setText(time);
        // Without an assistant, both the assistant block and the add-wechat tip are hidden. With
        // one, the tip keeps its layout visibility. The tip's image is set below in either case.
        if (assistant != null) {
            mAssistantLay.setVisibility(View.VISIBLE);
            ToastUtils.loadAvatar(assistant.avatar, mAssistantAvatar, R.mipmap.default_avatar);
            mAssistantName.setText(assistant.name);
        } else {
            mWechatAddTip.setVisibility(View.GONE);
            mAssistantLay.setVisibility(View.GONE);
        }

        if (wechatDisplayMode == 0) {
            mWechatAddTip.setImageResource(R.mipmap.icon_add_wechat1);
        } else {
            mWechatAddTip.setImageResource(R.mipmap.icon_add_wechat2);
        }

        // A lesson counts as ended only when its end time is strictly before now. For example, a
        // lesson that ended at 10:00 is ended at 10:05, while one ending at 10:05 or later is
        // still upcoming.
        ArrayList<Live> toStartLives = new ArrayList<>();
        ArrayList<Live> endedLives = new ArrayList<>();
        Date now = new Date();
        for (Live live : lives) {
            if (live.endTime.getTime() < now.getTime()) {
                endedLives.add(live);
            } else {
                toStartLives.add(live);
            }
        }

        updateCourseLabels(toStartLives, endedLives);

        // Gives 1 when either list is empty and 2 when both hold lessons. For example, 2 ended and
        // 0 upcoming gives 1.
        int mode = (toStartLives.size() == 0 || endedLives.size() == 0) ? 1 : 2;
        pageFragment = LivePackagePagerFragment.newInstance(mode, toStartLives, endedLives, livePackage.freeEndTime, null);
        pageFragment.setActivity(this);
        // replace swaps out any earlier fragment in the container, so running setData again does
        // not stack fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.viewpager_new_lay, pageFragment).commitAllowingStateLoss();

        // A positive extra_num opens a consult dialog as soon as the data loads. A stored
        // "wechat_mode" of 0 picks the C dialog with code 3; any other value picks the other
        // dialog with code 4 and a service tip.
        int fromType = getIntent().getIntExtra("extra_num", 0);
        int mode1 = SharedPrefsUtils.getInt2("wechat_mode", 0);
        if (fromType > 0) {
            if (mode1 == 0) {
                showDialogFragment(ConsultWithWechatDialogC.newInstance(3), "consult");
            } else {
                ConsultWithWechatDialog dialog = ConsultWithWechatDialog.newInstance(4);
                dialog.setServiceTip("获取上课提醒、课后练习以及课后辅导服务");
                showDialogFragment(dialog, "consult");
            }
        }
    }

    /**
     * A positive num turns on the consult dialog after loading and the redirect to MainActivity on
     * back.
     */
    public static void startWithNum(Context context, int packageId, int mode, int num) {
        Intent intent = new Intent(context, LivePackagePageActivity.class);
        intent.putExtra("extra_id", packageId);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_num", num);
        context.startActivity(intent);
    }

    /**
     * With no upcoming lessons, only the ended label shows. It is red, moved to an 18dp left
     * margin, and the line is anchored under it. With no ended lessons, only the upcoming label
     * shows, red, with the line under it. With both, upcoming is red, ended takes red1, and the
     * line sits under upcoming. Both lists empty takes the first branch.
     */
    private void updateCourseLabels(List<Live> toStartLives, List<Live> endedLives) {
        if (toStartLives.size() == 0) {//没有待上课
            mLabelCourseToStart.setVisibility(View.GONE);
            mLabelCourseEnd.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.colorRed));
            // The cast assumes the label's parent is a ConstraintLayout.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mLabelCourseEnd
                    .getLayoutParams();
            params.leftMargin = DisplayUtils.dpToPxFromSystem(18.0F);
            mLabelCourseEnd.setLayoutParams(params);

            ConstraintSet set = new ConstraintSet();
            set.clone(mViewPagerLabel);
            // Re-anchors the line's left edge to the visible label, because the upcoming label it
            // otherwise follows is GONE in this branch.
            set.connect(R.id.line, ConstraintSet.LEFT, R.id.label_end, ConstraintSet.LEFT);
            set.applyTo(mViewPagerLabel);
        } else if (endedLives.size() == 0) {//没有已结课
            mLabelCourseToStart.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setVisibility(View.GONE);
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.colorRed));
            ConstraintSet set = new ConstraintSet();
            set.clone(mViewPagerLabel);
            set.connect(R.id.line, ConstraintSet.LEFT, R.id.label_to_start, ConstraintSet.LEFT);
            set.applyTo(mViewPagerLabel);
        } else {
            mLabelCourseToStart.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setVisibility(View.VISIBLE);
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.colorRed));
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.red1));
            ConstraintSet set = new ConstraintSet();
            set.clone(mViewPagerLabel);
            set.connect(R.id.line, ConstraintSet.LEFT, R.id.label_to_start, ConstraintSet.LEFT);
            set.applyTo(mViewPagerLabel);
        }
        mViewPagerLabel.setVisibility(View.VISIBLE);
    }

    /**
     * When opened with a positive extra_num, this goes to page 1 of MainActivity and returns
     * false. Otherwise AppUtils.shouldInterceptBack or the base handler decides the result.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        int fromType = getIntent().getIntExtra("extra_num", 0);
        if (fromType > 0) {
            MainActivity.goToPage(this, 1);
            return false;
        }
        return AppUtils.shouldInterceptBack() || super.onClickBackBtnEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_package_page);
        // Registered before the request goes out so a questionnaire event is not missed; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "interview_down" type sets the flag, and nothing here sets it back to false.
     */
    @Subscribe
    public void onInterviewDown(MessageEvent event) {
        String type = event.getType();
        if ("interview_down".equals(type)) {
            questionnaireDone = true;
        }
    }

    /**
     * Checks run in a fixed order: done first, then expiry, then the event is logged and the
     * interview page opens with the source "livePackagePage".
     */
    @OnClick(R.id.questionnaire)
    void onInterviewLayClick() {
        if (livePackage == null) return;
        if (questionnaireDone) {
            ToastUtils.showToast("你已填写过此问卷");
        } else {
            // The free period counts as over once freeEndTime is before the current time. A null
            // freeEndTime means there is no limit.
            if (livePackage.freeEndTime != null && DateUtils.isBefore(livePackage.freeEndTime, new Date())) {
                ExpireWechatDialog dialog = ExpireWechatDialog.newInstance(1);
                showDialogFragment(dialog, "consult");
                return;
            }
            ApiClient.getInstance().logEvent("event_live_package_page_questionnaire",
                    "packageId",
                    livePackage.packageId);

            LiveInterviewActivity.start(this, livePackage.packageId, "livePackagePage");
        }
    }

    @OnClick(R.id.label_to_start)
    void onLabelCourseToStartClick() {
        if (pageFragment == null) return;
        pageFragment.setCurrentPage(0, true);
    }

    @OnClick(R.id.label_end)
    void onLabelCourseEndClick() {
        if (pageFragment == null) return;
        pageFragment.setCurrentPage(1, true);
    }


    /**
     * Bound to the assistant block, not the teacher view. There is no expiry check here. Stored
     * "wechat_mode" 0 opens the C dialog with code 5; any other value opens the other dialog with
     * code 6 and a service tip.
     */
    @OnClick({R.id.assistant_lay})
    void onTeacherLayClick() {
        if (livePackage == null) return;
        ApiClient.getInstance().logEvent("event_live_package_teacher_click",
                "packageId",
                livePackage.packageId);
        int mode = SharedPrefsUtils.getInt2("wechat_mode", 0);
        if (mode == 0) {
            ConsultWithWechatDialogC dialog = ConsultWithWechatDialogC.newInstance(5);
            showDialogFragment(dialog, "consult");
        } else {
            ConsultWithWechatDialog dialog = ConsultWithWechatDialog.newInstance(6);
            dialog.setServiceTip("获取上课提醒、课后练习以及课后辅导服务");
            showDialogFragment(dialog, "consult");
        }
    }

    /**
     * The note, mark, practice and test handlers share one pattern: wait for the package, show the
     * expiry dialog once the period has passed, log the tap, then open the matching list for this
     * package.
     */
    @OnClick(R.id.note_lay)
    void onNoteLayClick() {
        if (livePackage == null) return;
        if (livePackage.freeEndTime != null && DateUtils.isBefore(livePackage.freeEndTime, new Date())) {
            ExpireWechatDialog dialog = ExpireWechatDialog.newInstance(1);
            showDialogFragment(dialog, "consult");
            return;
        }

        ApiClient.getInstance().logEvent("event_live_package_note_click",
                "packageId",
                livePackage.packageId);
        SystemCourseNoteListActivity.start(LivePackagePageActivity.this, null, livePackage.packageId);
    }

    @OnClick(R.id.mark_lay)
    void onMarkLayClick() {
        if (livePackage == null) return;
        if (livePackage.freeEndTime != null && DateUtils.isBefore(livePackage.freeEndTime, new Date())) {
            ExpireWechatDialog dialog = ExpireWechatDialog.newInstance(1);
            showDialogFragment(dialog, "consult");
            return;
        }

        ApiClient.getInstance().logEvent("event_live_package_mark_click",
                "packageId",
                livePackage.packageId);
        SystemCourseLiveMarkListActivity.start(this, null, livePackage.packageId);
    }

    @OnClick(R.id.practice_lay)
    void onPracticeLayClick() {
        if (livePackage == null) return;
        if (livePackage.freeEndTime != null && DateUtils.isBefore(livePackage.freeEndTime, new Date())) {
            ExpireWechatDialog dialog = ExpireWechatDialog.newInstance(1);
            showDialogFragment(dialog, "consult");
            return;
        }

        ApiClient.getInstance().logEvent("event_live_package_practice_click",
                "packageId",
                livePackage.packageId);
        SystemCourseLivePracticeListActivity.start(LivePackagePageActivity.this, null, livePackage.packageId);
    }

    @OnClick(R.id.test_lay)
    void onTestLayClick() {
        if (livePackage == null) return;
        if (livePackage.freeEndTime != null && DateUtils.isBefore(livePackage.freeEndTime, new Date())) {
            ExpireWechatDialog dialog = ExpireWechatDialog.newInstance(1);
            showDialogFragment(dialog, "consult");
            return;
        }

        // Unlike the other tiles, this event sends the package id under the key "courseId".
        ApiClient.getInstance().logEvent("event_live_package_test_click",
                "courseId",
                livePackage.packageId);

        SystemCourseExamListActivity.goToPage(LivePackagePageActivity.this, null, livePackage.packageId);
    }


    @OnClick(R.id.back_lay)
    public void onViewClicked() {
        goBack();
    }

    /**
     * Position 0 marks the upcoming label red and the ended label red1. Any other position does
     * the reverse.
     */
    public void highlightTab(int position) {
        if (position == 0) {
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.colorRed));
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.red1));
        } else {
            mLabelCourseEnd.setTextColor(mResources.getColor(R.color.colorRed));
            mLabelCourseToStart.setTextColor(mResources.getColor(R.color.red1));
        }
    }

    /**
     * The line's margin is 17dp plus the fraction of travel times the gap between the two labels'
     * left edges. For example, with labels 300px apart, position 0 and offset 0.5 give 17dp +
     * 150px.
     */
    public void moveIndicator(int position, float offset) {
        int distance = mLabelCourseEnd.getLeft() - mLabelCourseToStart.getLeft();
        float translate = (position + offset) * distance;
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        params.leftMargin = (int) (DisplayUtils.dpToPxFromSystem(17.0F) + translate);
        mLine.setLayoutParams(params);
    }
}
