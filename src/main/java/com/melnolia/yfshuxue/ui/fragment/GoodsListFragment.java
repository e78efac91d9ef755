/*
 * Lists system courses in a RecyclerView through SystemCourseAdapter. The data comes from a
 * SystemCourseLoader created for the type passed to newInstance. The type is read from arguments
 * before the base onActivityCreated runs, and load and reload report back through the base class's
 * listener helpers with resultCallback. The fragment is registered on EventBus from
 * onActivityCreated until onDestroyView. It reloads on an update_goods_info event whose payload
 * type is 3, while pull-to-refresh does anything only for type 6.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.loader.SystemCourseLoader;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.SystemCourseAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GoodsListFragment extends BaseFragment2 {
    /**
     * Default type when no argument supplies one; it also picks what the loader fetches.
     */
    private int type = 1;
    private SystemCourseLoader dataSource;

    public static GoodsListFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("type", type);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPullRefresh() {
        // Pull-to-refresh refreshes the loader only for type 6; for any other type it does
        // nothing.
        if(type == 6){
            dataSource.refresh(createDataListener(dataSource));
        }
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void initAdapter() {
        rootView.setBackgroundColor(resources.getColor(R.color.grey_f));
        // Loader and adapter are created once per fragment instance and reused when the view is
        // rebuilt; the adapter is bound to the loader's list.
        if(dataSource == null){
            dataSource = new SystemCourseLoader(type);
        }
        if(adapter == null){
            adapter = new SystemCourseAdapter(activity, dataSource.list);
        }
        View footerView = inflater.inflate(R.layout.view_footer_vip, recyclerView, false);
        adapter.setHeaderFooter(null, footerView);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8), false));
    }

    @Override
    protected void setupHeader(RelativeLayout rootView) {

    }

    @Override
    public void loadData() {
        dataSource.load(createDataListenerWithCallback(dataSource, false, resultCallback));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The type is set before super.onActivityCreated, so any setup the base class runs from
        // there already sees the right type.
        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getInt("type", 1);
        }
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshViewAfterBuy(MessageEvent event){
        if("update_goods_info".equals(event.getType())){
            // The payload is cast straight to JSONObject, so senders of this event type must post
            // a JSONObject.
            JSONObject object = (JSONObject) event.getMsg();
            // This local shadows the field: it is the type from the event payload, not this
            // fragment's type.
            int type = object.optInt("type");
            // Every registered instance reloads on a type 3 update, whatever its own type.
            if(type == 3){
                reloadData();
            }
        }
    }

    @Override
    protected void reloadData() {
        dataSource.reload(createDataListenerWithCallback(dataSource, false, resultCallback));
    }
}
