package com.lorretra.manridyblelib.msql.DataBean;

import com.lorretra.manridyblelib.msql.IbandDB;

/**
 * 数据库模型基类: each subclass is a table of IbandDB, one column per field.
 */
public class BaseDataSupport {

    /** 存储到数据库 */
    public void saveToDate() {
        IbandDB.getInstance().save(this);
    }
}
