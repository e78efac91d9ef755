/*
 * Turns chat items into one styled text row each, in the form "name：content". An item is either a
 * ChatRecord or a ChatPayload whose data bytes are parsed as JSON. buildRawMessage copies the JSON
 * fields into a fresh ChatRecord and hands it to buildRecordText, so both item kinds share the
 * same layout. Entries with identity 1 show selfName as the sender and are coloured in full, and
 * their first [text](url) link becomes an underlined clickable span. Other entries colour only the
 * name and colon. If the payload is not valid JSON, a plain fallback uses the payload's sender
 * name and content.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.ChatRecord;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import message.ChatPayload;

public class ChatMessageAdapter extends HeaderFooterAdapter {

    /**
     * Non-greedy match for markdown-style links: group 1 is the visible text and group 2 the url,
     * so "see [doc](u)" gives "doc" and "u".
     */
    private Pattern linkPattern;
    /**
     * Replaces the sender name of every identity-1 entry, in both the record path and the payload
     * path.
     */
    private String selfName;

    public ChatMessageAdapter(Context context, List<?> data, String selfName) {
        super(context, data);
        this.selfName = selfName;
        linkPattern = Pattern.compile("\\[(.*?)]\\((.*?)\\)");

    }

    private SpannableStringBuilder buildRecordText(ChatRecord record) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        // A null nickname falls back to the userId as text. A nickname of "0" becomes empty, so
        // the row then starts with "：".
        String nickName = record.nickname == null ? String.valueOf(record.userId) : record.nickname;
        if ("0".equals(nickName)) {
            nickName = "";
        }
        if (record.identity == 1) {
            nickName = selfName;
        }


        // The name colour span below covers nickName.length() + 1 characters, so it includes this
        // full-width colon.
        strBuilder.append(nickName)
                .append("：");
        String content = record.content;
        // Strips newlines from both ends, and each pass also trims spaces. content must be
        // non-null, or startsWith throws.
        while (content.startsWith("\n")) {
            content = content.substring(1).trim();
        }
        while (content.endsWith("\n")) {
            content = content.substring(0, content.length() - 1).trim();
        }
        // Only the first match is handled. Slot 0 holds the whole markup, 1 the text and 2 the
        // url. Other links with different markup stay as raw text.
        String[] linkInfo = new String[3];
        int linkStart = -1;
        Matcher matcher = linkPattern.matcher(content);
        if (matcher.find()) {
            linkInfo[0] = matcher.group();
            linkInfo[1] = matcher.group(1);
            linkInfo[2] = matcher.group(2);
            linkStart = matcher.start();
            // Replaces the markup with its text. "see [doc](u)" becomes "see doc", and linkStart 4
            // still points at "doc", because the text starts where the match started.
            content = content.replace(linkInfo[0], linkInfo[1]);
        }
        // Maps an index in the untrimmed content to an index in the builder by subtracting the
        // leading whitespace that trim() drops. With "Tom：" (length 4) and " see doc" (1 leading
        // space), contentStart is 3. A linkStart of 5 then gives 8, the 'd' in "Tom：see doc".
        int contentStart = strBuilder.length() - content.indexOf(content.trim());
        strBuilder.append(content.trim());

        // Identity 1 tints the whole row, name and content. Every other identity tints only the
        // name plus the colon.
        if (record.identity == 1) {
            strBuilder.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(2131034483)), 0, strBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            strBuilder.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(2131034313)), 0, nickName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Links are clickable only for identity 1. The span starts where the first link's text
        // was placed in the content.
        if (linkInfo[1] != null && linkInfo[2] != null && record.identity == 1) {
            int textIndex = contentStart + linkStart;
            String url = linkInfo[2];
            // The span covers exactly the link text, from textIndex for linkInfo[1].length()
            // characters. url is copied into a local so the click handler can capture it.
            strBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overrides the default link look with an underline and a fixed colour.
                    ds.setUnderlineText(true);
                    ds.setColor(resources.getColor(2131034441));
                    ds.clearShadowLayer();// 去掉自带阴影
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // Logs the click with its url before the url is handed to DeepLinkRouter.
                    ApiClient.getInstance().logEvent("chat_click", "url", url);
                    DeepLinkRouter.openUrl(url, context, true);
                }
            }, textIndex, textIndex + linkInfo[1].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strBuilder;
    }

    private SpannableStringBuilder buildRawMessage(ChatPayload payload) {
        try {
            // The payload bytes are decoded with the platform default charset. Anything that is
            // not a JSON object falls through to the catch branch.
            JSONObject jsonMessage = new JSONObject(new String(payload.getData()));
            String nickname = jsonMessage.optString("nickname");
            // optString returns "" for a missing key, so a missing or empty nickname falls back to
            // the userId field read as text.
            nickname = TextUtils.isEmpty(nickname) ? jsonMessage.optString("userId"): nickname;

            int identity = jsonMessage.optInt("identity");
            if (identity == 1) {
                nickname = selfName;
            }
            // NFD decomposes composed characters into base letters plus combining marks before the
            // text is shown.
            String content = Normalizer.normalize(jsonMessage.optString("content"), Normalizer.Form.NFD);
            ChatRecord record = new ChatRecord();
            record.content = content;
            record.nickname = nickname;
            record.identity = identity;
            return buildRecordText(record);
        } catch (JSONException e) {
            // Fallback row: sender name, colon and raw content. Only the name and colon are
            // tinted, and no link parsing is done.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(payload.getSenderName()).append("：");
            spannable.append(payload.getContent());
            spannable.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(2131034329)), 0, payload.getSenderName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder mHolder, int position) {

        // data holds mixed types. An item that is neither ChatPayload nor ChatRecord leaves the
        // container empty after removeAllViews.
        Object item = data.get(position);
        ChatViewHolder holder = (ChatViewHolder) mHolder;
        // The first row gets 8dp top and 4dp bottom padding. Every other row gets back the padding
        // saved in initView, because recycled holders may carry the first row's padding.
        if (position == 0) {
            holder.container.setPadding(0, DisplayUtils.dpToPxFromSystem(8.0F), 0, DisplayUtils.dpToPxFromSystem(4.0F));
        } else {
            holder.container.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
        }
        // A new TextView is built on every bind. removeAllViews below drops the one from the
        // holder's previous item.
        TextView messageView = new TextView(context);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setPadding(DisplayUtils.dpToPxFromSystem(8.0F), 0, DisplayUtils.dpToPxFromSystem(8.0F), 0);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageView.setTextColor(AppContext.instance.getResources().getColor(2131034302));

        holder.container.removeAllViews();
        if (item instanceof ChatPayload) {
            messageView.setText(buildRawMessage((ChatPayload) item));
            // 使链接可点击
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.container.addView(messageView);

        } else if (item instanceof ChatRecord) {
            messageView.setText(buildRecordText((ChatRecord) item));
            // 使链接可点击
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.container.addView(messageView);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // One inflated row per holder. The message text is added to it later, in bindItem.
        View view = inflater.inflate(2131427521, parent, false);
        return new ChatViewHolder(view);
    }


    public class ChatViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        public RelativeLayout container;
        private int padLeft, padTop, padRight, padBottom;

        ChatViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            container = view.findViewById(R.id.message);
            // Read once when the holder is created, before any bind changes the padding, so these
            // values are the layout's own padding.
            padLeft = container.getPaddingLeft();
            padTop = container.getPaddingTop();
            padRight = container.getPaddingRight();
            padBottom = container.getPaddingBottom();
            TextView idText = view.findViewById(R.id.id);
            ConstraintLayout layout = view.findViewById(R.id.layout);
        }
    }

}
