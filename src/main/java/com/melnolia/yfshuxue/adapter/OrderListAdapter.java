/*
 * Lists paid orders with title, pay time and price, and opens the matching page when a row is
 * tapped. The target depends on order.type: 3 opens a system course, 4 loads a chapter and either
 * opens its detail page or plays it, 5 opens a live page, 6 a PDF view and 7 a paper cover. Any
 * other type does nothing. For type 4, context must be a BaseActivity, since the loading dialog
 * and UI-thread posting go through it.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.bean.Order;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseDetailActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.YFPlayer;

import java.util.List;

import org.json.JSONObject;

import enums.GoodsType;

public class OrderListAdapter extends HeaderFooterAdapter {

    public OrderListAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder mHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder) mHolder;
        Object item = data.get(position);
        // Items that are not an Order leave the holder's views unchanged.
        if (item instanceof Order) {
            Order order = (Order) item;
            // 绑定数据
            holder.titleView.setText(order.title);
            // Formats the pay time as year, month and day with a 24-hour time. Month and day have
            // no leading zeros.
            holder.timeView.setText(DateUtils.formatDate(order.payTime, "yyyy年M月d日 HH:mm"));
            holder.amountView.setText(TextFormatUtils.buildPriceSpanLarge(order.amount, 0, false));
            // The divider is hidden on the last row only. Both branches set it because holders are
            // recycled.
            if (position == data.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // 绑定事件
            holder.container.setOnClickListener(v -> openOrderGoods(order, v));
        }

    }

    private void openOrderGoods(Order order, View v) {
        switch (order.type) {
            case 3:
                SystemCourseDetailActivity.goToPage(context, order.goodsId);
                break;
            case 4:
                ((BaseActivity) context).showLoadingDialog();
                ApiClient.getInstance().getChapterById(order.goodsId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        // Parses the "detail" object. Discipline 1 opens the video detail page,
                        // and every other discipline goes straight to the player.
                        CourseVideo courseVideo = CourseVideo.parseObjectFromJSON(res.optJSONObject("detail"));
                        if (courseVideo.discipline == 1) {
                            CourseVideoDetailActivity.startWithVideo(context, courseVideo);
                        } else {
                            // A bought video passes a null permission. Otherwise GoodsType.Video
                            // is passed to the player.
                            GoodsType permission = courseVideo.isBought ? null : GoodsType.Video;
                            ((BaseActivity) context).runOnUiThread(() -> {
                                playCourseVideo(courseVideo, permission);
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable t, String method) {
                        // The base error handling runs first, then the dialog is dismissed.
                        super.onError(t, method);
                        ((BaseActivity) context).dismissLoadingDialog();
                    }

                    private void playCourseVideo(CourseVideo courseVideo, GoodsType permission) {
                        YFPlayer.launch(context, courseVideo, permission, 2131493213);

                    }

                });
                break;
            case 5:
                LivePageActivity.start(context,order.goodsId, 101);
                break;
            case 7:
                PaperCoverActivity.goToPage(context, order.goodsId);
                break;
            case 6:
                OldPdfViewActivity.startById(context, order.goodsId);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427434, parent, false);
        return new OrderViewHolder(view);
    }

    private class OrderViewHolder extends HeaderFooterViewHolder {
        View container;
        TextView titleView;
        TextView timeView;
        TextView amountView;
        View dividerView;

        public OrderViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            container = view.findViewById(R.id.container);
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
            amountView = view.findViewById(R.id.amount);
            dividerView = view.findViewById(R.id.divider);
        }

    }

}
