// Stand-in for the calendar widget library's MaterialCalendarView, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One month: a header (previous button, "yyyy年M月" title, next button), a Sunday-first row of
 * weekday labels and 6 x 7 {@link DayView} cells. Every change re-renders all cells.
 */
public class MaterialCalendarView extends LinearLayout {

    /**
     * The flag bits themselves match the library, but render compares the whole value with
     * SHOW_ALL, so a single flag such as SHOW_OTHER_MONTHS changes nothing here; the library tests
     * each bit separately.
     */
    public static final int SHOW_ALL = 7;

    /**
     * The weekday labels are fixed Chinese names starting on Sunday. The library takes the first
     * day of the week and the short day names from the default locale.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final DayView[] cells = new DayView[42];
    private final TextView title;
    private final TextView prev;
    private final TextView next;

    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private LocalDate minDate;
    private LocalDate maxDate;
    private CalendarDay selected;
    private int showOtherDates;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (44 * getResources().getDisplayMetrics().density);

        LinearLayout header = row(context);
        prev = label(context, "‹", 24);
        prev.setContentDescription("previous month");
        // The month changes only through these header buttons or setCurrentDate. There is no swipe
        // paging, unlike the library's pager-based view.
        prev.setOnClickListener(v -> page(-1));
        title = label(context, "", 18);
        next = label(context, "›", 24);
        next.setContentDescription("next month");
        next.setOnClickListener(v -> page(1));
        header.addView(prev, new LayoutParams(cellHeight, cellHeight));
        header.addView(title, new LayoutParams(0, cellHeight, 1));
        header.addView(next, new LayoutParams(cellHeight, cellHeight));

        LinearLayout weekdays = row(context);
        for (String name : WEEKDAYS) {
            TextView t = label(context, name, 14);
            t.setTextColor(Color.GRAY);
            weekdays.addView(t, new LayoutParams(0, cellHeight, 1));
        }

        for (int i = 0; i < cells.length; i++) {
            LinearLayout week = i % 7 == 0 ? row(context) : (LinearLayout) getChildAt(getChildCount() - 1);
            DayView cell = new DayView(context);
            cell.setOnClickListener(v -> onDayClick((DayView) v));
            week.addView(cell, new LayoutParams(0, cellHeight, 1));
            cells[i] = cell;
        }
        render();
    }

    private LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static TextView label(Context context, String text, int sp) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public State state() {
        return new State();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /** Selects the day without calling the date listener. */
    public void setSelectedDate(LocalDate date) {
        selected = CalendarDay.from(date);
        render();
    }

    /** Shows the month containing the date. */
    public void setCurrentDate(LocalDate date) {
        showMonth(date.withDayOfMonth(1));
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void addDecorators(DayViewDecorator... list) {
        Collections.addAll(decorators, list);
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    private void page(int delta) {
        LocalDate target = month.plusMonths(delta);
        if (inRange(target)) {
            showMonth(target);
        }
    }

    private void showMonth(LocalDate first) {
        boolean changed = !first.equals(month);
        month = first;
        render();
        if (changed && monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(first));
        }
    }

    /** True when the month starting at first overlaps [min, max]. */
    private boolean inRange(LocalDate first) {
        return (minDate == null || !first.plusMonths(1).minusDays(1).isBefore(minDate))
                && (maxDate == null || !first.isAfter(maxDate));
    }

    private void onDayClick(DayView cell) {
        CalendarDay day = (CalendarDay) cell.getTag();
        if (day == null || !cell.isEnabled()) {
            return;
        }
        selected = day;
        render();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private void render() {
        // The title is always "yyyy年M月", whatever the locale. The library formats it through a
        // replaceable title formatter, which by default gives the localised month name and the
        // year.
        title.setText(month.getYear() + "年" + month.getMonthValue() + "月");
        prev.setEnabled(inRange(month.minusMonths(1)));
        next.setEnabled(inRange(month.plusMonths(1)));
        // Sunday-first: back up to the Sunday on or before the 1st.
        LocalDate date = month.minusDays(month.getDayOfWeek().getValue() % 7);
        for (DayView cell : cells) {
            boolean inMonth = date.getMonth() == month.getMonth();
            if (inMonth || showOtherDates == SHOW_ALL) {
                bind(cell, CalendarDay.from(date), inMonth);
            } else {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                cell.setSelected(false);
                cell.setEnabled(false);
                cell.setVisibility(INVISIBLE);
            }
            date = date.plusDays(1);
        }
    }

    private void bind(DayView cell, CalendarDay day, boolean inMonth) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : new ArrayList<>(decorators)) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        LocalDate d = day.getDate();
        boolean enabled = (minDate == null || !d.isBefore(minDate))
                && (maxDate == null || !d.isAfter(maxDate));
        boolean isSelected = day.equals(selected);
        Drawable background = facade.background;
        if (isSelected) {
            background = facade.selection;
            if (background == null) {
                // With no selection drawable, the selected cell gets a fixed light grey oval. The
                // library fills it with its selection colour, which defaults to the theme's accent
                // colour.
                ShapeDrawable oval = new ShapeDrawable(new OvalShape());
                oval.getPaint().setColor(0xFFDDDDDD);
                background = oval;
            }
        }
        cell.setTag(day);
        cell.setText(text);
        cell.setTextColor(inMonth && enabled ? Color.BLACK : Color.GRAY);
        cell.setBackground(copy(background));
        cell.setSelected(isSelected);
        cell.setEnabled(enabled);
        cell.setVisibility(VISIBLE);
    }

    /** Decorators may share one Drawable across days, so each cell gets its own copy. */
    private static Drawable copy(Drawable d) {
        if (d == null || d.getConstantState() == null) {
            return d;
        }
        return d.getConstantState().newDrawable().mutate();
    }

    public class State {

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {

        private LocalDate min = minDate;
        private LocalDate max = maxDate;

        public StateBuilder setMinimumDate(LocalDate date) {
            min = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            max = date;
            return this;
        }

        /**
         * The mode is ignored and only the month grid exists here. In the library, WEEKS switches
         * the view to a single-week layout.
         */
        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            return this;
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            render();
        }
    }
}
