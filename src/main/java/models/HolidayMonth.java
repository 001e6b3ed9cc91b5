package models;

import java.util.ArrayList;

/**
 * One month of the bundled day_information asset with its days, in file order.
 */
public class HolidayMonth {
    private String id;
    private String monthName;
    private final ArrayList<DayInfo> days = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public ArrayList<DayInfo> getDays() {
        return days;
    }

    public void appendDays(DayInfo day) {
        days.add(day);
    }
}
