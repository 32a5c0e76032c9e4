/*
 * Parses timestamps given as ISO 8601 strings or as Date.toString() output and renders them as
 * display text with Joda-Time, including a long form with Russian month names. The month map is
 * filled once in the constructor and read only by tillDateFormat. Methods taking createdAt pass
 * the string straight to Joda's DateTime constructor, so unparseable input throws. The two
 * timestamp methods instead return an empty string.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

public class UtcDateFormatter {

    /**
     * Keys are month numbers as decimal strings without a leading zero, "1" through "12", matching
     * Integer.toString of Joda's getMonthOfYear.
     */
    private HashMap monthsNames;

    public UtcDateFormatter() {
        createMonthsNamesMap();
    }

    private void createMonthsNamesMap(){
        this.monthsNames = new HashMap();
        monthsNames.put("1", "Января");
        monthsNames.put("2", "Февраля");
        monthsNames.put("3", "Марта");
        monthsNames.put("4", "Апреля");
        monthsNames.put("5", "Мая");
        monthsNames.put("6", "Июня");
        monthsNames.put("7", "Июля");
        monthsNames.put("8", "Августа");
        monthsNames.put("9", "Сентября");
        monthsNames.put("10", "Октября");
        monthsNames.put("11", "Ноября");
        monthsNames.put("12", "Декабря");
    }

    public Date dateFromString(String isoDateTime) {
        // parseDateTime throws IllegalArgumentException on a malformed string.
        return ISODateTimeFormat.dateTimeParser().parseDateTime(isoDateTime).toDate();
    }

    /**
     * Input is expected in Date.toString() form. The English locale keeps day and month names
     * parseable on any device language. If parsing fails, the result is empty.
     */
    public String formatDateFromTimestamp(String dateString) {
        SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = df.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // In Joda, YYYY is year-of-era, which equals the calendar year for AD dates; the DateTime
        // is built in the default time zone.
        return DateTimeFormat.forPattern("dd-MM-YYYY HH:mm").print(new DateTime(date));
    }

    /**
     * Same parsing and empty-on-failure rule as formatDateFromTimestamp, but only the day part is
     * printed.
     */
    public String formatOnlyDateFromTimestamp(String dateString) {
        SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = df.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return DateTimeFormat.forPattern("dd-MM-YYYY").print(new DateTime(date));
    }

    public String formatTime(String createdAt) {
        // new DateTime(Object) parses an ISO string through Joda's converters and throws
        // IllegalArgumentException if it cannot.
        DateTime dateTime = new DateTime(createdAt);
        // shortDateTime takes its pattern from the device locale, so the output layout varies
        // between devices.
        return DateTimeFormat.shortDateTime().withLocale(Locale.getDefault()).print(dateTime);
    }


    public String formatTimeOnlyDate(String createdAt) {
        DateTime dateTime = new DateTime(createdAt);

        return DateTimeFormat.forPattern("dd-MM-YYYY").print(dateTime);
    }

    public String formatTimeWithDateAndTime(String createdAt) {
        DateTime dateTime = new DateTime(createdAt);

        return DateTimeFormat.forPattern("dd-MM-YYYY HH:mm").print(dateTime);
    }

    public String tillDateFormat(String createdAt){
        DateTime dateTime = new DateTime(createdAt);
        int day = dateTime.getDayOfMonth();
        int month = dateTime.getMonthOfYear();
        int year = dateTime.getYear();

        // The day is printed without padding. Month 3 looks up key "3", so day 4 gives "4", a
        // space, the month name, a space and the year.
        return Integer.toString(day) + " " + monthsNames.get(Integer.toString(month)) + " " + year;
    }
}
