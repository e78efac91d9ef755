/*
 * Represents a downloadable teaching-material document, parsed from JSON and passed between
 * components as a Parcelable. The PDF path, image count and image address come from a nested paths
 * value, which is read as a string and parsed a second time. isDownloaded is derived from whether
 * userId is present. Parsing never sets filePdfPath; it is only carried through the Parcel.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document implements Parcelable {

    public String documentId; // 教辅资料id
    public String name;       // 教辅资料名称
    public int year;          // 年份
    public int division;      // 地区
    public String area;       // 区
    public int type;          // 系列
    public String pdfPath;    // pdf 下载路径
    public int imageNum;      // 图片张数
    public String imagePath;  // 图片来源地址
    public int value;         // 学币值
    public boolean isDownloaded; // 是否被下载
    public int downloadNum;   // 已下载人数
    public String filePdfPath;   // pdf 本地路径
    public int showDownloadNum;  // 显示给用户的已下载人数

    public static ArrayList<Document> parseListFromJson(JSONArray json) {
        // A null array gives null, not an empty list. Elements that are not objects become null
        // entries.
        if (json == null) return null;

        ArrayList<Document> documentList = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject documentJson = json.optJSONObject(i);
            Document document = parseObjectFromJson(documentJson);
            documentList.add(document);
        }
        return documentList;
    }

    public static Document parseObjectFromJson(JSONObject json) {
        if (json == null) return null;

        Document document = new Document();
        document.area = json.optString("area");
        document.division = json.optInt("division");
        document.documentId = json.optString("documentId");
        document.name = json.optString("name");
        document.year = json.optInt("year");
        document.type = json.optInt("type");
        document.value = json.optInt("value");
        // The document counts as downloaded when the record holds a non-null userId. A missing key
        // and a JSON null both give false.
        document.isDownloaded = !json.isNull("userId");
        document.downloadNum = json.optInt("downloadNum");
        document.showDownloadNum = json.optInt("showDownloadNum");
        try {
            // paths is read as text and parsed again. An embedded object also works here, because
            // optString returns its JSON text. If paths is missing or is not valid object text,
            // the JSONException is printed, and pdfPath, imageNum and imagePath keep their
            // defaults.
            JSONObject pathJson = new JSONObject(json.optString("paths"));
            document.pdfPath = pathJson.optString("pdf");
            document.imageNum = pathJson.optInt("imageNum");
            document.imagePath = pathJson.optString("image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return document;
    }

    @Override
    public String toString() {
        return "Document{" +
                "documentId='" + documentId + '\'' +
                ", name='" + name + '\'' +
                ", year=" + year +
                ", division=" + division +
                ", area='" + area + '\'' +
                ", type=" + type +
                ", pdfPath='" + pdfPath + '\'' +
                ", imageNum=" + imageNum +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.documentId);
        dest.writeString(this.name);
        dest.writeInt(this.year);
        dest.writeInt(this.division);
        dest.writeString(this.area);
        dest.writeInt(this.type);
        dest.writeString(this.pdfPath);
        dest.writeInt(this.imageNum);
        dest.writeString(this.imagePath);
        dest.writeInt(this.value);
        // isDownloaded is written as the int 1 or 0, and the Parcel constructor reads it back as
        // true only for 1.
        if (isDownloaded) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(this.downloadNum);
        // filePdfPath may be null, and writeString and readString carry a null through unchanged.
        dest.writeString(this.filePdfPath);
        dest.writeInt(this.showDownloadNum);
    }

    /**
     * parseObjectFromJson uses this public no-arg constructor before filling each field.
     */
    public Document() {
    }

    protected Document(Parcel in) {
        this.documentId = in.readString();
        this.name = in.readString();
        this.year = in.readInt();
        this.division = in.readInt();
        this.area = in.readString();
        this.type = in.readInt();
        this.pdfPath = in.readString();
        this.imageNum = in.readInt();
        this.imagePath = in.readString();
        this.value = in.readInt();
        this.isDownloaded = in.readInt() == 1;
        this.downloadNum = in.readInt();
        this.filePdfPath = in.readString();
        this.showDownloadNum = in.readInt();
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
