/*
 * Looks up ids in the declaration main table, either for an exact tax period or for the latest
 * period that ended before a given date. Both queries filter on model, template type and org, and
 * both add the caller's extra filter. firstId turns each query result into the first row's id, or
 * null when nothing matched.
 */
package kd.taxc.gtcp.business.declare;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class DeclareMainBusiness {

    private static final String MAIN = "tpo_declare_main_tsd";

    public static Long getDeclareReportDataId(Long modelId, String templateTypeId, Long orgId, Date startDate, Date endDate, QFilter extendFilter) {
        return firstId(QueryServiceHelper.query(MAIN, "id", new QFilter[]{new QFilter("modelid", "=", modelId), new QFilter("templatetype", "=", templateTypeId),
                new QFilter("org", "=", orgId), new QFilter("skssqq", "=", startDate), new QFilter("skssqz", "=", endDate), extendFilter}));
    }

    /**
     * 期间起始日之前最近的一期；draftPurpose 为 null 时不限用途
     */
    public static Long getNearCurPeriodDataId(Long modelId, String templateTypeId, Long orgId, Date startDate, QFilter extendFilter, String draftPurpose) {
        // Rows are sorted by period end (skssqz) descending, so the first row is the one ending
        // nearest before startDate. In the test, a start of 2026-09-01 gives draft 4, which ends
        // 2026-08-31. With an extra filter on purpose nssb it gives draft 2, which ends
        // 2026-06-30.
        return firstId(QueryServiceHelper.query(MAIN, "id", new QFilter[]{new QFilter("modelid", "=", modelId), new QFilter("templatetype", "=", templateTypeId),
                new QFilter("org", "=", orgId), new QFilter("skssqz", "<", startDate), extendFilter,
                draftPurpose == null ? null : new QFilter("draftpurpose", "=", draftPurpose)}, "skssqz desc"));
    }

    private static Long firstId(DynamicObjectCollection rows) {
        // Gives null for an empty result; only the first row is read, so when several rows match,
        // the query order picks the one returned.
        return rows.isEmpty() ? null : rows.get(0).getLong("id");
    }
}
