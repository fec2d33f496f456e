/*
 * Turns O and X taps into database changes and supplies the calendar with the days that have
 * records. Taps build a short letter sequence: o,o,x,x saves or increments a record for the
 * selected day, x,x,o,o decrements or deletes it, and anything longer than four letters is
 * discarded with a hint. setSelectDate must run before a sequence completes, since saving and
 * deleting act on mSelectedDay. Every month load goes through initCurrentMonthData, which queries
 * records by year-month and hands CalendarDay values to the view.
 */
package com.ralnolor.ooxxrecord.ui.main;

import android.content.Context;
import android.util.Log;

import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.DBHelper;
import com.ralnolor.ooxxrecord.db.OxRecord;
import com.ralnolor.ooxxrecord.util.StringUtil;
import com.ralnolor.ooxxrecord.util.ToastUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;
import org.threeten.bp.LocalDate;

/**
 * 主界面的Presenter，处理点击记录和日历数据的逻辑
 */

public class MainPresenter extends MainContract.Presenter {

    private Context mContext;
    private LocalDate mSelectedDay;
    /**
     * Letters tapped so far; reset to empty after any save, successful delete or over-long
     * sequence.
     */
    private String clickSign = "";
    public MainPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(MainContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        mContext = null;
    }

    @Override
    public void initCurrentMonthData(LocalDate localDate) {
        List<CalendarDay> list = new ArrayList<>();
        // The key has no zero padding, e.g. March 2019 gives "2019-3", matching the
        // oxDateYearMonth value saveRecord stores.
        List<OxRecord> currentMonthList = DBHelper.getOXRecordListByMonth(localDate.getYear()+"-"+localDate.getMonthValue());
        for (OxRecord record : currentMonthList){
            // Each stored oxDate such as "2019-03-15" is split into 2019, 3 and 15; getDateData is
            // called three times per record and re-splits the string each time.
            list.add(CalendarDay.from(LocalDate.of(getDateData(record.getOxDate(),"year"),getDateData(record.getOxDate(),"month"),getDateData(record.getOxDate(),"day"))));
        }
        getView().showCurrentMonthData(list);
    }

    private int getDateData(String dateString,String judgePart){
        // An empty string yields 0 for every part; an unrecognized part name also yields 0.
        if (StringUtil.isEmpty(dateString))return 0;
        String[] splitStrings = dateString.split("-");
        if ("year".equals(judgePart)){
            return Integer.parseInt(splitStrings[0]);
        }
        if ("month".equals(judgePart)){
            return Integer.parseInt(splitStrings[1]);
        }
        if ("day".equals(judgePart)){
            return Integer.parseInt(splitStrings[2]);
        }
        return 0;
    }

    /**
     * 当点击O时
     */
    @Override
    public void clickO() {
        jointSign("o");
    }

    /**
     * 当点击X时
     */
    @Override
    public void clickX() {
        jointSign("x");
    }

    @Override
    public void setSelectDate(LocalDate localDate) {
        mSelectedDay = localDate;
        LocalDate instance = LocalDate.now();
        // ISO strings of two dates are equal exactly when the dates are, so the button hides only
        // when the current date is selected.
        if (mSelectedDay.toString().equals(instance.toString())){
            getView().dismissTodayBtn();
        }else {
            getView().showBackToTodayBtn();
        }
    }

    @Override
    public void clickHelp() {
        ToastUtil.showLongMessage(mContext,mContext.getString(R.string.help_content));
    }

    /**
     * 点击个数判断
     * @param click
     */
    private void jointSign(String click){
        if (StringUtil.isEmpty(click))return;
        // Example: o, o, x gives "oox", no match; a fourth tap x gives "ooxx" and saves. A wrong
        // four-letter sequence such as "oxox" stays until a fifth tap makes the length 5 and
        // triggers the error reset.
        clickSign = clickSign+click;
        if ("ooxx".equals(clickSign)){
            saveRecord();
            return ;
        }else if ("xxoo".equals(clickSign)){
            deleteRecord();
            return;
        }
        // 抵消不和谐情况
        if (clickSign.length() > 4){
            resetSign(mContext.getString(R.string.click_error_hint));
        }
    }

    private void deleteRecord() {
        // 待删除提示
        List<OxRecord> list = DBHelper.getOXRecordListByDate(mSelectedDay.toString());
        // With no record there is nothing to remove; only the hint toast appears and clickSign is
        // left as "xxoo", so the next tap makes it five letters and resets with the error hint.
        if (list.isEmpty()){
            ToastUtil.showMessage(mContext,mContext.getString(R.string.delete_error_hint));
        }else {
            // 这个list里面是有值的，先取出这条值
            OxRecord oxRecord = list.get(0);
            // 大于1的话就减1，否则删除整条
            int oxTimes = oxRecord.getOxTimes();
            if (oxTimes > 1){
                oxRecord.setOxTimes(oxTimes - 1);
                // The update is matched on oxDate, so it targets the row holding the selected
                // day's date string.
                oxRecord.saveOrUpdateAsync("oxDate=?", oxRecord.getOxDate()).listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        Log.e("xl","delete:"+success);
                    }
                });
            }else {
                oxRecord.deleteAsync().listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        Log.e("xl","delete:"+rowsAffected);
                        // The delete has only now run: reload so the day's dot goes.
                        if (getView() != null) initCurrentMonthData(mSelectedDay);
                    }
                });
            }
        resetSign(mContext.getString(R.string.delete_success));
        }
    }

    /**
     * 保存数据
     */
    private void saveRecord() {
        // With no selected day nothing is saved and clickSign stays at "ooxx" until the next tap
        // makes it too long and resets it.
        if (mSelectedDay == null)return;
        // select时需要判断是否已经包含此日期
        List<OxRecord> list = DBHelper.getOXRecordListByDate(mSelectedDay.toString());
        if (list.isEmpty()){
            // db里面没有此日期，则插入
            OxRecord oxRecord = new OxRecord();
            oxRecord.setOxDate(mSelectedDay.toString());
            oxRecord.setOxDateYearMonth(mSelectedDay.getYear()+"-"+mSelectedDay.getMonthValue());
            oxRecord.setOxTimeSystem(System.currentTimeMillis());
            oxRecord.setOxTimes(1);
            oxRecord.setOxTimeLength(0);
            oxRecord.setRemark("无");
            // 然后保存这条记录
            oxRecord.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    Log.e("xl","saveAsync:"+success);
                    // The save has only now run: reload so the new day's dot shows.
                    if (getView() != null) initCurrentMonthData(mSelectedDay);
                }
            });
        }else {
            // db中已经有条数据了，需要在原有的数据上自加
            OxRecord oxRecord = list.get(0);
            // An existing day only changes its count, so its dot already shows and the callback
            // needs no reload.
            oxRecord.setOxTimes(oxRecord.getOxTimes()+1);
            oxRecord.saveOrUpdateAsync("oxDate=?",oxRecord.getOxDate()).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    Log.e("xl","saveOrUpdateAsync:"+success);
                }
            });
        }
        resetSign(mContext.getString(R.string.save_success));
    }
    /**
     * 清空，然后重绘日历
     * @param text
     */
    private void resetSign(String text) {
        // Clearing first means the next tap starts a fresh sequence.
        clickSign = "";
        ToastUtil.showMessage(mContext,text);
        // Reloads the selected day's month. A new or deleted day's dot follows once its async
        // save or delete has run.
        initCurrentMonthData(mSelectedDay);
    }

}
