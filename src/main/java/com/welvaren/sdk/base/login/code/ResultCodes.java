/*
 * Supplies fixed integer result codes through static getters that hold no state. Each getter
 * returns a different value, so callers can tell any two results apart by comparing numbers; the
 * set mixes values matching HTTP status numbers from 100 to 303 with the small codes 0, 1 and 2
 * and the 4xx codes named for binding and login retry.
 */
package com.welvaren.sdk.base.login.code;

/**
 * Status codes for the result of logging in.
 */
public class ResultCodes {

    public static int getCodeContinue() {
        return 100;
    }

    public static int getCodeSwitchingProtocols() {
        return 101;
    }

    public static int getCodeOk() {
        return 200;
    }

    public static int getCodeCreated() {
        return 201;
    }

    public static int getCodeAccepted() {
        return 202;
    }

    public static int getCodeNonAuthoritative() {
        return 203;
    }

    /**
     * These getters return the number in their own name.
     */
    public static int getCode210() {
        return 210;
    }

    public static int getCode211() {
        return 211;
    }

    public static int getCodeMultipleChoices() {
        return 300;
    }

    public static int getCode213() {
        return 213;
    }

    public static int getCodeProcessing() {
        return 102;
    }

    public static int getCodeNoContent() {
        return 204;
    }

    public static int getCodeFound() {
        return 302;
    }

    public static int getCodeSeeOther() {
        return 303;
    }

    /**
     * 0 is the success value; it is distinct from getCodeLegacy's 1 and getCode2's 2.
     */
    public static int getCodeSuccess() {
        return 0;
    }

    public static int getCode2() {
        return 2;
    }

    /**
     * The bind panel's request code. It is not 0, so a form result (sent with getCodeSuccess)
     * never reaches the bind actions.
     */
    public static int getCodeLegacy() {
        return 1;
    }

    public static int getCodeBindRequired() {
        return 401;
    }

    public static int getCodeLoginRetry() {
        return 408;
    }

    public static int getCodeBindConflict() {
        return 409;
    }

    public static int getCodeBindPending() {
        return 412;
    }
}
