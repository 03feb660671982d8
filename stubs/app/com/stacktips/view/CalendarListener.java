/* Stand-in for the stacktips calendar view library, which no registry here serves (see CustomCalendarView). */
package com.stacktips.view;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date time);
}
