/*
 * Reads the stored cell values of one declaration by its main id and returns a map from cell
 * number to value text; requested cells with no stored row are left out of the map.
 */
package kd.taxc.gtcp.business.declare;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class DeclareDetailBusiness {

    public static Map<String, String> getDeclareCellValue(Long modelId, Long declareMainId, Collection<String> cellKeys) {
        Map<String, String> values = new HashMap<>(cellKeys.size());
        // Filters on entryid equal to the main id and cellnumber in the requested keys; if two
        // rows share a cell number, the later row's value overwrites the earlier one in the map.
        for (DynamicObject cell : QueryServiceHelper.query("tpo_declare_detail_tsd", "cellnumber,value",
                new QFilter[]{new QFilter("entryid", "=", declareMainId), new QFilter("cellnumber", "in", cellKeys)})) {
            values.put(cell.getString("cellnumber"), cell.getString("value"));
        }
        return values;
    }
}
