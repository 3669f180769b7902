// Stand-in for the tax base module's declare report writer: inserts the report's main row.
package kd.taxc.bdtaxr.common.helper.tpo.declare;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.MultiTableEnum;

public class MultiDeclareReportDataServiceHelper {

    public static TaxResult<Map> create(String declareRequestJson) {
        Map<String, Object> request = SerializationUtils.fromJsonString(declareRequestJson, Map.class);
        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) request.get("businessMap"));
        row.put("id", request.get("id"));
        row.put("org", request.get("orgId"));
        row.put("modelid", request.get("modelId"));
        row.put("templatetype", request.get("templateType"));
        row.put("skssqq", request.get("skssqq"));
        row.put("skssqz", request.get("skssqz"));
        try {
            DB.execute(DBRoute.of("taxc"), "insert into " + MultiTableEnum.TSD001.getDeclareMainTable() + " (f" + String.join(",f", row.keySet())
                    + ") values (" + String.join(",", Collections.nCopies(row.size(), "?")) + ")", row.values().toArray());
        } catch (RuntimeException e) {
            return new TaxResult<>(false, e.getMessage(), null);
        }
        return new TaxResult<>(true, null, Collections.singletonMap("id", request.get("id")));
    }
}
