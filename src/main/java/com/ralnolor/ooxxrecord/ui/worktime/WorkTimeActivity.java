/*
 * Shows a month calendar marking work days as day or night, worked out from a stored start date
 * and period length. onCreate creates the presenter and attaches this view, then initView sets the
 * date range and month mode. It also has the presenter load the current month, registers the month
 * and date listeners, and selects today. A month change goes to invalidateByMonth, which answers
 * through invalidateDecorators with one entity per marked date. A date tap goes to setSelectDate,
 * which shows or hides the back-to-today button. Two menu items open a date picker for the start
 * date and a numeric dialog for the period length. The presenter checks these inputs and redraws
 * the view.
 */
package com.ralnolor.ooxxrecord.ui.worktime;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.WorkTimeMonthEntity;
import com.ralnolor.ooxxrecord.decorators.DaySelectorDecorator;
import com.ralnolor.ooxxrecord.decorators.NightSelectorDecorator;
import com.ralnolor.ooxxrecord.decorators.OneDayDecorator;
import com.ralnolor.ooxxrecord.util.DialogUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;

public class WorkTimeActivity extends AppCompatActivity implements WorkTimeContract.View, OnDateSelectedListener, OnMonthChangedListener {

    private WorkTimeContract.Presenter mPresenter;

    /**
     * Captured once, when the activity is constructed, and used both for the initial load and
     * every return to today.
     */
    private final LocalDate instance = LocalDate.now();
    /**
     * The day and night decorators are replaced as a pair on each month change, and these fields
     * keep the old ones so they can be removed.
     */
    private DaySelectorDecorator daySelectorDecorator;
    private NightSelectorDecorator nightSelectorDecorator;
    private OneDayDecorator oneDayDecorator;
    private MaterialCalendarView mCalendarView;
    private FloatingActionButton mBtnBack;
    /**
     * The calendar and the picker dialog are created anew each time the start-date menu item is
     * chosen.
     */
    private Calendar mCalendar;
    private DatePickerDialog mDialog;
    private TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worktime);
        mPresenter = new WorkTimePresenter(this);
        mPresenter.attachView(this);
        initView();
    }

    private void initView() {
        mCalendarView = findViewById(R.id.calendarView);
        mTvTime = findViewById(R.id.tv_time);
        mBtnBack = findViewById(R.id.todayBtn);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToToday();
            }
        });
        // Must exist before backToToday at the end of initView, which sets its date.
        oneDayDecorator = new OneDayDecorator();
        // 左右两边占位日期显示为当前日历
        mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        // 设定限定范围的开始日期
        LocalDate minDate = LocalDate.of(2019, Month.JANUARY, 1);
        // 设定限定范围的结束日期
        LocalDate maxDate = LocalDate.of(2119, Month.DECEMBER, 31);
        // 应用上面设定的日期限制，并设定单位为月
        mCalendarView.state().edit()
                .setMinimumDate(minDate)
                .setMaximumDate(maxDate)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // 装饰器，可以为某天设定特殊样式
        mCalendarView.addDecorator(oneDayDecorator);
        // 初始化数据
        mPresenter.initCurrentMonthData(instance);
        // 月份改变的监听器
        mCalendarView.setOnMonthChangedListener(this);
        // 日期改变的监听器
        mCalendarView.setOnDateChangedListener(this);
        // 默认设置值回到当前日期
        backToToday();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_worktime, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_time_settings) {
            // The picker opens on the system's current date.
            mCalendar = Calendar.getInstance();
            mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so 1 is added. March arrives as 2, is
                    // passed as 3, and the presenter formats it as "03".
                    mPresenter.setInitTime(year, month + 1, dayOfMonth);
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            mDialog.show();
            return true;
        } else if (id == R.id.action_period_settings) {
            // The raw text goes to the presenter unchecked, and setPeriodDays does all validation.
            DialogUtil.createEditTextDialog(this, getString(R.string.action_time_period), getString(R.string.action_time_period_hint), getString(R.string.confirm), InputType.TYPE_CLASS_NUMBER, 3, new DialogUtil.StrCallBack() {
                @Override
                public void onStrReturn(String strWord) {
                    mPresenter.setPeriodDays(strWord);
                }
            });
            return true;
        }
        // Items not handled here fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** 切换月份
     * @param widget view
     * @param date calendarDate
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The presenter recomputes the markings for the newly shown month.
        mPresenter.invalidateByMonth(date);
    }

    /** 点击日期时回调
     * @param widget view
     * @param date selectedDate
     * @param selected isSelected
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Only the date part is passed; the presenter compares it with today to toggle the back
        // button.
        mPresenter.setSelectDate(date.getDate());
    }

    @Override
    public void dismissTodayBtn() {
        mBtnBack.hide();
    }

    @Override
    public void showBackToTodayBtn() {
        mBtnBack.show();
    }

    /** 切换月份后显示数据
     * @param list entityList
     */
    @Override
    public void invalidateDecorators(List<WorkTimeMonthEntity> list) {
        // The previous pair is removed so markings from other months do not stack; on the first
        // call both fields are still null.
        if (daySelectorDecorator != null) {
            mCalendarView.removeDecorator(daySelectorDecorator);
        }
        if (nightSelectorDecorator != null) {
            mCalendarView.removeDecorator(nightSelectorDecorator);
        }
        // Both decorators receive the same freshly built list.
        daySelectorDecorator = new DaySelectorDecorator(this, list);
        nightSelectorDecorator = new NightSelectorDecorator(this, list);
        mCalendarView.addDecorator(daySelectorDecorator);
        mCalendarView.addDecorator(nightSelectorDecorator);
    }

    /** 在界面中展示初始时间
     * @param initTime initTime
     * @param periodTime periodTime
     */
    @Override
    public void showInitTime(String initTime, String periodTime) {
        // Each value follows its localized label, with the period on a second line.
        mTvTime.setText(getString(R.string.init_time) + initTime + "\n" + getString(R.string.period_time) + periodTime);
    }

    /** 回到当前日期 */
    @Override
    public void backToToday() {
        // Selects and scrolls to the stored today and moves the single-day marker there.
        // invalidateDecorators forces the marker to redraw. The button is hidden because today is
        // now selected.
        mCalendarView.setSelectedDate(instance);
        mCalendarView.setCurrentDate(instance);
        oneDayDecorator.setDate(instance);
        mCalendarView.invalidateDecorators();
        mBtnBack.hide();
    }
}
