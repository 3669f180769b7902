// Stand-in for the tax base module's declare report tables.
package kd.taxc.bdtaxr.common.enums;

public enum MultiTableEnum {
    TSD001("t_tpo_declare_main_tsd");

    private final String declareMainTable;

    MultiTableEnum(String declareMainTable) {
        this.declareMainTable = declareMainTable;
    }

    public String getDeclareMainTable() {
        return declareMainTable;
    }
}
