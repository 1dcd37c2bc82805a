// Working replacement for MagicScreenAdapter's @ScreenAdaptation annotation, written from this project's calls.
package cn.leo.magic.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity class whose screen is scaled to the design width again each time it
 * resumes (every Activity is scaled when it is created).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ScreenAdaptation {
}
