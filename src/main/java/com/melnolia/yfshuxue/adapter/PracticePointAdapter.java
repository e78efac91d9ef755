/*
 * Shows a two-level, expandable list of practice points for a GaokaoPracticeFragment, holding
 * either ExamPoint or Knowledge items. For ExamPoint data, splitData keeps only first-level rows
 * in data and stores second-level rows per first point; expanding a group splices those children
 * back in after it. Knowledge items carry their own childList and isExpand flag instead.
 * getItemViewType marks rows as group (2) or child (3), createDataViewHolder inflates the matching
 * layout, and the bind methods style rows by position and selection. Each click records
 * selectedItem, copies the choice into the fragment's fields and redraws the whole list, so
 * setFragment must be called before any click.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.ExamPoint;
import com.melnolia.yfshuxue.bean.Knowledge;
import com.melnolia.yfshuxue.ui.fragment.GaokaoPracticeFragment;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PracticePointAdapter extends HeaderFooterAdapter {

    /**
     * Receives the current selection; it is set through setFragment and written by every click
     * handler.
     */
    private GaokaoPracticeFragment fragment;

    public PracticePointAdapter(Context context, List<?> dataList) {
        super(context, dataList);
        // Splitting happens only here, so data must already hold the full point list when the
        // adapter is built.
        splitData();
    }

    @SuppressLint("SetTextI18n")
    private void bindExamPoint(final ExamPoint item, RecyclerView.ViewHolder holder, final int position) {
        // An empty secondPoint marks a first-level ExamPoint; getItemViewType applies the same
        // test, so the holder here is a GroupViewHolder.
        if (TextUtils.isEmpty(item.secondPoint)) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // The top group is 52dp tall with 10dp top padding and the others are 42dp with none;
            // both branches set the values so recycled holders are reset.
            if (position == 0) {
                ViewGroup.LayoutParams layoutParams = groupViewHolder.container.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxFromSystem(52);
                groupViewHolder.container.setLayoutParams(layoutParams);
                groupViewHolder.container.setPadding(0, DisplayUtils.dpToPxFromSystem(10), 0, 0);
            } else {
                ViewGroup.LayoutParams layoutParams = groupViewHolder.container.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxFromSystem(42);
                groupViewHolder.container.setLayoutParams(layoutParams);
                groupViewHolder.container.setPadding(0, DisplayUtils.dpToPxFromSystem(0), 0, 0);
            }

            // Only the last row of the whole list drops its bottom divider.
            if (position == data.size() - 1) {
                groupViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                groupViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }

            // The group number is the point's index among first-level names plus one, so the third
            // first point reads 3.<name>; a name missing from firstPointNames would show 0.
            groupViewHolder.titleView.setText((firstPointNames.indexOf(item.firstPoint) + 1) + "." + item.firstPoint);
            // A group is expanded when the next row belongs to the same first point
            boolean isParent = data.indexOf(item) != data.size() - 1 &&
                    ((ExamPoint) this.data.get(position + 1)).firstPoint.equals(item.firstPoint);
            // isParent is true while the group's children are spliced in right after it; it
            // selects the open arrow and shows the expand divider.
            if (isParent) {
                groupViewHolder.expandDivider.setVisibility(View.VISIBLE);
                groupViewHolder.arrowView.setImageResource(2131493006);
            } else {
                groupViewHolder.expandDivider.setVisibility(View.GONE);
                groupViewHolder.arrowView.setImageResource(2131493005);
            }

            // The highlight uses equals against selectedItem, which may hold either an ExamPoint
            // or a Knowledge.
            if (item.equals(selectedItem)) {
                groupViewHolder.titleView.setTextColor(resources.getColor(2131034174));
            } else {
                groupViewHolder.titleView.setTextColor(resources.getColor(2131034302));
            }

            // The lambda captures isParent and position from this bind; the handler's
            // notifyDataSetChanged rebinds rows, so fresh values are captured again.
            groupViewHolder.container.setOnClickListener(v ->
                    onExamPointToggle(isParent, position, groupViewHolder, item, v));
        } else {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            if (position == data.size() - 1) {
                childViewHolder.divider.setVisibility(View.GONE);
            } else {
                childViewHolder.divider.setVisibility(View.VISIBLE);
            }

            // Children are looked up by their first point; if no list exists for it, the row keeps
            // its old text and listener.
            List<ExamPoint> points = childPointsByFirst.get(item.firstPoint);
            if (points == null) return;
            // The index is group number, then the child's place in its stored list; the second
            // child of the first group reads 1.2, and it is passed with secondPoint to a format
            // string.
            String index = (firstPointNames.indexOf(item.firstPoint) + 1) + "." +
                    (points.indexOf(item) + 1);
            childViewHolder.titleView.setText(resources.getString(2131689599,
                    index, item.secondPoint));

            if (item.equals(selectedItem)) {
                childViewHolder.titleView.setTextColor(resources.getColor(2131034174));
                childViewHolder.iconView.setImageResource(2131165446);
            } else {
                childViewHolder.titleView.setTextColor(resources.getColor(2131034302));
                childViewHolder.iconView.setImageResource(2131165447);
            }

            // A child ends its group when it is the list's last row or the next row has a
            // different firstPoint; only then is its bottom divider hidden.
            boolean isLastItem = data.indexOf(item) == data.size() - 1 ||
                    !((ExamPoint) data.get(position + 1)).firstPoint.equals(item.firstPoint);
            if (isLastItem) {
                childViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                childViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }

            // Clicking a child selects it without expanding or collapsing anything.
            childViewHolder.container.setOnClickListener(v -> onExamPointSelected(item, v));
        }
    }

    /**
     * Stores the point in both selectedItem and fragment.selectedPoint, then rebinds all rows to
     * move the highlight.
     */
    private void onExamPointSelected(ExamPoint item, View v) {
        selectedItem = item;
        fragment.selectedPoint = item;
        notifyDataSetChanged();
    }

    /**
     * First-level names in their original order; their indexes give the group numbers shown in
     * titles.
     */
    private ArrayList<String> firstPointNames;
    /**
     * Second-level points per first-point name, in original order; expand and collapse insert and
     * remove these same lists.
     */
    private HashMap<String, ArrayList<ExamPoint>> childPointsByFirst;

    // Keeps only the first-level points in the list and groups the second-level ones by first point
    private void splitData() {
        // With null data nothing is built and both collections stay null.
        if (data == null) return;
        firstPointNames = new ArrayList<>();
        childPointsByFirst = new HashMap<>();
        List<ExamPoint> points = new ArrayList<>();
        for (Object dataItem : data) {
            // A non-ExamPoint entry stops the split and leaves data untouched, so a Knowledge list
            // keeps all its rows.
            if (!(dataItem instanceof ExamPoint)) return;
            ExamPoint item = (ExamPoint) dataItem;
            if (TextUtils.isEmpty(item.secondPoint)) {
                points.add(item);
                firstPointNames.add(item.firstPoint);
            } else {
                ArrayList<ExamPoint> list = childPointsByFirst.get(item.firstPoint);
                // A list is created the first time a first point appears; put stores the same list
                // again on later items.
                if (list == null) list = new ArrayList<>();
                list.add(item);
                childPointsByFirst.put(item.firstPoint, list);
            }
        }
        // data now holds only group rows, so an ExamPoint list starts fully collapsed.
        data = points;
    }

    /**
     * Removes the children shown under a group; for example, a group at position 2 with 3 children
     * drops rows 3 to 5, and rows from 3 to the old end are rebound.
     */
    private void collapseItem(int position, GroupViewHolder viewHolder) {
        Object obj = data.get(position);
        // For Knowledge, isExpand tells whether children are shown; for ExamPoint it is inferred
        // from the next row's firstPoint, as in binding.
        boolean isParent = obj instanceof Knowledge ? ((Knowledge) obj).isExpand :
                obj instanceof ExamPoint && data.indexOf(obj) != data.size() - 1 &&
                        ((ExamPoint) data.get(position + 1)).firstPoint.equals(((ExamPoint) obj).firstPoint);

        // A null row, or a group that is already collapsed, leaves the list unchanged.
        if (obj == null || !isParent) {
            return;
        }

        if (obj instanceof Knowledge) {
            ((Knowledge) obj).isExpand = false;
            // removeAll drops every row equal to any child, and the removal is reported starting
            // right after the group.
            List<Knowledge> knowledges = ((Knowledge) data.get(position)).childList;
            int size = data.size();
            if (knowledges.size() > 0) {
                data.removeAll(knowledges);
                notifyItemRangeRemoved(position + 1, knowledges.size());
                // The change range uses the size before removal, covering the first shifted row
                // through the old end.
                notifyItemRangeChanged(position + 1, size - position - 1);
            }
        } else {
            // ExamPoint children come from the stored map, not from the item.
            List<ExamPoint> points = childPointsByFirst.get(((ExamPoint) obj).firstPoint);
            int size = data.size();
            if (points != null) {
                data.removeAll(points);
                notifyItemRangeRemoved(position + 1, points.size());
                notifyItemRangeChanged(position + 1, size - position - 1);
            }
        }
    }

    private void expandItem(int position, GroupViewHolder viewHolder) {
        Object obj = data.get(position);
        // Expansion is skipped when the group already shows children; a row that is neither
        // Knowledge nor ExamPoint counts as expanded and is left alone.
        boolean isParent = obj instanceof Knowledge ? ((Knowledge) obj).isExpand :
                !(obj instanceof ExamPoint) || data.indexOf(obj) != data.size() - 1 &&
                        ((ExamPoint) data.get(position + 1)).firstPoint.equals(((ExamPoint) obj).firstPoint);

        if (obj == null || isParent) {
            return;
        }

        if (obj instanceof Knowledge) {
            ((Knowledge) obj).isExpand = true;
            List knowledges = ((Knowledge) data.get(position)).childList;
            if (knowledges.size() > 0) {
                data.addAll(position + 1, knowledges);
                notifyItemRangeInserted(position + 1, knowledges.size());
                // The change count uses the size after insertion; for example, 3 children added
                // after position 2, making the list 13 rows, rebinds rows 3 to 12.
                notifyItemRangeChanged(position + 1, data.size() - position - 1);
            }
        } else {
            // The same stored list is inserted back, so a later collapse removes exactly these
            // objects.
            List points = childPointsByFirst.get(((ExamPoint) obj).firstPoint);
            if (points != null) {
                data.addAll(position + 1, points);
                notifyItemRangeInserted(position + 1, points.size());
                notifyItemRangeChanged(position + 1, data.size() - position - 1);
            }
        }
    }

    /**
     * Collapses or expands based on the isParent captured at bind time, then makes the group the
     * selection and redraws everything.
     */
    private void onExamPointToggle(boolean isParent, int position,
                                   GroupViewHolder viewHolder, ExamPoint item, View v) {
        if (isParent) {
            collapseItem(position, viewHolder);
        } else {
            expandItem(position, viewHolder);
        }
        selectedItem = item;
        fragment.selectedPoint = item;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    private void bindKnowledge(final Knowledge knowledge, RecyclerView.ViewHolder holder, final int position) {
        // A Knowledge with an empty parentId is a group row, matching the test in getItemViewType.
        if (TextUtils.isEmpty(knowledge.parentId)) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            if (position == 0) {
                ViewGroup.LayoutParams layoutParams = groupViewHolder.container.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxFromSystem(52);
                groupViewHolder.container.setLayoutParams(layoutParams);
                groupViewHolder.container.setPadding(0, DisplayUtils.dpToPxFromSystem(10), 0, 0);
            } else {
                ViewGroup.LayoutParams layoutParams = groupViewHolder.container.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxFromSystem(42);
                groupViewHolder.container.setLayoutParams(layoutParams);
                groupViewHolder.container.setPadding(0, DisplayUtils.dpToPxFromSystem(0), 0, 0);
            }

            if (position == data.size() - 1) {
                groupViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                groupViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }

            // Knowledge rows are numbered by their own serialNum, not by their position.
            groupViewHolder.titleView.setText(knowledge.serialNum + "." + knowledge.title);
            // The arrow and expand divider follow the stored isExpand flag, which expandItem and
            // collapseItem update.
            if (knowledge.isExpand) {
                groupViewHolder.expandDivider.setVisibility(View.VISIBLE);
                groupViewHolder.arrowView.setImageResource(2131493006);
            } else {
                groupViewHolder.expandDivider.setVisibility(View.GONE);
                groupViewHolder.arrowView.setImageResource(2131493005);
            }

            if (knowledge.equals(selectedItem)) {
                groupViewHolder.titleView.setTextColor(resources.getColor(2131034174));
            } else {
                groupViewHolder.titleView.setTextColor(resources.getColor(2131034302));
            }

            groupViewHolder.container.setOnClickListener(v ->
                    onKnowledgeToggle(knowledge, position, groupViewHolder, v));
        } else {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            if (position == data.size() - 1) {
                childViewHolder.divider.setVisibility(View.GONE);
            } else {
                childViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // Child text uses the same format resource as ExamPoint children, here filled with
            // serialNum and title.
            childViewHolder.titleView.setText(resources.getString(2131689599,
                    knowledge.serialNum, knowledge.title));

            if (knowledge.equals(selectedItem)) {
                childViewHolder.titleView.setTextColor(resources.getColor(2131034174));
                childViewHolder.iconView.setImageResource(2131165446);
            } else {
                childViewHolder.titleView.setTextColor(resources.getColor(2131034302));
                childViewHolder.iconView.setImageResource(2131165447);
            }

            // A child ends its group when it is last in the list or the next row has an empty
            // parentId; the cast assumes the list holds only Knowledge.
            boolean isLastItem = data.indexOf(knowledge) == data.size() - 1 ||
                    TextUtils.isEmpty(((Knowledge) data.get(position + 1)).parentId);
            if (isLastItem) {
                childViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                childViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }

            childViewHolder.container.setOnClickListener(v -> onKnowledgeSelected(knowledge, v));
        }
    }

    /**
     * Toggles on isExpand, then selects the group with its title as firstPoint, an empty
     * secondPoint and its own pointId.
     */
    private void onKnowledgeToggle(Knowledge knowledge, int position,
                                   GroupViewHolder viewHolder, View v) {
        if (knowledge.isExpand) {
            collapseItem(position, viewHolder);
        } else {
            expandItem(position, viewHolder);
        }
        selectedItem = knowledge;
        fragment.firstPoint = knowledge.title;
        fragment.secondPoint = "";
        fragment.pointId = knowledge.pointId;
        notifyDataSetChanged();
    }

    private void onKnowledgeSelected(Knowledge knowledge, View v) {
        selectedItem = knowledge;
        // firstPoint is taken from the nearest group row above this child.
        for (int i = data.indexOf(knowledge) - 1; i >= 0; i--) {
            // Every row above the child is cast to Knowledge; the first one with an empty parentId
            // is taken as its group.
            Knowledge group = (Knowledge) data.get(i);
            if (TextUtils.isEmpty(group.parentId)) {
                fragment.firstPoint = group.title;
                break;
            }
        }
        // secondPoint and pointId come from the child itself; if no group row is found, firstPoint
        // keeps its previous value.
        fragment.secondPoint = knowledge.title;
        fragment.pointId = knowledge.pointId;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched by runtime type; an object of neither type leaves the row unbound.
        Object object = data.get(position);
        if (object instanceof Knowledge) {
            Knowledge knowledge = (Knowledge) object;
            bindKnowledge(knowledge, holder, position);
        }

        if (object instanceof ExamPoint) {
            ExamPoint examPoint = (ExamPoint) object;
            bindExamPoint(examPoint, holder, position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 3 come from getItemViewType; any other type returns null here.
        if (2 == viewType) {
            View itemView = inflater.inflate(2131427562, parent, false);
            return new GroupViewHolder(itemView);
        } else if (3 == viewType) {
            View itemView = inflater.inflate(2131427561, parent, false);
            return new ChildViewHolder(itemView);
        }
        return null;
    }

    /**
     * The currently highlighted row, compared with equals in both bind methods; it stays null
     * until the first click.
     */
    private Object selectedItem;

    public void setFragment(GaokaoPracticeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Its divider hides only on the list's last row, while bottomDivider hides at the end of each
     * group.
     */
    private class ChildViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        View container, divider, bottomDivider;
        TextView titleView;
        ImageView iconView;

        ChildViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            container = itemView.findViewById(R.id.item);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }
    }

    /**
     * In the group layout, bottomDivider maps to R.id.divider and arrowView to R.id.icon.
     */
    private class GroupViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        View container, expandDivider, bottomDivider;
        TextView titleView;
        ImageView arrowView;

        GroupViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            container = itemView.findViewById(R.id.item);
            titleView = itemView.findViewById(R.id.title);
            arrowView = itemView.findViewById(R.id.icon);
            expandDivider = itemView.findViewById(R.id.expand_divider);
            bottomDivider = itemView.findViewById(R.id.divider);
        }
    }

    // Data rows (type 1 of the base adapter) become group rows (2) or child rows (3)
    @Override
    public int getItemViewType(int position) {
        // Header, footer or other non-data types from the base adapter pass through unchanged.
        int type = super.getItemViewType(position);
        if (type == 1) {
            Object obj = data.get(position);
            if (obj instanceof Knowledge) {
                Knowledge knowledge = (Knowledge) obj;
                return TextUtils.isEmpty(knowledge.parentId) ? 2 : 3;
            } else if (obj instanceof ExamPoint) {
                ExamPoint examPoint = (ExamPoint) obj;
                return TextUtils.isEmpty(examPoint.secondPoint) ? 2 : 3;
            }
            // Any other object in a data row is treated as a child row.
            return 3;
        }
        return type;
    }

}
