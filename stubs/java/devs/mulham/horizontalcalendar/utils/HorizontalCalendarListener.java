// Stand-in for the HorizontalCalendar library's listener (no registry serves the library): the one
// callback that the app's fragments implement.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/**
 * Lacks the library's optional scroll and long-press callbacks.
 */
public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
