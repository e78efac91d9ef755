/*
 * Lists course videos from a CourseVideoLoader built with three nulls and 5, through the base
 * class's load and load-more flow. The adapter wraps the loader's items, so changes to those beans
 * show after notifyDataSetChanged. From onActivityCreated until onDestroyView the fragment is
 * registered on EventBus. An "update_goods_info" event of type 4 marks every video whose id equals
 * the event's goodsId as bought, then redraws the list.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.CourseVideoAdapter2;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;

import app.loader.CourseVideoLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LatestCourseVideosFragment extends BaseFragment2 {

    private CourseVideoLoader model;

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
        // A new loader and adapter replace any earlier ones each time this runs.
        model = new CourseVideoLoader(null, null, null, 5);
        adapter = new CourseVideoAdapter2(activity, model.items);

        View footer = inflater.inflate(R.layout.list_item_footer_common, contentLayout, false);
        adapter.setHeaderFooter(null,footer);
    }





    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApiClient.getInstance().logEvent("page_latest_course_videos");

        EventBus.getDefault().register(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent messageEvent) {
        if("update_goods_info".equals(messageEvent.getType())) {
            JSONObject json = (JSONObject) messageEvent.getMsg();
            // optInt gives 0 for a missing key, so an event without goodsId only matches a video
            // whose id is 0.
            int goodsId = json.optInt("goodsId");
            int goodsType = json.optInt("type");
            if(goodsType == 4) {
                for(CourseVideo bean : model.items) {

                    if(bean.courseVideoId == goodsId) {
                        bean.isBought = true;
                    }
                }
                // The whole list is redrawn even when no video matched.
                adapter.notifyDataSetChanged();
            }
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onLoadMore() {
        // Load-more uses the plain listener, with no result callback.
        model.loadMore(createDataListener(model));
    }
}
