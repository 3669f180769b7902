/*
 * Request fields for generating a draft: org, taxation system, tax category, area group, request
 * type, category, template type and id, and the tax period. Only getters exist, so values are
 * filled by field access, as the test's JSON deserialization does.
 */
package kd.taxc.gtcp.common.dto;

import java.util.Date;

public class DraftRequestVo {

    /**
     * Kept as text; checkRequestParam converts it with Long.valueOf, which throws
     * NumberFormatException for non-numeric text.
     */
    private String orgId;
    private Long taxationsys;
    private Long taxcatetory;
    private Long taxareagroup;
    /**
     * Matched against the drafts' purpose (draftpurpose) when checking for overlapping drafts,
     * e.g. nssb.
     */
    private String requestType;
    private String category;
    private String templateType;
    private Long templateId;
    private Date skssqq;
    private Date skssqz;

    public String getOrgId() {
        return orgId;
    }

    public Long getTaxationsys() {
        return taxationsys;
    }

    public Long getTaxcatetory() {
        return taxcatetory;
    }

    public Long getTaxareagroup() {
        return taxareagroup;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getCategory() {
        return category;
    }

    public String getTemplateType() {
        return templateType;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public Date getSkssqq() {
        return skssqq;
    }

    public Date getSkssqz() {
        return skssqz;
    }
}
