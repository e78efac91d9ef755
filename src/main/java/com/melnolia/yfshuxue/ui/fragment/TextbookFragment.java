/*
 * Shows a textbook's chapters as an expandable list and keeps the user's pick. loadData fetches
 * rows for the version given to newInstance and the current user's grade. groupSections folds
 * those rows into chapters, and rows, the list the ChapterAdapter draws, starts out holding just
 * those chapters. A tap either toggles a chapter, splicing its sections into rows right below it
 * or taking them out, or selects the row, which is then highlighted and read back through
 * getSelectedChapter.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.bean.Chapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.loader.DataMessage;
import callback.SingleClickListener;

/**
 * The chapters of one textbook version for the user's grade (TextbookSyncActivity). A chapter row
 * opens or closes its sections; a tap on a section (or on a chapter without sections) selects it,
 * and getSelectedChapter hands the selection to the activity.
 */
public class TextbookFragment extends BaseFragment2 {

    /**
     * Set from the "extra_name" argument in onActivityCreated and passed as-is to getChapters.
     */
    protected String textbookVersion;
    /**
     * One entry per chapter built by groupSections, each holding its sections; this list, not
     * rows, is what goes to onDataReceived.
     */
    private final ArrayList<Chapter> chapters = new ArrayList<>();
    // The rows on screen: every chapter, each followed by its sections while it is open.
    private final ArrayList<Chapter> rows = new ArrayList<>();
    /**
     * Compared by reference in bindItem for the highlight; groupSections resets it to null because
     * a reload builds new objects that an old pick could never match.
     */
    private Chapter selectedChapter;

    public static TextbookFragment newInstance(String textbookVersion) {
        TextbookFragment fragment = new TextbookFragment();
        Bundle args = new Bundle();
        args.putString("extra_name", textbookVersion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until the user picked a chapter or section.
     */
    public Chapter getSelectedChapter() {
        return selectedChapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Read before super.onActivityCreated so the version is set before the base class's own
        // setup runs.
        Bundle args = getArguments();
        if (args != null) {
            textbookVersion = args.getString("extra_name");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new ChapterAdapter(activity, rows);
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        ApiClient.getInstance().getChapters(textbookVersion, AppContext.getUser().grade, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Chapter> sections = Chapter.parseListFromJSON(data.optJSONArray("list"));
                groupSections(sections);
                onDataReceived(DataMessage.ofList(chapters.size(), chapters.size(), chapters.size(), chapters), null, false, resultCallback);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                onDataReceived(DataMessage.ofError(message), null, false, resultCallback);
            }
        });
    }

    /**
     * The server lists sections in order; consecutive sections with the same chapter number form
     * one chapter.
     */
    private void groupSections(List<Chapter> sections) {
        // Both lists and the pick are reset, so each successful load rebuilds the screen from
        // scratch with only chapter rows showing.
        chapters.clear();
        rows.clear();
        selectedChapter = null;
        int i = 0;
        while (i < sections.size()) {
            Chapter first = sections.get(i);
            List<Chapter> chapterSections = new ArrayList<>();
            // Only neighbouring rows are grouped: for chapter numbers 1, 1, 1, 2 the first three
            // make chapter 1 and the last makes chapter 2, while 1, 2, 1 would give three
            // chapters.
            while (i < sections.size() && sections.get(i).chapterNum == first.chapterNum) {
                Chapter section = sections.get(i);
                // A row without a section name stands for the chapter itself.
                if (section.sectionName != null && !section.sectionName.isEmpty()) {
                    chapterSections.add(section);
                }
                i++;
            }
            Chapter chapter = new Chapter(first.chapterName, first.chapterNum, chapterSections);
            // Copies the version and book from the chapter's first row when the constructor left
            // them unset.
            if (chapter.version == null) {
                chapter.version = first.version;
                chapter.book = first.book;
            }
            chapters.add(chapter);
        }
        rows.addAll(chapters);
    }

    /**
     * A section (or a chapter without sections) was tapped.
     */
    protected void onChapterSelected(Chapter chapter) {
        selectedChapter = chapter;
        notifyAdapterChanged();
    }

    private void toggleChapter(Chapter chapter) {
        // The flag is flipped first, so it tells which way to splice.
        chapter.isExpand = !chapter.isExpand;
        int index = rows.indexOf(chapter);
        if (chapter.isExpand) {
            // indexOf finds the chapter by equals; inserting at index + 1 puts its sections
            // directly under it, ahead of the next chapter.
            rows.addAll(index + 1, chapter.mSections);
        } else {
            // Removes the sections wherever they sit in rows, so no position bookkeeping is
            // needed.
            rows.removeAll(chapter.mSections);
        }
        notifyAdapterChanged();
    }

    private class ChapterAdapter extends HeaderFooterAdapter {

        ChapterAdapter(android.content.Context context, List<?> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ChapterHolder(inflater.inflate(R.layout.item_textbook_chapter, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            ChapterHolder holder = (ChapterHolder) viewHolder;
            final Chapter chapter = (Chapter) data.get(position);
            // Section rows get four spaces of indent so they read as children of the chapter
            // above.
            holder.name.setText(chapter.isChapter ? chapter.sort + " " + chapter.name : "    " + chapter.sort + " " + chapter.name);
            holder.name.setTextColor(resources.getColor(chapter == selectedChapter ? R.color.theme_blue : R.color.text_black2));
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A chapter with a section list opens or closes; any other row becomes the
                    // selection.
                    if (chapter.isChapter && chapter.mSections != null) {
                        toggleChapter(chapter);
                    } else {
                        onChapterSelected(chapter);
                    }
                }
            });
        }
    }

    private static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChapterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
