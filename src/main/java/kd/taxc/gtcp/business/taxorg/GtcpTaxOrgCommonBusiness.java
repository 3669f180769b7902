/*
 * Queries the tax-org settings table. Every query goes through validFilters, which appends an
 * enable = '1' filter. The methods list an org's registrations, its distinct tax types and areas,
 * the valid orgs, a tax limit, and a default tax period. queryDefaultTaxPeriod calls
 * GtcpProvisionPlanBusiness.provisionPeriod twice to step back one full period.
 */
package kd.taxc.gtcp.business.taxorg;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.gtcp.business.provision.GtcpProvisionPlanBusiness;

public class GtcpTaxOrgCommonBusiness {

    private static final String TAXORG = "gtcp_taxorg";

    public static DynamicObjectCollection queryTaxcMainByOrgIds(Long orgId, Long taxationSysId, boolean isIncludeTaxationsys) {
        // isIncludeTaxationsys chooses between rows of that taxation system and rows of every
        // other system. In the test, org 100 with system 1 gives row 2 when true and rows 1 and 3
        // when false.
        return QueryServiceHelper.query(TAXORG, "id,org,taxationsys,taxtype,taxarea,taxlimit", validFilters(new QFilter("org", "=", orgId),
                new QFilter("taxationsys", isIncludeTaxationsys ? "=" : "!=", taxationSysId)));
    }

    public static Set<Long> queryHwsCategoryByOrgId(Long orgId, Long taxationSysId) {
        return distinct("taxtype", new QFilter("org", "=", orgId), new QFilter("taxationsys", "=", taxationSysId));
    }

    public static Set<Long> queryHwsTaxAreaByOrgId(Long orgId, Long taxationSysId, Long taxTypeId) {
        return distinct("taxarea", new QFilter("org", "=", orgId), new QFilter("taxationsys", "=", taxationSysId), new QFilter("taxtype", "=", taxTypeId));
    }

    public static String queryHwsTaxlimit(Long orgId, Long taxationsysId, Long categoryId, Long taxAreaId) {
        DynamicObject row = QueryServiceHelper.queryOne(TAXORG, "taxlimit", validFilters(new QFilter("org", "=", orgId),
                new QFilter("taxationsys", "=", taxationsysId), new QFilter("taxtype", "=", categoryId), new QFilter("taxarea", "=", taxAreaId)));
        // Null when no enabled row matches all four keys.
        return row == null ? null : row.getString("taxlimit");
    }

    /**
     * 默认期间：按纳税期限，今天之前最近一个完整期间
     */
    public static Map<String, String> queryDefaultTaxPeriod(Long orgId, Long taxationsysId, Long categoryId) {
        DynamicObject row = QueryServiceHelper.queryOne(TAXORG, "taxlimit", validFilters(new QFilter("org", "=", orgId),
                new QFilter("taxationsys", "=", taxationsysId), new QFilter("taxtype", "=", categoryId)));
        // provisionPeriod gives null for any limit other than month, quarter or year. The method
        // then returns null, just as it does when no row matches.
        Map<String, String> current = row == null ? null : GtcpProvisionPlanBusiness.provisionPeriod(new Date(), row.getString("taxlimit"));
        if (current == null) {
            return null;
        }
        // Takes the day before the current period starts and finds the period holding that day,
        // which is the last completed one. On 2026-05-17 with quarter, the current quarter starts
        // 2026-04-01, so the day before is 2026-03-31 and the result is 2026-01-01 to 2026-03-31.
        return GtcpProvisionPlanBusiness.provisionPeriod(java.sql.Date.valueOf(LocalDate.parse(current.get("skssqq")).minusDays(1)), row.getString("taxlimit"));
    }

    public static Set<Long> queryValidTaxOrg() {
        return distinct("org");
    }

    private static Set<Long> distinct(String field, QFilter... filters) {
        Set<Long> values = new LinkedHashSet<>();
        // The query is sorted by the field itself, and the LinkedHashSet keeps that order while
        // dropping repeats. Tax types 10 and 30 from rows 1 and 3 give [10, 30].
        for (DynamicObject row : QueryServiceHelper.query(TAXORG, field, validFilters(filters), field)) {
            values.add(row.getLong(field));
        }
        return values;
    }

    private static QFilter[] validFilters(QFilter... filters) {
        // Copies the caller's filters into an array one slot longer and puts the enable filter in
        // the last slot; the argument array is left unchanged.
        QFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = new QFilter("enable", "=", "1");
        return all;
    }
}
