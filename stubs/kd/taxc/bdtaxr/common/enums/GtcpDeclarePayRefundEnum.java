// Stand-in for the tax base module's pay-refund cells: per template type, tax system and tax type.
package kd.taxc.bdtaxr.common.enums;

import java.util.Arrays;
import java.util.List;

public enum GtcpDeclarePayRefundEnum {
    OVERSEAS_CIT("Overseas_CIT", "2", "10", Arrays.asList("OCIT#1", "OCIT#2", "OCIT#3")),
    OVERSEAS_VAT("Overseas_VAT", "2", "20", Arrays.asList("OVAT#1", "OVAT#2")),
    USA_CIT("USA_CIT", "3", "10", Arrays.asList("UCIT#1", "UCIT#2"));

    private final String templateType;
    private final String taxSystem;
    private final String taxType;
    private final List<String> rowColumn;

    GtcpDeclarePayRefundEnum(String templateType, String taxSystem, String taxType, List<String> rowColumn) {
        this.templateType = templateType;
        this.taxSystem = taxSystem;
        this.taxType = taxType;
        this.rowColumn = rowColumn;
    }

    public List<String> getRowColumn() {
        return rowColumn;
    }

    public static GtcpDeclarePayRefundEnum getGtcpDeclarePayEnumByMultiCondition(String templateType, String taxSystem, String taxType) {
        for (GtcpDeclarePayRefundEnum value : values()) {
            if (value.templateType.equals(templateType) && value.taxSystem.equals(taxSystem) && value.taxType.equals(taxType)) {
                return value;
            }
        }
        return null;
    }
}
