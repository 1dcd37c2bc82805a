package cn.com.belvotec.module_base.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具
 */
public class GenericsUtils {

    private GenericsUtils() {
    }

    /**
     * 取 clazz 声明的父类的第一个泛型参数，例如 class A extends Base&lt;Api&gt; 得到 Api.class。
     * Walks up the hierarchy to the nearest superclass declared with a concrete class argument;
     * returns Object.class when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenricType(Class<?> clazz) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] params = ((ParameterizedType) type).getActualTypeArguments();
                if (params.length > 0) {
                    Type param = params[0];
                    if (param instanceof Class) {
                        return (Class<T>) param;
                    }
                    if (param instanceof ParameterizedType
                            && ((ParameterizedType) param).getRawType() instanceof Class) {
                        return (Class<T>) ((ParameterizedType) param).getRawType();
                    }
                }
            }
            current = current.getSuperclass();
        }
        return (Class<T>) Object.class;
    }
}
