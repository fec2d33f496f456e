/*
 * Hosts the calendar screen: a month calendar limited to the years 2019 through 2119, an O button,
 * an X button and a back-to-today button. Taps and calendar events are forwarded to the presenter,
 * which answers through showCurrentMonthData and the today-button methods of MainContract.View.
 * Two decorators mark today and the selected day, and a replaceable EventDecorator dots the days
 * that have records in the shown month. The presenter must be created and attached before initView
 * runs, because initView already asks it for month data and sets the selected date.
 */
package com.ralnolor.ooxxrecord.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.decorators.EventDecorator;
import com.ralnolor.ooxxrecord.decorators.MySelectorDecorator;
import com.ralnolor.ooxxrecord.decorators.OneDayDecorator;
import com.ralnolor.ooxxrecord.ui.record.RecordActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * OX记录，主界面
 */
public class MainActivity extends AppCompatActivity implements MainContract.View, OnDateSelectedListener, OnMonthChangedListener {

    private EventDecorator eventDecorator;
    private MySelectorDecorator mSelectorDecorator;
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    private MaterialCalendarView mCalendarView;
    private FloatingActionButton mBtnOo, mBtnXx, mBtnBack;
    private MainContract.Presenter mainPresenter;
    // 得到今天的时间
    private final LocalDate instance = LocalDate.now();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Attaching right after construction lets getView return this activity for the calls made
        // inside initView.
        mainPresenter = new MainPresenter(this);
        mainPresenter.attachView(this);
        initView();
        initClick();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mBtnOo = findViewById(R.id.ooBtn);
        mBtnXx = findViewById(R.id.xxBtn);
        mBtnBack = findViewById(R.id.todayBtn);
        mCalendarView = findViewById(R.id.calendarView);
        View tvHint = findViewById(R.id.tv_hint);
        tvHint.setVisibility(View.GONE);
        mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        final LocalDate min = LocalDate.of(2019,1,1);
        final LocalDate max = LocalDate.of(2119,12,31);
        // The edit builder applies the date range and month mode together on commit; the calendar
        // cannot page outside min and max.
        mCalendarView.state().edit()
                .setMinimumDate(min)
                .setMaximumDate(max)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        mSelectorDecorator = new MySelectorDecorator(this);
        mCalendarView.addDecorators(
                mSelectorDecorator,
                oneDayDecorator
        );
        mainPresenter.initCurrentMonthData(instance);
        backToToday();
    }

    private void initClick() {
        mCalendarView.setOnDateChangedListener(this);
        mCalendarView.setOnMonthChangedListener(this);
        mBtnOo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap appends one letter to the presenter's click sequence; see
                // MainPresenter.jointSign.
                mainPresenter.clickO();
            }
        });
        mBtnXx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPresenter.clickX();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToToday();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item opens RecordActivity; the help item is handed to the presenter, which
        // shows the help text as a toast.
        if (id == R.id.action_settings){
            Intent intent = new Intent(this, RecordActivity.class);
            startActivity(intent);
            return true;
        }else if (id == R.id.action_help){
            mainPresenter.clickHelp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The presenter stores the date for later saves and deletes, and toggles the back-to-today
        // button.
        mainPresenter.setSelectDate(date.getDate());
        // 当前选择的日期
        mSelectorDecorator.setDate(date.getDate());
        // Without invalidating, the selector drawable would stay on the previously selected cell.
        widget.invalidateDecorators();
    }

    @Override
    public void showCurrentMonthData(List<CalendarDay> list) {
        // The presenter also calls this from async database callbacks, so the view may not be
        // bound yet.
        if (mCalendarView == null)return;
        // Removing the previous decorator first keeps dots from an earlier month load from piling
        // up; the new one copies the list.
        if (eventDecorator != null){
            mCalendarView.removeDecorator(eventDecorator);
        }
        eventDecorator = new EventDecorator(Color.RED, list);
        mCalendarView.addDecorator(eventDecorator);
    }

    @Override
    public void dismissTodayBtn() {
        mBtnBack.hide();
    }

    @Override
    public void showBackToTodayBtn() {
        mBtnBack.show();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // 月份改变时
        if (mainPresenter == null)return;
        // The shown month's date is rebuilt as a LocalDate; the presenter uses only its year and
        // month to pick which records to dot.
        mainPresenter.initCurrentMonthData(LocalDate.of(date.getYear(),date.getMonth(),date.getDay()));
    }

    /**
     * 返回到今天的日期
     */
    private void backToToday() {
        // instance is captured when the activity is created, so this returns to that day even if
        // the clock has since passed midnight.
        mCalendarView.setSelectedDate(instance);
        mCalendarView.setCurrentDate(instance);
        oneDayDecorator.setDate(instance);
        mSelectorDecorator.setDate(instance);
        // One invalidation repaints both decorators after their dates change.
        mCalendarView.invalidateDecorators();
        // setSelectDate hides the button when instance is still the current date; the explicit
        // hide afterwards also covers the case where it is not.
        mainPresenter.setSelectDate(instance);
        mBtnBack.hide();
    }
}
