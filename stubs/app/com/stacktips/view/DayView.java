/* Stand-in for the stacktips calendar view library (see CustomCalendarView): one day cell. */
package com.stacktips.view;

import android.content.Context;
import android.widget.TextView;

import java.util.Date;

public class DayView extends TextView {
    private Date date;

    public DayView(Context context) {
        super(context);
    }

    void bind(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
