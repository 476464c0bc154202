/*
 * One blood pressure reading, stored as a row of the BpModel table; the field names are the column
 * names, so renaming a field changes the schema.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 血压数据
 */
public class BpModel extends BaseDataSupport {
    /** yyyy-MM-dd HH:mm:ss */
    private String bpDate;
    private int bpHp;
    private int bpLp;

    /**
     * IbandDB creates rows through this no-argument constructor when reading them back.
     */
    public BpModel() {
    }

    public BpModel(String bpDate, int bpHp, int bpLp) {
        this.bpDate = bpDate;
        this.bpHp = bpHp;
        this.bpLp = bpLp;
    }

    public String getBpDate() {
        return bpDate;
    }

    public int getBpHp() {
        return bpHp;
    }

    public int getBpLp() {
        return bpLp;
    }
}
