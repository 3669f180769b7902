// Stand-in for the tax base module's declare report id generator.
package kd.taxc.bdtaxr.formplugin.pluginService.taxdeclare;

import kd.taxc.bdtaxr.common.util.db.DBUtils;

public class TaxDeclarePluginService {

    public static Long generateSBBId(String mainTable) {
        return DBUtils.getLongId(mainTable);
    }
}
