/*
 * Turns JSON objects into section nodes and groups sections under chapter nodes, forming a
 * two-level chapter/section tree. parseObjectFromJSON always builds a section (isChapter false),
 * with its sort key made as "chapterNum.sectionNum". The three-argument constructor wraps a list
 * of sections into a chapter node, which takes book and version from the first section.
 */
package com.melnolia.yfshuxue.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chapter {
    public String name;
    public String chapterName;
    public int chapterNum;
    public String sectionName;
    public int sectionNum;
    public String sort;
    public boolean isExpand;
    public boolean isChapter = true;
    public String book;
    public String version;

    /**
     * Children of a chapter node; stays null for section nodes and for a chapter built from an
     * empty list.
     */
    public List<Chapter> mSections;

    public Chapter() {

    }

    /**
     * name and chapterName both get the chapter title, and sort is the number as text: chapterNum
     * 3 gives "3", while its sections sort as "3.1", "3.2". With an empty list, book, version and
     * mSections all stay null.
     */
    public Chapter(String name, int chapterNum, List<Chapter> sections) {
        this.name = name;
        this.chapterName = name;
        this.chapterNum = chapterNum;
        this.sort = String.valueOf(chapterNum);
        if (sections.size() > 0) {
            this.book = sections.get(0).book;
            this.version = sections.get(0).version;
            mSections = sections;
        }
    }

    public static Chapter parseObjectFromJSON(JSONObject object) {
        Chapter chapter = new Chapter();
        if (object == null) {
            // The null case returns before isChapter is cleared, so this default object still
            // reads as a chapter node.
            return chapter;
        }
        chapter.book = object.optString("book");
        chapter.version = object.optString("version");
        chapter.chapterNum = object.optInt("chapterNum");
        chapter.chapterName = object.optString("chapterName");
        chapter.sectionNum = object.optInt("sectionNum");
        chapter.sectionName = object.optString("sectionName");

        chapter.name = chapter.sectionName;
        // e.g. chapterNum 2 and sectionNum 5 give the string "2.5"; keys missing from the JSON
        // give "0.0".
        chapter.sort = chapter.chapterNum + "." + chapter.sectionNum;

        chapter.isChapter = false;
        return chapter;
    }

    public static ArrayList<Chapter> parseListFromJSON(JSONArray array) {
        // Entries that are not JSON objects come back from optJSONObject as null and become
        // default nodes, not skipped entries.
        ArrayList<Chapter> chapters = new ArrayList<>(24);
        if (array == null)
            return chapters;
        for (int i = 0; i < array.length(); i++) {
            chapters.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return chapters;
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "name='" + name + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterNum=" + chapterNum +
                ", sectionName='" + sectionName + '\'' +
                ", sectionNum=" + sectionNum +
                ", sort='" + sort + '\'' +
                ", isExpand=" + isExpand +
                ", isChapter=" + isChapter +
                ", book='" + book + '\'' +
                ", version='" + version + '\'' +
                ", mSections=" + mSections +
                '}';
    }
}
