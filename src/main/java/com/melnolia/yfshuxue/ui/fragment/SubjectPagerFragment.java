/*
 * Builds the question pager from the subjects, mode, start position, paper and name in its
 * arguments. onActivityCreated reads them before the base setup runs, so the page count and start
 * page are known when the pager is built. createFragment picks the page type: a section divider
 * from the paper structure, a paper question mapped back to its subject index, an
 * OldSubjectActivity page, or a plain SubjectFragment. onPageSelected stores the pager position
 * and reports it to the activity. getPaperPosition and isDividerSelected translate that stored
 * position for callers.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Question pager. In mode 3, section divider pages are mixed in among the question pages at the
 * pager positions listed in paper.dividePositions.
 * OldSubjectActivity's mode 3, an exam, comes without a paper: its pages are the questions alone.
 */
public class SubjectPagerFragment extends BasePagerFragment{
    private ArrayList<Subject> subjects = new ArrayList<>();
    /**
     * position holds the last selected pager position, which counts divider pages too.
     */
    private int mode, position;
    private Paper paper;
    private String name;
    private JSONArray structure;

    public static SubjectPagerFragment newInstance(final ArrayList<Subject> subjects, final int mode,
                                                     final int position, final Paper paper, final String name){
        SubjectPagerFragment fragment = new SubjectPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_parcel_list", subjects);
        args.putInt("extra_mode", mode);
        args.putInt("extra_position", position);
        args.putParcelable("extra_parcel", paper);
        args.putString("extra_name", name);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any scroll cancels the activity's pending scroll runnable, so a user swipe overrides a
        // scheduled page change.
        if(activity instanceof SubjectActivity){
            ((SubjectActivity) activity).cancelScrollRunnable();
        }
    }

    @Override
    protected int getPageCount() {
        if (mode == 3 && paper != null) {
            return subjects.size() + paper.dividePositions.size();
        } else {
            return subjects.size();
        }
    }

    @Override
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment = getCachedFragment(position);
        if (fragment == null) {
            if (mode == 3 && paper != null) {
                if (paper.dividePositions.contains(position)) {
                    // The structure entry is looked up by pager position, while the shown number
                    // is the divider's rank plus one: with dividers at [0, 4], position 4 becomes
                    // section 2.
                    fragment = ExerciseSectionFragment.newInstance(structure.optJSONObject(position),
                            paper.dividePositions.indexOf(position) + 1);
                } else {
                    // Counts the dividers before this position, assuming dividePositions is
                    // ascending. With dividers [0, 4], position 5 passes both, giving 2 and
                    // subject 3; position 2 passes only 0, giving 1 and subject 1.
                    int adjustedPosition = 0;
                    for (int i = 0; i < paper.dividePositions.size(); i++) {
                        if (position > paper.dividePositions.get(i)) adjustedPosition++;
                        else break;
                    }
                    int subjectPos = position - adjustedPosition;
                    Subject subject = subjects.get(subjectPos);
                    // Paper questions pass their subject index, not the pager position, together
                    // with the paper id.
                    fragment = SubjectFragment.newInstanceWithId(subject, mode,
                            subjectPos, paper.paperId, name);
                }
            } else if (activity instanceof OldSubjectActivity) {
                // OldSubjectActivity's own page: its answer, score and right/wrong handling reads it.
                fragment = SubjectLayFragment.newInstance(subjects.get(position), mode, position);
            } else {
                fragment = SubjectFragment.newInstance(subjects.get(position), mode, position, name);
            }
        }
        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        this.position = position;
        // The activity always gets the raw pager position; callers that need the question index
        // use getPaperPosition.
        activity.refreshPosition(position);
    }

    /**
     * Uses the same count rule as getPageCount.
     */
    public int getItemCount() {
        return mode == 3 && paper != null
                ? subjects.size() + paper.dividePositions.size()
                : subjects.size();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Convert ViewPager position to paper question index (excluding section dividers).
     */
    public int getPaperPosition() {
        if (mode != 3 || paper == null) return position;
        // Walks dividers from the last one back. The first one at or before position gives i, the
        // number of dividers up to and including it, and i is subtracted: with dividers [0, 4],
        // position 5 gives 5 - 2 = 3, matching createFragment.
        for (int i = paper.dividePositions.size(); i > 0; i--) {
            if (position >= paper.dividePositions.get(i - 1)) {
                // Math.max stops the result going negative: with a divider at 0, position 0 gives
                // 0 - 1, which is clamped to 0.
                return Math.max(0, position - i);
            }
        }
        // No divider at or before the position means no shift.
        return position;
    }

    public boolean isDividerSelected() {
        // Checks only for a paper, not the mode, so it reports a divider in any mode whose paper
        // lists one at this position.
        return paper != null && paper.dividePositions.contains(position);
    }

    /**
     * The new mode governs later page counts and page creation, but the arguments keep the old
     * value.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null){
            subjects = bundle.getParcelableArrayList("extra_parcel_list");
            mode = bundle.getInt("extra_mode", 1);
            paper = bundle.getParcelable("extra_parcel");
            // Without a stored position the pager starts at page 0.
            savedPosition = bundle.getInt("extra_position", 0);
            name = bundle.getString("extra_name");
            if(paper != null) {
                try {
                    // structure stays null when there is no paper or its structure does not parse.
                    structure = new JSONArray(paper.structure);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The base setup runs only after the fields are filled, so getPageCount and createFragment
        // already see them.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onPagerCreated() {
        // A value of -1 skips the jump; otherwise the pager moves there and the activity is told
        // the same position.
        if(savedPosition != -1){
            viewPager.setCurrentItem(savedPosition);
            activity.refreshPosition(savedPosition);
        }
    }
}
