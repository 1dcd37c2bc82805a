// Working replacement for MagicScreenAdapter's @AspectScreenSize annotation, written from this project's calls.
package cn.leo.magic.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity lifecycle method (onCreate, onResume) before which the screen is scaled to
 * the design width; on onResume it makes the Activity be scaled again at each resume.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AspectScreenSize {
}
