/*
 * Describes an available app update, parsed from JSON. It is Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor handle the five fields in
 * one shared order. A value of 1 in enforced marks a forced update.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AppVersion implements Parcelable {

    public String appUrl;                                // app 下载链接
    public String versionName;                           // 新的app版本名称
    public int versionCode;                              // 新的app版本序号
    public String description;                           // 新的app版本描述
    public int enforced;                                 // 是否强制更新 1 强制更新

    public static AppVersion parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;

        AppVersion version = new AppVersion();
        version.appUrl = json.optString("appUrl");
        version.versionName = json.optString("versionName");
        version.versionCode = json.optInt("versionCode");
        version.description = json.optString("description");
        version.enforced = json.optInt("enforced");
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. Otherwise values shift into the
        // wrong fields when read back.
        dest.writeString(appUrl);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(description);
        dest.writeInt(enforced);
    }

    /**
     * Android looks up this static CREATOR to rebuild AppVersion objects and arrays from a Parcel.
     */
    public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel source) {
            return new AppVersion(source);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };

    protected AppVersion(Parcel in) {
        appUrl = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        description = in.readString();
        enforced = in.readInt();
    }

    /**
     * parseObjectFromJSON uses this public no-arg constructor, which leaves every field at its
     * default before parsing.
     */
    public AppVersion() {
    }

}
