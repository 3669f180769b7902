// Stand-in for the host platform's entity query: entity x is table t_x, field y is column fy.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return query(entityName, selectFields, filters, null);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys) {
        String[] fields = selectFields.trim().split("\\s*,\\s*");
        StringBuilder sql = new StringBuilder("select f").append(String.join(",f", fields)).append(" from t_").append(entityName).append(" where 1=1");
        List<Object> params = new ArrayList<>();
        for (QFilter filter : filters) {
            if (filter != null) {
                sql.append(" and ").append(filter.toSql(params));
            }
        }
        if (orderBys != null) {
            sql.append(" order by ").append(orderBys.trim().replaceAll("(^|,)\\s*", "$1f"));
        }
        return DB.query(DBRoute.of("taxc"), sql.toString(), params.toArray(), rs -> {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            while (rs.next()) {
                DynamicObject row = new DynamicObject();
                for (int i = 0; i < fields.length; i++) {
                    row.put(fields[i], rs.getObject(i + 1));
                }
                rows.add(row);
            }
            return rows;
        });
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
