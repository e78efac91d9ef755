/*
 * Shows one course's header (title, schedule line, assistant, shortcut rows) above a pager of
 * live-lesson lists. onActivityCreated reads the course id from the arguments, registers with
 * EventBus and starts a request whose JSON response fills course, assistant, liveList,
 * chapterTitles and hasQuestionnaire. bindCourseInfo then runs on the UI thread, splits the lives,
 * sets pageCount and refreshes the pager adapter. createFragment builds
 * SystemCourseLiveListFragment pages from the lists that bindCourseInfo leaves behind, so those
 * lists must exist before the adapter asks for pages. Pager scrolls and selections either move
 * this fragment's own label indicator or go to the host activity, depending on which activity
 * setHostActivity supplied.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.LiveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.LivePackagePageActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseDetailActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseExamListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLiveMarkListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLivePracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseNoteListActivity;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.ui.dialog.ExpireWechatDialog;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class SystemCourseLiveViewPagerFragment extends BasePagerFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.teacher_lay)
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
    @BindView(R.id.label_course_to_start)
    TextView mLabelCourseToStart;
    @BindView(R.id.label_course_end)
    TextView mLabelCourseEnd;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.view_pager_label)
    ConstraintLayout mViewPagerLabel;

    /**
     * Filled from the response's courseSystem object and null until the request succeeds, which is
     * why every click handler returns early while it is null.
     */
    private SystemCourse course;
    private Teacher teacher;
    private Teacher assistant;

    /**
     * Read from the "extra_id" argument that newInstance sets; stays 0 when the fragment has no
     * arguments.
     */
    private int courseId;
    private List<Live> liveList;
    /**
     * Set only through setHostActivity; while it is null, page selection and scroll events are
     * ignored.
     */
    private BaseActivity hostActivity;
    /**
     * Lives whose end time is not before the moment bindCourseInfo ran; for a course whose type is
     * not 0 this list stays empty.
     */
    private ArrayList<Live> upcomingLives;
    /**
     * Lives that ended before bindCourseInfo ran, or every live when the course type is not 0.
     */
    private ArrayList<Live> endedLives;

    private Unbinder unbinder;

    /**
     * Chapter titles from the response, handed unchanged to every list page.
     */
    private ArrayList<String> chapterTitles = new ArrayList<>();
    /**
     * Non-null only for a course whose type is not 0; createFragment formats it into the end-time
     * text passed to pages, and pages get an empty string otherwise.
     */
    private Date courseEndDate;
    /**
     * Set from the response's hasDownQuestionnaire flag or by an interview_down event; once true,
     * tapping the interview row only shows a toast.
     */
    private boolean hasQuestionnaire = false;
    /**
     * Number of pager pages: 0 before any data is bound, then 1 or 2 as chosen in bindCourseInfo.
     */
    private int pageCount = 0;

    /**
     * Shows the loading dialog and requests data for courseId; on success the parsed fields are
     * handed to bindCourseInfo on the UI thread, and bindCourseInfo dismisses the dialog.
     */
    private void loadCourseDetail() {
        activity.showLoadingDialog();
        ApiClient.getInstance().getChapterExercises(courseId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                course = SystemCourse.parseObjectFromJSON(response.optJSONObject("courseSystem"));
                teacher = Teacher.parseObjectFromJson(response.optJSONObject("teacher"));
                assistant = Teacher.parseObjectFromJson(response.optJSONObject("assistant"));
                liveList = Live.parseListFromJSON(response.optJSONArray("liveList"));
                // A missing flag counts as false, so the interview row stays usable.
                hasQuestionnaire = response.optBoolean("hasDownQuestionnaire",false);
                JSONArray array = response.optJSONArray("chapters");
                // A fresh list replaces the old one, so a repeated response does not append its
                // titles a second time.
                chapterTitles = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String chapterTitle = array.optString(i);
                    chapterTitles.add(chapterTitle);
                }
                // Views may only be touched on the main thread, so binding is posted with
                // runOnUiThread instead of being run inside the callback.
                activity.runOnUiThread(this::refreshCourseInfo);
            }

            private void refreshCourseInfo() {
                bindCourseInfo();
            }
        });
    }

    /**
     * Stores the course id under "extra_id", the key that onActivityCreated reads back.
     */
    public static SystemCourseLiveViewPagerFragment newInstance(int courseId) {

        SystemCourseLiveViewPagerFragment fragment = new SystemCourseLiveViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("extra_id", courseId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The loading dialog is dismissed before the null check, so it closes even when the header
     * views have already been unbound and the rest of the binding is skipped.
     */
    private void bindCourseInfo() {
        activity.dismissLoadingDialog();
        if (mTitle == null || mViewPagerLabel == null) {
            return;
        }
        mTitle.setText(course.title);
        String time;
        // For a type other than 0 the line shows lesson count and expiry; for example, hour 12
        // gives "共12节课 · <end date>到期".
        if (course.type != 0) {
            String endTime = DateUtils.formatDateSmart(course.endDate);
            endTime = endTime + "到期";
            time = "共" + course.hour + "节课" + " · " + endTime;
        } else {
            String dateRange = DateUtils.formatDateSmart(course.startDate) + "-" + DateUtils.formatDateSmart(course.endDate);
            String liveInfo = dateRange;
            // The type is already 0 in this branch, so oldCourse depends only on whether modeDesc
            // is empty; when it is, the line holds just the date range.
            boolean oldCourse = TextUtils.isEmpty(course.modeDesc) && course.type == 0;
            if (oldCourse) {
                liveInfo = dateRange;
            } else {
                // With a mode description the line becomes the date range, " · ", modeDesc, and
                // then the HH:mm-HH:mm clock range appended directly after it.
                liveInfo = liveInfo + " · " + course.modeDesc;
                String timeRange = DateUtils.formatDate(course.startTime, "HH:mm") + "-" + DateUtils.formatDate(course.endTime, "HH:mm");
                liveInfo = liveInfo + timeRange;
            }

            time = "共" + course.hour + "课时" + " · " + liveInfo;
        }
        mTime.setText(time);

        // The assistant row is shown only when an assistant was parsed; otherwise it is removed
        // from the layout with GONE.
        if (assistant != null) {
            mAssistantLay.setVisibility(View.VISIBLE);
            ToastUtils.loadImage(assistant.avatar, mAssistantAvatar, R.mipmap.default_logo);
            mAssistantName.setText(assistant.name);
        } else {
            mAssistantLay.setVisibility(View.GONE);
        }


        // Both lists are rebuilt and pageCount is reset on each bind, so createFragment works from
        // the latest response.
        upcomingLives = new ArrayList<>();
        endedLives = new ArrayList<>();
        pageCount = 1;

        if (course.type == 0) {
            Date now = new Date();
            for (Live live : liveList) {
                // A live counts as ended only if its end time is strictly earlier than now; one
                // that ends at this exact millisecond goes to upcomingLives.
                if (live.endTime.getTime() < now.getTime()) {
                    endedLives.add(live);
                } else {
                    upcomingLives.add(live);
                }
            }

            updateLabelVisibility(upcomingLives, endedLives);

            // There are two pages only when both groups are non-empty; for example, 3 upcoming and
            // 0 ended lives give one page.
            if (upcomingLives.size() == 0 || endedLives.size() == 0) {
                pageCount = 1;
            } else {
                pageCount = 2;
            }
            courseEndDate = null;
        } else {
            // For a type other than 0, every live sits on a single page and the tab labels are
            // hidden, so pageCount stays 1.
            endedLives.addAll(liveList);
            mViewPagerLabel.setVisibility(View.GONE);
            courseEndDate = course.endDate;
        }

        // Tells the pager that its data changed, so it refreshes against the new pageCount and
        // lists.
        viewPager.getAdapter().notifyDataSetChanged();
    }


    /**
     * Chooses which tab labels are shown and anchors the underline's left edge to the first
     * visible one. It does this by cloning the label container's constraints, changing that one
     * connection and applying them back.
     */
    private void updateLabelVisibility(List<Live> upcomingLives, List<Live> endedLives) {
        // Only ended lives: the end label is shown alone, highlighted and given an 18dp left
        // margin, and the line is anchored under it.
        if (upcomingLives.size() == 0) {
            mLabelCourseToStart.setVisibility(View.GONE);
            mLabelCourseEnd.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setTextColor(resources.getColor(R.color.theme_color));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLabelCourseEnd.getLayoutParams();
            params.leftMargin = DisplayUtils.dpToPxFromSystem(18.0F);
            mLabelCourseEnd.setLayoutParams(params);

            ConstraintSet cs = new ConstraintSet();
            cs.clone(mViewPagerLabel);
            cs.connect(R.id.line, ConstraintSet.LEFT, R.id.label_course_end, ConstraintSet.LEFT);
            cs.applyTo(mViewPagerLabel);

        } else if (endedLives.size() == 0) {
            // Only upcoming lives: the to-start label is shown alone and highlighted, and the line
            // sits under it.
            mLabelCourseToStart.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setVisibility(View.GONE);
            mLabelCourseToStart.setTextColor(resources.getColor(R.color.theme_color));

            ConstraintSet cs = new ConstraintSet();
            cs.clone(mViewPagerLabel);
            cs.connect(R.id.line, ConstraintSet.LEFT, R.id.label_course_to_start, ConstraintSet.LEFT);
            cs.applyTo(mViewPagerLabel);

        } else {
            // Both groups: the colours match updateTabColors(0), and the line starts under the
            // to-start label.
            mLabelCourseToStart.setVisibility(View.VISIBLE);
            mLabelCourseEnd.setVisibility(View.VISIBLE);
            mLabelCourseToStart.setTextColor(resources.getColor(R.color.theme_color));
            mLabelCourseEnd.setTextColor(resources.getColor(R.color.text_black2));

            ConstraintSet cs = new ConstraintSet();
            cs.clone(mViewPagerLabel);
            cs.connect(R.id.line, ConstraintSet.LEFT, R.id.label_course_to_start, ConstraintSet.LEFT);
            cs.applyTo(mViewPagerLabel);
        }
        mViewPagerLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPagerCreated() {
        // A savedPosition of -1 means there is nothing to restore; otherwise the pager moves to
        // the saved page before updatePageIndex is called with it.
        if (savedPosition != -1) {
            viewPager.setCurrentItem(savedPosition);
            updatePageIndex(savedPosition);
        }
    }

    @Override
    protected int getPageCount() {
        return pageCount;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // A cached page is returned as it is; new pages are built from the lists and the end date
        // that bindCourseInfo set.
        BaseFragment fragment = getCachedFragment(position);
        // An empty string when courseEndDate is null, which is the case for type 0 courses.
        String courseEndTime = courseEndDate != null ? DateUtils.formatDateTime(courseEndDate) : "";
        if (fragment == null) {
            // With one page, the upcoming list is used if it has any lives; otherwise the ended
            // list is used, which also covers courses of a type other than 0, since all their
            // lives are in endedLives.
            if (pageCount == 1) {
                if (upcomingLives.size() > 0) {
                    fragment = SystemCourseLiveListFragment.newInstance(upcomingLives, 0, courseEndTime, chapterTitles);
                } else {
                    fragment = SystemCourseLiveListFragment.newInstance(endedLives, 0, courseEndTime, chapterTitles);
                }
            } else {
                if (position == 0) {
                    // In the two-page layout, page 0 gets the upcoming lives with the ended count
                    // as its second argument, and page 1 gets the ended lives with 0.
                    fragment = SystemCourseLiveListFragment.newInstance(upcomingLives, endedLives.size(), courseEndTime, chapterTitles);
                } else {
                    fragment = SystemCourseLiveListFragment.newInstance(endedLives, 0, courseEndTime, chapterTitles);
                }
            }
        }
        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        // A SystemCourseDetailActivity host recolours this fragment's own labels; a
        // LivePackagePageActivity host highlights its own tab instead.
        if (hostActivity == null) {
            return;
        }
        if (hostActivity instanceof SystemCourseDetailActivity) {
            updateTabColors(position);
        } else if (hostActivity instanceof LivePackagePageActivity) {
            ((LivePackagePageActivity) hostActivity).highlightTab(position);
        }
    }

    /**
     * Position 0 highlights the to-start label and any other position highlights the end label;
     * the other label gets text_black2.
     */
    public void updateTabColors(int position) {
        if (position == 0) {
            mLabelCourseToStart.setTextColor(resources.getColor(R.color.theme_color));
            mLabelCourseEnd.setTextColor(resources.getColor(R.color.text_black2));
        } else {
            mLabelCourseEnd.setTextColor(resources.getColor(R.color.theme_color));
            mLabelCourseToStart.setTextColor(resources.getColor(R.color.text_black2));
        }
    }

    /**
     * 将AppBarLayout按其完整高度偏移，使其折叠
     */
    public void collapseAppBar() {
        // Only an AppBarLayout.Behavior can be offset this way; with any other behavior the method
        // does nothing.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            appBarBehavior.setTopAndBottomOffset(-appBarLayout.getHeight());
        }
    }

    @Override
    protected View createHeaderView() {
        // Inflates the header without a parent and gives it RelativeLayout params (full width,
        // wrapped height); ButterKnife binds the fields here, and the Unbinder it returns is
        // released in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_course_live_view_pager, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The id is read before super.onActivityCreated runs. Any Throwable thrown while reading
        // it is printed, and courseId keeps 0.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                courseId = bundle.getInt("extra_id");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so interview_down events reach the
        // fragment only between those two calls.
        EventBus.getDefault().register(this);
        loadCourseDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the header view fields; bindCourseInfo checks two of them, so a response that
        // arrives later skips the view updates.
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Other event types are ignored; interview_down marks the questionnaire as done, so later taps
     * on the interview row show the toast.
     */
    @Subscribe
    public void onInterviewDown(MessageEvent event) {
        if ("interview_down".equals(event.getType())) {
            hasQuestionnaire = true;
        }
    }


    /**
     * As in the test, note, practice and interview handlers, a course whose type is not 0 and
     * whose end date has passed shows the expiry dialog and stops. Type 0 courses skip the date
     * check. Otherwise the tap is logged and the mark list opens.
     */
    @OnClick(R.id.mark_lay)
    void onMarkLayClick() {
        if (course == null) return;
        if (course.type != 0) {
            if (DateUtils.isBefore(course.endDate,new Date())) {
                activity.showDialogFragment(ExpireWechatDialog.newInstance(2),"consult");
                return;
            }
        }
        ApiClient.getInstance().logEvent("event_course_page_mark_click", "courseId", course.courseSystemId);
        SystemCourseLiveMarkListActivity.start(activity, course.courseSystemId, null);
    }


    @OnClick(R.id.test_lay)
    void onTestLayClick() {
        if (course == null) return;
        if (course.type != 0) {
            if (DateUtils.isBefore(course.endDate,new Date())) {
                activity.showDialogFragment(ExpireWechatDialog.newInstance(2),"consult");
                return;
            }
        }
        ApiClient.getInstance().logEvent("event_course_page_test_click", "courseId", course.courseSystemId);
        SystemCourseExamListActivity.goToPage(activity, course.courseSystemId, null);
    }

    /**
     * The questionnaire check comes before the expiry check, so a questionnaire already filled in
     * shows only the toast, even on an expired course.
     */
    @OnClick(R.id.interview_lay)
    void onInterviewLayClick() {
        if (course == null) return;
        if (hasQuestionnaire) {
            ToastUtils.showToast("你已填写过此问卷");
            return;
        }
        if (course.type != 0) {
            if (DateUtils.isBefore(course.endDate,new Date())) {
                activity.showDialogFragment(ExpireWechatDialog.newInstance(2),"consult");
                return;
            }
        }
        ApiClient.getInstance().logEvent("event_course_page_questionnaire", "courseId", course.courseSystemId);
        LiveInterviewActivity.start(activity, course.courseSystemId, "courseSystem");
    }


    @OnClick(R.id.note_lay)
    void onNoteLayClick() {
        if (course == null) return;
        if (course.type != 0) {
            if (DateUtils.isBefore(course.endDate,new Date())) {
                activity.showDialogFragment(ExpireWechatDialog.newInstance(2),"consult");
                return;
            }
        }
        ApiClient.getInstance().logEvent("event_course_page_note_click", "courseId", course.courseSystemId);
        SystemCourseNoteListActivity.start(activity, course.courseSystemId, null);
    }

    @OnClick(R.id.practice_lay)
    void onPracticeLayClick() {
        if (course == null) return;
        if (course.type != 0) {
            if (DateUtils.isBefore(course.endDate,new Date())) {
                activity.showDialogFragment(ExpireWechatDialog.newInstance(2),"consult");
                return;
            }
        }
        ApiClient.getInstance().logEvent("event_course_page_practice_click", "courseId", course.courseSystemId);
        SystemCourseLivePracticeListActivity.start(activity, course.courseSystemId, null);
    }

    /**
     * Scroll and selection events have no effect until this is called; the activity's type decides
     * where they are sent.
     */
    public void setHostActivity(BaseActivity activity) {
        hostActivity = activity;
    }


    /**
     * Jumps to page 0 with animation; does nothing before the pager exists.
     */
    @OnClick(R.id.label_course_to_start)
    void onLabelCourseToStartClick() {
        if (viewPager == null) return;
        setCurrentPage(0, true);
    }

    /**
     * Jumps to page 1, which holds the ended lives in the two-page layout.
     */
    @OnClick(R.id.label_course_end)
    void onLabelCourseEndClick() {
        if (viewPager == null) return;
        setCurrentPage(1, true);
    }

    public void moveIndicator(int page, float positionOffset) {
        float courseToStartLabelLeft = mLabelCourseToStart.getLeft();
        float courseEndLabelLeft = mLabelCourseEnd.getLeft();

        float moveDiff = (courseEndLabelLeft - courseToStartLabelLeft) *  (page + positionOffset);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        params.leftMargin = (int) (DisplayUtils.dpToPxFromSystem(17.0F) + moveDiff);
        mLine.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress goes to this fragment's indicator or to the host's own indicator, and is
        // dropped when no host has been set.
        if (hostActivity == null) return;
        if (hostActivity instanceof SystemCourseDetailActivity) {
            moveIndicator(position,positionOffset);
        } else if (hostActivity instanceof LivePackagePageActivity) {
            ((LivePackagePageActivity) hostActivity).moveIndicator(position,positionOffset);
        }
    }

    /**
     * There is no expiry check here. A stored wechat_mode of 0, which is also the default when the
     * value is unset, selects ConsultWithWechatDialogC; any other value uses
     * ConsultWithWechatDialog with a service tip.
     */
    @OnClick(R.id.teacher_layout)
    void onTeacherLayClick() {
        if (course == null) return;
        ApiClient.getInstance().logEvent("event_course_page_teacher_click", "courseId", course.courseSystemId);

        boolean useNewDialog = SharedPrefsUtils.getInt2("wechat_mode", 0) == 0;
        if (useNewDialog) {
            activity.showDialogFragment(ConsultWithWechatDialogC.newInstance(13), "consult");
        } else {
            ConsultWithWechatDialog wechatDialog = ConsultWithWechatDialog.newInstance(14);
            wechatDialog.setServiceTip("获取上课提醒、课后练习以及课后辅导服务");
            activity.showDialogFragment(wechatDialog, "consult");
        }
    }

}
