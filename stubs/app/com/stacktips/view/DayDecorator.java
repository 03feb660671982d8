/* Stand-in for the stacktips calendar view library (see CustomCalendarView): decorates one day cell. */
package com.stacktips.view;

public interface DayDecorator {
    void decorate(DayView dayView);
}
