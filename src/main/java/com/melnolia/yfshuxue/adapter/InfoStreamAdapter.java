/*
 * Binds info-stream cards (picture and title) in a header/footer-aware RecyclerView list and turns
 * each card tap into a navigation chosen by the item's streamType. createDataViewHolder inflates
 * the card layout, InfoStreamViewHolder looks up its views, and bindItem fills them from the
 * InfoStream at the given position and installs the click handler. Every tap first sends a detail
 * request and a log event with streamId, type, the user's grade and the bound position. It then
 * opens the screen for that type, and type 5 needs a network round trip before it can choose
 * between two paper screens.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import app.core.AppPaths;

import java.util.List;

import org.json.JSONObject;

public class InfoStreamAdapter extends HeaderFooterAdapter {

    public InfoStreamAdapter(Context context, List<?> listData){
        super(context, listData);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, final int position) {
        InfoStreamViewHolder holder = (InfoStreamViewHolder) viewHolder;
        
        Object obj = data.get(position);
        // Any item that is not an InfoStream ends binding here, before the image, title or click
        // handler is set.
        if(!(obj instanceof InfoStream)) return;

        final InfoStream info = (InfoStream) obj;
        ToastUtils.loadImage(info.picUrl, holder.picture, R.mipmap.banner);
        holder.title.setText(info.title);
        holder.container.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                // getVideoDetail is sent with a bare JsonCallback on every tap, whatever the type,
                // and its result is not read here.
                ApiClient.getInstance().getVideoDetail(info.streamId, new JsonCallback());
                // position is the value captured when this row was bound, so the log records the
                // row index at bind time; AppContext.getUser() must be non-null because grade is
                // read from it.
                ApiClient.getInstance().logEvent("infoStreamClicked", "streamId", info.streamId,
                        "type", info.streamType, "grade", AppContext.getUser().grade,
                        "position", position);

                // Types 1 to 4 use typeId to open a screen directly, type 5 loads data first, and
                // types 6 and 7 share one web page. Any other value does nothing beyond the
                // request and log above.
                switch (info.streamType){
                    case 1://随堂训练
                        DailyPracticeActivity.goToPage(context, info.typeId);
                        break;
                    case 2://直播详情
                        LiveDetailActivity.launch(context, info.typeId, 5);
                        break;
                    case 3://录播详情
                        CourseVideoDetailActivity.goToPage(context, info.typeId);
                        break;
                    case 4://纯PDF讲义
                        OldPdfViewActivity.startById(context, info.typeId);
                        break;
                    // The context must be a BaseActivity here because it is cast to show the
                    // loading dialog. The dialog is dismissed in both callbacks, so it closes
                    // whether the request succeeds or fails.
                    case 5://试卷
                        ((BaseActivity)context).showLoadingDialog();
                        ApiClient.getInstance().getStudyGoal(info.typeId, new JsonCallback(){
                            @Override
                            public void onFailure(Throwable throwable, String errorMsg){
                                super.onFailure(throwable, errorMsg);
                                ((BaseActivity)context).dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(JSONObject json){
                                ((BaseActivity)context).dismissLoadingDialog();
                                // The paper is parsed from the "paper" object of the response. An
                                // answer that is null or "" opens the cover screen, and any
                                // non-empty answer opens the report screen instead.
                                Paper paper = Paper.parseObjectFromJSON(
                                        json.optJSONObject("paper"));
                                if(TextUtils.isEmpty(paper.answer)){
                                    PaperCoverActivity.goToPage(context, paper);
                                }else{
                                    PaperReportActivity.goToPage(context, paper);
                                }
                            }
                        });
                        break;
                    // Types 6 and 7 fall through to the same web page.
                    case 6:
                    case 7://h5
                        ApiClient.getInstance().logEvent("page_info_stream", "streamId", info.streamId);
                        // Example: streamId 42 gives webRoot +
                        // "/views/app/infoStream.html?streamId=42"; the picture, sharing title and
                        // sharing content go along for the share action.
                        String url = AppPaths.webRoot+"/views/app/infoStream.html?streamId="+info.streamId;
                        YFWebActivity.launchWithShare(context, url, info.picUrl, info.sharingTitle, info.sharingContent, info.streamId);
                        break;
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_info_stream, parent, false);
        return new InfoStreamViewHolder(view);
    }

    public class InfoStreamViewHolder extends HeaderFooterViewHolder{

        View container;
        TextView title;
        YFDraweeView picture;

        InfoStreamViewHolder(View view){
            super(view);
        }

        /**
         * Views are looked up here, after the base initView, rather than in the constructor.
         */
        @Override
        protected void initView(View view){
            super.initView(view);
            container = view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.title);
            picture = (YFDraweeView) view.findViewById(R.id.picture);
        }
    }
}
