/*
 * Runs a five-tab main screen where a RadioGroup chooses which of five fragments is shown in one
 * container, with the rest hidden. The constructor maps tab indices to fragment tags and registers
 * itself as the group's listener. init must run before any tab is checked, because it sizes the
 * tab icons and builds the list that switchTo and getCurrentFragment read. A check change pauses
 * the current fragment, switches, and recolors the labels; selectTab picks a tab from code and can
 * hand a sub-tab position to the course fragment. Tag lookups let fragments the FragmentManager
 * already holds under those tags be reused rather than added again.
 */
package com.melnolia.yfshuxue.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.fragment.BaseFragment;
import com.melnolia.yfshuxue.ui.fragment.CourseFragment;
import com.melnolia.yfshuxue.ui.fragment.HomeFragment;
import com.melnolia.yfshuxue.ui.fragment.MineFragment;
import com.melnolia.yfshuxue.ui.fragment.PracticeSyncFragment;
import com.melnolia.yfshuxue.ui.fragment.TimetableFragment;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.ArrayList;

public class MainTabController implements RadioGroup.OnCheckedChangeListener {
    private CourseFragment courseFragment ;
    private TimetableFragment timetableFragment ;
    private HomeFragment homeFragment ;
    private PracticeSyncFragment practiceFragment ;
    private MineFragment mineFragment ;
    private ArrayList<BaseFragment> fragments ;
    /**
     * Index into fragments of the fragment last shown. It starts at 0, so getCurrentFragment
     * returns the first tab before any switch.
     */
    private int currentIndex;
    /**
     * Tag per tab index, used both to add fragments and to find them again. restoreFragments
     * repeats the same strings, so both must change together.
     */
    private SparseArray<String> tagArray ;
    private int containerId ;
    private RadioGroup radioGroup ;
    private BaseActivity activity ;
    /**
     * Sub-tab position waiting to be delivered to CourseFragment the next time it is shown; -1
     * means none.
     */
    private int pendingPosition = -1 ;

    public MainTabController(BaseActivity activity, int containerId, RadioGroup radioGroup) {
        this.activity = activity ;
        this.radioGroup = radioGroup ;
        this.containerId = containerId ;
        tagArray = new SparseArray<>();
        tagArray.put(0, "tag_home") ;
        tagArray.put(1, "tag_timetable") ;
        tagArray.put(2, "tag_discover") ;
        tagArray.put(3, "tag_practice") ;
        tagArray.put(4, "tag_mine") ;

        this.radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Rebuilds the list on every call. When saved state exists, each tab takes the fragment
     * findFragmentByTag returns for its tag and creates a new one only when that is null. The list
     * is filled in index order, and index 0 falls to the default branch.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        if (savedInstanceState != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // Runs i from 0 to 4 so list positions match the tab indices and the tagArray keys: 0
            // holds CourseFragment, 1 TimetableFragment, 2 HomeFragment, 3 PracticeSyncFragment, 4
            // MineFragment.
            for (int i = 0 ; i < 5 ; i++) {
                switch (i) {
                    case 1: {
                        // The cast assumes the fragment found under each tag has the matching
                        // type; any other type there throws ClassCastException.
                        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("tag_timetable");
                        if (fragment == null) {
                            fragment = new TimetableFragment() ;
                        }
                        timetableFragment = (TimetableFragment) fragment ;
                        fragments.add(timetableFragment);
                        break ;
                    }
                    case 2: {
                        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("tag_discover");
                        if (fragment == null) {
                            fragment = new HomeFragment() ;
                        }
                        homeFragment = (HomeFragment) fragment ;
                        fragments.add(homeFragment);
                        break ;
                    }
                    case 3: {
                        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("tag_practice");
                        if (fragment == null) {
                            fragment = new PracticeSyncFragment() ;
                        }
                        practiceFragment = (PracticeSyncFragment) fragment ;
                        fragments.add(practiceFragment);
                        break ;
                    }
                    case 4: {
                        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("tag_mine");
                        if (fragment == null) {
                            fragment = new MineFragment() ;
                        }
                        mineFragment = (MineFragment) fragment ;
                        fragments.add(mineFragment);
                        break ;
                    }
                    default: {
                        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("tag_home");
                        if (fragment == null) {
                            fragment = new CourseFragment() ;
                        }
                        courseFragment = (CourseFragment) fragment ;
                        fragments.add(courseFragment);
                        break ;
                    }
                }
            }
        } else {
            // Without saved state, fragments this controller created earlier are kept, so a
            // repeated init does not replace them.
            courseFragment = courseFragment == null ? new CourseFragment() : courseFragment;
            timetableFragment = timetableFragment == null ? new TimetableFragment() : timetableFragment;
            homeFragment = homeFragment == null ? new HomeFragment() : homeFragment;
            practiceFragment = practiceFragment == null ? new PracticeSyncFragment() : practiceFragment;
            mineFragment = mineFragment == null ? new MineFragment() : mineFragment;
            fragments.add(courseFragment);
            fragments.add(timetableFragment);
            fragments.add(homeFragment);
            fragments.add(practiceFragment);
            fragments.add(mineFragment);
        }
    }

    /**
     * Assumes every child of the group is a RadioButton with a top compound drawable; otherwise
     * the cast or setBounds fails.
     */
    private void updateTabIcons() {
        for (int i = 0 ; i < radioGroup.getChildCount() ; i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 1
            // is the top icon.
            Drawable drawable = rb.getCompoundDrawables()[1];
            drawable.setBounds(0, 0, DisplayUtils.dpToPxFromSystem(24), DisplayUtils.dpToPxFromSystem(24));
            // setCompoundDrawables uses the 24dp bounds just set rather than the drawable's
            // intrinsic size.
            rb.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Uses one transaction per fragment: the target is shown, and added first if it is not yet in
     * the manager; every other fragment is hidden. executePendingTransactions runs each commit at
     * once, so isAdded and tag lookups are current for the next iteration and for later calls.
     */
    private void switchTo(int target) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            //如果这个fragment需要显示
            if (target == i) {
                //如果集合里面没有 就添加
                if (!fragment.isAdded() && fm.findFragmentByTag(tagArray.get(target)) == null) {
                    ft.add(containerId, fragment, tagArray.get(target));
                }
                else{
                    // show and hide do not drive lifecycle callbacks, so an already-added fragment
                    // being reshown gets onResume called directly.
                    fragment.onResume();
                }
                ft.show(fragment);
                // The pending position is consumed only when the course tab is shown; showing any
                // other tab leaves it waiting.
                if (fragment instanceof CourseFragment && pendingPosition >= 0) {
                    ((CourseFragment)fragment).setCurTab(pendingPosition);
                    pendingPosition = -1 ;
                }
            } else {
                ft.hide(fragment);
            }
            ft.commit();
            fm.executePendingTransactions();
        }

        currentIndex = target ;
    }

    /**
     * Throws while fragments is still null, i.e. before init has run.
     */
    public BaseFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void init(Bundle savedInstanceState) {
        updateTabIcons();
        restoreFragments(savedInstanceState);
    }

    /**
     * Stores position before switching so switchTo can pass it to CourseFragment. setChecked on an
     * already checked button does not fire onCheckedChanged, so that case calls switchTo directly.
     * An index with no child gives null and does nothing, but pendingPosition stays set. Example:
     * selectTab(0, 2) while tab 0 is checked shows CourseFragment and calls setCurTab(2).
     */
    public void selectTab(int tabIndex, int position) {
        pendingPosition = position ;
        RadioButton rb = (RadioButton) radioGroup.getChildAt(tabIndex);
        if (rb != null) {
            if (rb.isChecked()) {
                switchTo(tabIndex);
            } else {
                rb.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0 ; i < radioGroup.getChildCount() ; i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                // Must come before switchTo, which overwrites currentIndex with the new tab.
                getCurrentFragment().onPause();
                switchTo(i);
                rb.setTextColor(activity.getResources().getColor(2131034162));
            } else {
                rb.setTextColor(activity.getResources().getColor(2131034300));
            }
        }
    }
}
