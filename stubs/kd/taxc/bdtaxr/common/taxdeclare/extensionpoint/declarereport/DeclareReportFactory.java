// Stand-in for the tax base module's declare report registry: a model id for each known template type.
package kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport;

import java.util.Arrays;

import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service.DeclareReportService;

public class DeclareReportFactory {

    public static DeclareReportService createHandler(String templateType) {
        int index = Arrays.asList("Overseas_CIT", "Overseas_VAT", "USA_CIT").indexOf(templateType);
        return index < 0 ? null : () -> 1001L + index;
    }
}
