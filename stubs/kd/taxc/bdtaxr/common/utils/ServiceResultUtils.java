// Stand-in for the tax base module's service result wrapper.
package kd.taxc.bdtaxr.common.utils;

import java.util.HashMap;
import java.util.Map;

public class ServiceResultUtils {

    public static Map<String, Object> returnResultHandler(Object data) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("success", true);
        result.put("data", data);
        return result;
    }
}
