/*
 * Message object pairing a video id with a boolean follow flag. Unlike the video callbacks, which
 * pass follow status as an int, this event holds only true or false.
 */
package com.belvotec.android.ui.shortvideo.event;

public class ChangeFollowStatusEvent {
    private int videoId;
    private boolean isFollowStatus;

    public ChangeFollowStatusEvent(int videoId, boolean isFollowStatus) {
        this.videoId = videoId;
        this.isFollowStatus = isFollowStatus;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public boolean isFollowStatus() {
        return isFollowStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        isFollowStatus = followStatus;
    }
}
