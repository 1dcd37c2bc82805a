/*
 * Holds string keys under a source-retention annotation, so callers share one spelling of each key
 * instead of repeating literals.
 */
package com.belvotec.android.base.web.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants declared in an annotation are implicitly public static final, so they are inlined into
 * every class that references them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WebResourceType {

    String MINI_SHARE_PATH = "mini_share_path";
    String WEB_URL  = "web_url";
    String WEB_TITLE = "web_title";
    String WEB_SHARE_IMG_URL  = "web_share_img_url";
    String WEB_SHARE_URL = "web_share_url";
    String WEB_NEED_REGISTER_MESSAGE = "web_need_register_message";
    String WEB_FRAGMENT_TAG = "web_fragment_tag";
    String WEB_NEED_CUSTOMER = "web_need_customer";
    String WEB_JAVASCRIPT_TYPE = "web_javascript_type";

}
