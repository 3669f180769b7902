/*
 * Resolves service names to implementation class names through a fixed static table and returns
 * instances obtained from TypesContainer. The Class overload looks up the argument's simple name,
 * so a caller's type name must equal a key; for example, a type named DraftService resolves to
 * GtcpDeclareReportServiceImpl. An unknown name raises a RuntimeException whose localized message
 * includes the current cluster and app names.
 */
package kd.taxc.gtcp.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;

public class ServiceFactory {

    /**
     * The map is filled once in the static block and only read afterwards.
     */
    private static Map<String, String> serviceMap = new HashMap<>();

    static {
        serviceMap.put("TaxGtcpDeclareDraftUpgradeServiceImpl", "kd.taxc.gtcp.mservice.upgrade.TaxGtcpDeclareDraftUpgradeServiceImpl");
        serviceMap.put("TaxableListQueryService", "kd.taxc.gtcp.mservice.draft.detaillist.declare.GtcpTaxableListQueryServiceImpl");
        serviceMap.put("AccrualListQueryService", "kd.taxc.gtcp.mservice.draft.detaillist.accrual.GtcpAccrualListQueryServiceImpl");
        serviceMap.put("DraftService", "kd.taxc.gtcp.mservice.draft.generate.GtcpDeclareReportServiceImpl");
        serviceMap.put("AccrualService", "kd.taxc.gtcp.mservice.draft.generate.GtcpAccrualReportServiceImpl");
        serviceMap.put("TaxGtcpTaxPayRefundUpgradeServiceImpl", "kd.taxc.gtcp.mservice.upgrade.TaxGtcpTaxPayRefundUpgradeServiceImpl");
        serviceMap.put("TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl", "kd.taxc.gtcp.mservice.upgrade.TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl");
        serviceMap.put("GtcpDeclareReportEditService", "kd.taxc.gtcp.mservice.declarereport.GtcpDeclareReportEditService");


    }

    public static <T> T getService(Class<T> clazz) {
        // The cast is unchecked. If the registered class is not a T, the ClassCastException
        // appears where the caller uses the result.
        return (T) getService(clazz.getSimpleName());
    }

    public static Object getService(String serviceName) {
        String className = serviceMap.get(serviceName);
        // A missing key fails immediately rather than returning null.
        if (className == null) {
            String appName = Instance.getAppName();
            String clusterName = Instance.getClusterName();
            throw new RuntimeException(String.format(ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到。", "ServiceFactory_1", "taxc-gtcp-mservice", new Object[0]), serviceName, clusterName, appName)); // 获取服务失败
        }

        // Passes the fully qualified class name from the table to TypesContainer, which supplies
        // the instance.
        return TypesContainer.getOrRegisterSingletonInstance(className);

    }

}
