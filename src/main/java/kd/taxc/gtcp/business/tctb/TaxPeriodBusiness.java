/*
 * Works out the start of the current tax year from the month-day stored in yearstart for an org,
 * taxation system and tax type. Unlike the tax-org queries, this query has no enable filter.
 */
package kd.taxc.gtcp.business.tctb;

import java.time.LocalDate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TaxPeriodBusiness {

    /**
     * 纳税年度起始日：今天或之前最近的一个起始月日
     */
    public static String getTaxPeriodStartDate(Long orgId, Long taxSysId, Long taxTypeId) {
        DynamicObject row = QueryServiceHelper.queryOne("gtcp_taxorg", "yearstart", new QFilter[]{new QFilter("org", "=", orgId),
                new QFilter("taxationsys", "=", taxSysId), new QFilter("taxtype", "=", taxTypeId)});
        if (row == null) {
            return null;
        }
        LocalDate today = LocalDate.now();
        // yearstart must be MM-dd so that year-MM-dd parses; other text makes LocalDate.parse
        // throw. If this year's date is after today, the previous year's date is used. For
        // example, on 2026-05-17 with 06-01 the result is 2025-06-01.
        LocalDate start = LocalDate.parse(today.getYear() + "-" + row.getString("yearstart"));
        return (start.isAfter(today) ? start.minusYears(1) : start).toString();
    }
}
