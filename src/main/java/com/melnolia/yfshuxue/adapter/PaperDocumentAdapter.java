/*
 * Adapter for paper-document rows, built on BaseRecyclerAdapter, which handles the header and
 * footer slots. createSelfViewHolder wraps each inflated row in ItemHolder. bindSelfViewHolder
 * shows a title cleaned by normalizeName, the heat count and a status icon, and wires two click
 * paths. The download icon fetches the document and opens its PDF, while the row fetches the paper
 * and the user's attempt to open the report or cover screen. Both paths report the click and log
 * an analytics event.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnolia.yfshuxue.AppConfig;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Document;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.PaperDocument;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.PriceFormatter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PaperDocumentAdapter extends BaseRecyclerAdapter {

    /**
     * Because .+ is greedy, the match runs from the first '(' to the last ')' in the title, so
     * group(1) holds every bracketed part at once.
     */
    private static Pattern bracketPattern = Pattern.compile("(\\(.+\\)){1,3}");

    public PaperDocumentAdapter(Context context, List<?> list) {
        super(context, list);
    }

    /**
     * Builds a display title. Full-width brackets become ASCII, 数学 and + are removed, and
     * bracketed labels other than 文科/理科 are removed. A label with U+2170 to U+2172, or a lone (一)
     * to (四), becomes a numeral after 卷 in place of 试卷. A line break goes before 高考. title must
     * not be null.
     */
    @NonNull
    static String normalizeName(String title) {
        title = title.replaceAll("（", "(").replaceAll("）", ")")
                .replaceAll("数学", "").replaceAll("\\+", "");
        Matcher m = bracketPattern.matcher(title);
        if (m.find()) {
            String group = m.group(1);
            // Splitting on ')(' strips the '(' from every piece but the first and the ')' from
            // every piece but the last, so the branches below restore them before removing a
            // label.
            String[] labelArr = group.split("\\)\\(");
            for (String label : labelArr) {
                if (label.contains("文科") || label.contains("理科")) {
                    continue;
                }
                if (label.contains("\u2170") || label.contains("\u2171") || label.contains("\u2172")) {
                    String r = "\u2172";
                    if (label.contains("\u2170")) {
                        r = "\u2170";
                    } else if (label.contains("\u2171")) {
                        r = "\u2171";
                    }
                    String s = label;
                    if (!s.contains("(")) {
                        s = "(" + s;
                    }
                    if (!s.contains(")")) {
                        s = s + ")";
                    }
                    title = title.replace(s, "")
                            .replace("试卷", "卷" + PriceFormatter.formatNumeral(r));
                } else if (label.matches("\\([一二三四]\\)")) {
                    title = title.replace(label, "")
                            .replace("试卷", "卷" + label.substring(1, label.length() - 1));
                } else {
                    String s = label;
                    if (!s.contains("(")) {
                        s = "(" + s;
                    }
                    if (!s.contains(")")) {
                        s = s + ")";
                    }
                    title = title.replace(s, "");
                }
            }
        }
        title = title.replaceAll("高考", "\n高考");
        return title;
    }

    @Override
    protected void bindSelfViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is already a list index from getRealPosition.
        Object item = mList.get(position);
        if (item instanceof PaperDocument) {
            PaperDocument paperDocument = (PaperDocument)item;
            ItemHolder itemHolder = (ItemHolder)holder;
            String name = normalizeName(paperDocument.name);
            itemHolder.mTitle.setText(name);
            itemHolder.mHeat.setText(String.valueOf(paperDocument.heat));

            // Status 0 and 1 each show their own icon. Any other value hides it, which also clears
            // an icon left on a recycled holder.
            int status = paperDocument.status;
            if (status == 0) {
                itemHolder.mStatus.setImageResource(2131492950);
                itemHolder.mStatus.setVisibility(View.VISIBLE);
            } else if (status == 1) {
                itemHolder.mStatus.setImageResource(2131492948);
                itemHolder.mStatus.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mStatus.setVisibility(View.GONE);
            }
            itemHolder.mDownload.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AnalyticsHelper.logEvent(PaperDocumentAdapter.this.mContext, "paperDocumentClick", "type", "download");
                    // The PDF opens only on success, at AppConfig.FILE_BASE_URL plus pdfPath. The
                    // click report below is sent without waiting.
                    ApiClient.getInstance().getDocument(paperDocument.documentId, new JsonCallback() {
                        @Override
                        public void handleAPISuccessMessage(JSONObject response) {
                            JSONObject docJson = response.optJSONObject("document");
                            Document document = Document.parseObjectFromJson(docJson);
                            String url = AppConfig.FILE_BASE_URL + document.pdfPath;
                            OldPdfViewActivity.start(PaperDocumentAdapter.this.mContext, url, document.name);
                        }
                    });
                    ApiClient.getInstance().reportPaperDocumentClick(paperDocument.pdId, new JsonCallback());
                }
            });
            itemHolder.mMainLay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AnalyticsHelper.logEvent(PaperDocumentAdapter.this.mContext, "paperDocumentClick", "type", "paper");
                    ApiClient.getInstance().reportPaperDocumentClick(paperDocument.pdId, new JsonCallback());
                    ApiClient.getInstance().getPaper(paperDocument.paperId, new JsonCallback() {
                        @Override
                        public void handleAPISuccessMessage(JSONObject response) {
                            Paper paper = Paper.parseObjectFromJSON(response.optJSONObject("paper"));
                            JSONObject paperUser = response.optJSONObject("paperUser");
                            // No paperUser means no attempt, so status 99 opens the cover.
                            // Otherwise the attempt's fields are copied, and status 0 opens the
                            // report while any other status opens the cover.
                            if (paperUser == null) {
                                paper.status = 99;
                                PaperCoverActivity.start(PaperDocumentAdapter.this.mContext, paper);
                            } else {
                                paper.status = paperUser.optInt("status");
                                paper.userAnswer = paperUser.optString("userAnswer");
                                paper.score = paperUser.optInt("score");
                                paper.finishTime = DateUtils.parseDate(paperUser.optString("createTime"));
                                if (paper.status == 0) {
                                    PaperReportActivity.start(PaperDocumentAdapter.this.mContext, paper);
                                } else {
                                    PaperCoverActivity.start(PaperDocumentAdapter.this.mContext, paper);
                                }
                            }
                        }
                    });
                }
            });

            // This comes after the listener above is set, so a row without a documentId ends with
            // no download handler and a different background.
            if (TextUtils.isEmpty(paperDocument.documentId)) {
                itemHolder.mDownload.setOnClickListener(null);
                itemHolder.mDownload.setClickable(true);
                itemHolder.mDownload.setBackground(mResources.getDrawable(2131165398));
            } else {
                itemHolder.mDownload.setBackground(mResources.getDrawable(2131165397));
            }

            // setOnClickListener makes a view clickable, so setClickable(false) must come after
            // it. The next bind of this holder makes the row clickable again.
            if (TextUtils.isEmpty(paperDocument.paperId)) {
                itemHolder.mMainLay.setClickable(false);
                itemHolder.mSimulation.setBackgroundColor(mResources.getColor(2131034232));
            } else {
                itemHolder.mSimulation.setBackgroundColor(mResources.getColor(2131034167));
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        View view           = mInflater.inflate(2131427436, parent, false);
        return new ItemHolder(view);
    }

    class ItemHolder extends HeaderFooterHolder {

        @BindView(R.id.title)   TextView        mTitle;
        @BindView(R.id.simulation)ImageView     mSimulation;
        @BindView(R.id.download)  ImageView     mDownload;
        @BindView(R.id.hot)       TextView      mHeat;
        @BindView(R.id.item_main_lay)ConstraintLayout mMainLay;
        @BindView(R.id.status)
        ImageView     mStatus;

        protected ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
