// Stand-in for the tax base module's taxation systems.
package kd.taxc.bdtaxr.common.enums;

public enum TaxationsysMappingEnum {
    CHN(1L);

    private final Long id;

    TaxationsysMappingEnum(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
