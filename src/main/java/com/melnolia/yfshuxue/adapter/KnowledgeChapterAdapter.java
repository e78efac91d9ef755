/*
 * Shows a list of chapters that can be expanded in place. setKnowledgeList groups flat
 * SyncKnowledge records into one row per chapter title. Each chapter's full section list goes into
 * chapterSections, while sectionsByChapter holds an initially empty "shown" list per row. Tapping
 * a row fills or clears its shown list and animates the nested list's height (81dp per section
 * plus 2), first collapsing the row that was expanded before. A data index maps to adapter
 * position index + 1, both in the holder lookups and in onViewAttachedToWindow. The adapter must
 * be attached to a RecyclerView before any tap, since holders are found through it.
 */
package com.melnolia.yfshuxue.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.SyncKnowledge;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import android.animation.AnimatorListenerAdapter;
import callback.SingleClickListener;

public class KnowledgeChapterAdapter extends HeaderFooterAdapter {
    /**
     * Distinct chapter titles in first-seen order. After buildChapters it runs parallel to data
     * and sectionsByChapter.
     */
    private ArrayList<String> chapterTitles;
    /**
     * Title → every record of that chapter with a non-empty section. A chapter with no such record
     * has no entry.
     */
    private HashMap<String, ArrayList<SyncKnowledge>> chapterSections;
    /**
     * Per data index, the sections currently shown. An empty list means the row is collapsed. Each
     * list is the same object the nested adapter displays, so changes to it only need a notify.
     */
    private ArrayList<ArrayList<SyncKnowledge>> sectionsByChapter;
    /**
     * Added to chapter numbers, so numbering can continue from an earlier list.
     */
    private int offset;
    /**
     * Set when the adapter is attached, then used to look up visible holders by adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * 点击的章节下标(考试复习和补充学习资料也包含在内,不能精确)
     */
    private int expandedIndex = -1;

    /**
     * 期中复习标题
     */
    private String midTermTitle = "期中考试复习";

    /**
     * 期末复习标题
     */
    private String finalTermTitle = "期末考试复习";

    /**
     * 补充学习资料标题
     */
    private String supplementTitle = "补充学习资料";

    public KnowledgeChapterAdapter(Context context, List<?> data) {
        super(context, data);
        chapterTitles = new ArrayList<>();
        sectionsByChapter = new ArrayList<>();
        offset = 0;
    }

    /**
     * Groups the flat records into one row per distinct chapter title, in first-seen order.
     * records must be non-null. Nothing happens while data is null, and no change is notified
     * here.
     */
    private void buildChapters(List<SyncKnowledge> records) {
        if (data == null) {
            return;
        }
        chapterTitles = new ArrayList<>();
        chapterSections = new HashMap<>();
        sectionsByChapter = new ArrayList<>();
        List<SyncKnowledge> chapters = new ArrayList<>();
        for (SyncKnowledge record : records) {
            // contains is a linear scan, so grouping costs records × titles. Records of one
            // chapter need not be adjacent.
            if (!chapterTitles.contains(record.chapter)) {
                // 初始化章节
                SyncKnowledge chapter = new SyncKnowledge();
                chapter.type = record.type;
                chapter.chapter = record.chapter;
                chapters.add(chapter);
                chapterTitles.add(record.chapter);
                // 挂载到章节标题上
                if (record.type == 0) {
                    // Types 0, 1 and 2 override the default review and supplement titles with the
                    // titles found in the data. If several new chapters share one of these types,
                    // the last one seen wins.
                    midTermTitle = record.chapter;
                } else if (record.type == 1) {
                    finalTermTitle = record.chapter;
                } else if (record.type == 2) {
                    supplementTitle = record.chapter;
                }
            }

            // A record with an empty section still creates its chapter row but adds nothing to the
            // map.
            ArrayList<SyncKnowledge> sections = chapterSections.get(record.chapter);
            if (sections == null) {
                sections = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(record.section)) {
                // 追加段落到章节
                sections.add(record);
                chapterSections.put(record.chapter, sections);
            }
        }

        // 期中复习
        if (chapterSections.get(midTermTitle) == null) {
            // A review or supplement row with no sections is removed from both chapterTitles and
            // chapters so the two stay aligned. Regular chapters without sections are kept.
            chapterTitles.remove(midTermTitle);
            Iterator<SyncKnowledge> iterator = chapters.iterator();
            while (iterator.hasNext()) {
                if (midTermTitle.equals(iterator.next().chapter)) {
                    iterator.remove();
                    break;
                }
            }
        }

        // 期末复习
        if (chapterSections.get(finalTermTitle) == null) {
            chapterTitles.remove(finalTermTitle);
            Iterator<SyncKnowledge> iterator = chapters.iterator();
            while (iterator.hasNext()) {
                if (finalTermTitle.equals(iterator.next().chapter)) {
                    iterator.remove();
                    break;
                }
            }
        }

        // 补充学习资料
        if (chapterSections.get(supplementTitle) == null) {
            chapterTitles.remove(supplementTitle);
            Iterator<SyncKnowledge> iterator = chapters.iterator();
            while (iterator.hasNext()) {
                if (supplementTitle.equals(iterator.next().chapter)) {
                    iterator.remove();
                    break;
                }
            }
        }

        // 初始化空的章节段落
        for (String chapterTitle : chapterTitles) {
            // Every row starts collapsed with an empty shown list, one per kept title, so these
            // indexes line up with data.
            sectionsByChapter.add(new ArrayList<>());
        }

        // data now holds only the row items. No notify happens here, so the caller must refresh
        // the list.
        data = chapters;
    }

    private void bindChapter(ChapterViewHolder holder, int position, SyncKnowledge chapter) {
        // Negative types are regular chapters and get a "第N章" heading plus the title as subtitle.
        // Types 0 to 2 show only their title.
        if (chapter.type < 0) {
            // Numbering skips the mid-term review row. With titles [mid-term, A, B] and offset 0,
            // midTermIndex is 1, so A goes from 2 to 1 and B from 3 to 2. Without a mid-term row,
            // indexOf gives -1, midTermIndex equals offset, and no shift happens.
            int index = chapterTitles.indexOf(chapter.chapter);
            index += offset + 1;
            int midTermIndex = chapterTitles.indexOf(midTermTitle) + offset + 1;
            if (index > midTermIndex && midTermIndex != offset) {
                index--;
            }
            String prefix = "第" + TextFormatUtils.intToChineseNumeral(index) + "章";
            holder.titleView.setText(prefix);
            holder.subtitleView.setText(chapter.chapter);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(chapter.chapter);
            holder.subtitleView.setVisibility(View.GONE);
        }

        // The same number is computed for every row type and passed to the nested section adapter.
        int index = chapterTitles.indexOf(chapter.chapter);
        index += offset + 1;
        int midTermIndex = chapterTitles.indexOf(midTermTitle) + offset + 1;
        if (index > midTermIndex && midTermIndex != offset) {
            index--;
        }
        ArrayList<SyncKnowledge> sectionList = sectionsByChapter.get(position);

        holder.sectionList.setLinearLayout(RecyclerView.VERTICAL, false);
        holder.sectionList.setAdapter(new KnowledgeSectionAdapter(context, sectionList, index));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.sectionList.getLayoutParams();
        // Height follows the shown list: 3 sections give 3 × 81 + 2 = 245dp, and a collapsed row
        // gets 2dp.
        layoutParams.height = DisplayUtils.dpToPxFromSystem(sectionList.size() * 81 + 2);
        holder.sectionList.setLayoutParams(layoutParams);
        boolean expanded = sectionList.size() > 0;

        if (expanded) {
            holder.arrowView.setImageResource(2131492876);
        } else {
            holder.arrowView.setImageResource(2131492870);
        }

        holder.container.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (data.indexOf(chapter) != data.size() - 1) {
                    if (position + 1 >= data.size()) {
                        return;
                    }
                }

                // A non-empty shown list means expanded, so the tap collapses it. Otherwise the
                // tap expands only if the chapter has sections at all.
                if (sectionsByChapter.get(position).size() > 0) {
                    holder.arrowView.setImageResource(2131492870);
                    collapseChapter(position);
                    ApiClient.getInstance().logEvent("event_practice_collapse", "chapter", chapter.chapter);
                } else if (chapterSections.get(chapter.chapter) != null) {
                    holder.arrowView.setImageResource(2131492876);
                    // 展开新的数据时主动折叠上一个
                    if (expandedIndex != -1 && expandedIndex != position) {
                        collapseChapter(expandedIndex);
                    }
                    expandChapter(position);
                    // Remembered so the next expansion of another row can collapse this one first.
                    expandedIndex = position;
                    ApiClient.getInstance().logEvent("event_practice_expand", "chapter", chapter.chapter);
                }
            }

        });

    }

    /**
     * Looks up the holder at position + 1. If the row is off screen, clearing the list is enough,
     * because the next bind draws it collapsed.
     */
    private void collapseChapter(int position) {
        if (position < data.size() && position >= 0) {
            ChapterViewHolder viewHolder = (ChapterViewHolder ) recyclerView.findViewHolderForAdapterPosition(position + 1);
            ArrayList<SyncKnowledge> sectionList = sectionsByChapter.get(position);
            if (viewHolder == null) {
                sectionList.clear();
                return;
            }
            // Taken before the list is cleared, since the removal notify needs the old count.
            int sectionCount = sectionList.size();
            if (viewHolder.sectionList.getAdapter() != null) {
                viewHolder.arrowView.setImageResource(2131492870);
                // Shrinks the height to 0 over 500ms. The list is cleared only when the animation
                // ends, so the rows stay visible while they shrink.
                ObjectAnimator animator = AnimatorWrapper.createIntAnimator(viewHolder.sectionList, "height",500L,  DisplayUtils.dpToPxFromSystem(sectionCount * 81 + 2), 0);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        sectionList.clear();
                        viewHolder.sectionList.getAdapter().notifyItemRangeRemoved(0, sectionCount);
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Does nothing if the position is out of range, the row is off screen, or the row is already
     * expanded.
     */
    private void expandChapter(int position) {
        if (position < data.size() && position >= 0) {
            ArrayList<SyncKnowledge> sectionList = sectionsByChapter.get(position);
            boolean expanded = sectionList.size() > 0;

            ChapterViewHolder viewHolder = (ChapterViewHolder ) recyclerView.findViewHolderForAdapterPosition(position + 1);
            if (viewHolder == null) {
                return;
            }
            SyncKnowledge chapter = (SyncKnowledge) data.get(position);
            List<SyncKnowledge> sections = chapterSections.get(chapter.chapter);
            if (!expanded && sections != null) {
                if (viewHolder.sectionList.getAdapter() != null) {
                    // Copies all sections into the shared shown list, then notifies the nested
                    // adapter about the inserted range.
                    sectionList.addAll(sections);
                    viewHolder.sectionList.getAdapter().notifyItemRangeInserted(0, sections.size());
                    viewHolder.arrowView.setImageResource(2131492876);
                    // Grows from 1px to the full height, e.g. 2 sections give 164dp.
                    ObjectAnimator animator = AnimatorWrapper.createIntAnimator(viewHolder.sectionList, "height",500L,  1, DisplayUtils.dpToPxFromSystem(sectionList.size() * 81 + 2));
                    animator.start();
                }
            }

        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder mHolder, int position) {
        Object item = data.get(position);
        // Rows whose item is not a SyncKnowledge are left as they are.
        if (!(item instanceof SyncKnowledge)) {
            return;
        }


        SyncKnowledge chapter = (SyncKnowledge) item;

        bindChapter((ChapterViewHolder) mHolder, position, chapter);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427517, parent, false);
        return new ChapterViewHolder(view);
    }

    /**
     * Rebuilds rows and resets every row to collapsed, but sends no change notice.
     */
    public void setKnowledgeList(List<SyncKnowledge> list) {
        buildChapters(list);
    }

    /**
     * Takes effect on rows bound afterwards, because the number is computed in bindChapter.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Lets the caller say which row counts as expanded, so the next expansion collapses that row
     * first.
     */
    public void setExpandedIndex(int position) {
        this.expandedIndex = position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    private class ChapterViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        LinearLayout container;
        TextView titleView;
        ImageView arrowView;
        TextView subtitleView;
        YFRecyclerView sectionList;

        ChapterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            container = view.findViewById(R.id.chapter_container);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            arrowView = view.findViewById(R.id.arrow);
            sectionList = view.findViewById(R.id.knowledge_sections);
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Holders of view type 1 are cast to ChapterViewHolder, and their data index is the
        // adapter position minus 1. A collapsed row has its height forced to 1dp, which resets any
        // height left behind by an animation on a recycled view.
        if (holder.getItemViewType() == 1) {
            ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
            int index = holder.getAdapterPosition() - 1;
            if (sectionsByChapter.get(index).size() == 0) {
                chapterHolder.arrowView.setImageResource(2131492870);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) chapterHolder.sectionList.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxFromSystem(1.0F);
                chapterHolder.sectionList.setLayoutParams(layoutParams);
            }

        }
    }
}
