/*
 * Builds the year, month and day lists for a date picker that bounds a traffic-control period,
 * taken from a window given in seconds in chooseDateInfo.canChooseDate. The constructor fills the
 * lists from the whole window. switchState flips between picking a start date and picking an end
 * date, then rebuilds the lists around the end or start already chosen, capped at controlNum days.
 * Getters return the lists keyed by year text and by year-plus-month text, and map a month-day
 * text back to its millisecond timestamp.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.tools.utils.TimeUtil;
import com.didi.sdk.view.picker.PickerString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LimitDate {

    public static final String DATE_FORMAT_MD = "M月d日";
    public static final String DATE_FORMAT_YMD = "yyyy年M月d日";

    public enum State {
        START, END
    }

    private String title;
    /**
     * Stays -1 until switchState copies chooseDateInfo.controlNum; while it is not positive,
     * buildDateList caps the list only at MAX_DAYS.
     */
    private int controlNum = -1;

    private State state;
    private final ArrayList<PickerString> years = new ArrayList<>();
    private final HashMap<String, ArrayList<PickerString>> monthsByYear = new HashMap<>();
    private final HashMap<String, ArrayList<PickerString>> daysByMonth = new HashMap<>();
    private final HashMap<String, Long> timestampByDate = new HashMap<>();

    private long startTime;
    private long endTime;
    private static final int MAX_DAYS = 100;
    private FiterOrder.TrafficControlItemData itemData;

    public LimitDate(FiterOrder.TrafficControlItemData data, State state) {
        if (data == null || data.chooseDateInfo == null || data.chooseDateInfo.canChooseDate == null) {
            // With missing data, itemData, state, title and all lists stay unset or empty.
            return;
        }
        itemData = data;
        this.state = state;
        long[] canChooseDate = data.chooseDateInfo.canChooseDate;
        // Needs both a start and an end; with fewer entries no title is set and the lists stay
        // empty.
        if (canChooseDate.length < 2) {
            return;
        }
        updateTitle();
        // canChooseDate holds seconds, and every time kept here is in milliseconds.
        startTime = canChooseDate[0] * 1000L;
        endTime = canChooseDate[1] * 1000L;
        buildDateList(startTime, endTime);
    }

    private void updateTitle() {
        switch (state) {
            case START:
                title = ModeSettingsHelper.getInstance().getString(R.string.mode_setting_limit_date_start);
                break;
            case END:
                title = ModeSettingsHelper.getInstance().getString(R.string.mode_setting_limit_date_end);
                break;
            default:
                break;
        }
    }

    // fills the picker lists day by day, stopping at the end date, after controlNum days or after MAX_DAYS days
    private void buildDateList(long start, long end) {
        clearData();
        String endDateText = TimeUtil.format(end, DATE_FORMAT_MD);
        for (int i = 0; i < MAX_DAYS; i ++) {
            // Steps by calendar day, so across a daylight-saving change the local time of day
            // stays the same and the date moves forward by one.
            long time = addDays(start, i);
            String dateText = TimeUtil.format(time, DATE_FORMAT_MD);
            // Keyed by month and day text without the year; the 100-day cap means the same month
            // and day cannot occur twice in one list.
            timestampByDate.put(dateText, time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            PickerString year = new PickerString(calendar.get(Calendar.YEAR) + "年");
            PickerString month = new PickerString((calendar.get(Calendar.MONTH) + 1) + "月");
            PickerString day = new PickerString(calendar.get(Calendar.DAY_OF_MONTH) + "日");
            if (!years.contains(year)) {
                years.add(year);
            }
            if (monthsByYear.containsKey(year.getText())) {
                ArrayList<PickerString> months = monthsByYear.get(year.getText());
                if (!months.contains(month)) {
                    months.add(month);
                }
            } else {
                ArrayList<PickerString> months = new ArrayList<>();
                months.add(month);
                monthsByYear.put(year.getText(), months);
            }
            // The key is the year text followed by the month text, such as the year label then
            // "3月", and getDays must be called in the same form.
            String yearAndMonth = year.getText() + month.getText();
            if (daysByMonth.containsKey(yearAndMonth)) {
                daysByMonth.get(yearAndMonth).add(day);
            } else {
                ArrayList<PickerString> days = new ArrayList<>();
                days.add(day);
                daysByMonth.put(yearAndMonth, days);
            }
            // The comparison is on month-day text rather than on the millisecond value, and it
            // runs after the day is added, so the end day is included.
            if (dateText.equals(endDateText)) {
                break;
            }
            // With controlNum 7, i runs from 0 to 6, so the list holds seven days.
            if (controlNum > 0 && i + 1 >= controlNum) {
                break;
            }
        }
    }

    public void switchState() {
        state = (state == State.START) ? State.END : State.START;
        updateTitle();
        // The cap is read only here, so the lists the constructor builds ignore controlNum.
        controlNum = itemData.chooseDateInfo.controlNum;
        long start;
        long end;
        switch (state) {
            case START:
                end = itemData.controlEtime.value * 1000L;
                // For the start picker, counts back controlNum - 1 days from the chosen end,
                // clipped to the window start: with controlNum 7 and an end on the 10th, the
                // choices run from the 4th to the 10th.
                start = addDays(end, -(controlNum - 1));
                if (start < startTime) {
                    start = startTime;
                }
                break;
            case END:
                start = itemData.controlStime.value * 1000L;
                // For the end picker, counts forward controlNum - 1 days from the chosen start,
                // clipped to the window end.
                end = addDays(start, controlNum - 1);
                if (end > endTime) {
                    end = endTime;
                }
                break;
            default:
                start = end = 0;
                break;
        }
        buildDateList(start, end);
    }

    /**
     * Uses the default time zone's calendar; a negative day count steps backwards.
     */
    private static long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    private void clearData() {
        years.clear();
        monthsByYear.clear();
        daysByMonth.clear();
        timestampByDate.clear();
    }

    public ArrayList<PickerString> getYears() {
        return years;
    }

    public ArrayList<PickerString> getMonths(String year) {
        // Null for a year text that is not in the current lists.
        return monthsByYear.get(year);
    }

    public ArrayList<PickerString> getDays(String yearAndMonth) {
        return daysByMonth.get(yearAndMonth);
    }

    public long getTimestamp(String date) {
        // Unboxing throws NullPointerException for a date text that is not in the current list.
        return timestampByDate.get(date);
    }

    public String getTitle() {
        return title;
    }

    public State getState() {
        return state;
    }

    public FiterOrder.TrafficControlItemData getItemData() {
        return itemData;
    }
}
