/*
 * Course page: a horizontal strip of tab labels over a child CoursePagerFragment built for the
 * user's grade, or for grade 7 when there is no user. onActivityCreated registers on EventBus and
 * builds the tabs and the pager, and an update_user_info event that changes the grade rebuilds
 * both. scrollToTab and updateIndicator take page positions and keep the blue highlight, the
 * strip's scroll and the underline in step. Visible time runs from resume or show until pause or
 * hide and is logged in whole seconds.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 课程页：顶部tab + 按当前年级生成的课程PagerFragment
 年级变化时重新生成tab和PagerFragment
 */
public class CourseFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;
    @BindView(R.id.line)
    View mLine;
    private Unbinder unbinder;

    protected long resumeTime;
    protected int studySeconds = 0; //单次有效学习时长（秒）

    @BindViews({R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    List<TextView> mTabTexts;

    private CoursePagerFragment viewPagerFragment;
    /**
     * Visible tabs in display order, so an index here is the pager's page index. After setupTabs
     * it holds tab0, tab1 and tab4.
     */
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * Grade most recently read from the user; grade below is the grade the current pager was built
     * for, and updateUserInfo compares the two.
     */
    private int currentGrade;
    private int grade;

    /**
     * Page requested through setCurTab before a pager existed; -1 means none, and setupTabs
     * consumes it and resets it.
     */
    private int pendingTab = -1;

    private void initCurrentGrade() {
        currentGrade = AppContext.getUser() == null ? 7 : AppContext.getUser().grade;
        grade = currentGrade;
        setupTabs();
    }

    //抽出来刷新
    private void setupTabs() {
        if (mTabTexts == null) {
            return;
        }
        tabViews.clear();
        tabViews.addAll(mTabTexts);

        for (TextView view : mTabTexts) {
            view.setVisibility(View.VISIBLE);
        }
        mTabTexts.get(1).setText("系统课");
        mTabTexts.get(2).setVisibility(View.GONE);
        // Removing index 2 twice drops tab2 and then tab3, which has shifted into index 2, leaving
        // [tab0, tab1, tab4].
        tabViews.remove(2);
        mTabTexts.get(3).setVisibility(View.GONE);
        tabViews.remove(2);

        //保存当前tab
        int curPos = viewPagerFragment != null ? viewPagerFragment.currentPosition : -1;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        //先移除旧的PagerFragment再重新创建
        if (viewPagerFragment != null) {
            ft.remove(viewPagerFragment);
        }
        viewPagerFragment = CoursePagerFragment.newInstance(currentGrade);
        viewPagerFragment.setCourseFragment(this);
        if (!viewPagerFragment.isAdded()) {
            ft.add(R.id.container, viewPagerFragment, "viewPager");
        }
        // commitAllowingStateLoss lets the rebuild run even after the activity has saved its
        // state, for example when an event arrives in the background; such a change can be lost on
        // restore.
        ft.commitAllowingStateLoss();

        new StringBuilder().append("====> init setCurTab = ").append(pendingTab);
        // A pending request becomes the new pager's saved position; otherwise highlighting resets
        // to tab 0. With an old position of 2, scrollToTab(2, 0) takes the leftward branch and
        // scrolls to the start.
        if (pendingTab != -1) {
            viewPagerFragment.setSavedPosition(pendingTab);
            pendingTab = -1;
        } else {
            scrollToTab(curPos, 0);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_main_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so grade events are handled only
        // while a view exists.
        EventBus.getDefault().register(this);
        initCurrentGrade();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing restarts the timer, logs a page view and styles the status bar. Hiding while
        // resumed logs the time, since onPause skips a hidden page.
        if (!hidden) {
            resumeTime = System.currentTimeMillis();
            ApiClient.getInstance().logEvent("page_course_fragment");
            ImmersionBar.with(this).reset().statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true)
                    .init();
        } else if (isResumed()) {
            logStudyTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden page already had its time logged when it was hidden, so it is not logged twice.
        if (!isHidden()) {
            logStudyTime();
        }
    }

    private void logStudyTime() {
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: 2,500 ms gives 2 seconds; under one second gives 0 and
        // nothing is sent.
        studySeconds = (int) ((currentTime - resumeTime) / 1000);//设定为秒数
        if (studySeconds > 0) {
            ApiClient.getInstance().logEventWithLevel("time_course_fragment", studySeconds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The start time is taken here and again when the page is shown. The time is logged when
        // the shown page is hidden or paused. The status-bar styling waits for onHiddenChanged.
        resumeTime = System.currentTimeMillis();
        if (isHidden()) {
            return;
        }
        ImmersionBar.with(this).reset().statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true)
                .init();
    }

    @OnClick({R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    void onTabClick(View view) {
        if (mTabTexts == null || tabViews.size() == 0) {
            return;
        }
        TextView tabView = (TextView) view;
        // The index comes from the visible list, not the view id: tapping tab4 selects page 2.
        int index = tabViews.indexOf(tabView);
        if (viewPagerFragment != null) {
            viewPagerFragment.setCurrentPage(index, true);
        }
    }

    @OnClick(R.id.teacherLay)
    void onTeacherLayClicked() {
        ApiClient.getInstance().logEvent("event_home_consult");
        // A wechat_mode of 0, which is also the default when unset, opens the C dialog with
        // argument 1; any other value opens the other dialog with argument 2.
        int mode = SharedPrefsUtils.getInt("wechat_mode", 0);
        if (mode == 0){
            activity.showDialogFragment(ConsultWithWechatDialogC.newInstance(1), "consult");
        } else {
            activity.showDialogFragment(ConsultWithWechatDialog.newInstance(2), "consult");
        }
    }

    /******************************************** 以下适配高亮tab ****************************************************/
    void scrollToTab(int afterPageSelected, int curPos) {
        // afterPageSelected is the position being left and curPos the new one. The new tab turns
        // blue and the rest dark grey, then the strip scrolls in the direction of travel.
        if (mTabTexts == null) return;

        new StringBuilder().append("====> afterPageSelected = ").append(afterPageSelected).append("，curPos = ").append(curPos);
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == curPos) {
                tabViews.get(i).setTextColor(resources.getColor(R.color.color_287bff));
            } else {
                tabViews.get(i).setTextColor(resources.getColor(R.color.color_333333));
            }
        }

        // 向右切换且接近末尾时，滚动到最后一个tab；向左切换到前两个tab时，滚动到最左侧
        // 其他情况只在相邻tab不完全可见时才滚动
        int scrollX = mScrollView.getScrollX();
        int screenWidth = AppContext.getScreenWidth();
        int rightScrollX = mScrollView.getScrollX() + screenWidth;

        if (curPos > afterPageSelected) {
            // With three tabs size - 2 is 1, so moving right to position 1 or 2 scrolls to the
            // last tab's right edge plus 18dp; otherwise the next tab's right edge is aligned with
            // the screen's right edge.
            if (curPos >= tabViews.size() - 2) {
                TextView lastTab = tabViews.get(tabViews.size() - 1);
                int tabRight = lastTab.getRight() + DisplayUtils.dpToPxFromSystem(18f);
                mScrollView.smoothScrollTo(tabRight, 0);
            } else {
                TextView tabView = tabViews.get(curPos + 1);
                if (tabView.getLeft() < scrollX || tabView.getRight() > rightScrollX) {
                    mScrollView.smoothScrollTo(tabView.getRight() - AppContext.getScreenWidth(), 0);
                }
            }
        } else {
            if (curPos == 0 || curPos == 1) {
                mScrollView.smoothScrollTo(0, 0);
            } else {
                // Otherwise the previous tab is brought into view by aligning its left edge with
                // the strip's left edge.
                TextView tabView = tabViews.get(curPos - 1);
                if (tabView.getLeft() < scrollX || tabView.getRight() > rightScrollX) {
                    mScrollView.smoothScrollTo(tabView.getLeft(), 0);
                }
            }
        }
    }

    //根据滑动进度移动tab下方的指示线
    void updateIndicator(int curIndex, float offset) {
        TextView curTab = tabViews.get(curIndex);
        float lineOffset;
        if (curIndex < tabViews.size() - 1) {
            float dx = curTab.getWidth() / 2f + tabViews.get(curIndex + 1).getWidth() / 2f + DisplayUtils.dpToPxFromSystem(39f);
            lineOffset = dx * offset;
        } else {
            lineOffset = 0;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        // The margin is the current tab's centre plus the slide, minus 14dp; getWidth() / 2 uses
        // integer division.
        layoutParams.leftMargin = (int) (curTab.getRight() + lineOffset - curTab.getWidth() / 2 - DisplayUtils.dpToPxFromSystem(14f));
        mLine.setLayoutParams(layoutParams);
    }

    public void setCurTab(int curTab) {
        new StringBuilder().append("====> setCurTab = ").append(curTab);
        // The request is recorded first so that, if no pager exists yet, the next setupTabs
        // applies it; otherwise it is applied now and cleared.
        pendingTab = curTab;
        if (viewPagerFragment == null) {
            return;
        }
        if (curTab != -1) {
            viewPagerFragment.setSavedPosition(curTab);
        }
        viewPagerFragment.setCurrentPage(pendingTab, true);
        pendingTab = -1;
    }

    /******************************************** 以下处理消息 ****************************************************/
    //更新用户信息，年级变化时重新生成tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(MessageEvent event) {
        if ("update_user_info".equals(event.getType())) {
            // Rebuild only when the grade differs from the one the pager was built for;
            // initCurrentGrade then updates grade as well.
            currentGrade = AppContext.getUser() == null ? 7 : AppContext.getUser().grade;
            if (grade != currentGrade) {
                initCurrentGrade();
            }
        }
    }
}
