// Working replacement for MagicScreenAdapter's ScreenAspect, written from this project's calls.
package cn.leo.magic.screen;

import android.content.Context;
import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * The screen-scaling advice that woven code calls before an Activity's onCreate or an adapter's
 * onCreateViewHolder: it scales the resources of the Activity, or of the context of a View
 * passed to the method, to the design width set with MagicScreenAdapter.initDesignWidthInDp.
 */
public class ScreenAspect {

    private static final ScreenAspect INSTANCE = new ScreenAspect();

    public static ScreenAspect aspectOf() {
        return INSTANCE;
    }

    public Object around(JoinPoint joinPoint) throws Throwable {
        Object target = joinPoint.getThis() != null ? joinPoint.getThis() : joinPoint.getTarget();
        if (target instanceof Context) {
            MagicScreenAdapter.adapt((Context) target);
            return null;
        }
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    MagicScreenAdapter.adapt(((View) arg).getContext());
                    return null;
                }
                if (arg instanceof Context) {
                    MagicScreenAdapter.adapt((Context) arg);
                    return null;
                }
            }
        }
        return null;
    }
}
