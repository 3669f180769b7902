// Stand-in for the tax base module's declare report extension point.
package kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service;

public interface DeclareReportService {

    Long getModleId();
}
