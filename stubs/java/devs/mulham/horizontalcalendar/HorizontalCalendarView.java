// Stand-in for the HorizontalCalendar library's view (no registry serves the library): a
// scrolling strip of day cells, today selected at the start, a tapped day selected and reported.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Unlike the library's view, which is a RecyclerView, this stub creates every day cell at once in
 * one LinearLayout inside a HorizontalScrollView.
 */
public class HorizontalCalendarView extends HorizontalScrollView {

    private final LinearLayout days;
    private HorizontalCalendar calendar;
    private int selected = -1;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        days = new LinearLayout(context);
        addView(days);
    }

    void setup(HorizontalCalendar horizontalCalendar) {
        calendar = horizontalCalendar;
        HorizontalCalendar.Builder config = calendar.config;
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) config.startDate.clone();
        days.removeAllViews();
        for (int position = 0; !day.after(config.endDate); position++) {
            final Calendar date = (Calendar) day.clone();
            final int index = position;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 8, 0, 8);
            if (config.showTopText) {
                cell.addView(text(date, config.formatTopText, config.sizeTopText));
            }
            cell.addView(text(date, config.formatMiddleText, config.sizeMiddleText));
            if (config.showBottomText) {
                cell.addView(text(date, config.formatBottomText, config.sizeBottomText));
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap here only recolours the cells, whereas the library also scrolls the
                    // tapped day to the middle.
                    select(index);
                    if (calendar.calendarListener != null) {
                        calendar.calendarListener.onDateSelected(date, index);
                    }
                }
            });
            days.addView(cell, new LinearLayout.LayoutParams(cellWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                selected = index;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        select(selected);
    }

    private TextView text(Calendar date, String format, float size) {
        TextView textView = new TextView(getContext());
        textView.setText(new SimpleDateFormat(format).format(date.getTime()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int cellWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width / calendar.config.numberOfDatesOnScreen;
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < days.getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) days.getChildAt(i);
            boolean isSelected = i == selected;
            cell.setBackgroundColor(isSelected ? 0x33FFFFFF : Color.TRANSPARENT);
            for (int j = 0; j < cell.getChildCount(); j++) {
                ((TextView) cell.getChildAt(j)).setTextColor(
                        isSelected ? calendar.config.textColorSelected : calendar.config.textColorNormal);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (calendar == null) {
            return;
        }
        final int cellWidth = cellWidth();
        for (int i = 0; i < days.getChildCount(); i++) {
            days.getChildAt(i).getLayoutParams().width = cellWidth;
        }
        days.requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(Math.max(0, (selected - calendar.config.numberOfDatesOnScreen / 2) * cellWidth), 0);
            }
        });
    }
}
