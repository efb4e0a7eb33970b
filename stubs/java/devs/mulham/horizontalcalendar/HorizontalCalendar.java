// Stand-in for the HorizontalCalendar library (no registry serves it), with only the members that
// the app calls: the Builder fills the HorizontalCalendarView found under the given id with one
// day a cell over the range; a tap on a day selects it and calls the listener.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.view.View;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.Calendar;

public class HorizontalCalendar {

    final Builder config;
    HorizontalCalendarListener calendarListener;

    HorizontalCalendar(Builder config) {
        this.config = config;
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public static class Builder {
        final View rootView;
        final int viewId;
        Calendar startDate;
        Calendar endDate;
        int numberOfDatesOnScreen = 5;
        String formatTopText = "MMM";
        String formatMiddleText = "dd";
        String formatBottomText = "EEE";
        float sizeTopText = 14f;
        float sizeMiddleText = 24f;
        float sizeBottomText = 14f;
        boolean showTopText = true;
        boolean showBottomText = true;
        int textColorNormal = Color.LTGRAY;
        int textColorSelected = Color.BLACK;

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfDatesOnScreen) {
            this.numberOfDatesOnScreen = numberOfDatesOnScreen;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        /**
         * With no range set, this stub fails with a null start date inside setup, whereas the
         * library's build throws an IllegalStateException before touching the view.
         */
        public HorizontalCalendar build() {
            HorizontalCalendar horizontalCalendar = new HorizontalCalendar(this);
            HorizontalCalendarView calendarView = (HorizontalCalendarView) rootView.findViewById(viewId);
            calendarView.setup(horizontalCalendar);
            return horizontalCalendar;
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            builder.formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            builder.formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            builder.formatBottomText = format;
            return this;
        }

        public ConfigBuilder textSize(float top, float middle, float bottom) {
            builder.sizeTopText = top;
            builder.sizeMiddleText = middle;
            builder.sizeBottomText = bottom;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            builder.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            builder.showBottomText = show;
            return this;
        }

        public ConfigBuilder textColor(int normal, int selected) {
            builder.textColorNormal = normal;
            builder.textColorSelected = selected;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
