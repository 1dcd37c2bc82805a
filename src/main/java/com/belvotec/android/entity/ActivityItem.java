/*
 * Describes one launchable entry with a title, an image resource and a target, given either as an
 * activity class or as a prepared Intent. Each constructor fills a different subset; fields it
 * skips keep their defaults, so needLogin is false and enable is true unless set, and an unset
 * target stays null. No constructor sets both targets, but the setters can, so code opening an
 * entry must decide which one wins.
 */
package com.belvotec.android.entity;

import android.content.Intent;

public class ActivityItem {
    /**
     * Fields are package-private, so other classes in this package can read them without the
     * accessors.
     */
    String title;
    int imageRes;
    Class<?> activity;
    Intent intent;
    String others;
    boolean needLogin = false; //默认不需要登录
    boolean enable = true; //默认可用

    public ActivityItem(String title, int imageRes, Class<?> activity) {
        this.title = title;
        this.imageRes = imageRes;
        this.activity = activity;
    }


    public ActivityItem(String title, int imageRes ,boolean needLogin, Class<?> activity) {
        this.title = title;
        this.imageRes = imageRes;
        this.needLogin = needLogin;
        this.activity = activity;
    }

    /**
     * Adds the others text alongside a class target; needLogin stays false.
     */
    public ActivityItem(String title, String others, int imageRes, Class<?> activity) {
        this.title = title;
        this.others = others;
        this.imageRes = imageRes;
        this.activity = activity;
    }

    /**
     * Intent target variant with others text; activity remains null here.
     */
    public ActivityItem(String title, String others, int imageRes, Intent intent) {
        this.title = title;
        this.others = others;
        this.imageRes = imageRes;
        this.intent = intent;
    }

    /**
     * Intent target with a login requirement; others remains null.
     */
    public ActivityItem(String title, int imageRes ,boolean needLogin, Intent intent) {
        this.title = title;
        this.imageRes = imageRes;
        this.needLogin = needLogin;
        this.intent = intent;
    }

    /**
     * Only constructor that sets enable; passing false yields an entry with enable false from
     * creation.
     */
    public ActivityItem(String title, int imageRes ,boolean needLogin, Class<?> activity,boolean isAble) {
        this.title = title;
        this.imageRes = imageRes;
        this.needLogin = needLogin;
        this.activity = activity;
        this.enable = isAble;
    }

    /**
     * Leaves title and both targets null, so a caller must use the setters before the entry is
     * usable.
     */
    public ActivityItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
