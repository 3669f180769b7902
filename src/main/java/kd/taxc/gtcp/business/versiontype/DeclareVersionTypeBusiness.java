/*
 * Returns the version type row of a tax category with the lowest id, or null when the category has
 * none; the caller chooses which fields to select.
 */
package kd.taxc.gtcp.business.versiontype;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class DeclareVersionTypeBusiness {

    public static DynamicObject queryFirstDataByTaxCategory(Long taxCategoryId, String selectFields) {
        // Sorting by id makes the first row the one with the lowest id.
        DynamicObjectCollection rows = QueryServiceHelper.query("gtcp_versiontype", selectFields,
                new QFilter[]{new QFilter("taxcategory", "=", taxCategoryId)}, "id");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
