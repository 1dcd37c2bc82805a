/*
 * Carries one public flag; the only constructor always overwrites its true default.
 */
package com.belvotec.android.entity.eventpost;

public class QuickLoginSuccessPost {
    public boolean finishLoginActivity = true;

    public QuickLoginSuccessPost(boolean finishLoginActivity){
        this.finishLoginActivity = finishLoginActivity;
    }
}
