/*
 * Lists course videos that can be filtered by grade, by textbook edition and by category. In mode
 * 0 a header with three selectors is bound. Tapping a selector builds a popup grid of options on
 * first use, caches it in popupWindows by the selector's index, and toggles it. When an option is
 * chosen, onOptionSelected updates that selector's label, passes the filter to the
 * CourseVideoLoader and reloads. Registration with EventBus lasts from onActivityCreated to
 * onDestroyView. During that time, collect events reload the list and purchase events mark
 * matching videos as bought.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import decoration.GridSpacingDecoration;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.CourseVideoAdapter;
import com.melnolia.yfshuxue.adapter.FilterAdapter;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.Arrays;
import java.util.List;

import app.loader.CourseVideoLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CourseVideoListFragment extends BaseFragment2 {
    @BindView(R.id.divider)
    View mDivider;
    /**
     * The three lists run in parallel: index 0 is grade, 1 is textbook edition and 2 is category.
     * The same index is used for popupWindows and for onOptionSelected.
     */
    @BindViews({2131231195, 2131232024, 2131231994})
    List<View> mSelects;
    @BindViews({2131231196, 2131232026, 2131231998})
    List<TextView> mSelectValues;
    @BindViews({2131231193, 2131232021, 2131231992})
    List<ImageView> mSelectArrows;

    private CourseVideoLoader dataProvider;
    /**
     * Holds one cached popup per selector, indexed like mSelects. An entry stays null until its
     * selector is first tapped.
     */
    private PopupWindow[] popupWindows = new PopupWindow[3];
    /**
     * A null value means no number filter. The -1 default from the arguments is mapped to null.
     */
    private Integer num = null;
    private int mode;

    private Unbinder unbinder;

    public static CourseVideoListFragment newInstance(int mode){
        Bundle args = new Bundle();
        args.putInt("extra_mode", mode);
        CourseVideoListFragment fragment = new CourseVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        dataProvider.load(createDataListenerWithCallback(dataProvider, false, resultCallback));
    }

    @Override
    protected void onPullRefresh() {
        dataProvider.refresh(createDataListener(dataProvider));
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void initAdapter() {
        // The loader and adapter are created only once and are reused if the view is built again.
        // The adapter is constructed over dataProvider.items.
        if (dataProvider == null) {
            // The loader starts filtered by the user's textbook version, together with num and
            // mode.
            dataProvider = new CourseVideoLoader(AppContext.getUser().textbookVersion, null,num, mode);
        }
        if (adapter == null) {
            adapter = new CourseVideoAdapter(activity, dataProvider.items);
        }
        // A fresh footer view is inflated on every call and set on the adapter.
        View headerFooterView = inflater.inflate(2131427570, contentLayout, false);
        adapter.setHeaderFooter(null, headerFooterView);
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {
        // Only mode 0 binds the selectors. In every other mode mSelects, mSelectValues,
        // mSelectArrows and unbinder stay null, which is why later code checks them.
        if (mode == 0) {
            View view = inflater.inflate(2131427693, headerLayout, false);
            unbinder = ButterKnife.bind(this, view);
            headerLayout.addView(view);
        }
    }

    /**
     * Closes the popup and restores the selector's collapsed look, using the same three resources
     * as the collapsed branch of showSelectWindow.
     */
    private void resetSelectItem(PopupWindow popupWindow, int pos, View dialog) {
        popupWindow.dismiss();
        mSelectArrows.get(pos).setImageResource(2131493119);
        mSelects.get(pos).setBackgroundResource(2131165366);
        mSelectValues.get(pos).setTextColor(resources.getColor(2131034284));
    }

    /**
     * index chooses which filter to change, using the same order as mSelects, and selected is the
     * option's text.
     */
    public void onOptionSelected(int index, String selected) {
        PopupWindow popupWindow = popupWindows[index];
        if(popupWindow!=null)popupWindow.dismiss();

        TextView selectValue = mSelectValues.get(index);
        if (selectValue == null)
            return;
        mSelectArrows.get(index).setImageResource(2131493119);
        mSelects.get(index).setBackgroundResource(2131165366);
        mSelectValues.get(index).setTextColor(resources.getColor(2131034284));
        final String currentLabel = selectValue.getText().toString();
        // Picking the label that is already shown changes nothing and does not reload. For
        // example, choosing "八年级" while the grade selector already shows "八年级" returns after
        // restyling.
        if (!currentLabel.equals(selected)) {
            if ("全部".equals(selected)) {
                // "全部" puts back the placeholder: "年级" for index 0 and "类型" for both other
                // indexes.
                selectValue.setText(index == 0 ? "年级" : "类型");
            } else {
                selectValue.setText(selected);
            }
            if (index == 0) {
                // "全部" clears the grade filter with null, and any other choice is turned into a
                // code by GradeUtils.
                dataProvider.setGrade("全部".equals(selected)? null:GradeUtils.getGradeCode(selected));
            }
            else if (index == 1) {
                dataProvider.setQuery(selected);
            }
            else{
                // "知识讲解" maps to class id 1, "方法总结" to 2 and "全部" to null. Any other text leaves
                // the class id unchanged but still reloads.
                switch (selected){
                    case "全部":
                        dataProvider.setClassId(null);break;
                    case "知识讲解":
                        dataProvider.setClassId(1);break;
                    case "方法总结":
                        dataProvider.setClassId(2);break;
                    default:break;
                }
            }
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mode and num are read before super.onActivityCreated, so any override the base class
        // calls during that call, such as initAdapter or setupHeader, already sees them.
        if (getArguments() != null) {
            mode = getArguments().getInt("extra_mode", 0);
            // newInstance stores only "extra_mode", so a fragment created through it gets the
            // default -1 here, and num becomes null.
            num = getArguments().getInt("extra_num", -1);
            if(num == -1)num = null;
        }
        super.onActivityCreated(savedInstanceState);
        // Without the mode 0 header mSelectValues is null and this is skipped. Otherwise the
        // textbook selector starts out showing the user's textbook version.
        if(mSelectValues!=null && mSelectValues.get(1) != null){
            String textbook = AppContext.getUser().textbookVersion;
            mSelectValues.get(1).setText(textbook);
        }
        // This registration is paired with the unregister in onDestroyView, and the two must stay
        // matched.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached popups are dismissed and dropped because their views were inflated for the old
        // root view. The next tap rebuilds them.
        for (int i = 0; i < popupWindows.length; i++) {
            if (popupWindows[i] != null) popupWindows[i].dismiss();
            popupWindows[i] = null;
        }
        // unbinder is null whenever setupHeader did not bind anything, which happens outside mode
        // 0.
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is set, so EventBus delivers the event on the thread that posted it, and
     * loadData runs there.
     */
    @Subscribe
    public void onVideoCollectStatusChanged(MessageEvent event) {
        if ("video_collect".equals(event.getType())) {
            loadData();
        }
    }

    @OnClick({2131231195, 2131232024, 2131231994})
    void showSelectWindow(final View v) {
        // The clicked view's position in mSelects gives the index shared by the popup, its label
        // and its arrow.
        int pos = mSelects.indexOf(v);
        PopupWindow popupWindow = popupWindows[pos];
        if (popupWindow == null) {
            int[] location = new int[2];
            mDivider.getLocationOnScreen(location);
            View view = inflater.inflate(2131427696, (ViewGroup) rootView, false);
            // The popup fills the space below the divider. For example, with a real screen height
            // of 2340 and the divider at y 400, the height is 2340 - 400 - 1 = 1939 px.
            PopupWindow popupWindowFinal = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getRealScreenHeight(activity) - location[1] - 1);
            popupWindowFinal.setOutsideTouchable(false);
            popupWindow = popupWindowFinal;
            PopupWindow finalPopupWindow = popupWindow;

            // The close button restores the collapsed style for this popup's index. Both pos and
            // the popup are captured for the lambda.
            view.findViewById(2131230876).setOnClickListener(btn -> resetSelectItem(finalPopupWindow, pos, btn));

            YFRecyclerView recyclerView = view.findViewById(2131231330);
            List<String> items;
            if (pos == 0) {
                items = Arrays.asList("全部", "七年级", "八年级", "九年级");
            } else if (pos == 1) {
                // The textbook options are always the editions returned for "七年级", whatever grade
                // is currently selected.
                items = GradeUtils.getTextbookEditions("七年级");
            } else {
                items = Arrays.asList("全部", "知识讲解", "方法总结");
            }
            FilterAdapter adapter = new FilterAdapter(activity, items, pos);
            adapter.setListFragment(this);

            recyclerView.setGridLayout(3, 1, false);
            recyclerView.setAdapter(adapter);

            // The width left after 321 dp and 36 dp are taken from the screen, halved. For
            // example, a 1080 px screen at density 3 gives (1080 - 963 - 108) / 2 = 4 px.
            int itemWidth = (AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(321) - DisplayUtils.dpToPxFromSystem(36)) / 2;
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, itemWidth, DisplayUtils.dpToPxFromSystem(10), false));
        }
        // The popup is stored so the next tap on this selector reuses it instead of building it
        // again.
        popupWindows[pos] = popupWindow;

        // The tapped selector toggles between shown and hidden. Every other popup that exists is
        // dismissed and restyled as collapsed, so at most one stays open.
        for (int i = 0; i < popupWindows.length; i++) {
            if (i == pos) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mSelectArrows.get(i).setImageResource(2131493119);
                    mSelects.get(i).setBackgroundResource(2131165366);
                    mSelectValues.get(i).setTextColor(resources.getColor(2131034284));
                } else {
                    popupWindow.showAsDropDown(mDivider);
                    mSelectArrows.get(i).setImageResource(2131493121);
                    mSelects.get(i).setBackgroundResource(2131165365);
                    mSelectValues.get(i).setTextColor(resources.getColor(2131034162));
                }
            } else {
                if (popupWindows[i] != null) {
                    popupWindows[i].dismiss();
                    mSelectArrows.get(i).setImageResource(2131493119);
                    mSelects.get(i).setBackgroundResource(2131165366);
                    mSelectValues.get(i).setTextColor(resources.getColor(2131034284));
                }
            }
        }
    }

    /**
     * Delivered on the main thread because the handler changes items and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent messageEvent) {
        if ("update_goods_info".equals(messageEvent.getType())) {
            JSONObject msg = (JSONObject) messageEvent.getMsg();
            int videoId = msg.optInt("goodsId");
            // Only type 4 messages are handled. Every item whose courseVideoId equals goodsId is
            // marked bought, and the adapter is notified once for each match.
            if (msg.optInt("type") == 4) {
                if (dataProvider != null && adapter != null) {
                    for (CourseVideo item : dataProvider.items) {
                        if (item.courseVideoId == videoId) {
                            item.isBought = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
