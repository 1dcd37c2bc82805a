/*
 * Single callback reporting an int follow status for one video id.
 */
package com.belvotec.android.ui.shortvideo.callback;

public interface OnVideoFollowCallback {
    void onChangeFollow(int videoId, int followStatus);
}
