/*
 * Two helpers for provision plans. One queries the plan rows of an org, taxation system, tax type
 * and area that overlap a period. The other computes the calendar month, quarter or year that
 * holds a date and returns it as skssqq/skssqz strings.
 */
package kd.taxc.gtcp.business.provision;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class GtcpProvisionPlanBusiness {

    public static DynamicObjectCollection queryAllJtPlanBySharePlan(Long orgId, Long taxationSysId, Long taxTypeId, Long taxAreaId, Date skssqq, Date skssqz) {
        // A plan overlaps when it starts on or before the period end and ends on or after the
        // period start.
        return QueryServiceHelper.query("gtcp_provisionplan", "id,provisionplan,startdate,enddate", new QFilter[]{
                new QFilter("org", "=", orgId), new QFilter("taxationsys", "=", taxationSysId), new QFilter("taxtype", "=", taxTypeId),
                new QFilter("taxarea", "=", taxAreaId), new QFilter("startdate", "<=", skssqz), new QFilter("enddate", ">=", skssqq)});
    }

    /**
     * 日期所在的月、季或年；其他方案返回 null
     */
    public static Map<String, String> provisionPeriod(Date now, String provisionPlan) {
        int months = "month".equals(provisionPlan) ? 1 : "quarter".equals(provisionPlan) ? 3 : "year".equals(provisionPlan) ? 12 : 0;
        if (months == 0) {
            return null;
        }
        // The date is converted in the system default time zone, so near midnight the local day
        // can differ from the UTC day.
        LocalDate date = Instant.ofEpochMilli(now.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
        // Integer division rounds the month down to the first month of its block. For May with
        // quarter: (5-1)/3*3+1 = 4, giving 2026-04-01.
        LocalDate start = LocalDate.of(date.getYear(), (date.getMonthValue() - 1) / months * months + 1, 1);
        Map<String, String> period = new HashMap<>(2);
        period.put("skssqq", start.toString());
        // The end is the day before the next block starts: 2026-04-01 plus 3 months minus one day
        // is 2026-06-30. LocalDate prints as yyyy-MM-dd.
        period.put("skssqz", start.plusMonths(months).minusDays(1).toString());
        return period;
    }
}
