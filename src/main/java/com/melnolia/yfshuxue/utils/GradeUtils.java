/*
 * Holds fixed two-way lookups between grade codes and Chinese grade labels, kept in a plain set
 * and a 新-prefixed set, and between role codes and role labels, plus fixed option lists. The
 * public static flag useNewGrade picks which label set the list getters return and which table the
 * converters try first, with the other table as fallback. It is read on every call, so changing it
 * affects all later calls at once.
 */
package com.melnolia.yfshuxue.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 年级专用工具
 *
 */
public class GradeUtils {
    private static final SparseArray<String> newGradeNames = new SparseArray<>(12);
    private static final HashMap<String, Integer>  newGradeCodes = new HashMap<>(12);
    private static final SparseArray<String> gradeNames = new SparseArray<>(12);
    private static final HashMap<String, Integer>  gradeCodes = new HashMap<>(12);
    private static final SparseArray<String> roleNames = new SparseArray<>(6);
    private static final HashMap<String, Integer>  roleCodes = new HashMap<>(6);


    /**
     * Mutable global with no synchronization; toggling it switches every list getter and the
     * lookup order used by getGradeName and getGradeCode.
     */
    public static boolean useNewGrade = false;

    static {
        // Code -1 stands for primary school in both grade tables; codes 7 to 12 run from seventh
        // grade to the third year of high school.
        newGradeNames.put(-1, "小学");
        newGradeNames.put(7, "新七年级");
        newGradeNames.put(8, "新八年级");
        newGradeNames.put(9, "新九年级");
        newGradeNames.put(10, "新高一");
        newGradeNames.put(11, "新高二");
        newGradeNames.put(12, "新高三");

        newGradeCodes.put("小学", -1);
        newGradeCodes.put("新七年级", 7);
        newGradeCodes.put("新八年级", 8);
        newGradeCodes.put("新九年级", 9);
        newGradeCodes.put("新高一", 10);
        newGradeCodes.put("新高二", 11);
        newGradeCodes.put("新高三", 12);

        gradeNames.put(-1, "小学");
        gradeNames.put(7, "七年级");
        gradeNames.put(8, "八年级");
        gradeNames.put(9, "九年级");
        gradeNames.put(10, "高一");
        gradeNames.put(11, "高二");
        gradeNames.put(12, "高三");

        gradeCodes.put("小学", -1);
        gradeCodes.put("七年级", 7);
        gradeCodes.put("八年级", 8);
        gradeCodes.put("九年级", 9);
        gradeCodes.put("高一", 10);
        gradeCodes.put("高二", 11);
        gradeCodes.put("高三", 12);

        roleNames.put(0, "未知");
        roleNames.put(1, "学生");
        roleNames.put(2, "家长");
        roleNames.put(3, "老师");

        roleCodes.put("未知", 0);
        roleCodes.put("学生", 1);
        roleCodes.put("家长", 2);
        roleCodes.put("老师", 3);
    }

    /**
     * grade must be non-null. Every 新 is stripped so both label sets share one lookup, e.g. 新高一
     * becomes 高一 and gets the four high-school editions.
     */
    public static List<String> getTextbookEditions(String grade) {
        //去掉可能存在的“新”字
        grade = grade.replace("新", "");
        if ("小学".equals(grade)) {
            // Arrays.asList results are fixed-size, so callers cannot add to or remove from the
            // returned lists.
            return Arrays.asList("人教版", "北师大版", "苏科版", "青岛版");
        } else if (Arrays.asList("七年级", "八年级", "九年级").contains(grade)) {
            return Arrays.asList("人教版", "通用版", "北师大版", "华师大版", "苏科版", "湘教版", "沪教版", "沪科版",
                    "冀教版", "青岛版","鲁教版","北京课改版","浙教版");}
        else if (Arrays.asList("高一", "高二", "高三").contains(grade)) {
            return Arrays.asList("人教版", "北师大版", "苏教版", "湘教版" );
        } else {
            // Unrecognised labels get a new empty list rather than null.
            return new ArrayList<>();
        }
    }


    /**
     * Returns the same six labels as getGradeOptions; primary school is never included in either.
     */
    public static List<String> getGradeLabels() {
        if (useNewGrade) {
            return Arrays.asList("新七年级", "新八年级", "新九年级", "新高一", "新高二", "新高三");
        }
        else {
            return Arrays.asList("七年级", "八年级", "九年级", "高一", "高二", "高三");
        }
    }

    public static List<String> getJuniorGradeNames() {
        if (useNewGrade) {
            return Arrays.asList( "新七年级", "新八年级", "新九年级");
        }
        else {
            return Arrays.asList("七年级", "八年级", "九年级");
        }
    }

    public static List<String> getGradeOptions() {
        if (useNewGrade) {
            return Arrays.asList("新七年级", "新八年级", "新九年级", "新高一", "新高二", "新高三");
        }
        else {
            return Arrays.asList("七年级", "八年级", "九年级", "高一", "高二", "高三");
        }
    }

    public static List<String> getHighSchoolGrades() {
        if (useNewGrade) {
            return Arrays.asList("新高一", "新高二", "新高三");
        }
        else {
            return Arrays.asList("高一", "高二", "高三");
        }
    }

    /**
     * Unknown codes above 12 give 未知, never null.
     */
    public static String getGradeName(int gradeCode) {
        // Codes below 7, including -1, are raised to 7, so getGradeName(-1) yields 七年级 (or 新七年级)
        // rather than 小学.
        if(gradeCode < 7)gradeCode = 7;
        if(useNewGrade) {
            String grade = newGradeNames.get(gradeCode);
            if(grade == null)grade = gradeNames.get(gradeCode);
            return grade != null ? grade  : "未知";
        }else{
            String grade = gradeNames.get(gradeCode);
            if(grade == null)grade = newGradeNames.get(gradeCode);
            return grade != null ? grade  : "未知";
        }

    }

    /**
     * Accepts a label from either set whatever the flag, e.g. 高二 and 新高二 both give 11. Unknown or
     * null labels give 0, which is not a grade code and differs from -1 for 小学.
     */
    public static int getGradeCode(String gradeName) {
        if(useNewGrade) {
            Integer code = newGradeCodes.get(gradeName);
            if(code == null)code = gradeCodes.get(gradeName);
            return code != null ? code  : 0;
        }else{
            Integer code = gradeCodes.get(gradeName);
            if(code == null)code = newGradeCodes.get(gradeName);
            return code != null ? code  : 0;
        }
    }

    /**
     * Returns null for codes outside 0 to 3, unlike getGradeName, which falls back to 未知.
     */
    public static String getRoleName(int roleCode) {
        return roleNames.get(roleCode);
    }

    /**
     * Unknown or null names map to 0, the same code as 未知.
     */
    public static int getRoleCode(String roleName) {
        Integer c = roleCodes.get(roleName);
        return c != null ? c : 0;
    }

}
