/*
 * Pairs the work-time calendar's presenter and view. The presenter turns dates, menu input and
 * month changes into stored settings and day/night markings. The view redraws the decorators,
 * shows the settings text, and handles the back-to-today button.
 */
package com.ralnolor.ooxxrecord.ui.worktime;

import com.ralnolor.ooxxrecord.base.AbstractPresenter;
import com.ralnolor.ooxxrecord.db.WorkTimeMonthEntity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface WorkTimeContract {

    abstract class Presenter extends AbstractPresenter<View> {

        public abstract void initCurrentMonthData(LocalDate currentDate);
        public abstract void invalidateByMonth(CalendarDay date);
        /**
         * month is 1-based (1 to 12) here, since the activity has already converted the picker's
         * zero-based value.
         */
        public abstract void setInitTime(int year, int month, int dayOfMonth);
        /**
         * Receives the raw dialog text, so all checks on it happen in the implementation.
         */
        public abstract void setPeriodDays(String strWord);
        public abstract void setSelectDate(LocalDate date);
    }

    interface View {

        void backToToday();
        void dismissTodayBtn();
        void invalidateDecorators(List<WorkTimeMonthEntity> list);
        void showBackToTodayBtn();
        void showInitTime(String initTime, String periodTime);
    }
}
