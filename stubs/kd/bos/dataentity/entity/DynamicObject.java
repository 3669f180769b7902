// Stand-in for the host platform's data entity: one row, its values keyed by field name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class DynamicObject extends LinkedHashMap<String, Object> {

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }
}
