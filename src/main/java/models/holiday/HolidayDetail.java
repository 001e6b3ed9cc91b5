package models.holiday;

/**
 * One holiday of the bundled holidayList asset: its date, weekday, short and full description.
 */
public class HolidayDetail {
    public String date;
    public String day;
    public String sDetail;
    public String fDetail;
}
