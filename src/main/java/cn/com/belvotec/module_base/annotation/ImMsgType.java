/*
 * String codes from "1" to "5" that label message kinds, grouped under an annotation kept only in
 * source.
 */
package cn.com.belvotec.module_base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImMsgType {

    String TEXT = "1";

    String AUDIO = "2";

    String IMAGE = "3";

    String LOCATION = "4";

    String DIY = "5";
}
