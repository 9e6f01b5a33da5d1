/*
 * Overloaded emptiness checks for strings, collections, maps, arrays and plain objects.
 */
package dorvatra.xinchang.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 非空判断
 */
public class NotNull {

    /**
     * 字符串不为null、不为空串、不为"null"
     */
    public static boolean isNotNull(String str) {
        // Trimming first means "   " and " NULL " both count as empty.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * 集合不为null且有元素
     */
    public static boolean isNotNull(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isNotNull(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }

    public static boolean isNotNull(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * 对象不为null
     */
    public static boolean isNotNull(Object obj) {
        // Overloads are chosen from the declared type, so a value typed as Object lands here;
        // strings and collections are sent on to their own checks, while maps and arrays typed as
        // Object get only the null test.
        if (obj instanceof CharSequence) {
            return isNotNull(obj.toString());
        }
        if (obj instanceof Collection) {
            return isNotNull((Collection<?>) obj);
        }
        return obj != null;
    }
}
