/*
 * Maps a user score to rank titles and numeric rank ids using fixed thresholds. getUserRankTitle
 * reads the current user's uValue from AppContext and picks one of nine titles; getRankIdByTitle
 * and getRankThresholdByTitle translate those titles back. getRankIdByScore and
 * getRankThresholdById use a finer seventeen-step scale. Each title's id is the lowest fine id
 * inside its score band, and its threshold equals that id's lower bound, so the two scales agree
 * at title boundaries (声名鹊起 covers 2000 to 4999, id 4 at 2000).
 */
package com.melnolia.yfshuxue.utils;

import com.melnolia.yfshuxue.AppContext;

public class UserRankUtils {


    /**
     * AppContext.getUser() must be non-null. Bands are half-open: uValue 4999 gives 声名鹊起, 5000
     * gives 锋芒毕露, and negatives fall in the first band.
     */
    public static String getUserRankTitle(){
        int conganAmount = AppContext.getUser().uValue;
        if (conganAmount < 500)
            return "初出江湖";
        else if (conganAmount < 1000)
            return "初露锋芒";
        else if (conganAmount < 2000)
            return "小有名气";
        else if (conganAmount < 5000)
            return "声名鹊起";
        else if (conganAmount < 15000)
            return "锋芒毕露";
        else if (conganAmount < 28000)
            return "声名显赫";
        else if (conganAmount < 45000)
            return "如雷贯耳";
        else if (conganAmount < 70000)
            return "德高望重";
        else
            return "威震九州";
    }
    public static int getRankIdByTitle(String rankTitle){
        // A null title throws, as switch on a String does; unknown titles give 0, an id no score
        // maps to.
        switch (rankTitle){
            case "初出江湖":
                return 1;
            case "初露锋芒":
                return 2;
            case "小有名气":
                return 3;
            case "声名鹊起":
                return 4;
            case "锋芒毕露":
                return 6;
            case "声名显赫":
                return 9;
            case "如雷贯耳":
                return 11;
            case "德高望重":
                return 13;
            case "威震九州":
                return 15;
            default:
                return 0;
        }
    }
    /**
     * Unknown titles return 0, the same value as the first title's threshold.
     */
    public static int getRankThresholdByTitle(String rankTitle){
        switch (rankTitle){
            case "初出江湖":
                return 0;
            case "初露锋芒":
                return 500;
            case "小有名气":
                return 1000;
            case "声名鹊起":
                return 2000;
            case "锋芒毕露":
                return 5000;
            case "声名显赫":
                return 15000;
            case "如雷贯耳":
                return 28000;
            case "德高望重":
                return 45000;
            case "威震九州":
                return 70000;
            default:
                return 0;
        }
    }
    /**
     * Each band is [lower, upper), so 20999 gives 9, 21000 gives 10, and anything from 120000 up
     * gives 17; the result is always between 1 and 17.
     */
    public static int getRankIdByScore(int score){
        int rankId = 0;
        if(score <500){
            rankId = 1;
        }else if(score < 1000){
            rankId = 2;
        }else if(score < 2000){
            rankId = 3;
        }else if(score < 3000){
            rankId = 4;
        }else if(score < 5000){
            rankId = 5;
        }else if(score < 7000){
            rankId = 6;
        }else if(score < 10000){
            rankId = 7;
        }else if(score < 15000){
            rankId = 8;
        }else if(score < 21000){
            rankId = 9;
        }else if(score < 28000){
            rankId = 10;
        }else if(score < 36000){
            rankId = 11;
        }else if(score < 45000){
            rankId = 12;
        }else if(score < 55000){
            rankId = 13;
        }else if(score < 70000){
            rankId = 14;
        }else if(score < 90000){
            rankId = 15;
        }else if(score < 120000){
            rankId = 16;
        }else{
            rankId = 17;
        }
        return rankId;
    }
    /**
     * Returns the lower bound of each id from getRankIdByScore for ids 1 to 16. Every other id,
     * including 17, 0 and negatives, returns 120000, so for any score s >= 0,
     * getRankThresholdById(getRankIdByScore(s)) <= s.
     */
    public static int getRankThresholdById(int rankId){
        int score = 0;
        switch (rankId){
            case 1:
                score = 0;
                break;
            case 2:
                score = 500;
                break;
            case 3:
                score = 1000;
                break;
            case 4:
                score = 2000;
                break;
            case 5:
                score = 3000;
                break;
            case 6:
                score = 5000;
                break;
            case 7:
                score = 7000;
                break;
            case 8:
                score = 10000;
                break;
            case 9:
                score = 15000;
                break;
            case 10:
                score = 21000;
                break;
            case 11:
                score = 28000;
                break;
            case 12:
                score = 36000;
                break;
            case 13:
                score = 45000;
                break;
            case 14:
                score = 55000;
                break;
            case 15:
                score = 70000;
                break;
            case 16:
                score = 90000;
                break;
            default:
                score = 120000;
                break;
        }
        return score;
    }


}
