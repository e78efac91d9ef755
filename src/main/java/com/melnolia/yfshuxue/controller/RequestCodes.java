/*
 * Holds five integer codes, 1001 to 2001, as non-final static fields.
 */
package com.melnolia.yfshuxue.controller;

public class RequestCodes {
    public static int codeOne = 1001;
    public static int codeTwo = 1002;
    public static int codeThree = 1003;
    public static int codeFive = 1005;
    public static int codeTwoThousandOne = 2001;
}
