/*
 * Serializable bundle of eleven string attributes for one live room, passed whole between
 * components. The no-argument constructor leaves every field null, while the full constructor sets
 * all of them by position; the accessors read and write single fields with no checks.
 */
package com.belvotec.android.entity;

import java.io.Serializable;

/**
 * 直播房间信息model
 */
public class LiveRoomChatModel implements Serializable {

    /**
     * Fields are package-private, so code in the same package can change them directly, bypassing
     * the setters.
     */
    String bookId;
    String roomId;
    String roomInfo;
    String roomName;
    String roomCreator;
    String playUrl;
    String anchors;
    String linkMicPushUrl;
    String linkMicPlayUrl;
    String weather;
    String wet;

    public LiveRoomChatModel() {
    }

    /**
     * All parameters are Strings, so swapping two arguments still compiles; for example, passing
     * roomName where roomId is expected silently stores it under roomId.
     */
    public LiveRoomChatModel(String bookId, String roomId, String roomInfo, String roomName, String roomCreator, String playUrl, String anchors, String linkMicPushUrl, String linkMicPlayUrl, String weather, String wet) {
        this.bookId = bookId;
        this.roomId = roomId;
        this.roomInfo = roomInfo;
        this.roomName = roomName;
        this.roomCreator = roomCreator;
        this.playUrl = playUrl;
        this.anchors = anchors;
        this.linkMicPushUrl = linkMicPushUrl;
        this.linkMicPlayUrl = linkMicPlayUrl;
        // Stored exactly as passed, including null.
        this.weather = weather;
        this.wet = wet;
    }

    /**
     * Getters return stored values as-is, so fields never set after the no-argument constructor
     * come back null.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCreator() {
        return roomCreator;
    }

    public void setRoomCreator(String roomCreator) {
        this.roomCreator = roomCreator;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * A single string holds all anchors; any list format inside it is left to the caller.
     */
    public String getAnchors() {
        return anchors;
    }

    public void setAnchors(String anchors) {
        this.anchors = anchors;
    }

    public String getLinkMicPushUrl() {
        return linkMicPushUrl;
    }

    public void setLinkMicPushUrl(String linkMicPushUrl) {
        this.linkMicPushUrl = linkMicPushUrl;
    }

    public String getLinkMicPlayUrl() {
        return linkMicPlayUrl;
    }

    public void setLinkMicPlayUrl(String linkMicPlayUrl) {
        this.linkMicPlayUrl = linkMicPlayUrl;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWet() {
        return wet;
    }

    public void setWet(String wet) {
        this.wet = wet;
    }

    /**
     * Accessors for bookId come last in the class but it is the first constructor argument.
     */
    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
