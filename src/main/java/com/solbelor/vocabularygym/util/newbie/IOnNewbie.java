/*
 * Callback for onboarding guide buttons, which report one of these codes.
 */
package com.solbelor.vocabularygym.util.newbie;

public interface IOnNewbie {

    int Btn_Skip = 1;
    int Btn_Next = 2;
    int Btn_Finish = 3;

    /**
     * @param btnCode Btn_Skip, Btn_Next
     */
    void onClick(int btnCode);
}
