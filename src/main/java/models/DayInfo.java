/*
 * Plain holder for one day's values, each kept as a string exactly as set. Nothing is parsed or
 * checked, so an unset field stays null. The setters fill it, and DayAdapter reads the getters as
 * arguments to one format string.
 */
package models;

/**
 * One day of the bundled day_information asset, as CalendarDayInfoDetailActivity.loadDays reads it.
 */
public class DayInfo {
    private String liveDateTime;
    /**
     * Starts the day row: DayAdapter passes date first and fullDay second, and DayDetailTest looks
     * for the two joined by a space.
     */
    private String date;
    private String detail;
    private String fullDate;
    private String fullDay;
    private String sunriseTime;
    private String sunsetTime;
    private String chandraDayTime;
    private String chandraSetTime;
    /**
     * DayDetailTest expects this value on screen right after a fixed prefix from the format
     * string.
     */
    private String vikramSavant;
    /**
     * Per-day month name, separate from the month's own name in HolidayMonth; DayAdapter formats
     * this one inside each day row.
     */
    private String monthName;
    private String titihi;
    private String nakshtra;
    /**
     * DayAdapter passes paksh before titihi, unlike the order of these fields, so the placeholders
     * follow the getter calls and not the declarations.
     */
    private String paksh;
    private String yog;
    private String chandraashi_latters;

    public void setLiveDateTime(String liveDateTime) {
        this.liveDateTime = liveDateTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public String getFullDate() {
        return fullDate;
    }

    public void setFullDay(String fullDay) {
        this.fullDay = fullDay;
    }

    public String getFullDay() {
        return fullDay;
    }

    public void setSunriseTime(String sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public void setSunsetTime(String sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }

    public void setChandraDayTime(String chandraDayTime) {
        this.chandraDayTime = chandraDayTime;
    }

    public String getChandraDayTime() {
        return chandraDayTime;
    }

    public void setChandraSetTime(String chandraSetTime) {
        this.chandraSetTime = chandraSetTime;
    }

    public String getChandraSetTime() {
        return chandraSetTime;
    }

    public void setVikramSavant(String vikramSavant) {
        this.vikramSavant = vikramSavant;
    }

    public String getVikramSavant() {
        return vikramSavant;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setTitihi(String titihi) {
        this.titihi = titihi;
    }

    public String getTitihi() {
        return titihi;
    }

    public void setNakshtra(String nakshtra) {
        this.nakshtra = nakshtra;
    }

    public String getNakshtra() {
        return nakshtra;
    }

    public void setPaksh(String paksh) {
        this.paksh = paksh;
    }

    public String getPaksh() {
        return paksh;
    }

    public void setYog(String yog) {
        this.yog = yog;
    }

    public String getYog() {
        return yog;
    }

    public void setChandraashi_latters(String chandraashi_latters) {
        this.chandraashi_latters = chandraashi_latters;
    }

    public String getChandraashi_latters() {
        return chandraashi_latters;
    }
}
