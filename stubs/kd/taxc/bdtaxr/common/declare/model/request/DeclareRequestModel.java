// Stand-in for the tax base module's declare request.
package kd.taxc.bdtaxr.common.declare.model.request;

import java.util.Map;

public class DeclareRequestModel {

    private Long id;
    private Long orgId;
    private Long modelId;
    private String billNo;
    private String templateType;
    private String skssqq;
    private String skssqz;
    private Long taxationsys;
    private boolean refresh;
    private String customEvent;
    private String operation;
    private Map<String, Object> extendParams;
    private Map<String, String> businessMap;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setSkssqq(String skssqq) {
        this.skssqq = skssqq;
    }

    public void setSkssqz(String skssqz) {
        this.skssqz = skssqz;
    }

    public Long getTaxationsys() {
        return taxationsys;
    }

    public void setTaxationsys(Long taxationsys) {
        this.taxationsys = taxationsys;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setCustomEvent(String customEvent) {
        this.customEvent = customEvent;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Map<String, Object> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    public Map<String, String> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, String> businessMap) {
        this.businessMap = businessMap;
    }
}
