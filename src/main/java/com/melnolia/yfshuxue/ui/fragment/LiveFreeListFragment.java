/*
 * Shows a list of free live lessons under a header of three filter labels (topic, course type,
 * difficulty), each of which opens a drop-down popup grid of choices. A LiveLoader holds the
 * current filter arguments and the list the adapter shows, and load, load-more and reload all go
 * through it. The three popups are created together on the first label click, sized from the
 * divider's position on screen, and only one is shown at a time. Picking an entry calls back into
 * onLogEvent, which updates the label and the matching field, then applyFilter pushes topic,
 * courseType and level into the loader and reloads.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.loader.LiveLoader;

import decoration.GridSpacingDecoration;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.LiveListAdapter3;
import com.melnolia.yfshuxue.adapter.LiveTopicAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveFreeListFragment extends BaseFragment2 {

    private View headerView;

    @BindView(R.id.topic)
    TextView mTopic;
    @BindView(R.id.category)
    TextView mCategory;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.divider)
    View mDivider;

    private Unbinder unbinder;

    private LiveLoader dataModel;

    /**
     * topic becomes "" when "全部" is picked; courseType and level stay null until a category or
     * difficulty is first chosen.
     */
    private String topic;
    private Integer courseType;
    private Integer level;

    /**
     * Entry lists for the three grids, each filled by its FilterPanel's setup method when
     * createPopups runs.
     */
    private ArrayList<String> topicItems = new ArrayList<>();
    private ArrayList<String> categoryItems = new ArrayList<>();
    private ArrayList<String> levelItems = new ArrayList<>();

    /**
     * All three are assigned together in createPopups, so a null check on any one tells whether
     * the set exists.
     */
    private PopupWindow topicPopup;
    private PopupWindow categoryPopup;
    private PopupWindow levelPopup;

    private TopicFilter topicFilter;
    private CategoryFilter categoryFilter;
    private LevelFilter levelFilter;

    /**
     * The initial topic travels under "extra_name", which onActivityCreated reads back.
     */
    public static LiveFreeListFragment newInstance(String topic){
        LiveFreeListFragment fragment = new LiveFreeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_name", topic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return this.scrollListener;
    }

    @Override
    protected void reloadData() {
        // Both applyFilter and updateGoodsInfo land here after the loader's arguments or data
        // change.
        dataModel.reload(createDataListenerWithCallback(dataModel, false, resultCallback));
    }
    @Override
    protected void loadData() {
        dataModel.load(createDataListener(dataModel));
    }
    @Override
    protected void initAdapter() {
        contentLayout.setBackgroundColor(this.resources.getColor(R.color.bg));

        // Built with only the topic; course type and level start null and are later set through
        // setArgs in applyFilter.
        if(dataModel == null)
            dataModel = new LiveLoader(topic, null, null);
        // The adapter shares dataModel.list, so what the loader puts into that list is what the
        // rows show.
        if(adapter == null)
            adapter = new LiveListAdapter3(activity, dataModel.list);
        int titleMargin = -DisplayUtils.dpToPxFromSystem(8.0F);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, titleMargin, false));

        headerView = inflater.inflate(R.layout.layout_live_header2, headerContainer, false);
        // The labels and divider are bound from headerView, not the fragment root, so mTopic and
        // the others are usable only after this; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, headerView);
        headerContainer.addView(headerView);

        View emptyView = inflater.inflate(R.layout.layout_empty, contentLayout, false);
        adapter.setHeaderFooter(null, emptyView);
        // Falls back to "专题" when no topic was passed in.
        mTopic.setText(TextUtils.isEmpty(topic) ? "专题" : topic);
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    public void onLoadMore() {
        // Load-more uses the same listener arguments as reloadData.
        dataModel.loadMore(createDataListenerWithCallback(dataModel, false, resultCallback));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // topic is read here, ahead of the superclass call; initAdapter reads it for the loader
        // and the label text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                topic = bundle.getString("extra_name");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onActivityCreated(savedInstanceState);
        // Undone in onDestroyView, so updateGoodsInfo receives events only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open popup so none stays over the list once the fragment is paused.
        dismissPopups();
    }

    private void dismissPopups(){
        // A null categoryPopup means createPopups never ran, so there is nothing to close.
        if(categoryPopup == null) return;
        // Posted to the UI thread because resetFilterStyles changes popups and views.
        activity.runOnUiThread(() -> resetFilterStyles());
    }
    private void createPopups(){
        int[] location = new int[2];
        // location[1] is the divider's top edge on screen, read once; the popups are not resized
        // afterwards.
        mDivider.getLocationOnScreen(location);

        View topicContentView = this.inflater.inflate(R.layout.layout_live_popup, (ViewGroup)this.rootView, false);
        // Width -1 is MATCH_PARENT; the height runs from the divider to the bottom of the screen,
        // e.g. a 2340 px screen with the divider at y 600 gives 2340 - 600 - 1 = 1739 px.
        topicPopup = new PopupWindow(topicContentView, -1, DisplayUtils.getRealScreenHeight(this.activity)-location[1]-1);
        topicPopup.setOutsideTouchable(false);
        // Each filter fills its grid and wires its anchor view in its constructor, so popup
        // content is ready before the first show.
        topicFilter = new TopicFilter(topicContentView);

        View categoryContentView = this.inflater.inflate(R.layout.layout_live_popup, (ViewGroup)this.rootView, false);
        categoryPopup = new PopupWindow(categoryContentView, -1, DisplayUtils.getRealScreenHeight(this.activity)-location[1]-1);
        categoryPopup.setOutsideTouchable(false);
        categoryFilter = new CategoryFilter(categoryContentView);

        View levelContentView = this.inflater.inflate(R.layout.layout_live_popup, (ViewGroup)this.rootView, false);
        levelPopup = new PopupWindow(levelContentView, -1, DisplayUtils.getRealScreenHeight(this.activity)-location[1]-1);
        levelPopup.setOutsideTouchable(false);
        levelFilter = new LevelFilter(levelContentView);

    }
    /**
     * Closes all three popups, gives every label the plain arrow and hides the divider; reached
     * whenever a panel finishes hiding or the fragment pauses.
     */
    private void resetFilterStyles(){
        topicPopup.dismiss();
        categoryPopup.dismiss();
        levelPopup.dismiss();
        mTopic.setTextColor(this.resources.getColor(R.color.color_422b24));
        mCategory.setTextColor(this.resources.getColor(R.color.color_422b24));
        mLevel.setTextColor(this.resources.getColor(R.color.color_422b24));
        mTopic.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
        mCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
        mLevel.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
        mDivider.setVisibility(View.GONE);
    }
    private void showPopupOnUiThread(int index){
        // Covers a call arriving before any popup exists.
        if(topicPopup == null || categoryPopup == null || levelPopup == null) createPopups();
        activity.runOnUiThread(() -> showPopup(index));
    }
    /**
     * Index 0 is topic, 1 is category and any other value is difficulty; the chosen popup drops
     * below the divider, the other two close, and only the chosen label gets ic_filter_arrow2.
     */
    private void showPopup(int index){
        if(index == 0) {
            topicPopup.showAsDropDown(mDivider);
            showFilterPanel(topicFilter);
            categoryPopup.dismiss();
            levelPopup.dismiss();
            mTopic.setTextColor(this.resources.getColor(R.color.color_422b24));
            mTopic.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow2,0);
            mCategory.setTextColor(this.resources.getColor(R.color.color_422b24));
            mCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
            mLevel.setTextColor(this.resources.getColor(R.color.color_422b24));
            mLevel.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
        }else if(index == 1) {
            categoryPopup.showAsDropDown(mDivider);
            showFilterPanel(categoryFilter);
            topicPopup.dismiss();
            levelPopup.dismiss();
            mTopic.setTextColor(this.resources.getColor(R.color.color_422b24));
            mTopic.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
            mCategory.setTextColor(this.resources.getColor(R.color.color_422b24));
            mCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow2,0);
            mLevel.setTextColor(this.resources.getColor(R.color.color_422b24));
            mLevel.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
        }else{

            levelPopup.showAsDropDown(mDivider);
            showFilterPanel(levelFilter);
            topicPopup.dismiss();
            categoryPopup.dismiss();
            mTopic.setTextColor(this.resources.getColor(R.color.color_422b24));
            mTopic.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
            mLevel.setTextColor(this.resources.getColor(R.color.color_422b24));
            mLevel.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow2,0);
            mCategory.setTextColor(this.resources.getColor(R.color.color_422b24));
            mCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_filter_arrow,0);
        }
    }
    private void showFilterPanel(FilterPanel filterPanel){
        // Nothing is animated without an adapter, because the target height comes from its item
        // count.
        if(filterPanel == null || filterPanel.anchorView == null || filterPanel.recyclerView == null) return;
        if(filterPanel.recyclerView.getAdapter() == null) return;
        int count = filterPanel.recyclerView.getAdapter().getItemCount();
        // rows of three items: 32dp per row, 8dp between rows, 50dp padding
        int h = (count+2)/3;
        // For example, the nine-entry topic list gives h = (9+2)/3 = 3 rows and 3*32 + 50 + 2*8 =
        // 162dp, while a four-entry list gives 2 rows and 2*32 + 50 + 8 = 122dp.
        int targetHeight = DisplayUtils.dpToPxFromSystem(h*32 + 50 + (h-1)*8);
        // The anchor fades in while the grid grows from 0 to the target height, both over 500 ms.
        ObjectAnimator alpha = AnimatorWrapper.createFloatAnimator(filterPanel.anchorView, "alpha", 500L, 0.0F, 1.0F);
        ObjectAnimator height = AnimatorWrapper.createIntAnimator(filterPanel.recyclerView, "height", 500L, 0, targetHeight);
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(alpha, height);
        set.start();
        // Made visible for the open panel; resetFilterStyles hides it again.
        mDivider.setVisibility(View.VISIBLE);
    }
    private void hideFilterPanel(FilterPanel filterPanel){
        // With no views to animate, everything is closed at once.
        if(filterPanel == null || filterPanel.anchorView == null || filterPanel.recyclerView == null) {
            dismissPopups();
            return;
        }
        ObjectAnimator alpha = AnimatorWrapper.createFloatAnimator(filterPanel.anchorView, "alpha", 300L, 1.0F, 0.0F);
        // The reverse of showFilterPanel over 300 ms; the popups close only when it ends.
        ObjectAnimator height = AnimatorWrapper.createHeightAnimator(filterPanel.recyclerView, 300L);
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(alpha, height);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes all three popups and resets every label, not just this panel.
                dismissPopups();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    @OnClick(R.id.topic)
    void onTopicSelectClicked(){
        // The first click builds all three popups; after that a click toggles, hiding with
        // animation if this popup is showing and otherwise showing it and closing the other two.
        if(topicPopup == null) createPopups();
        if(topicPopup.isShowing()){
            hideFilterPanel(topicFilter);
        }else{
            showPopupOnUiThread(0);
        }
    }
    @OnClick(R.id.category)
    void onCategorySelectClicked(){
        if(categoryPopup == null) createPopups();
        if(categoryPopup.isShowing()){
            hideFilterPanel(categoryFilter);
        }else {
            showPopupOnUiThread(1);
        }
    }
    @OnClick(R.id.level)
    void onLevelSelectClicked(){
        if(levelPopup == null) createPopups();
        if(levelPopup.isShowing()){
            hideFilterPanel(levelFilter);
        }else {
            showPopupOnUiThread(2);
        }
    }

    // level is the filter index: 0 topic, 1 category, 2 difficulty
    @Override
    public void onLogEvent(String label, int level){
        // The parameter level shadows the field, so the difficulty value is written through
        // this.level.
        if(level == 0){
            hideFilterPanel(topicFilter);
            // "全部" clears the topic to an empty string and restores the default label.
            if("全部".equals(label)) {
                mTopic.setText("专题");
                this.topic = "";
            }
            else {
                mTopic.setText(label);
                this.topic = label;
            }
        }else if(level == 1){
            hideFilterPanel(categoryFilter);
            // "全部" maps to 0; a label outside these four leaves courseType unchanged.
            switch(label) {
                case "全部":
                    courseType = 0;
                    break;
                case "基础课":
                    courseType = 1;
                    break;
                case "提高课":
                    courseType = 2;
                    break;
                case "综合课":
                    courseType = 3;
                    break;
            }
            if("全部".equals(label)) {
                mCategory.setText("类型");
            }
            else mCategory.setText(label);
        }else{

            hideFilterPanel(levelFilter);
            // "全部" maps to 0; a label outside these four leaves the stored level unchanged.
            switch(label) {
                case "全部":
                    this.level = 0;
                    break;
                case "简单":
                    this.level=1;
                    break;
                case "中等":
                    this.level = 2;
                    break;
                case "较难":
                    this.level = 3;
                    break;
            }
            if("全部".equals(label)) {
                mLevel.setText("难度");
            }
            else mLevel.setText(label);
        }
        // Runs after every pick with all three current values, e.g. topic "数列", courseType 2 and
        // level still null if no difficulty was chosen yet.
        applyFilter(this.topic, this.courseType, this.level);
    }

    public void applyFilter(String topic, Integer courseType, Integer level){
        // The arguments must be set before reloadData so the reload uses them.
        dataModel.setArgs(topic, courseType, level);
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event) {
        // Only "update_goods_info" events whose JSON has type 5 reload; optInt gives 0 when the
        // key is absent, so such messages are ignored.
        if ("update_goods_info".equals(event.getType())){
            JSONObject msg = (JSONObject)event.getMsg();
            if(msg.optInt("type") == 5) {
                reloadData();
            }
        }
    }
    /**
     * Holds a popup's grid and anchor view, the two views showFilterPanel and hideFilterPanel
     * animate.
     */
    abstract static class FilterPanel{
        YFRecyclerView recyclerView;
        View anchorView;
    }

    /**
     * Non-static so it can fill the fragment's item list and hand the fragment to its adapter.
     */
    class TopicFilter extends FilterPanel{
        TopicFilter(View view){
            recyclerView = (YFRecyclerView) view.findViewById(R.id.recycler_view);
            anchorView = view.findViewById(R.id.anchor_view);
            setupTopicFilter();
        }
        private void setupTopicFilter(){
            recyclerView.setGridLayout(3, 1, false);
            // Users with grade above 9 get nine entries, all others seven; both lists start with
            // "全部".
            if(AppContext.getUser().grade > 9){
                topicItems.add("全部");
                topicItems.add("集合与函数");
                topicItems.add("三角函数");
                topicItems.add("平面向量与复数");
                topicItems.add("立体几何与空间向量");
                topicItems.add("解析几何");
                topicItems.add("数列");
                topicItems.add("导数");
                topicItems.add("概率与统计");
            }else{
                topicItems.add("全部");
                topicItems.add("数与式");
                topicItems.add("方程不等式");
                topicItems.add("函数");
                topicItems.add("图形的性质");
                topicItems.add("图形的变化");
                topicItems.add("概率与统计");
            }
            // The initially selected entry is the current topic, or "全部" when none is set. The
            // trailing 0 is the level value later passed to onLogEvent.
            LiveTopicAdapter adapter = new LiveTopicAdapter(activity, topicItems, TextUtils.isEmpty(topic)?"全部":topic, 0);
            // Lets item clicks reach onLogEvent on this fragment.
            adapter.setFragment(LiveFreeListFragment.this);
            recyclerView.setAdapter(adapter);

            // Gap between three 106dp columns inside 18dp side margins; at 3 px per dp on a 1080
            // px screen, (1080 - 108 - 954)/2 = 9 px.
            int hSpacing = (AppContext.getScreenWidth() - 2*DisplayUtils.dpToPxFromSystem(18.0F) - 3*DisplayUtils.dpToPxFromSystem(106.0F))/2;
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, hSpacing, 0, false));
            // Tapping the anchor area hides the panel the same way a second label tap does.
            anchorView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    hideFilterPanel(topicFilter);
                }
            });
        }
    }
    class CategoryFilter extends FilterPanel{
        CategoryFilter(View view){
            recyclerView = (YFRecyclerView) view.findViewById(R.id.recycler_view);
            anchorView = view.findViewById(R.id.anchor_view);
            setupCategoryFilter();
        }

        private void setupCategoryFilter(){
            recyclerView.setGridLayout(3, 1, false);
            // The order of these entries lines up with courseType 0 to 3 in onLogEvent.
            categoryItems.add("全部");
            categoryItems.add("基础课");
            categoryItems.add("提高课");
            categoryItems.add("综合课");
            // Starts with "全部" selected and reports level 1 to onLogEvent.
            LiveTopicAdapter adapter = new LiveTopicAdapter(activity, categoryItems, "全部", 1);
            adapter.setFragment(LiveFreeListFragment.this);
            recyclerView.setAdapter(adapter);

            int hSpacing = (AppContext.getScreenWidth() - 2*DisplayUtils.dpToPxFromSystem(18.0F) - 3*DisplayUtils.dpToPxFromSystem(106.0F))/2;
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, hSpacing, 0, false));
            anchorView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    hideFilterPanel(categoryFilter);
                }
            });
        }

    }
    class LevelFilter extends FilterPanel{
        LevelFilter(View view){
            recyclerView = (YFRecyclerView) view.findViewById(R.id.recycler_view);
            anchorView = view.findViewById(R.id.anchor_view);
            setupLevelFilter();
        }

        private void setupLevelFilter(){
            recyclerView.setGridLayout(3, 1, false);
            // The order of these entries lines up with difficulty 0 to 3 in onLogEvent.
            levelItems.add("全部");
            levelItems.add("简单");
            levelItems.add("中等");
            levelItems.add("较难");
            // Starts with "全部" selected and reports level 2 to onLogEvent.
            LiveTopicAdapter adapter = new LiveTopicAdapter(activity, levelItems, "全部", 2);
            adapter.setFragment(LiveFreeListFragment.this);

            // Uses 107dp columns; at 3 px per dp on a 1080 px screen this gives (1080 - 108 -
            // 963)/2 = 4 px after integer division.
            int hSpacing = (AppContext.getScreenWidth() - 2*DisplayUtils.dpToPxFromSystem(18.0F) - 3*DisplayUtils.dpToPxFromSystem(107.0F))/2;
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, hSpacing, 0, false));
            recyclerView.setAdapter(adapter);
            anchorView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    hideFilterPanel(levelFilter);
                }
            });
        }
    }
}
