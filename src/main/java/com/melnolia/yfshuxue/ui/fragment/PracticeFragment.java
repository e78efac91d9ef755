/*
 * Builds the practice tab from a banner carousel, five paper slots and five material slots filled
 * from the server for the user's discipline, plus entry buttons that open the matching activities.
 * After the activity is created, the fragment registers on EventBus, works out the discipline from
 * the user's grade and loads papers and materials; banners load in onResume. Each loader's
 * callback parses the JSON list and posts the view binding to the UI thread, skipping the work if
 * the views have been unbound. Events about user info, the paper list or goods reload only the
 * lists they affect. onDestroyView unbinds, unregisters and forgets the banners.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.stx.xhb.androidx.XBanner;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.BannerInfo;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.GaokaoPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperListActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;
import com.melnolia.yfshuxue.utils.JsonUtils;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.BannerImageLoader;

import callback.SingleClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import com.stx.xhb.androidx.transformers.Transformer;

public class PracticeFragment extends BaseFragment {
  @BindView(R.id.banner)
  XBanner mBanner;
  /**
   * The five paper slots, in the order of the server's list; slot i shows paper i.
   */
  @BindViews({R.id.viewPaper1, R.id.viewPaper2, R.id.viewPaper3, R.id.viewPaper4, R.id.viewPaper5})
  List<ConstraintLayout> mPapers;
  @BindViews({R.id.viewMaterial1, R.id.viewMaterial2, R.id.viewMaterial3, R.id.viewMaterial4, R.id.viewMaterial5})
  List<ConstraintLayout> mMaterials;

  Unbinder unbinder;

  /**
   * Null before loading and after onDestroyView; onResume reloads banners while it is null or
   * empty.
   */
  private List<BannerInfo> banners;
  /**
   * Holds 1 for a missing user or a grade below 10, otherwise 2; it is passed to every list
   * request and logged with clicks.
   */
  private int discipline;

  private void loadBanners() {
    // Banners are read from the "banners" field of the getCurrentUser response, which holds a JSON
    // array as a string.
    ApiClient.getInstance().getCurrentUser(new JsonCallback() {
      private void onBannerItemClick(XBanner banner, Object o, View view, int position) {
        BannerInfo info = (BannerInfo)o;
        // Items without an app target are ignored, so nothing is logged or opened.
        if (TextUtils.isEmpty(info.appTarget)) {
          return;
        }

        ApiClient.getInstance().logEvent("event_banner_click", "url", info.image);
        DeepLinkRouter.openUrl(info.appTarget, activity, true);
      }

      private void setupBanner() {
        // The response can arrive after the view has been unbound, leaving mBanner null.
        if (mBanner == null) {
          return;
        }

        mBanner.setBannerData(2131427432, banners);
        mBanner.loadImage(new BannerImageLoader());
        mBanner.setPageTransformer(Transformer.Default);
        mBanner.setOnItemClickListener(this::onBannerItemClick);
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        JSONArray jsonArray = JsonUtils.parseJsonArray(jsonObject.optString("banners"));
        banners = BannerInfo.parseListFromJSON(jsonArray);
        activity.runOnUiThread(this::setupBanner);
      }
    });
  }

  private void loadPapers() {
    ApiClient.getInstance().getCheckinRecords(discipline, 0, new JsonCallback() {
      private void bindPaper(TextView tvName, Paper paper, ConstraintLayout viewNode) {
        tvName.setText(paper.name);
        viewNode.setOnClickListener(new SingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            ApiClient.getInstance().logEvent("event_hot_paper_click", "discipline", discipline);
            // A paper carrying a non-empty answer opens its report page and logs the report event;
            // any other paper opens its cover page.
            if (!TextUtils.isEmpty(paper.answer)) {
              ApiClient.getInstance().logEvent("event_hot_paper_report");
              PaperReportActivity.goToPage(activity, paper);
            } else {
              ApiClient.getInstance().logEvent("event_hot_paper_cover");
              PaperCoverActivity.goToPage(activity, paper);
            }
          }
        });
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        List<Paper> papers = Paper.parseListFromJSON(jsonArray);

        // mPapers is null once the view is unbound, so a late response is dropped.
        if (mPapers == null) {
          return;
        }

        // At most five slots are filled: with three papers, slots 0 to 2 are bound and slots 3 and
        // 4 are left untouched, and any papers past the fifth are ignored.
        for (int i = 0; i < 5; i++) {
          ConstraintLayout viewNode = mPapers.get(i);
          if (i >= papers.size()) {
            break;
          }

          TextView tvName =  viewNode.findViewById(R.id.title);
          Paper paper = papers.get(i);
          // Text and listener are set through runOnUiThread, one post per slot.
          activity.runOnUiThread(() -> bindPaper(tvName, paper, viewNode));
        }
      }
    });
  }

  private void loadMaterials() {
    // Uses the same endpoint as loadPapers, with 1 where loadPapers passes 0; the result fills the
    // material slots.
    ApiClient.getInstance().getCheckinRecords(discipline, 1, new JsonCallback() {
      private void bindMaterial(ConstraintLayout tvName, Paper paper) {
        TextView tvTitle = tvName.findViewById(R.id.title);
        TextView tvPrice = tvName.findViewById(R.id.price);

        tvTitle.setText(paper.name);
        // The price text is built from the price, uValue and whether the item is bought.
        tvPrice.setText(TextFormatUtils.buildPriceSpanLarge(paper.price, paper.uValue, paper.isBought));
        tvName.setOnClickListener(new SingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            ApiClient.getInstance().logEvent("event_hot_pdf_click", "discipline", discipline);
            OldPdfViewActivity.startByPaper(activity, paper);
          }
        });
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (mMaterials == null) {
          return;
        }

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        List<Paper> papers = Paper.parseListFromJSON(jsonArray);

        for (int i = 0; i < 5; i++) {
          ConstraintLayout tvName = mMaterials.get(i);
          if (i >= papers.size()) {
            break;
          }

          Paper paper = papers.get(i);
          activity.runOnUiThread(() -> bindMaterial(tvName, paper));
        }
      }
    });
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(2131427473, parent, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registered here and unregistered in onDestroyView, so events arrive only while the view
    // exists.
    EventBus.getDefault().register(this);
    // grade 10 and above uses discipline 2, everything else discipline 1
    discipline = (AppContext.getUser() == null || AppContext.getUser().grade < 10) ? 1 : 2;

    // Banners are not loaded here; onResume, which follows, takes care of them.
    loadPapers();
    loadMaterials();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
    // Clearing banners makes the next view's onResume fetch them again.
    banners = null;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Banners load on every resume until a non-empty list has arrived, and not again while this
    // view exists.
    if (banners == null || banners.size() == 0) {
      loadBanners();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void update(MessageEvent event) {
    if ("update_user_info".equals(event.getType())) {
      // Lists reload only when the discipline changes: a grade moving from 9 to 10 switches it
      // from 1 to 2 and refreshes both, while 10 to 11 keeps 2 and reloads nothing.
      int discipline = (AppContext.getUser() == null || AppContext.getUser().grade < 10) ? 1 : 2;
      if (discipline != this.discipline) {
        this.discipline = discipline;
        loadMaterials();
        loadPapers();
      }
    } else if ("UPDATE_PAPER_LIST".equals(event.getType())) {
      loadPapers();
    } else if ("update_goods_info".equals(event.getType())) {
      loadMaterials();
    }
  }

  /**
   * The sign-in button and the daily practice entry open the same activity but log different
   * events.
   */
  @OnClick(R.id.btn_sign_in)
  void onBtnSignInClicked() {
    ApiClient.getInstance().logEvent("event_practice_check_in_entry");
    DailyPracticeListActivity.start(activity);
  }

  /**
   * Both ids share one handler; the list page opens with 0 here and with 1 for the material
   * entries below.
   */
  @OnClick({R.id.viewMorePaper, R.id.viewPaperEntrance})
  void onEntrancePaperClicked() {
    ApiClient.getInstance().logEvent("event_practice_btn_paper", "grade", AppContext.getUser().grade);
    PaperListActivity.goToPage(activity, 0);
  }

  @OnClick({R.id.viewMoreMaterial, R.id.viewMaterialEntrance})
  void onEntranceStudyMaterialClicked() {
    ApiClient.getInstance().logEvent("event_practice_btn_material", "grade", AppContext.getUser().grade);
    PaperListActivity.goToPage(activity, 1);
  }

  @OnClick(R.id.viewDailyPractice)
  void onEntranceDailyPracticeClicked() {
    ApiClient.getInstance().logEvent("event_practice_btn_daily_practice_180", "grade", AppContext.getUser().grade);
    DailyPracticeListActivity.start(activity);
  }

  @OnClick(R.id.viewSpecialPractice)
  void onEntranceKnowledgePracticeClicked() {
    ApiClient.getInstance().logEvent("event_practice_btn_knowledge_practice", "grade", AppContext.getUser().grade);
    GaokaoPracticeActivity.start(activity);
  }
}
