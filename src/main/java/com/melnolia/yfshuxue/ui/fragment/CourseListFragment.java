/*
 * Shows a paged list of live packages, driving the base class's load, refresh and load-more flow
 * through a LivePackageLoader. initAdapter creates the loader and an adapter over the loader's
 * items list. It therefore has to run before loadData, onPullRefresh or onLoadMore, which all call
 * the loader. From onActivityCreated until onDestroyView the fragment is registered on EventBus,
 * and an "update_goods_info" event whose type is 5 asks for another page.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LivePackageAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import app.loader.LivePackageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CourseListFragment extends BaseFragment2 {


    private LivePackageLoader model;

    @Override
    protected void setupHeader(RelativeLayout contentLayout) {

    }



    @Override
    protected void loadData() {
        model.load(createDataListener(model));
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void initAdapter() {
        contentLayout.setBackgroundColor(resources.getColor(R.color.window_bg));
        // The loader and adapter are created once and kept on later calls, so the adapter keeps
        // pointing at the same items list the loader fills.
        if(model == null) {
            model = new LivePackageLoader();
        }

        if (adapter == null) {
            adapter = new LivePackageAdapter(activity, model.items);
        }
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8.0F), false));

        View footer = inflater.inflate(R.layout.list_item_footer_common, contentLayout, false);
        adapter.setHeaderFooter(null,footer);
    }




    @Override
    public void onPullRefresh() {
        // Refresh passes false and the shared resultCallback to the base class's listener factory,
        // the same as load-more does.
        model.refresh(createDataListenerWithCallback(model, false, resultCallback));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent messageEvent) {
        // optInt returns 0 for a missing "type", so such events do nothing; the payload must be a
        // JSONObject or the cast throws.
        if("update_goods_info".equals(messageEvent.getType())) {
            JSONObject json = (JSONObject) messageEvent.getMsg();

            int goodsType = json.optInt("type");
            if(goodsType == 5) {
                onLoadMore();
            }
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onActivityCreated, so no events reach a fragment whose
        // view is gone.
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void onLoadMore() {
        model.loadMore(createDataListenerWithCallback(model, false, resultCallback));
    }
}
