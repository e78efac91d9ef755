/*
 * Shows a course's live sessions in a list and narrows the list with three dropdown filters:
 * topic, category and level. Each filter tab opens a PopupWindow under mDivider whose grid of
 * options is built by a PopupHolder subclass, and each holder gives its LiveTopicAdapter this
 * fragment plus a filter index (0 topic, 1 category, 2 level). onLogEvent takes a chosen option
 * name with that index, updates the tab label and the matching selection field, then has
 * filterLives rebuild the adapter data using all three selections at once. The popups are created
 * lazily, all three together, and showing one dismisses the other two.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.LiveListAdapter2;
import com.melnolia.yfshuxue.adapter.LiveTopicAdapter;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.SystemCourseDetailActivity;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class SystemCourseLiveListFragment extends BaseFragment {
    /**
     * The full, unfiltered list from the arguments; filterLives always reads from it and hands
     * only a filtered copy to liveAdapter, so earlier filters never lose items.
     */
    private LiveListAdapter2 liveAdapter;
    private ArrayList<Live> liveList;
    /**
     * When null or empty, hasTopicNames turns false and the filter header is hidden.
     */
    private ArrayList<String> topicNames;

    @BindView(2131230949)
    TextView mCategory;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(2131231323)
    TextView mLevel;
    @BindView(2131231965)
    TextView mTopic;

    private Unbinder unbinder;
    private View emptyView;

    private PopupWindow topicPopup;
    private PopupWindow categoryPopup;
    private PopupWindow levelPopup;

    private TopicPopupHolder topicHolder;
    private CategoryPopupHolder categoryHolder;
    private LevelPopupHolder levelHolder;

    /**
     * Each holder's setupList clears and refills its list, so rebuilding the popups never
     * duplicates entries; index 0 of each list is always 全部.
     */
    private ArrayList<String> topicOptions = new ArrayList<>();
    private ArrayList<String> categoryOptions = new ArrayList<>();
    private ArrayList<String> levelOptions = new ArrayList<>();
    /**
     * Selections start at 全部 for topic and 0 for category and level, the values filterLives treats
     * as matching anything.
     */
    private String selectedTopic = "全部";
    private int selectedCategoryIndex = 0;
    private int selectedLevelIndex = 0;

    private boolean hasTopicNames = true;

    /**
     * Stores the list, position, catalog and topic names under the keys that setupContent reads
     * back; the lives travel as a parcelable list, so Live must be Parcelable.
     */
    public static SystemCourseLiveListFragment newInstance(ArrayList<Live> liveList2, int position, String catalog, ArrayList<String> topicNames2) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_parcel_list", liveList2);
        args.putInt("extra_position", position);
        args.putString("extra_parcel", catalog);
        args.putStringArrayList("extra_json", topicNames2);
        SystemCourseLiveListFragment fragment = new SystemCourseLiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater2, ViewGroup container) {
        return this.inflater.inflate(2131427475, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupContent();
    }

    private void setupContent() {
        YFRecyclerView recyclerView = (YFRecyclerView) this.rootView.findViewById(2131231340);
        RelativeLayout layout = (RelativeLayout) this.rootView.findViewById(2131231453);
        // Without arguments nothing is bound, so unbinder and the tab fields stay null and the
        // tabs never get click handlers.
        if (getArguments() != null) {
            this.liveList = getArguments().getParcelableArrayList("extra_parcel_list");
            this.topicNames = getArguments().getStringArrayList("extra_json");
            int position = getArguments().getInt("extra_position");
            String catalog = getArguments().getString("extra_parcel");
            this.emptyView = this.inflater.inflate(2131427479, (ViewGroup) this.rootView, false);
            // Binding has to follow this inflation, since mTopic, mCategory, mLevel and mDivider
            // are looked up inside emptyView.
            this.unbinder = ButterKnife.bind(this, this.emptyView);
            layout.addView(this.emptyView);
            ArrayList<String> arrayList = this.topicNames;
            // With no topic names the whole header is hidden, all three filter tabs included, so
            // no popup can be opened.
            if (arrayList == null || arrayList.size() < 1) {
                this.hasTopicNames = false;
                this.emptyView.setVisibility(View.GONE);
            }
            this.liveAdapter = new LiveListAdapter2(this.activity, this.liveList, position, catalog, this.hasTopicNames);
            recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8.0f), false));
            recyclerView.setLinearLayout(1, false);
            recyclerView.setAdapter(this.liveAdapter);
            // 知识点 is the topic tab's placeholder label; onLogEvent restores it when 全部 is chosen.
            this.mTopic.setText("知识点");
        }
    }

    private void createPopups() {
        // Popup height comes from mDivider's on-screen y, so this only gives a useful result after
        // layout. For example, a real screen height of 2340 px with the divider at y 600 gives
        // 2340 − 600 − 1 = 1739 px, the space below the divider; width −1 is MATCH_PARENT.
        int[] location = new int[2];
        this.mDivider.getLocationOnScreen(location);
        StringBuilder sb = new StringBuilder();
        sb.append("--->popwindow 高度 ");
        sb.append(location[1]);
        // All three popups inflate the same layout, but each gets its own view and holder, and
        // each holder constructor fills its option list and adapter at once.
        View topicView = this.inflater.inflate(2131427697, (ViewGroup) this.rootView, false);
        this.topicPopup = new PopupWindow(topicView, -1, DisplayUtils.getRealScreenHeight(this.activity) - location[1] - 1);
        this.topicPopup.setOutsideTouchable(false);
        this.topicHolder = new TopicPopupHolder(topicView);
        View categoryView = this.inflater.inflate(2131427697, (ViewGroup) this.rootView, false);
        this.categoryPopup = new PopupWindow(categoryView, -1, DisplayUtils.getRealScreenHeight(this.activity) - location[1] - 1);
        this.categoryPopup.setOutsideTouchable(false);
        this.categoryHolder = new CategoryPopupHolder(categoryView);
        View levelView = this.inflater.inflate(2131427697, (ViewGroup) this.rootView, false);
        this.levelPopup = new PopupWindow(levelView, -1, DisplayUtils.getRealScreenHeight(this.activity) - location[1] - 1);
        this.levelPopup.setOutsideTouchable(false);
        this.levelHolder = new LevelPopupHolder(levelView);
    }

    @OnClick({2131230949})
    void onCategorySelectClicked() {
        // createPopups builds all three popups together, so the null check on one of them stands
        // for all.
        if (this.categoryPopup == null) {
            createPopups();
        }
        // A click on a tab whose popup is open closes it with the animation; otherwise the
        // category popup, index 1, is opened.
        if (this.categoryPopup.isShowing()) {
            hidePopupAnimated(this.categoryHolder);
        } else {
            togglePopup(1);
        }
    }

    @OnClick({2131231323})
    void onLevelSelectClicked() {
        if (this.levelPopup == null) {
            createPopups();
        }
        if (this.levelPopup.isShowing()) {
            hidePopupAnimated(this.levelHolder);
        } else {
            togglePopup(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Popups live in their own windows, so they are closed when the fragment pauses.
        dismissPopupsOnUi();
    }

    @OnClick({2131231965})
    void onTopicSelectClicked() {
        if (this.topicPopup == null) {
            createPopups();
        }
        if (this.topicPopup.isShowing()) {
            hidePopupAnimated(this.topicHolder);
        } else {
            togglePopup(0);
        }
    }

    private void dismissPopupsOnUi() {
        // A non-null categoryPopup means createPopups has run and all three popups exist.
        // runOnUiThread runs the dismissal at once on the main thread and posts it otherwise.
        if (this.categoryPopup != null) {
            this.activity.runOnUiThread(() -> dismissAllPopups());
        }
    }

    private void dismissAllPopups() {
        // All three are dismissed whichever one is open. Every tab then gets the same color and
        // end drawable that showPopup gives unselected tabs, and the divider is hidden.
        this.topicPopup.dismiss();
        this.categoryPopup.dismiss();
        this.levelPopup.dismiss();
        this.mTopic.setTextColor(this.resources.getColor(2131034145));
        this.mCategory.setTextColor(this.resources.getColor(2131034145));
        this.mLevel.setTextColor(this.resources.getColor(2131034145));
        this.mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        this.mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        this.mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        this.mDivider.setVisibility(View.GONE);
    }

    private void togglePopup(final int index) {
        // Inside SystemCourseDetailActivity the popups are rebuilt instead of reused. The category
        // and level grids therefore come back with 全部 marked, while the topic grid is seeded with
        // selectedTopic.
        if (this.activity instanceof SystemCourseDetailActivity) {
            this.activity.refreshPosition(0);
            // Popups are rebuilt after a short delay so their height fits the new divider position
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemCourseLiveListFragment.this.dismissPopupsOnUi();
                    SystemCourseLiveListFragment.this.createPopups();
                    SystemCourseLiveListFragment.this.showPopup(index);
                }
            }, 50);
            return;
        }
        // Outside that activity the existing popups are reused and shown immediately.
        if (this.topicPopup == null || this.categoryPopup == null || this.levelPopup == null) {
            createPopups();
        }
        showPopup(index);
    }

    private void showPopup(int index) {
        // Index 0 is topic, 1 is category, and any other value is level. The chosen popup is shown
        // and expanded, the other two are dismissed, and only the chosen tab gets the open-state
        // end drawable.
        if (index == 0) {
            this.topicPopup.showAsDropDown(this.mDivider);
            expandPopup(this.topicHolder);
            this.categoryPopup.dismiss();
            this.levelPopup.dismiss();
            this.mTopic.setTextColor(this.resources.getColor(2131034145));
            this.mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492926, 0);
            this.mCategory.setTextColor(this.resources.getColor(2131034145));
            this.mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
            this.mLevel.setTextColor(this.resources.getColor(2131034145));
            this.mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        } else if (index == 1) {
            this.categoryPopup.showAsDropDown(this.mDivider);
            expandPopup(this.categoryHolder);
            this.topicPopup.dismiss();
            this.levelPopup.dismiss();
            this.mTopic.setTextColor(this.resources.getColor(2131034145));
            this.mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
            this.mCategory.setTextColor(this.resources.getColor(2131034145));
            this.mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492926, 0);
            this.mLevel.setTextColor(this.resources.getColor(2131034145));
            this.mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        } else {
            this.levelPopup.showAsDropDown(this.mDivider);
            expandPopup(this.levelHolder);
            this.topicPopup.dismiss();
            this.categoryPopup.dismiss();
            this.mTopic.setTextColor(this.resources.getColor(2131034145));
            this.mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
            this.mLevel.setTextColor(this.resources.getColor(2131034145));
            this.mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492926, 0);
            this.mCategory.setTextColor(this.resources.getColor(2131034145));
            this.mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
        }
    }

    @Override
    public void onLogEvent(String name, int index) {
        // Uses the same numbering as showPopup and the holders' adapters: 0 topic, 1 category,
        // anything else level. The matching popup is closed before the label and selection change.
        if (index == 0) {
            hidePopupAnimated(this.topicHolder);
            if ("全部".equals(name)) {
                this.mTopic.setText("知识点");
                this.selectedTopic = "全部";
            } else {
                this.mTopic.setText(name);
                this.selectedTopic = name;
            }
        } else {
            // c starts at 2 because the 提高课 case only breaks and relies on it. An unknown name
            // maps to 65535, which none of the checks below match, so the earlier
            // selectedCategoryIndex or selectedLevelIndex is kept while the label still shows that
            // name.
            char c = 2;
            char c2 = 0;
            if (index == 1) {
                hidePopupAnimated(this.categoryHolder);
                switch (name) {
                    case "全部":
                        c = 0;
                        break;
                    case "基础课":
                        c = 1;
                        break;
                    case "提高课":
                        break;
                    case "综合课":
                        c = 3;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                // Example: 综合课 gives c = 3 and selectedCategoryIndex 3, while 全部 gives 0, which
                // filterLives treats as no category filter, and resets the label to 类型.
                if (c == 0) {
                    this.selectedCategoryIndex = 0;
                } else if (c == 1) {
                    this.selectedCategoryIndex = 1;
                } else if (c == 2) {
                    this.selectedCategoryIndex = 2;
                } else if (c == 3) {
                    this.selectedCategoryIndex = 3;
                }
                if ("全部".equals(name)) {
                    this.mCategory.setText("类型");
                } else {
                    this.mCategory.setText(name);
                }
            } else {
                hidePopupAnimated(this.levelHolder);
                switch (name) {
                    case "中等":
                        c2 = 2;
                        break;
                    case "全部":
                        c2 = 0;
                        break;
                    case "简单":
                        c2 = 1;
                        break;
                    case "较难":
                        c2 = 3;
                        break;
                    default:
                        c2 = 65535;
                        break;
                }
                // Level names map the same way: 简单 to 1, 中等 to 2, 较难 to 3 and 全部 to 0, and 全部
                // restores the 难度 label.
                if (c2 == 0) {
                    this.selectedLevelIndex = 0;
                } else if (c2 == 1) {
                    this.selectedLevelIndex = 1;
                } else if (c2 == 2) {
                    this.selectedLevelIndex = 2;
                } else if (c2 == 3) {
                    this.selectedLevelIndex = 3;
                }
                if ("全部".equals(name)) {
                    this.mLevel.setText("难度");
                } else {
                    this.mLevel.setText(name);
                }
            }
        }
        // All three current selections are applied together, so picking a level keeps any topic
        // and category filter already chosen.
        filterLives(this.selectedTopic, this.selectedCategoryIndex, this.selectedLevelIndex);
    }

    /**
     * Rebuilds the shown list from the full liveList on each call and keeps a live only when it
     * passes all three tests, with 全部 and 0 acting as wildcards. Example: topic 全部, category 2 and
     * level 0 keep every live with category 2, whatever its chapter or level. When nothing
     * matches, the adapter gets an empty list.
     */
    public void filterLives(String topic, int category, int level) {
        ArrayList<Live> lives = new ArrayList<>();
        Iterator it = this.liveList.iterator();
        while (it.hasNext()) {
            Live live = (Live) it.next();
            if (("全部".equals(topic) || live.chapter.equals(topic)) && ((category == 0 || live.category == category) && (level == 0 || live.level == level))) {
                lives.add(live);
            }
        }
        this.liveAdapter.setData(lives);
    }

    /**
     * The animation needs a holder with both views; otherwise, a null holder included, the popups
     * close at once. The 300 ms fade and height animation run together, and dismissal waits for
     * onAnimationEnd, which closes all three popups, not only this holder's.
     */
    private void hidePopupAnimated(final PopupHolder popupHolder) {
        if (popupHolder != null) {
            View toggleView = popupHolder.toggleView;
            if (toggleView != null) {
                if (popupHolder.recyclerView != null) {
                    ObjectAnimator callback = AnimatorWrapper.createFloatAnimator(toggleView, "alpha", 300, 1.0f, 0.0f);
                    ObjectAnimator sizeAnimator = AnimatorWrapper.createHeightAnimator(popupHolder.recyclerView, 300);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(300);
                    set.playTogether(new Animator[]{callback, sizeAnimator});
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            SystemCourseLiveListFragment.this.dismissPopupsOnUi();
                        }
                    });
                    set.start();
                    return;
                }
            }
        }
        dismissPopupsOnUi();
    }

    private void expandPopup(PopupHolder holder) {
        if (holder != null && holder.toggleView != null && holder.recyclerView != null) {
            // A holder without an adapter is left unexpanded, and the divider keeps its
            // visibility.
            if (holder.recyclerView.getAdapter() == null) {
                return;
            }
            // Options sit in rows of three, so (n + 2) / 3 rounds up. Each row takes 32 dp, with 8
            // dp between rows plus 50 dp; the four category options give 2 rows and 2·32 + 50 + 8
            // = 122 dp.
            int row = (holder.recyclerView.getAdapter().getItemCount() + 2) / 3;
            int recyclerViewHeight = DisplayUtils.dpToPxFromSystem(((row * 32) + 50) + ((row - 1) * 8));
            ObjectAnimator alpha = AnimatorWrapper.createFloatAnimator(holder.toggleView, "alpha", 500, 0.0f, 1.0f);
            // The recycler view's height is animated from 0 to the computed value through a
            // "height" property, alongside the fade, for 500 ms.
            ObjectAnimator height = AnimatorWrapper.createIntAnimator(holder.recyclerView, "height", 500, 0, recyclerViewHeight);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.playTogether(new Animator[]{alpha, height});
            set.start();
            // The divider is shown only when an expansion actually starts; dismissAllPopups hides
            // it again.
            this.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Category grid. Its adapter uses index 1, which onLogEvent routes to the category branch, and
     * always starts with 全部 marked.
     */
    class CategoryPopupHolder extends PopupHolder {
        CategoryPopupHolder(View view) {
            this.recyclerView = (YFRecyclerView) view.findViewById(2131231914);
            this.toggleView = view.findViewById(2131230876);
            setupList();
        }

        private void setupList() {
            this.recyclerView.setGridLayout(3, 1, false);
            // These strings must match the switch cases in onLogEvent, which turn them into
            // category values 0 to 3.
            SystemCourseLiveListFragment.this.categoryOptions.clear();
            SystemCourseLiveListFragment.this.categoryOptions.add("全部");
            SystemCourseLiveListFragment.this.categoryOptions.add("基础课");
            SystemCourseLiveListFragment.this.categoryOptions.add("提高课");
            SystemCourseLiveListFragment.this.categoryOptions.add("综合课");
            LiveTopicAdapter adapter = new LiveTopicAdapter(SystemCourseLiveListFragment.this.activity, SystemCourseLiveListFragment.this.categoryOptions, "全部", 1);
            adapter.setFragment(SystemCourseLiveListFragment.this);
            this.recyclerView.setAdapter(adapter);
            // The column gap is the screen width minus two 18 dp margins and three 106 dp cells,
            // split over two gaps. At 3 px per dp on a 1080 px screen: 1080 − 108 − 954 = 18,
            // halved to 9 px.
            int space = (AppContext.getScreenWidth() - (DisplayUtils.dpToPxFromSystem(18.0f) * 2)) - (DisplayUtils.dpToPxFromSystem(106.0f) * 3);
            space /= 2;
            this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, space, 0, false));
            // Tapping the toggle view closes this popup with the hide animation.
            this.toggleView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    SystemCourseLiveListFragment.this.hidePopupAnimated(SystemCourseLiveListFragment.this.categoryHolder);
                }
            });
        }
    }

    /**
     * Level grid with adapter index 2; its option strings must match the level switch in
     * onLogEvent.
     */
    class LevelPopupHolder extends PopupHolder {
        LevelPopupHolder(View view) {
            this.recyclerView = (YFRecyclerView) view.findViewById(2131231914);
            this.toggleView = view.findViewById(2131230876);
            setupList();
        }

        private void setupList() {
            this.recyclerView.setGridLayout(3, 1, false);
            SystemCourseLiveListFragment.this.levelOptions.clear();
            SystemCourseLiveListFragment.this.levelOptions.add("全部");
            SystemCourseLiveListFragment.this.levelOptions.add("简单");
            SystemCourseLiveListFragment.this.levelOptions.add("中等");
            SystemCourseLiveListFragment.this.levelOptions.add("较难");
            LiveTopicAdapter adapter = new LiveTopicAdapter(SystemCourseLiveListFragment.this.activity, SystemCourseLiveListFragment.this.levelOptions, "全部", 2);
            adapter.setFragment(SystemCourseLiveListFragment.this);

            // The same gap formula with 107 dp cells. At 3 px per dp on 1080 px: 1080 − 108 − 963
            // = 9, which integer division halves to 4 px.
            int space = (AppContext.getScreenWidth() - (DisplayUtils.dpToPxFromSystem(18.0f) * 2)) - (DisplayUtils.dpToPxFromSystem(107.0f) * 3);
            space /= 2;
            this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, space, 0, false));
            this.recyclerView.setAdapter(adapter);
            this.toggleView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    SystemCourseLiveListFragment.this.hidePopupAnimated(SystemCourseLiveListFragment.this.levelHolder);
                }
            });
        }
    }

    /**
     * Holds the two views that expandPopup and hidePopupAnimated animate. The subclasses are inner
     * classes so that setupList can fill the fragment's option lists and give the fragment to each
     * adapter.
     */
    abstract static class PopupHolder {
        YFRecyclerView recyclerView;
        View toggleView;

        PopupHolder() {
        }
    }

    /**
     * Topic grid with adapter index 0, listing 全部 followed by every name in topicNames. The
     * current selectedTopic, or 全部 when it is empty, is marked as chosen, which keeps the
     * highlight when togglePopup rebuilds the popups.
     */
    class TopicPopupHolder extends PopupHolder {
        TopicPopupHolder(View view) {
            this.recyclerView = (YFRecyclerView) view.findViewById(2131231914);
            this.toggleView = view.findViewById(2131230876);
            setupList();
        }

        private void setupList() {
            this.recyclerView.setGridLayout(3, 1, false);
            SystemCourseLiveListFragment.this.topicOptions.clear();
            SystemCourseLiveListFragment.this.topicOptions.add("全部");
            SystemCourseLiveListFragment.this.topicOptions.addAll(SystemCourseLiveListFragment.this.topicNames);
            LiveTopicAdapter adapter = new LiveTopicAdapter(SystemCourseLiveListFragment.this.activity, SystemCourseLiveListFragment.this.topicOptions, !TextUtils.isEmpty(SystemCourseLiveListFragment.this.selectedTopic) ? SystemCourseLiveListFragment.this.selectedTopic : "全部", 0);
            adapter.setFragment(SystemCourseLiveListFragment.this);
            this.recyclerView.setAdapter(adapter);
            int space = (AppContext.getScreenWidth() - (DisplayUtils.dpToPxFromSystem(18.0f) * 2)) - (DisplayUtils.dpToPxFromSystem(106.0f) * 3);
            space /= 2;
            this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, space, 0, false));
            this.toggleView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    SystemCourseLiveListFragment.this.hidePopupAnimated(SystemCourseLiveListFragment.this.topicHolder);
                }
            });
        }
    }
}
