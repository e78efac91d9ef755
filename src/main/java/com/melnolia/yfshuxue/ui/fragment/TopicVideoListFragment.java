/*
 * Shows a list of course videos filtered by textbook version, grade and topic. In mode 0 it also
 * shows a filter bar of three tabs, and each tab opens a popup picker. On creation it requests
 * topic titles for each grade of the user's band from ApiClient and stores them in one list per
 * grade. The reply for the currently selected grade also refreshes the topic picker. Picker
 * choices go through onOptionSelected to updateFilter, which sets the CourseVideoLoader's query,
 * category and grade on the UI thread and reloads. EventBus events mark purchased videos as bought
 * or fetch the topics again.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.CourseVideoAdapter;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.SelectPopupWindow;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import app.loader.CourseVideoLoader;

import callback.OnOptionSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题讲解列表
 */
public class TopicVideoListFragment extends BaseFragment2 implements OnOptionSelectListener {
    // 模式，为 0 时加载筛选栏
    private int mode = 0;

    /**
     * These are bound by ButterKnife in initAdapter only when mode is 0; in other modes they stay
     * null, which is why several methods null-check mVersion and mTheme.
     */
    @BindView(R.id.mVersion)
    TextView mVersion;
    @BindView(R.id.mGrade)
    TextView mGrade;
    @BindView(R.id.mTheme)
    TextView mTheme;
    /**
     * Every picker opens under this view, and its on-screen y position sets the popup height in
     * initPickers.
     */
    @BindView(R.id.divider)
    View mDivider;


    /**
     * initPickers creates all three together, so a null themeDialog means none exists yet.
     */
    private SelectPopupWindow themeDialog, gradeDialog, versionDialog;
    private Unbinder unbinder;

    /**
     * 不同年级的专题名称
     */
    private ArrayList<String> grade7Themes = new ArrayList<>();
    /**
     * A reply clears its grade's list and refills it, so a repeated request replaces the titles
     * instead of appending to them.
     */
    private ArrayList<String> grade8Themes = new ArrayList<>();
    private ArrayList<String> grade9Themes = new ArrayList<>();
    private ArrayList<String> grade10Themes = new ArrayList<>();
    private ArrayList<String> grade11Themes = new ArrayList<>();
    private ArrayList<String> grade12Themes = new ArrayList<>();


    /**
     * The name has the 新 prefix removed, as in 七年级 or 高一, because the theme callbacks compare it
     * against those fixed labels.
     */
    private String selectedGrade; // 当前选择的年级
    /**
     * Built in initAdapter; applyFilter changes its query, category and grade before each load.
     */
    private CourseVideoLoader videoQuery;
    /**
     * Current contents of the topic picker, with 全部知识点 first.
     */
    private ArrayList<String> themeOptions = new ArrayList<>();
    private ArrayList<String> gradeOptions = new ArrayList<>();
    private ArrayList<String> versionOptions = new ArrayList<>();


    /**
     * Sends three independent requests for grades 7, 8 and 9 under one version. Replies may arrive
     * in any order, and only the reply whose grade matches selectedGrade refreshes the picker and
     * the list.
     */
    private void loadJuniorThemes(){
        // mVersion is null outside mode 0, so the label is read only when it is bound.
        String textbookVersion = mVersion != null ? mVersion.getText().toString() : "";
        if (TextUtils.isEmpty(textbookVersion)) {
            // 未显示版本时，初中取保存的版本，高中用通用版
            if (AppContext.getUser().grade < 10) {
                textbookVersion = SharedPrefsUtils.getStringWithDefault("practice_version_junior", "通用版");
            } else {
                textbookVersion = "通用版";
            }
        }
        // Captured so that each callback filters with the version its request used, even if the
        // label changes before the reply arrives.
        final String finalVersion = textbookVersion;

        ApiClient.getInstance().getClassmates(textbookVersion, 7, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray themes = response.optJSONArray("themes");
                grade7Themes.clear();
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject theme = themes.optJSONObject(j);
                    grade7Themes.add(theme.optString("title"));
                }

                // Skipped until initPickers has built the dialog; initPickers then copies whatever
                // this list holds at that moment. A match resets the topic to 全部知识点 and reloads,
                // so a version change made in onOptionSelected ends with a fresh list.
                if (themeDialog != null && "七年级".equals(selectedGrade)) {
                    themeOptions.clear();
                    themeOptions.add("全部知识点");
                    themeOptions.addAll(grade7Themes);
                    themeDialog.setItemsOnUiThread(themeOptions);
                    themeDialog.setCurrentValue("全部知识点");
                    updateFilter(finalVersion, "全部知识点", GradeUtils.getGradeCode(selectedGrade));
                }
            }
        });

        ApiClient.getInstance().getClassmates(textbookVersion, 8, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray themes = response.optJSONArray("themes");
                grade8Themes.clear();
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject theme = themes.optJSONObject(j);
                    grade8Themes.add(theme.optString("title"));
                }

                if (themeDialog != null && "八年级".equals(selectedGrade)) {
                    themeOptions.clear();
                    themeOptions.add("全部知识点");
                    themeOptions.addAll(grade8Themes);
                    themeDialog.setItemsOnUiThread(themeOptions);
                    themeDialog.setCurrentValue("全部知识点");
                    updateFilter(finalVersion, "全部知识点", GradeUtils.getGradeCode(selectedGrade));
                }
            }
        });

        ApiClient.getInstance().getClassmates(textbookVersion, 9, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray themes = response.optJSONArray("themes");
                grade9Themes.clear();
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject theme = themes.optJSONObject(j);
                    grade9Themes.add(theme.optString("title"));
                }

                if (themeDialog != null && "九年级".equals(selectedGrade)) {
                    themeOptions.clear();
                    themeOptions.add("全部知识点");
                    themeOptions.addAll(grade9Themes);
                    themeDialog.setItemsOnUiThread(themeOptions);
                    themeDialog.setCurrentValue("全部知识点");
                    updateFilter(finalVersion, "全部知识点", GradeUtils.getGradeCode(selectedGrade));
                }
            }
        });
    }

    /**
     * Senior grades always request 通用版, whatever the label says. A matching reply only replaces
     * the picker items with the raw titles, without a 全部知识点 entry and without reloading the list.
     */
    private void loadSeniorThemes(){
        ApiClient.getInstance().getClassmates("通用版", 10, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray themes = response.optJSONArray("themes");
                grade10Themes.clear();
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject theme = themes.optJSONObject(j);
                    String title = theme.optString("title");
                    if (title.contains("\u3000")) {
                        title = title.split("\u3000")[1];
                    }
                    grade10Themes.add(title);
                }

                if (themeDialog != null && "高一".equals(selectedGrade)) {
                    themeDialog.setItemsOnUiThread(grade10Themes);
                }
            }
        });

        ApiClient.getInstance().getClassmates("通用版", 11, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray themes = response.optJSONArray("themes");
                grade11Themes.clear();
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject theme = themes.optJSONObject(j);
                    String title = theme.optString("title");
                    if (title.contains("\u3000")) {
                        title = title.split("\u3000")[1];
                    }
                    grade11Themes.add(title);
                }

                if (themeDialog != null && "高二".equals(selectedGrade)) {
                    themeDialog.setItemsOnUiThread(grade11Themes);
                }
            }
        });

        ApiClient.getInstance().getClassmates("通用版", 12, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray themes = response.optJSONArray("themes");
                grade12Themes.clear();
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject theme = themes.optJSONObject(j);
                    String title = theme.optString("title");
                    if (title.contains("\u3000")) {
                        title = title.split("\u3000")[1];
                    }
                    grade12Themes.add(title);
                }

                if (themeDialog != null && "高三".equals(selectedGrade)) {
                    themeDialog.setItemsOnUiThread(grade12Themes);
                }
            }
        });
    }

    /**
     * 初始化弹窗
     */
    private void initPickers() {
        // location[1] is the divider's screen y, so each popup reaches from just below the divider
        // to the bottom of the real screen. For example, a 2340 px screen with the divider at 400
        // gives 2340 - 400 - 1 = 1939.
        int[] location = new int[2];
        mDivider.getLocationOnScreen(location);

        View themePopup = inflater.inflate(R.layout.layout_select_popupwindow, (ViewGroup) rootView, false);
        themeDialog = new SelectPopupWindow(themePopup, DisplayUtils.getRealScreenHeight(activity) - location[1] - 1, "全部知识点", this);
        themeOptions.clear();
        themeOptions.add("全部知识点");


        // Uses the profile grade, which selectedGrade also starts from. Any grade below 8 gets
        // grade 7's list, and grades above 12 add no titles.
        int userGrade = AppContext.getUser().grade;
        if (userGrade < 8){
            themeOptions.addAll(grade7Themes);
        }else if (userGrade == 8){
            themeOptions.addAll(grade8Themes);
        }else if (userGrade == 9){
            themeOptions.addAll(grade9Themes);
        }else if (userGrade == 10){
            themeOptions.addAll(grade10Themes);
        }else if (userGrade == 11){
            themeOptions.addAll(grade11Themes);
        }else if (userGrade == 12){
            themeOptions.addAll(grade12Themes);
        }

        themeDialog.setItemsOnUiThread(themeOptions);

        View gradePopup = inflater.inflate(R.layout.layout_select_popupwindow, (ViewGroup) rootView, false);
        gradeDialog = new SelectPopupWindow(gradePopup, DisplayUtils.getRealScreenHeight(activity) - location[1] - 1, selectedGrade, this);
        // 1 为初中，2 为高中
        int grade = 2;
        if (AppContext.getUser().grade < 10) {
            grade = 1;
        }
        // The order matters: onOptionSelected maps index 0, 1 and 2 to the first, second and third
        // grade of the band.
        if (grade == 1) {
            gradeOptions.add("七年级");
            gradeOptions.add("八年级");
            gradeOptions.add("九年级");
        } else {
            gradeOptions.add("高一");
            gradeOptions.add("高二");
            gradeOptions.add("高三");
        }
        gradeDialog.setItemsOnUiThread(gradeOptions);


        View versionPopup = inflater.inflate(R.layout.layout_select_popupwindow, (ViewGroup) rootView, false);
        String textbookVersion = mVersion.getText().toString();
        // Only 人教版 and 北师大版 are kept as the starting value. Any other label version starts as
        // 通用版.
        if ("人教版".equals(textbookVersion) || "北师大版".equals(textbookVersion)) {
            textbookVersion = mVersion.getText().toString();
        } else {
            textbookVersion = "通用版";
        }
        versionDialog = new SelectPopupWindow(versionPopup, DisplayUtils.getRealScreenHeight(activity) - location[1] - 1, textbookVersion, this);

        // Senior users get an empty version list; onActivityCreated also hides the version tab for
        // them.
        if (grade == 1) {
            versionOptions.add("人教版");
            versionOptions.add("北师大版");
            versionOptions.add("通用版");
        }

        versionDialog.setItemsOnUiThread(versionOptions);


    }

    /**
     * 隐藏弹窗
     */
    private void dismissPickers(){
        themeDialog.dismiss();
        gradeDialog.dismiss();
        versionDialog.dismiss();
    }

    /**
     * Runs whenever a picker closes. It returns early when the tabs are unbound, which is the case
     * outside mode 0.
     */
    private void resetTabHighlights(){
        if (mTheme == null || mGrade == null) {
            return;
        }
        mTheme.setTextColor(activity.getColor(R.color.regular));
        mGrade.setTextColor(activity.getColor(R.color.regular));
        mVersion.setTextColor(activity.getColor(R.color.regular));
        mTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
        mGrade.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
        mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
        mTheme.setBackgroundResource(R.drawable.transparent_bg);
        mGrade.setBackgroundResource(R.drawable.transparent_bg);
        mVersion.setBackgroundResource(R.drawable.transparent_bg);
    }

    /**
     * 切换顶部tab显示
     */
    private void highlightTab(int position) {
        // Position 1 is the topic tab, 0 the grade tab and 2 the version tab, matching what the
        // click handlers pass. The chosen picker opens and the other two close, so only one shows
        // at a time.
        if (position == 1) {
            themeDialog.showWithAnimation(mDivider);
            gradeDialog.dismiss();
            versionDialog.dismiss();

            mTheme.setTextColor(activity.getColor(R.color.theme_blue));
            mTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_up, 0);
            mTheme.setBackgroundResource(R.drawable.highlight_bg);

            mGrade.setTextColor(activity.getColor(R.color.regular));
            mGrade.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
            mGrade.setBackgroundResource(R.drawable.transparent_bg);

            mVersion.setTextColor(activity.getColor(R.color.regular));
            mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
            mVersion.setBackgroundResource(R.drawable.transparent_bg);
        }else if (position == 0) {
            gradeDialog.showWithAnimation(mDivider);
            themeDialog.dismiss();
            versionDialog.dismiss();

            mGrade.setTextColor(activity.getColor(R.color.theme_blue));
            mGrade.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_up, 0);
            mGrade.setBackgroundResource(R.drawable.highlight_bg);

            mTheme.setTextColor(activity.getColor(R.color.regular));
            mTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
            mTheme.setBackgroundResource(R.drawable.transparent_bg);

            mVersion.setTextColor(activity.getColor(R.color.regular));
            mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
            mVersion.setBackgroundResource(R.drawable.transparent_bg);
        }else if (position == 2) {
            versionDialog.showWithAnimation(mDivider);
            themeDialog.dismiss();
            gradeDialog.dismiss();

            mVersion.setTextColor(activity.getColor(R.color.theme_blue));
            mVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_up, 0);
            mVersion.setBackgroundResource(R.drawable.highlight_bg);

            mTheme.setTextColor(activity.getColor(R.color.regular));
            mTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
            mTheme.setBackgroundResource(R.drawable.transparent_bg);

            mGrade.setTextColor(activity.getColor(R.color.regular));
            mGrade.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.menu_down, 0);
            mGrade.setBackgroundResource(R.drawable.transparent_bg);
        }
    }

    @Override
    protected void reloadData() {
        videoQuery.reset(createDataListener(videoQuery));
    }

    @Override
    protected void setupHeader(RelativeLayout headerParent) {
    }

    @Override
    protected void initAdapter() {
        // 初中使用保存的教材版本，高中用通用版
        int grade = AppContext.getUser().grade;
        String textbookVersion = "通用版";
        if (grade < 10) {
            textbookVersion = SharedPrefsUtils.getStringWithDefault("practice_version_junior", "通用版");
        }
        // This starts with the profile grade number; applyFilter later replaces it with
        // GradeUtils.getGradeCode of the chosen grade name.
        videoQuery = new CourseVideoLoader(textbookVersion, grade, 3, 4, null);


        adapter = new CourseVideoAdapter(activity, videoQuery.items);

        // Only mode 0 inflates the filter bar into the header and binds it; in other modes the
        // tabs, pickers and bound fields stay null.
        if (mode == 0) {
            View contentView = inflater.inflate(R.layout.fragment_topic_list_page, headerContainer, false);
            unbinder = ButterKnife.bind(this, contentView);

            // Removing 新 makes the name match picker labels such as 七年级 and the literal checks in
            // the theme callbacks.
            selectedGrade = GradeUtils.getGradeName(AppContext.getUser().grade).replace("新", "");
            mGrade.setText(selectedGrade);
            mVersion.setText(textbookVersion);

            headerContainer.addView(contentView);
        }

        View footerView = inflater.inflate(R.layout.layout_video_list_footer, footerContainer, false);
        adapter.setHeaderFooter(null, footerView);
    }

    @Override
    protected void loadData() {
        // Loads with whatever query, category and grade the loader currently holds; applyFilter
        // calls this after changing them.
        videoQuery.load(createDataListener(videoQuery));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mode is read before the super call, so any initAdapter run from it already sees the
        // requested mode.
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt("extra_mode");
        }

        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);

        // Set again here because initAdapter sets it only in mode 0, and the theme callbacks compare
        // against it.
        selectedGrade = GradeUtils.getGradeName(AppContext.getUser().grade).replace("新", "");

        // Topics are fetched only for the user's band, and the version tab shows only for grades
        // below 10.
        if (AppContext.getUser().grade < 10) {
            loadJuniorThemes();
            if (mVersion != null) {
                mVersion.setVisibility(View.VISIBLE);
            }
        } else {
            loadSeniorThemes();
            if (mVersion != null) {
                mVersion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            // Present only when initAdapter bound the filter bar, that is in mode 0.
            unbinder.unbind();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the mode under extra_mode, where onActivityCreated reads it; mode 0 shows the filter
     * bar.
     */
    public static TopicVideoListFragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("extra_mode", mode);
        TopicVideoListFragment fragment = new TopicVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.mGrade)
    void onGradeSelectClicked() {
        // initPickers builds all three dialogs at once, so the first tap on any tab creates every
        // one of them.
        if (gradeDialog == null) {
            initPickers();
        }

        // A second tap on the same tab closes its picker instead of reopening it.
        if (gradeDialog.isShowing()) {
            gradeDialog.dismissWithAnimation();
        } else {
            showPicker(0);
        }
    }

    @OnClick(R.id.mTheme)
    void onThemeSelectClicked() {
        if (themeDialog == null) {
            initPickers();
        }

        if (themeDialog.isShowing()) {
            themeDialog.dismissWithAnimation();
        } else {
            showPicker(1);
        }
    }


    @OnClick(R.id.mVersion)
    void onVersionSelectClicked() {
        if (versionDialog == null) {
            initPickers();
        }

        if (versionDialog.isShowing()) {
            versionDialog.dismissWithAnimation();
        } else {
            showPicker(2);
        }
    }

    private void showPicker(final int tabPosition) {
        // Builds the pickers if any of them is missing, so this also works when called before any
        // tab tap.
        if (themeDialog == null || gradeDialog == null || versionDialog == null) {
            initPickers();
        }

        activity.runOnUiThread(()->{
            highlightTab(tabPosition);
        });
    }


    @Override
    public void onDismiss() {

        // Any picker closing returns every tab to the plain style, on the UI thread.
        activity.runOnUiThread(()->{
            resetTabHighlights();
        });
    }

    @Override
    public void onOptionSelected(String value) {
        // The branch depends on the value: a label found in gradeOptions is a grade, any other
        // value containing 版 is a version, and the rest are topics. For example, 八年级 gives index
        // 1, which for a user below grade 10 selects grade8Themes.
        int optionIndex = gradeOptions.indexOf(value);
        String textbookVersion = mVersion.getText().toString();

        if (optionIndex != -1) {
            gradeDialog.dismissWithAnimation();
            selectedGrade = value;
            mGrade.setText(value);

            themeOptions.clear();
            themeOptions.add("全部知识点");

            // The band comes from the profile grade, the same test that filled gradeOptions, so
            // the indices line up.
            if (AppContext.getUser().grade < 10){

                if (optionIndex == 0) {
                    themeOptions.addAll(grade7Themes);
                } else if (optionIndex == 1) {
                    themeOptions.addAll(grade8Themes);
                } else if (optionIndex == 2) {
                    themeOptions.addAll(grade9Themes);
                }
            }else{
                if (optionIndex == 0) {
                    themeOptions.addAll(grade10Themes);
                } else if (optionIndex == 1) {
                    themeOptions.addAll(grade11Themes);
                } else if (optionIndex == 2) {
                    themeOptions.addAll(grade12Themes);
                }
            }
            // Changing the grade resets the topic to 全部知识点 before reloading.
            mTheme.setText("全部知识点");
            themeDialog.setItemsOnUiThread(themeOptions);
            themeDialog.setCurrentValue("全部知识点");

            updateFilter(textbookVersion, "全部知识点", GradeUtils.getGradeCode(selectedGrade));
        } else if (value.contains("版")) {
            // Saved so that initAdapter and loadJuniorThemes pick it up. The list reloads when the
            // selected grade's reply arrives in loadJuniorThemes.
            SharedPrefsUtils.putString2("practice_version_junior", value);
            mVersion.setText(value);
            versionDialog.dismissWithAnimation();

            // 一旦使用的版本改变，就需要重新加载专题
            loadJuniorThemes();

        } else {
            // Any other value is taken as a topic title and used as the category, keeping the
            // current version and grade.
            themeDialog.dismissWithAnimation();
            mTheme.setText(value);
            updateFilter(textbookVersion, value, GradeUtils.getGradeCode(selectedGrade));
        }
    }

    void hidePickers() {
        // There is nothing to hide until initPickers has run.
        if (themeDialog == null) {
            return;
        }
        activity.runOnUiThread(()->{
            dismissPickers();
        });

    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes every picker when the fragment pauses, so none stays on screen.
        hidePickers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event) {
        // The event message is a JSONObject holding goodsId and type, and only type 4 is handled.
        // Matching is done on courseVideoId.
        if ("update_goods_info".equals(event.getType())) {
            JSONObject info = (JSONObject) event.getMsg();

            int goodsId = info.optInt("goodsId");
            int courseType = info.optInt("type");

            if (courseType == 4) {
                for (CourseVideo video : videoQuery.items) {
                    if (video.courseVideoId == goodsId) {
                        // Every item with that id is marked as bought, and then the adapter is
                        // told to redraw.
                        video.isBought = true;
                    }
                }
                adapter.notifyDataSetChanged();
            }

        } else if ("update_user_info".equals(event.getType())) {
            // 一旦更新了用户信息，就重新加载专题
            if (AppContext.getUser().grade < 10) {
                loadJuniorThemes();
            } else {
                loadSeniorThemes();
            }
        }
    }

    /**
     * 在主线程按版本、知识点和年级更新筛选并重新加载
     */
    public void updateFilter(final String version, final String category, final Integer grade) {
        // Posts to the UI thread so that callers on any thread, such as the JsonCallback replies,
        // can use it.
        activity.runOnUiThread(()->{
            // applyFilter takes the category first and the version second, and the version becomes
            // the loader's query.
            applyFilter(category, version, grade);
        });
    }

    private void applyFilter(String category, String query, Integer grade) {
        if (mTheme != null) {
            mTheme.setText(category);
        }

        // 全部知识点 means no topic: it is shown on the tab but passed to the loader as a null
        // category.
        if ("全部知识点".equals(category)) {
            category = null;
        }

        videoQuery.setQuery(query);
        videoQuery.setCategory(category);
        videoQuery.setGrade(grade);
        // Loads only after all three filter fields are set, so a single request sees the whole
        // combination.
        loadData();
    }


}
