package com.melnolia.yfshuxue.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grade and textbook-version choices of the grade/version screen, from GradeUtils' tables.
 */
public class GradeVersionUtils {

    public static List<String> getGrades() {
        return GradeUtils.getGradeLabels();
    }

    /**
     * Every textbook version offered for some grade, each once, in the order the grades list them.
     */
    public static List<String> getVersions() {
        List<String> versions = new ArrayList<>();
        for (String grade : GradeUtils.getGradeOptions()) {
            for (String version : GradeUtils.getTextbookEditions(grade)) {
                if (!versions.contains(version)) {
                    versions.add(version);
                }
            }
        }
        return versions;
    }

    public static List<String> getVersionsByGrade(String grade) {
        return GradeUtils.getTextbookEditions(grade);
    }

    public static int getGradeCode(String grade) {
        return GradeUtils.getGradeCode(grade);
    }
}
