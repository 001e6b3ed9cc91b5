package models.holiday;

import java.util.ArrayList;

/**
 * One month of the bundled holidayList asset.
 */
public class HolidayMonth {
    public String monthName;
    public ArrayList<HolidayDetail> details = new ArrayList<>();
}
