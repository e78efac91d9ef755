/*
 * Holds one news item parsed from JSON: title, cover image, author and avatar, date, an fmUrl
 * link, content, page views and a summary. parseListFromJson maps an array through
 * parseObjectFromJson.
 */
package com.melnolia.yfshuxue.bean;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻
 */

public class News {
    public String newsId;
    public String title;
    public String coverImage;
    public String author;
    public String avatar;
    public Date date;
    public String fmUrl;
    public String content;
    public int pageViews;
    public String summary;

    public News() {

    }

    /**
     * Returns null for null input. Missing text keys become "" and pageViews becomes 0; date comes
     * from DateUtils.parseDate on the date text.
     */
    public static News parseObjectFromJson(JSONObject object) {
        if (object == null) return null;

        News news = new News();
        news.newsId = object.optString("newsId");
        news.title = object.optString("title");
        news.author = object.optString("author");
        news.content = object.optString("content");
        news.avatar = object.optString("avatar");
        news.coverImage = object.optString("coverImage");
        news.date = DateUtils.parseDate(object.optString("date"));
        news.fmUrl = object.optString("fmUrl");
        news.pageViews = object.optInt("pageViews");
        news.summary = object.optString("summary");

        return news;
    }

    /**
     * A null array returns null rather than an empty list, so callers must check for it.
     * Non-object entries come back null from optJSONObject and appear as null elements.
     */
    public static ArrayList<News> parseListFromJson(JSONArray array) {
        if (array == null) return null;
        ArrayList<News> newsList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            newsList.add(parseObjectFromJson(array.optJSONObject(i)));
        }
        return newsList;
    }

    /**
     * Prints avatar under the label avatarUrl and leaves out pageViews and summary.
     */
    @Override
    public String toString() {
        return "News{" +
                "newsId='" + newsId + '\'' +
                ", title='" + title + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", author='" + author + '\'' +
                ", avatarUrl='" + avatar + '\'' +
                ", date=" + date +
                ", fmUrl='" + fmUrl + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
