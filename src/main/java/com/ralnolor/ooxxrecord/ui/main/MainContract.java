/*
 * Defines the two halves of the main screen: the View the activity implements for the presenter to
 * call back, and the abstract Presenter the activity drives with user actions and the selected
 * date.
 */
package com.ralnolor.ooxxrecord.ui.main;

import com.ralnolor.ooxxrecord.base.AbstractPresenter;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface MainContract {

    interface View {

        void showCurrentMonthData(List<CalendarDay> list);

        void dismissTodayBtn();

        void showBackToTodayBtn();

    }

    public abstract class Presenter extends AbstractPresenter<View> {

        public abstract void initCurrentMonthData(LocalDate localDate);

        public abstract void clickO();

        public abstract void clickX();

        public abstract void setSelectDate(LocalDate date);

        public abstract void clickHelp();
    }
}
