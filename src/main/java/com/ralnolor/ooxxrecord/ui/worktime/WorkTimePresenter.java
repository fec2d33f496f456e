/*
 * Turns a stored start date and period length into day/night markings for one displayed month.
 * Both values live in the "worktime" preferences file: the start date as an eight-digit yyyyMMdd
 * string, the period as a number string. setInitTime and setPeriodDays check and save them, then
 * refreshOption redraws for the current month. initCurrentMonthData and invalidateByMonth read
 * them back. filterData does the calculation and hands the list to the view's
 * invalidateDecorators.
 */
package com.ralnolor.ooxxrecord.ui.worktime;

import android.content.Context;

import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.WorkTimeMonthEntity;
import com.ralnolor.ooxxrecord.util.AppUtils;
import com.ralnolor.ooxxrecord.util.SharedPreferencesUtils;
import com.ralnolor.ooxxrecord.util.StringUtil;
import com.ralnolor.ooxxrecord.util.ToastUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class WorkTimePresenter extends WorkTimeContract.Presenter {

    private Context mContext;
    private final String mSharedPrefFileName = "worktime";
    private final String mSharedPrefInitKey = "inittime";
    private final String mSharedPrefPeriodKey = "periodtime";
    /**
     * Period length in days, 20 until a stored value or setPeriodDays replaces it. Half of it is
     * the length of each day run and each night run in filterData.
     */
    private int mPeriodDays = 20;

    public WorkTimePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(WorkTimeContract.View mainView) {
        super.attachView(mainView);
    }

    @Override
    public void detachView() {
        super.detachView();
        mContext = null;
    }

    /** 设置选择的日期
     * @param date 选择的date
     */
    @Override
    public void setSelectDate(LocalDate date) {
        LocalDate today = LocalDate.now();
        // ISO date strings are equal only for the same calendar date.
        if (date.toString().equals(today.toString())) {
            getView().dismissTodayBtn();
        } else {
            getView().showBackToTodayBtn();
        }
    }

    /** 按月呈现
     * @param calendarDay month Data
     */
    @Override
    public void invalidateByMonth(CalendarDay calendarDay) {
        // Only the year and month are used; filterData works from the first of the month.
        LocalDate currentDate = LocalDate.of(calendarDay.getYear(), calendarDay.getMonth(), 1);
        String initTimeStr = SharedPreferencesUtils.getData(mContext, mSharedPrefFileName, mSharedPrefInitKey);
        // Without a stored start date, the month is left unmarked and no message is shown.
        if (StringUtil.isEmpty(initTimeStr)) {
            return;
        }
        // Characters 0-4, 4-6 and 6-8 give year, month and day, so "20190315" becomes 2019-03-15.
        LocalDate initDate = LocalDate.of(Integer.parseInt(initTimeStr.substring(0,4)),
                Integer.parseInt(initTimeStr.substring(4,6)), Integer.parseInt(initTimeStr.substring(6,8)));
        filterData(initDate, currentDate);
    }

    /**
     * @param currentDate 初始化当前月份数据
     */
    @Override
    public void initCurrentMonthData(LocalDate currentDate) {
        String initTimeStr = SharedPreferencesUtils.getData(mContext, mSharedPrefFileName, mSharedPrefInitKey);
        if (StringUtil.isEmpty(initTimeStr)) {
            ToastUtil.showLongMessage(mContext, mContext.getString(R.string.worktime_init_time_null));
            return;
        }
        // A stored value that is not exactly eight digits stops the load without any message.
        if (initTimeStr.length() != 8) {
            return;
        }
        if (!StringUtil.isNumeric(initTimeStr)) {
            return;
        }
        String periodTimeStr = SharedPreferencesUtils.getData(mContext, mSharedPrefFileName, mSharedPrefPeriodKey);
        // The stored period is used only if present and numeric; otherwise the current mPeriodDays
        // stays.
        if (!StringUtil.isEmpty(periodTimeStr)) {
            if (StringUtil.isNumeric(periodTimeStr)) {
                mPeriodDays = Integer.parseInt(periodTimeStr);
            }
        }
        // The period text is the number followed by a unit suffix.
        getView().showInitTime(initTimeStr, mPeriodDays + "天");
        LocalDate initDate = LocalDate.of(Integer.parseInt(initTimeStr.substring(0,4)),
                Integer.parseInt(initTimeStr.substring(4,6)), Integer.parseInt(initTimeStr.substring(6,8)));
        filterData(initDate, currentDate);
    }

    /** 设置周期天数
     * @param strWord 输入的天数
     */
    @Override
    public void setPeriodDays(String strWord) {
        // Accepted input is a non-empty number from 1 to 365 that is even. Each failure shows a
        // toast and saves nothing.
        if (StringUtil.isEmpty(strWord)) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.remark_hint));
            return;
        }
        if (!StringUtil.isNumeric(strWord)) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.error_handle));
            return;
        }
        if (Integer.parseInt(strWord) > 365 || Integer.parseInt(strWord) <= 0) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.error_handle));
            return;
        }
        // An odd period cannot split into two equal halves, and filterData relies on mPeriodDays /
        // 2 for the half length; for example, 21 is rejected.
        if (Integer.parseInt(strWord) % 2 != 0) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.error_handle_not_support));
            return;
        }
        // The field is set before refreshOption, which reads it when drawing.
        mPeriodDays = Integer.parseInt(strWord);
        SharedPreferencesUtils.saveData(mContext, mSharedPrefFileName, mSharedPrefPeriodKey, strWord);
        refreshOption();
    }

    /** 设置初始日期
     * @param year year
     * @param month month
     * @param dayOfMonth day
     */
    @Override
    public void setInitTime(int year, int month, int dayOfMonth) {
        // Gives yyyyMMdd with zero-padded month and day; for example, 2019, 3, 5 becomes
        // "20190305". A year outside four digits changes the length and is stopped by the check
        // below.
        String dataStr = year + String.format("%02d", month) + String.format("%02d", dayOfMonth);
        if (StringUtil.isEmpty(dataStr)) {
            ToastUtil.showLongMessage(mContext, mContext.getString(R.string.worktime_init_time_null));
            return;
        }
        if (dataStr.length() != 8) {
            return;
        }
        if (!StringUtil.isNumeric(dataStr)) {
            return;
        }
        // Saved before refreshOption, which reads the start date back from preferences.
        SharedPreferencesUtils.saveData(mContext, mSharedPrefFileName, mSharedPrefInitKey, dataStr);
        refreshOption();
    }

    /** 刷新View层
     */
    private void refreshOption() {
        // This expects an eight-digit start date already stored, since it is parsed below without
        // checks. The calendar returns to today first, and the markings are then computed for the
        // month of LocalDate.now().
        getView().backToToday();
        String time = SharedPreferencesUtils.getData(mContext, mSharedPrefFileName, mSharedPrefInitKey);
        getView().showInitTime(time, mPeriodDays + "天");
        filterData(LocalDate.of(Integer.parseInt(time.substring(0,4)), Integer.parseInt(time.substring(4,6)),
                Integer.parseInt(time.substring(6,8))), LocalDate.now());
    }

    /** 标记某段时间内的所有日期，比较算法比较复杂
     * @param initDate 上下两个日期的参考日期
     * @param currentDate 要在界面上显示的当前月份的日期
     */
    public void filterData(LocalDate initDate, LocalDate currentDate) {
        // The day of currentDate is dropped, and everything below counts from the first of that
        // month.
        LocalDate oneDate = LocalDate.of(currentDate.getYear(), currentDate.getMonthValue(), 1);
        List<WorkTimeMonthEntity> showList = new ArrayList<>();
        List<String> list = AppUtils.getMonthFullDay(oneDate.getYear(), oneDate.getMonthValue());
        // The existing comments treat a positive count as the month starting after the start date.
        int days = AppUtils.daysBetween(initDate.toString().replaceAll("-", ""),
                oneDate.toString().replaceAll("-", ""));
        int subIndex;
        // For positive days, subIndex is the index of the last day of the period already under
        // way, which lies past the month's end when that period outlasts the month. With period
        // 20 and days 45, the month starts 5 days in with 15 left, so subIndex is 14.
        if (days > 0) {
            subIndex = Math.abs(days);
            // If days is an exact multiple of the period, the remainder is 0 and subIndex becomes
            // mPeriodDays - 1. With period 20 and days 40, indices 19 down to 10 are night and 9
            // down to 0 are day, and a fresh period begins at index 20.
            subIndex = subIndex >= mPeriodDays ? subIndex % mPeriodDays : subIndex;
            subIndex = mPeriodDays - subIndex - 1;
        } else {
            // A period begins inside this month. With period 20 and days -5, subIndex is 4, and
            // indices 0 to 4 are filled by the loop below before the new period starts at index 5.
            // A days value of 0 gives -1, which skips that loop.
            subIndex = Math.abs(days) % mPeriodDays - 1;
        }
        int flag = 0;
        boolean tag = true;
        for (int i = subIndex; i >= 0; i--) {
            // Days past the month's end still count towards the half-period, but are not shown.
            if (i >= list.size()) {
                flag++;
                continue;
            }
            // When fewer than half a period of days remain (subIndex below half), every one of
            // them is in the night half. Otherwise the walk runs backward from the latest date, so
            // the first half-period of visited dates is night and the earlier ones are day. With
            // period 20 and subIndex 14, indices 14 to 5 are night and 4 to 0 are day.
            if (subIndex < mPeriodDays / 2) {
                showList.add(new WorkTimeMonthEntity(list.get(i), false));
            } else {
                flag++;
                if (flag > mPeriodDays / 2) {
                    tag = true;
                    showList.add(new WorkTimeMonthEntity(list.get(i), tag));
                } else {
                    tag = false;
                    showList.add(new WorkTimeMonthEntity(list.get(i), tag));
                }
            }
        }
        // The dates after the running period start a fresh one. The start index is clamped to the
        // list size, so a period that outlasts the month leaves this sublist empty.
        List<String> after = list.subList(Math.min(subIndex + 1, list.size()), list.size());
        int count = 0;
        boolean sign = true;
        // Each fresh period gives half a period of day then half of night, alternating. With
        // period 20 that is 10 day, 10 night, and so on to the month's end.
        for (int i = 0; i < after.size(); i++) {
            if (sign) {
                showList.add(new WorkTimeMonthEntity(after.get(i), true));
            } else {
                showList.add(new WorkTimeMonthEntity(after.get(i), false));
            }
            count++;
            if (count >= mPeriodDays / 2) {
                count = 0;
                sign = !sign;
            }
        }
        // Entries from the first loop were added from the latest date backward, followed by the
        // later dates in forward order.
        getView().invalidateDecorators(showList);
    }
}
