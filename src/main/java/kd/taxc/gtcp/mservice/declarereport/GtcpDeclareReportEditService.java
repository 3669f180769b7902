/*
 * Exposes tax-organisation, provision-plan, tax-period, draft and declare-report lookups as static
 * service calls that each return a Map. Every method except the last forwards its arguments
 * unchanged to one business-layer query and passes that query's result to
 * ServiceResultUtils.returnResultHandler, so all callers get the same response shape. The methods
 * keep no state and can be called in any order. Only getDefaultVersionTypeIdByTaxType does its own
 * work on the query result before wrapping it.
 */
package kd.taxc.gtcp.mservice.declarereport;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.taxc.bdtaxr.common.utils.ServiceResultUtils;
import kd.taxc.gtcp.business.declare.DeclareDetailBusiness;
import kd.taxc.gtcp.business.declare.DeclareMainBusiness;
import kd.taxc.gtcp.business.draft.GtcpDraftBussiness;
import kd.taxc.gtcp.business.provision.GtcpProvisionPlanBusiness;
import kd.taxc.gtcp.business.taxorg.GtcpTaxOrgCommonBusiness;
import kd.taxc.gtcp.business.tctb.TaxPeriodBusiness;
import kd.taxc.gtcp.business.versiontype.DeclareVersionTypeBusiness;

public class GtcpDeclareReportEditService {

    public static Map<String, Object> queryTaxcMainByOrgIds(Long orgId, Long taxationSysId, boolean isIncludeTaxationsys) {
        return ServiceResultUtils.returnResultHandler(GtcpTaxOrgCommonBusiness.queryTaxcMainByOrgIds(orgId, taxationSysId, isIncludeTaxationsys));
    }
    public static Map<String, Object> queryHwsCategoryByOrgId(Long orgId, Long taxationSysId) {
        return ServiceResultUtils.returnResultHandler(GtcpTaxOrgCommonBusiness.queryHwsCategoryByOrgId(orgId, taxationSysId));
    }
    public static Map<String, Object> queryHwsTaxAreaByOrgId(Long orgId, Long taxationSysId, Long taxTypeId) {
        return ServiceResultUtils.returnResultHandler(GtcpTaxOrgCommonBusiness.queryHwsTaxAreaByOrgId(orgId, taxationSysId, taxTypeId));
    }
    public static Map<String, Object> queryAllJtPlanBySharePlan(Long orgId, Long taxationSysId, Long taxTypeId, Long taxAreaId, Date skssqq, Date skssqz) {
        return ServiceResultUtils.returnResultHandler(GtcpProvisionPlanBusiness.queryAllJtPlanBySharePlan(orgId, taxationSysId, taxTypeId, taxAreaId, skssqq, skssqz));
    }
    public static Map<String, Object> provisionPeriod(Date now, String provisionPlan) {
        return ServiceResultUtils.returnResultHandler(GtcpProvisionPlanBusiness.provisionPeriod(now, provisionPlan));
    }
    /**
     * The public name speaks of the tax year, but the call goes to
     * TaxPeriodBusiness.getTaxPeriodStartDate with the same three ids in the same order.
     */
    public static Map<String, Object> getTaxYearStartDate(Long orgId, Long taxSysId, Long taxTypeId) {
        return ServiceResultUtils.returnResultHandler(TaxPeriodBusiness.getTaxPeriodStartDate(orgId, taxSysId, taxTypeId));
    }
    public static Map<String, Object> queryDefaultTaxPeriod(Long orgId, Long taxationsysId, Long categoryId) {
        return ServiceResultUtils.returnResultHandler(GtcpTaxOrgCommonBusiness.queryDefaultTaxPeriod(orgId, taxationsysId, categoryId));
    }
    public static Map<String, Object> queryHwsTaxlimit(Long orgId, Long taxationsysId, Long categoryId, Long taxAreaId){
        return ServiceResultUtils.returnResultHandler(GtcpTaxOrgCommonBusiness.queryHwsTaxlimit(orgId, taxationsysId, categoryId, taxAreaId));
    }
    public static Map<String, Object> queryValidTaxOrg() {
        return ServiceResultUtils.returnResultHandler(GtcpTaxOrgCommonBusiness.queryValidTaxOrg());
    }
    /**
     * Unlike the Date-typed lookups below, this range arrives as strings and is handed to the
     * draft business layer unparsed, together with an optional extra QFilter.
     */
    public static Map<String, Object> getDateIntersectionTscNumber(Long orgId, String type, String startDate, String endDate, QFilter extendFilter) {
        return ServiceResultUtils.returnResultHandler(GtcpDraftBussiness.getDateIntersectionTscNumber(orgId, type, startDate, endDate, extendFilter));
    }
    /**
     * Finds the declare report data id for the period nearest to startDate by calling
     * DeclareMainBusiness.getNearCurPeriodDataId with an explicit null as its sixth argument,
     * which this service never lets callers set.
     */
    public static Map<String, Object> getNearCurPeriodDeclareReportDataId(Long modelId, String templateTypeId, Long orgId, Date startDate, QFilter extendFilter) {
        return ServiceResultUtils.returnResultHandler(DeclareMainBusiness.getNearCurPeriodDataId(modelId, templateTypeId, orgId, startDate, extendFilter, null));
    }
    /**
     * Reads the stored values of the given cell keys for one declare main record of one model and
     * returns whatever the business layer builds from them.
     */
    public static Map<String, Object> getDeclareCellValue(Long modelId, Long declareMainId, Collection<String> cellKeys) {
        return ServiceResultUtils.returnResultHandler(DeclareDetailBusiness.getDeclareCellValue(modelId, declareMainId, cellKeys));
    }
    /**
     * The exact-period counterpart of the nearest-period lookup above, matching on both startDate
     * and endDate.
     */
    public static Map<String, Object> getDeclareReportDataId(Long modelId, String templateTypeId, Long orgId, Date startDate, Date endDate, QFilter extendFilter) {
        return ServiceResultUtils.returnResultHandler(DeclareMainBusiness.getDeclareReportDataId(modelId, templateTypeId, orgId, startDate, endDate, extendFilter));
    }

    /**
     * Returns the id of the first version type stored for a tax category, so a caller can
     * preselect a default version.
     */
    public static Map<String, Object> getDefaultVersionTypeIdByTaxType(Long taxTypeId){
        // Only the "id" field is requested, and getLong reads that field below.
        DynamicObject data = DeclareVersionTypeBusiness.queryFirstDataByTaxCategory(taxTypeId, "id");
        // 0L is the "no default" value: when no version type exists for the tax type, data is null
        // and 0 is wrapped instead of an error.
        Long res = 0L;
        if(data != null){
            res = data.getLong("id");
        }
        return ServiceResultUtils.returnResultHandler(res);
    }
}
