/*
 * Shows a list of textbook chapters for synchronized practice, with two dropdown selectors in the
 * list header: one for the textbook version and one for the volume. The user's grade, clamped to
 * 7–12, picks the junior option set (below 10) or the senior one, and each choice is saved to
 * shared preferences under a separate key for each level. refreshSelectors restores the saved
 * choices and rebuilds the option lists. onOptionSelected stores a new choice, and both of these
 * call loadData, which turns the two selections into query values and fills the adapter. The
 * fragment also logs how long the page was visible, measured from resume or show until pause or
 * hide.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.OnOptionSelectListener;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.KnowledgeChapterAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.SyncKnowledge;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.CollectionActivity;
import com.melnolia.yfshuxue.ui.dialog.SelectPopupWindow;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the selection listener so that both popups report the picked item and their dismissal
 * back to this fragment.
 */
public class PracticeSyncFragment extends BaseFragment2 implements OnOptionSelectListener {
    /**
     * These fields live in the list header, which initAdapter binds, so they stay null until
     * initAdapter has run.
     */
    @BindView(2131232024)
    TextView mVersion;
    @BindView(2131231902)
    TextView mTextbook;
    @BindView(2131231719)
    View mSelectDivider;

    /**
     * Both popups are null until the first selector click, and createPopups replaces them on every
     * open.
     */
    private SelectPopupWindow versionPopup;
    /**
     * The same list instances are cleared and refilled in place, then handed to the popups as
     * their items.
     */
    private ArrayList<String> versionOptions = new ArrayList<>();
    private SelectPopupWindow textbookPopup;
    private ArrayList<String> volumeOptions = new ArrayList<>();
    /**
     * These exact strings are parsed by loadData and saved to preferences, so they must keep the
     * option text's shape.
     */
    private String selectedVersion;
    private String selectedTextbook;
    private Unbinder unbinder;
    /**
     * Stays -1 until the first onResume, or the page being shown, sets it.
     */
    private long timeOnResume = -1;

    @Override
    protected void setupHeader(RelativeLayout contentPanel) {
    }

    @Override
    protected void initExtraViews() {

    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowBackToTop() {
        return false;
    }

    private void dismissPopupsLater() {
        // Both popups are created together in createPopups, so a non-null textbook popup means
        // both exist.
        if (textbookPopup == null) return;
        activity.runOnUiThread(this::dismissPopupsAndReset);
    }

    private void refreshSelectors() {
        // With no user the grade defaults to 7; the clamp maps 5 to 7 and 13 to 12, so grade < 10
        // decides junior versus senior everywhere below.
        int grade = AppContext.getUser() == null ? 7 : AppContext.getUser().grade;
        grade = Math.min(Math.max(grade, 7), 12);
        if (grade < 10) {
            String version = "通用版";
            String[] versions = {"人教版", "北师大版", "通用版"};
            List<String> temp = Arrays.asList(versions);
            // A stored version is used only when it is one of the three junior versions; any other
            // value falls back to the general edition.
            if (AppContext.getUser() != null && temp.contains(AppContext.getUser().textbookVersion)) {
                version = AppContext.getUser().textbookVersion;
            }
            // loadData reads the first three characters as the grade name and the rest as
            // the half, so this default must keep that shape.
            String defaultTextbook = GradeUtils.getGradeName(grade).replace("新", "") + "上";
            //初中
            selectedVersion = SharedPrefsUtils.getStringWithDefault("practice_version_junior", version);
            // A value saved earlier by onOptionSelected overrides these defaults.
            selectedTextbook = SharedPrefsUtils.getStringWithDefault("practice_textbook_junior", defaultTextbook);
        } else {
            //高中
            selectedVersion = SharedPrefsUtils.getStringWithDefault("practice_version_senior", "人教A版（2019）");
            // The senior default textbook follows the version, because the two senior versions
            // name their volumes differently.
            selectedTextbook = SharedPrefsUtils.getStringWithDefault("practice_textbook_senior", "人教A版（2019）".equals(selectedVersion) ? "必修 第一册" : "必修1");
        }
        mVersion.setText(selectedVersion);
        mTextbook.setText(selectedTextbook);

        // loadData needs only the two selections set above, so it can run before the option lists
        // are rebuilt.
        loadData();

        versionOptions.clear();
        volumeOptions.clear();
        //初高中分别处理
        //version options
        if (grade < 10) {
            versionOptions.addAll(Arrays.asList("人教版", "北师大版", "通用版"));
        } else {
            versionOptions.addAll(Arrays.asList("人教A版（2019）", "人教A版", "通用版"));
        }
        //volume options
        if (grade < 10) {
            volumeOptions.addAll(Arrays.asList("七年级上", "七年级下", "八年级上", "八年级下", "九年级上", "九年级下"));
        } else {
            // Senior volume names depend on the version; junior volumes are the same six for every
            // version.
            if ("人教A版（2019）".equals(selectedVersion)) {
                volumeOptions.addAll(Arrays.asList("必修 第一册", "必修 第二册", "选择性必修 第一册", "选择性必修 第二册", "选择性必修 第三册"));
            } else {
                volumeOptions.addAll(Arrays.asList("必修1", "必修2", "必修3", "必修4", "必修5", "选修1-1", "选修1-2", "选修2-1", "选修2-2", "选修2-3"));
            }
        }

        // Popups that are already open are given the new values here; when they are still null,
        // createPopups picks up the lists later.
        if (textbookPopup != null) {
            textbookPopup.setCurrentValue(selectedTextbook);
            textbookPopup.setItemsOnUiThread(volumeOptions);
        }
        if (versionPopup != null) {
            versionPopup.setCurrentValue(selectedVersion);
            versionPopup.setItemsOnUiThread(versionOptions);
        }
    }

    /**
     * Each call builds two new popups from the current selections and lists. Their height runs
     * from the divider to the bottom of the screen: for example, a screen height of 2340 with the
     * divider at y = 400 gives 2340 − 400 − 1 = 1939.
     */
    private void createPopups() {
        int[] location = new int[2];
        mSelectDivider.getLocationOnScreen(location);
        View contentView = inflater.inflate(2131427699, (ViewGroup) rootView, false);
        versionPopup = new SelectPopupWindow(contentView, DisplayUtils.getRealScreenHeight(activity) - location[1] - 1, selectedVersion, this);
        versionPopup.setItemsOnUiThread(versionOptions);
        View contentView2 = inflater.inflate(2131427699, (ViewGroup) rootView, false);
        textbookPopup = new SelectPopupWindow(contentView2, DisplayUtils.getRealScreenHeight(activity) - location[1] - 1, selectedTextbook, this);
        textbookPopup.setItemsOnUiThread(volumeOptions);
    }

    @Override
    protected void initAdapter() {
        // The header is inflated and bound here, so the header fields and unbinder exist only
        // after this method runs; onDestroyView relies on unbinder.
        container.setBackgroundColor(resources.getColor(2131034267));
        //setup list
        adapter = new KnowledgeChapterAdapter(activity, new ArrayList<>());
        View headerView = inflater.inflate(2131427487, container, false);
        //访问控件
        unbinder = ButterKnife.bind(this, headerView);
        adapter.setHeader(headerView);
        // A one-column decoration with negative spacing, converted from 8 dp.
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8.0F), false));
    }

    /**
     * Unlike resetSelectorStyles, this method also dismisses both popups, and it assumes both
     * popups and the divider are non-null.
     */
    private void dismissPopupsAndReset() {
        //restore divider
        mSelectDivider.setVisibility(View.INVISIBLE);
        textbookPopup.dismiss();
        versionPopup.dismiss();
        //restore version
        mVersion.setTextColor(resources.getColor(2131034145));
        mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        mVersion.setBackgroundResource(2131165366);
        //restore textbook
        mTextbook.setTextColor(resources.getColor(2131034145));
        mTextbook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        mTextbook.setBackgroundResource(2131165366);
    }

    private void resetSelectorStyles() {
        // onDismiss can run after onDestroyView has unbound the header, leaving mSelectDivider
        // null, so the method returns before restyling.
        if (textbookPopup == null || versionPopup == null || mSelectDivider == null) return;
        //restore divider
        mSelectDivider.setVisibility(View.INVISIBLE);
        //restore version
        mVersion.setTextColor(resources.getColor(2131034145));
        mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        mVersion.setBackgroundResource(2131165366);
        //restore textbook
        mTextbook.setTextColor(resources.getColor(2131034145));
        mTextbook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        mTextbook.setBackgroundResource(2131165366);
    }

    /**
     * An index of 1 opens the volume popup; any other value opens the version popup. The opened
     * selector is highlighted, the other is reset, and the divider is shown.
     */
    private void showSelector(int index) {
        createPopups();
        if (index == 1) {
            textbookPopup.showWithAnimation(mSelectDivider);
            //unfocus version
            versionPopup.dismiss();
            mTextbook.setTextColor(resources.getColor(2131034167));
            mTextbook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492925, 0);
            mTextbook.setBackgroundResource(2131165365);
            mVersion.setTextColor(resources.getColor(2131034145));
            mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
            mVersion.setBackgroundResource(2131165366);
        } else {
            versionPopup.showWithAnimation(mSelectDivider);
            //unfocus semester
            textbookPopup.dismiss();
            mVersion.setTextColor(resources.getColor(2131034167));
            mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492925, 0);
            mVersion.setBackgroundResource(2131165365);
            mTextbook.setTextColor(resources.getColor(2131034145));
            mTextbook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
            mTextbook.setBackgroundResource(2131165366);
        }
        mSelectDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOptionSelected(String selectedItem) {
        int grade = AppContext.getUser().grade;
        // Every volume option contains "修" (senior) or "年级" (junior), and no version option
        // contains either, so the text alone shows which popup sent the item.
        if (selectedItem.contains("修") || selectedItem.contains("年级")) {
            textbookPopup.dismissWithAnimation();
            ApiClient.getInstance().logEvent("event_textbook_select");
            mTextbook.setText(selectedItem);
            selectedTextbook = selectedItem;
            if (grade < 10) {
                SharedPrefsUtils.putString2("practice_textbook_junior", selectedItem);
            } else {
                SharedPrefsUtils.putString2("practice_textbook_senior", selectedItem);
            }
        } else {
            versionPopup.dismissWithAnimation();
            ApiClient.getInstance().logEvent("event_version_select");
            mVersion.setText(selectedItem);
            selectedVersion = selectedItem;
            if (grade < 10) {
                SharedPrefsUtils.putString2("practice_version_junior", selectedItem);
            } else {
                SharedPrefsUtils.putString2("practice_version_senior", selectedItem);
            }
            // A new version rebuilds the volume list: "人教A版（2019）" gets the five new-style
            // volumes, and any other senior version gets the ten numbered ones.
            volumeOptions.clear();
            //初高中分别处理
            //volume options
            if (grade < 10) {
                volumeOptions.addAll(Arrays.asList("七年级上", "七年级下", "八年级上", "八年级下", "九年级上", "九年级下"));
            } else {
                if ("人教A版（2019）".equals(selectedVersion)) {
                    volumeOptions.addAll(Arrays.asList("必修 第一册", "必修 第二册", "选择性必修 第一册", "选择性必修 第二册", "选择性必修 第三册"));
                } else {
                    volumeOptions.addAll(Arrays.asList("必修1", "必修2", "必修3", "必修4", "必修5", "选修1-1", "选修1-2", "选修2-1", "选修2-2", "选修2-3"));
                }
            }
            //update state
            //high school switch option
            if (grade >= 10) {
                selectedTextbook = volumeOptions.get(0);
                SharedPrefsUtils.putString2("practice_textbook_senior", selectedTextbook);
                mTextbook.setText(selectedTextbook);
                textbookPopup.setCurrentValue(selectedTextbook);
                textbookPopup.setItemsOnUiThread(volumeOptions);
            }
        }
        //reload list
        loadData();
    }

    @Override
    public void onDismiss() {
        // The restyle is posted to the UI thread, and resetSelectorStyles tolerates views that
        // have already been unbound.
        activity.runOnUiThread(this::resetSelectorStyles);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The registration lets updateUserInfo receive events, and onDestroyView removes it.
        EventBus.getDefault().register(this);
        refreshSelectors();
        ApiClient.getInstance().logEvent("page_sync_practice");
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
        if (!hidden) {
            timeOnResume = System.currentTimeMillis();
            ImmersionBar.with(this)
                    .reset()
                    .statusBarColor(2131034267)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        } else if (isResumed()) {
            logPageTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Open popups are closed on pause; the dismissal is posted to the UI thread.
        dismissPopupsLater();
        if (!isHidden()) {
            logPageTime();
        }
    }

    private void logPageTime() {
        // Counts whole seconds since onResume or the page was shown, e.g. 90,500 ms gives 90.
        int duration = (int) ((System.currentTimeMillis() - timeOnResume) / 1000L);
        ApiClient.getInstance().logEventDuration("time_page_practice", duration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start time is recorded here and again when the page is shown. The time is logged
        // when the shown page is hidden or paused.
        timeOnResume = System.currentTimeMillis();
        // The status bar is styled only when the page is visible; onHiddenChanged styles it when
        // the page is shown later.
        if (isHidden()) return;
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(2131034267)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @OnClick(2131231902)
    void onSemesterSelectClicked() {
        // A click on an open popup closes it. Otherwise the other popup is closed, and this one is
        // rebuilt and shown.
        if (textbookPopup != null && textbookPopup.isShowing()) {
            textbookPopup.dismissWithAnimation();
        } else {
            if (versionPopup != null && versionPopup.isShowing()) {
                versionPopup.dismiss();
            }
            createPopups();
            showSelector(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the list and the content are made visible on every start, whatever state they were
        // left in.
        recyclerView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(2131232024)
    void onVersionSelectClicked() {
        if (versionPopup != null && versionPopup.isShowing()) {
            versionPopup.dismissWithAnimation();
        } else {
            if (textbookPopup != null && textbookPopup.isShowing()) {
                textbookPopup.dismiss();
            }
            createPopups();
            showSelector(0);
        }
    }

    @OnClick(2131232061)
    void onWrongBtnClicked() {
        CollectionActivity.start(activity);
    }

    /**
     * The event is delivered on the main thread. A user update can change the grade, so
     * refreshSelectors re-reads it, switches between the junior and senior sets if needed, and
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(MessageEvent event) {
        if ("update_user_info".equals(event.getType())) {
            refreshSelectors();
        }
    }

    @Override
    protected void loadData() {
        String grade;
        String volume;
        //初高中分别处理
        //grade
        int userGrade = AppContext.getUser() == null ? 7 : AppContext.getUser().grade;
        // Junior textbooks read "<grade name><half>": "八年级下" gives the grade code for "八年级" and
        // volume "1", while "上" gives "0". A junior textbook shorter than three characters would
        // throw here.
        if (userGrade < 10) {
            grade = String.valueOf(GradeUtils.getGradeCode(selectedTextbook.substring(0, 3)));
            volume = "上".equals(selectedTextbook.substring(3)) ? "0" : "1";
        } else {
            // The senior grade runs up to and including "修", and the trimmed rest is the volume:
            // "必修 第一册" gives "必修" and "第一册", and "选修2-1" gives "选修" and "2-1". A string without
            // "修" gives an empty grade and the whole string as the volume.
            grade = selectedTextbook.substring(0, selectedTextbook.indexOf("修") + 1);
            volume = selectedTextbook.substring(selectedTextbook.indexOf("修") + 1).trim();
        }
        // The response carries the chapter array under "list" and an integer "offset" for the
        // adapter.
        ApiClient.getInstance().updateProfile(selectedVersion, grade, volume, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                List<SyncKnowledge> temp = SyncKnowledge.parseListFromJSON(response.optJSONArray("list"));
                ((KnowledgeChapterAdapter) adapter).setOffset(response.optInt("offset"));
                // Parsing and setting the offset happen on the callback's thread; only the list
                // display is posted to the UI thread.
                activity.runOnUiThread(() -> showList(temp));
            }

            private void showList(List<SyncKnowledge> temp) {
                setViewState(0);
                hideRefreshIndicator();
                ((KnowledgeChapterAdapter) adapter).setExpandedIndex(-1);
                ((KnowledgeChapterAdapter) adapter).setKnowledgeList(temp);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // On failure the list is left as it was, and the loading dialog and the refresh
                // indicator are hidden.
                showError(throwable);
                activity.dismissLoadingDialog();
                hideRefreshIndicator();
            }
        });
    }
}
