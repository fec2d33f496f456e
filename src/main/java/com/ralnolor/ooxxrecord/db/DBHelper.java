/*
 * Static LitePal queries and an asynchronous remark update over OxRecord rows, with dates matched
 * as exact strings.
 */
package com.ralnolor.ooxxrecord.db;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class DBHelper {

    public static List<OxRecord> getOXRecordList(){
        // The sort is by the oxDate string, so rows come back in descending text order.
        return LitePal.order("oxDate desc").find(OxRecord.class);
    }

    public static List<OxRecord> getOXRecordListByDate(String date){
        return LitePal.where("oxDate = ?",date).find(OxRecord.class);
    }

    public static List<OxRecord> getOXRecordListByMonth(String month){
        return LitePal.where("oxDateYearMonth = ?",month).find(OxRecord.class);
    }

    public static void updateRecordRemarkByTimeSystem(String remark,long timeSystem, UpdateOrDeleteCallback reCallback){
        // A blank record with only remark set makes LitePal update that column alone in every row
        // whose oxTimeSystem matches; reCallback receives the affected row count.
        OxRecord record = new OxRecord();
        record.setRemark(remark);
        record.updateAllAsync("oxTimeSystem=?", timeSystem + "").listen(reCallback);
    }
}
