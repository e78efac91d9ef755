/*
 * Shows a list of live course entries handed over in the start intent and narrows it with three
 * drop-down filter tabs: topic, category and level. The first tab click builds all three popups,
 * each holding a grid of choices over a tappable overlay. Showing a popup animates the grid height
 * and overlay alpha in. Hiding animates them out and then dismisses every popup and resets the tab
 * styling. Picking a choice updates the stored topic text or category and level code, then
 * refilters the full list into the adapter. showGeneration keeps a late hide animation from
 * closing a popup opened after that hide began.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.LiveIndexAdapter;
import com.melnolia.yfshuxue.adapter.LiveTopicAdapter;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import decoration.GridSpacingDecoration;

import java.util.ArrayList;

public class SystemCourseLiveListActivity extends BaseRecyclerListActivity {
   @BindView(R.id.topic)
   TextView mTopic;
   @BindView(R.id.category)
   TextView mCategory;
   @BindView(R.id.level)
   TextView mLevel;
   @BindView(R.id.divider)
   View mDivider;

   private PopupWindow topicPopup;
   private PopupWindow categoryPopup;
   private PopupWindow levelPopup;

   /**
    * Topic names from the intent; the topic grid lists "全部" followed by these, and the header is
    * hidden when this is null or empty.
    */
   private ArrayList<String> extraTopics;
   /**
    * Full unfiltered list from the intent; filterLives always filters from here, never from the
    * adapter's current data.
    */
   private ArrayList<Live> lives;
   private View headerView;

   /**
    * Choice lists are filled when the holders are built in createPopups.
    */
   private ArrayList<String> topicItems = new ArrayList<>();
   private ArrayList<String> categoryItems = new ArrayList<>();
   private ArrayList<String> levelItems = new ArrayList<>();

   private CategoryFilterHolder categoryHolder;
   private LevelFilterHolder levelHolder;
   private TopicFilterHolder topicHolder;

   /**
    * "全部" means no topic filter, and 0 means any category or level; onFilterChosen maps the other
    * labels to 1 to 3.
    */
   private String selectedTopic = "全部";
   private int selectedCategory = 0;
   private int selectedLevel = 0;

   /**
    * Incremented by each showPopup; hidePopup captures it so its end callback can detect a show
    * that happened in between.
    */
   private int showGeneration = 0;

   /**
    * The extra keys must match the ones onCreate reads back.
    */
   public static void start(Context context, ArrayList<Live> lives, ArrayList<String> extraTopics) {
      Intent intent = new Intent(context, SystemCourseLiveListActivity.class);
      intent.putParcelableArrayListExtra("extra_parcel_list", lives);
      intent.putStringArrayListExtra("extra_parcel", extraTopics);
      context.startActivity(intent);
   }

   /**
    * resetFilterTabs dereferences all three popups, and createPopups builds them together, so a
    * null categoryPopup means none exist and there is nothing to reset.
    */
   private void resetFilterTabsLater() {
      if (categoryPopup == null) return;
      runOnUiThread(SystemCourseLiveListActivity.this::resetFilterTabs);
   }

   /**
    * Fades and shrinks the holder's views, then resets the tabs; with no views to animate it
    * resets at once.
    */
   private void hidePopup(FilterHolder filterHolder) {
      final int generation = showGeneration;
      if (filterHolder != null && filterHolder.overlay != null && filterHolder.recyclerView != null) {
         // The overlay fades from 1 to 0 while the grid height shrinks, both over 300 ms.
         ObjectAnimator fadeAnimator = AnimatorWrapper.createFloatAnimator(filterHolder.overlay, "alpha", 300L, 1F, 0F);
         ObjectAnimator heightAnimator = AnimatorWrapper.createHeightAnimator(filterHolder.recyclerView, 300L);
         AnimatorSet set = new AnimatorSet();
         set.setDuration(300L);
         set.playTogether(fadeAnimator, heightAnimator);
         set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
               // If showPopup ran while this hide was animating, resetting now would dismiss the
               // newly shown popup, so the reset is skipped.
               if (generation == showGeneration) {
                  resetFilterTabsLater();
               }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
         });

         set.start();
      } else {
         resetFilterTabsLater();
      }
   }

   @Override
   protected void setupHeaderLayout(RelativeLayout header) {

   }

   @Override
   protected boolean shouldLoadOnStart() {
      return false;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // lives and extraTopics are set before super.onCreate so they are ready for any override,
      // such as initAdapter, that runs during creation.
      Intent i = getIntent();
      lives = i.getParcelableArrayListExtra("extra_parcel_list");
      extraTopics = i.getStringArrayListExtra("extra_parcel");
      super.onCreate(savedInstanceState);
      ButterKnife.bind(this);

      titleView.setText("课程大纲");
      mTopic.setText("知识点");
   }

   /**
    * Each popup gets full width (-1) and a height reaching from just below the divider to the
    * bottom of the real screen. For example, with a screen height of 2400 and the divider at y
    * 300, each popup is 2400 - 300 - 1 = 2099 px tall.
    */
   private void createPopups() {
      int[] p = new int[2];
      mDivider.getLocationOnScreen(p);
      View topicView = mInflater.inflate(2131427697, container, false);
      topicPopup = new PopupWindow(topicView, -1, DisplayUtils.getRealScreenHeight(this) - p[1] - 1);
      // Outside touches do not close the popups; they close through the overlay click, a tab
      // click, a choice or onPause.
      topicPopup.setOutsideTouchable(false);
      topicHolder = new TopicFilterHolder(topicView);

      View categoryView = mInflater.inflate(2131427697, container, false);
      categoryPopup = new PopupWindow(categoryView, -1, DisplayUtils.getRealScreenHeight(this) - p[1] - 1);
      categoryPopup.setOutsideTouchable(false);
      categoryHolder = new CategoryFilterHolder(categoryView);

      View levelView = mInflater.inflate(2131427697, container, false);
      levelPopup = new PopupWindow(levelView, -1, DisplayUtils.getRealScreenHeight(this) - p[1] - 1);
      levelPopup.setOutsideTouchable(false);
      levelHolder = new LevelFilterHolder(levelView);
   }

   /**
    * Dismisses every popup, restores all three tabs to one colour and drawable, and hides the
    * divider. All three popups must already exist.
    */
   private void resetFilterTabs() {
      topicPopup.dismiss();
      categoryPopup.dismiss();
      levelPopup.dismiss();
      mTopic.setTextColor(mResources.getColor(2131034145));
      mCategory.setTextColor(mResources.getColor(2131034145));
      mLevel.setTextColor(mResources.getColor(2131034145));
      mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
      mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
      mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
      mDivider.setVisibility(View.GONE);
   }

   /**
    * Tab 0 is topic, 1 is category, and any other value is level. The chosen popup drops below the
    * divider and the other two are dismissed. The chosen tab gets a different right-hand drawable
    * from the other two.
    */
   private void showPopup(int tab) {
      // Incremented before showing so any hide animation still running will skip its reset.
      showGeneration++;
      if (tab == 0) {
         topicPopup.showAsDropDown(mDivider);
         animatePopupIn(topicHolder);
         categoryPopup.dismiss();
         levelPopup.dismiss();
         mTopic.setTextColor(mResources.getColor(2131034145));
         mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492926, 0);
         mCategory.setTextColor(mResources.getColor(2131034145));
         mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
         mLevel.setTextColor(mResources.getColor(2131034145));
         mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
      } else if (tab == 1) {
         categoryPopup.showAsDropDown(mDivider);
         animatePopupIn(categoryHolder);
         topicPopup.dismiss();
         levelPopup.dismiss();
         mTopic.setTextColor(mResources.getColor(2131034145));
         mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
         mCategory.setTextColor(mResources.getColor(2131034145));
         mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492926, 0);
         mLevel.setTextColor(mResources.getColor(2131034145));
         mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
      } else {
         levelPopup.showAsDropDown(mDivider);
         animatePopupIn(levelHolder);
         topicPopup.dismiss();
         categoryPopup.dismiss();
         mTopic.setTextColor(mResources.getColor(2131034145));
         mTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
         mLevel.setTextColor(mResources.getColor(2131034145));
         mLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492926, 0);
         mCategory.setTextColor(mResources.getColor(2131034145));
         mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131492924, 0);
      }
   }

   /**
    * Builds the popups if any is missing, then shows the requested tab on the UI thread.
    */
   private void requestShowPopup(int tab) {
      if (topicPopup == null || categoryPopup == null || levelPopup == null) {
         this.createPopups();
      }

      runOnUiThread(() -> showPopup(tab));
   }

   /**
    * Nothing animates if the grid has no adapter yet, and in that case the divider also stays
    * hidden.
    */
   private void animatePopupIn(FilterHolder filterHolder) {
      if (filterHolder != null && filterHolder.overlay != null && filterHolder.recyclerView != null
         && filterHolder.recyclerView.getAdapter() != null) {

         // Three items per row
         int rows = (filterHolder.recyclerView.getAdapter().getItemCount() + 3 - 1) / 3;
         // Height is rows*30 + 40 + (rows-1)*12 dp. For example, 4 items give rows = (4+2)/3 = 2
         // and 60 + 40 + 12 = 112 dp.
         int height = DisplayUtils.dpToPxFromSystem(rows * 30 + 40 + (rows - 1) * 12);
         ObjectAnimator fadeAnimator = AnimatorWrapper.createFloatAnimator(filterHolder.overlay, "alpha", 500L, 0F, 1F);
         // The grid grows from 0 to that height while the overlay fades in, both over 500 ms.
         ObjectAnimator heightAnimator = AnimatorWrapper.createIntAnimator(filterHolder.recyclerView, "height", 500L, 0, height);
         AnimatorSet set = new AnimatorSet();
         set.setDuration(500L);
         set.playTogether(fadeAnimator, heightAnimator);
         set.start();
         mDivider.setVisibility(View.VISIBLE);
      }
   }

   @Override
   protected void initAdapter() {
      // The adapter starts on the full list, a header is added to topLayout and a footer is set on
      // the adapter.
      adapter = new LiveIndexAdapter(this, lives, true);
      headerView = mInflater.inflate(2131427479, topLayout, false);
      topLayout.addView(headerView);
      View footerView = mInflater.inflate(2131427570, toolbarLayout, false);
      adapter.setHeaderFooter(null, footerView);
      if (extraTopics == null || extraTopics.size() < 1) {
         headerView.setVisibility(View.GONE);
      }
   }

   @Override
   protected void getData() {

   }

   @Override
   protected boolean isAppBarExpanded() {
      return false;
   }

   @Override
   protected void loadMoreData() {

   }

   /**
    * The three filters are ANDed, and "全部" or 0 switches one off. For example, topic "全部",
    * category 2 and level 0 keep every live whose category is 2. A new list replaces the adapter
    * data and this.lives is left unchanged.
    */
   public void filterLives(String topic, int category, int level) {
      ArrayList<Live> lives = new ArrayList<>();
      for (Live live : this.lives) {
         if ("全部".equals(topic) || live.chapter.equals(topic)) {
            if (category == 0 || live.category == category) {
               if (level == 0 || live.level == level) {
                  lives.add(live);
               }
            }
         }
      }

      adapter.setData(lives);
   }

   /**
    * The tab index matches the last argument each holder passes to LiveTopicAdapter. After
    * updating one selection, all three stored selections are reapplied, so choices made on the
    * other tabs are kept.
    */
   public void onFilterChosen(String item, int tab) {
      if (tab == 0) {
         hidePopup(topicHolder);
         if ("全部".equals(item)) {
            mTopic.setText("知识点");
            selectedTopic = "全部";
         } else {
            mTopic.setText(item);
            selectedTopic = item;
         }
      } else if (tab == 1) {
         hidePopup(categoryHolder);
         // A label outside these cases leaves selectedCategory unchanged.
         switch (item) {
            case "全部" -> selectedCategory = 0;
            case "基础课" -> selectedCategory = 1;
            case "提高课" -> selectedCategory = 2;
            case "综合课" -> selectedCategory = 3;
         }

         if ("全部".equals(item)) {
            // Choosing "全部" restores the tab's default caption instead of showing that label.
            mCategory.setText("类型");
         } else {
            mCategory.setText(item);
         }
      } else {
         hidePopup(levelHolder);
         switch (item) {
            case "全部" -> selectedLevel = 0;
            case "简单" -> selectedLevel = 1;
            case "中等" -> selectedLevel = 2;
            case "较难" -> selectedLevel = 3;
         }

         if ("全部".equals(item)) {
            mLevel.setText("难度");
         } else {
            mLevel.setText(item);
         }
      }

      filterLives(selectedTopic, selectedCategory, selectedLevel);
   }

   /**
    * Toggles the topic popup. createPopups builds all three at once, so the other tabs' null
    * checks pass afterwards.
    */
   @OnClick(R.id.topic)
   void onTopicSelectClicked() {
      if (topicPopup == null) {
         this.createPopups();
      }

      if (topicPopup.isShowing()) {
         this.hidePopup(topicHolder);
      } else {
         this.requestShowPopup(0);
      }
   }

   @OnClick(R.id.category)
   void onCategorySelectClicked() {
      if (categoryPopup == null) {
         this.createPopups();
      }

      if (categoryPopup.isShowing()) {
         this.hidePopup(categoryHolder);
      } else {
         this.requestShowPopup(1);
      }
   }

   @OnClick(R.id.level)
   void onLevelSelectClicked() {
      if (levelPopup == null) {
         this.createPopups();
      }

      if (levelPopup.isShowing()) {
         this.hidePopup(levelHolder);
      } else {
         this.requestShowPopup(2);
      }
   }

   @Override
   public void onPause() {
      // Leaving the activity closes any open popup and resets the tabs; this does nothing if the
      // popups were never built.
      super.onPause();
      this.resetFilterTabsLater();
   }

   /**
    * The topic grid preselects the current selectedTopic, or "全部" when that is empty.
    */
   class TopicFilterHolder extends FilterHolder {
      TopicFilterHolder(View contentView) {
         recyclerView = contentView.findViewById(R.id.recyclerView);
         overlay = contentView.findViewById(R.id.overlay);
         setupItems();
      }

      private void setupItems() {
         recyclerView.setGridLayout(3, 1, false);
         topicItems.add("全部");
         topicItems.addAll(extraTopics);
         LiveTopicAdapter adapter = new LiveTopicAdapter(
            SystemCourseLiveListActivity.this, topicItems, !TextUtils.isEmpty(selectedTopic) ? selectedTopic : "全部", 0
         );
         adapter.setActivity(SystemCourseLiveListActivity.this);
         recyclerView.setAdapter(adapter);

         // Spacing is (screen width - 2*18 dp - 3*106 dp) / 2. For example, at 1080 px wide and 3
         // px per dp, (1080 - 108 - 954) / 2 = 9 px.
         int width = (AppContext.getScreenWidth() - 2 * DisplayUtils.dpToPx(18.0F) - 3 * DisplayUtils.dpToPx(106.0F)) / 2;
         recyclerView.addItemDecoration(new GridSpacingDecoration(3, width, 0, false));
         // The listener reads topicHolder only when clicked, because the field is assigned after
         // this constructor returns.
         overlay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
               hidePopup(topicHolder);
            }
         });
      }
   }

   /**
    * The category grid always preselects "全部", whatever selectedCategory currently holds.
    */
   class CategoryFilterHolder extends FilterHolder {
      CategoryFilterHolder(View contentView) {
         recyclerView = contentView.findViewById(R.id.recyclerView);
         overlay = contentView.findViewById(R.id.overlay);
         this.setupItems();
      }

      private void setupItems() {
         this.recyclerView.setGridLayout(3, 1, false);
         categoryItems.add("全部");
         categoryItems.add("基础课");
         categoryItems.add("提高课");
         categoryItems.add("综合课");
         LiveTopicAdapter adapter = new LiveTopicAdapter(SystemCourseLiveListActivity.this, categoryItems, "全部", 1);
         adapter.setActivity(SystemCourseLiveListActivity.this);
         recyclerView.setAdapter(adapter);

         int width = (AppContext.getScreenWidth() - 2 * DisplayUtils.dpToPx(18.0F) - 3 * DisplayUtils.dpToPx(106.0F)) / 2;
         this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, width, 0, false));
         this.overlay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
               hidePopup(categoryHolder);
            }
         });
      }
   }

   /**
    * Same as the category holder but with the level labels; its spacing uses 107 dp per item, and
    * the decoration is added before the adapter.
    */
   class LevelFilterHolder extends FilterHolder {
      LevelFilterHolder(View contentView) {
         recyclerView = contentView.findViewById(R.id.recyclerView);
         overlay = contentView.findViewById(R.id.overlay);
         this.setupItems();
      }

      private void setupItems() {
         this.recyclerView.setGridLayout(3, 1, false);
         levelItems.add("全部");
         levelItems.add("简单");
         levelItems.add("中等");
         levelItems.add("较难");
         LiveTopicAdapter adapter = new LiveTopicAdapter(SystemCourseLiveListActivity.this, levelItems, "全部", 2);
         adapter.setActivity(SystemCourseLiveListActivity.this);
         int width = (AppContext.getScreenWidth() - 2 * DisplayUtils.dpToPx(18.0F) - 3 * DisplayUtils.dpToPx(107.0F)) / 2;
         this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, width, 0, false));
         recyclerView.setAdapter(adapter);
         this.overlay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
               hidePopup(levelHolder);
            }
         });
      }
   }

   /**
    * Subclass constructors fill both fields; hidePopup and animatePopupIn check them for null
    * before animating.
    */
   abstract static class FilterHolder {
      YFRecyclerView recyclerView;
      View overlay;
   }
}
