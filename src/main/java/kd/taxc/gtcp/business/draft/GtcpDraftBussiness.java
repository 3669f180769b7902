/*
 * Collects the bill numbers of drafts of one org and purpose whose tax period overlaps the given
 * period.
 */
package kd.taxc.gtcp.business.draft;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class GtcpDraftBussiness {

    public static List<String> getDateIntersectionTscNumber(Long orgId, String type, String startDate, String endDate, QFilter extendFilter) {
        List<String> billNos = new ArrayList<>();
        // A draft overlaps when it starts on or before endDate and ends on or after startDate, so
        // sharing a single day counts. For example, 2026-03-31 to 2026-04-01 matches both D1 and
        // D2.
        for (DynamicObject draft : QueryServiceHelper.query("tpo_declare_main_tsd", "billno", new QFilter[]{new QFilter("org", "=", orgId),
                new QFilter("draftpurpose", "=", type), new QFilter("skssqq", "<=", endDate), new QFilter("skssqz", ">=", startDate), extendFilter})) {
            billNos.add(draft.getString("billno"));
        }
        return billNos;
    }
}
