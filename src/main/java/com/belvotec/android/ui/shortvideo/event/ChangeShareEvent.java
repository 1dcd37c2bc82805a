package com.belvotec.android.ui.shortvideo.event;

/**
 * Posted after a video was shared, so every list showing that video raises its share count.
 */
public class ChangeShareEvent {
    private int videoId;

    public ChangeShareEvent(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }
}
