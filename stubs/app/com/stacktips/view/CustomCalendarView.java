/*
 * Stand-in for the stacktips calendar view library, which no registry here serves: a month view
 * of day cells with previous/next month buttons. Each refresh runs every decorator on every day
 * cell; a tap on a day that is still clickable reports the date.
 */
package com.stacktips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends LinearLayout {
    private final TextView monthTitle;
    private final LinearLayout weeks;
    private Calendar month = Calendar.getInstance();
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private CalendarListener listener;
    private List<DayDecorator> decorators = new ArrayList<>();

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        header.addView(previous);
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    private void changeMonth(int by) {
        Calendar shown = (Calendar) month.clone();
        shown.add(Calendar.MONTH, by);
        refreshCalendar(shown);
        if (listener != null) {
            listener.onMonthChanged(month.getTime());
        }
    }

    /** Lays out the month of the given calendar, one row a week. */
    public void refreshCalendar(Calendar calendar) {
        month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        weeks.removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        do {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                week.addView(dayCell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DATE, 1);
            }
            weeks.addView(week);
        } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
    }

    private View dayCell(Calendar day) {
        final DayView cell = new DayView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH) && !showOverflowDate) {
            return cell;
        }
        final Date date = day.getTime();
        cell.bind(date);
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cell.isClickable() && listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
        for (DayDecorator decorator : decorators) {
            decorator.decorate(cell);
        }
        return cell;
    }
}
