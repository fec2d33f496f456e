/*
 * LitePal-persisted record holding a system timestamp, date and year-month strings, a length, a
 * count and a remark; string getters turn null into an empty string.
 */
package com.ralnolor.ooxxrecord.db;

import org.litepal.crud.LitePalSupport;

public class OxRecord extends LitePalSupport {

    /**
     * DBHelper.updateRecordRemarkByTimeSystem uses this value to select the rows whose remark
     * changes.
     */
    private long oxTimeSystem;

    /**
     * Matched exactly by getOXRecordListByDate and used as the descending sort key of
     * getOXRecordList.
     */
    private String oxDate;

    private int oxTimeLength;

    private String remark;

    private int oxTimes;

    /**
     * getOXRecordListByMonth matches this column by equality instead of deriving the month from
     * oxDate.
     */
    private String oxDateYearMonth;

    public long getOxTimeSystem() {
        return oxTimeSystem;
    }

    public void setOxTimeSystem(long oxTimeSystem) {
        this.oxTimeSystem = oxTimeSystem;
    }

    public String getOxDate() {
        return oxDate==null?"":oxDate;
    }

    public void setOxDate(String oxDate) {
        this.oxDate = oxDate;
    }

    public int getOxTimeLength() {
        return oxTimeLength;
    }

    public void setOxTimeLength(int oxTimeLength) {
        this.oxTimeLength = oxTimeLength;
    }

    public String getRemark() {
        return remark==null?"":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOxTimes() {
        return oxTimes;
    }

    public void setOxTimes(int oxTimes) {
        this.oxTimes = oxTimes;
    }

    public String getOxDateYearMonth() {
        return oxDateYearMonth==null?"":oxDateYearMonth;
    }

    public void setOxDateYearMonth(String oxDateYearMonth) {
        this.oxDateYearMonth = oxDateYearMonth;
    }
}
