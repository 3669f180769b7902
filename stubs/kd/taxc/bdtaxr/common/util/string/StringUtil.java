// Stand-in for the tax base module's string helpers.
package kd.taxc.bdtaxr.common.util.string;

import java.util.Collection;

public class StringUtil {

    public static String join(Collection<String> values, String separator) {
        return String.join(separator, values);
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
