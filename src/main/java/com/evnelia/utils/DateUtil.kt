/*
 * Formats, parses and compares dates in a named time zone, falling back to GMT when the zone ID is
 * null. Each method builds its own SimpleDateFormat with that zone set before formatting or
 * parsing, so results follow the zone and not the device default. Comparisons read the day, month
 * and year fields of Calendars set to the same zone. Nullable inputs are asserted with !!, so a
 * null date or date string throws instead of returning false.
 */
package com.evnelia.utils

import com.evnelia.models.DateOpeningTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

object DateUtil {

    /**
     * Accepts a five-character string whose part before the slash parses to a month from 0 to 12
     * and whose part after it parses as an integer; for example "07/31" is true and "13/01" is
     * false.
     */
    fun validateMMSlashDDFormat(date: String): Boolean {
        // The length check runs first, so only five-character input reaches the split.
        if (date.length != 5) return false

        // Input without a slash gives one element, so dateArray[1] throws
        // IndexOutOfBoundsException, which is caught below.
        val dateArray = date.split("/")
        var valid = false

        try {
            val month = dateArray[0].toInt()
            // Month 0 passes, and the day half only has to parse, so "07/99" also returns true.
            if (month in 0..12) {
                dateArray[1].toInt()
                valid = true
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        return valid
    }

    /**
     * Formats the present instant as yyyy-MM-dd HH:mm:ss wall-clock time in the zone; an unknown
     * zone ID also gives GMT, because TimeZone.getTimeZone returns GMT for IDs it cannot resolve.
     */
    fun getCurrentDate(timeZoneID: String?) : String {

        val timeZone = TimeZone.getTimeZone(timeZoneID ?: "GMT")


        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.timeZone = timeZone

        val currentDate = Date()

        return simpleDateFormat.format(currentDate)

    }

    /**
     * Uses the same pattern as getCurrentDate, but formats the supplied date; a null dateIn throws
     * at the !! assertion.
     */
    fun getDate(dateIn: Date?, timeZoneID: String?) : String {

        val timeZone = TimeZone.getTimeZone(timeZoneID ?: "GMT")


        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.timeZone = timeZone

        val currentDate = dateIn!!

        return simpleDateFormat.format(currentDate)

    }


    /**
     * Formats in the zone and parses the text back with the same formatter, so the result is the
     * same instant with its milliseconds dropped.
     */
    fun getENGBDateToDate(dateIn: Date?, timeZoneID: String?): Date {
        val timeZone = TimeZone.getTimeZone(timeZoneID ?: "GMT")

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.timeZone = timeZone

        val formattedDate = simpleDateFormat.format(dateIn!!)

        return simpleDateFormat.parse(formattedDate)!!
    }




    /**
     * Compares only calendar fields, each read in its own Calendar's zone, so two instants hours
     * apart can match while one instant can differ between zones.
     */
    fun isSameDayMonthYear(a: Calendar, b: Calendar): Boolean {
        return a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH) &&
                a.get(Calendar.MONTH) == b.get(Calendar.MONTH) &&
                a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
    }




    /**
     * Parses a yyyy-MM-dd string as midnight in the zone and compares it with now in that zone;
     * parse ignores trailing text such as a time, and it throws ParseException on text it cannot
     * read.
     */
    fun isENGBSameDateAsToday(dateIn: String?, timeZoneID: String?): Boolean {
        val timeZone = TimeZone.getTimeZone(timeZoneID ?: "GMT")


        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        simpleDateFormat.timeZone = timeZone

        val date1 = GregorianCalendar(timeZone)
        date1.time = Date()

        val date2 = GregorianCalendar(timeZone)
        date2.time = simpleDateFormat.parse(dateIn!!)!!

        return isSameDayMonthYear(date1, date2)
    }

    /**
     * Moves today in the zone forward by daysAhead and then compares; a negative value moves it
     * back, so 0 asks whether the date is today.
     */
    fun isSameDayMonthYear(date: String?, daysAhead: Int, timeZoneID: String?): Boolean {
        val timeZone = TimeZone.getTimeZone(timeZoneID ?: "GMT")

        val date1 = Calendar.getInstance(timeZone)

        // set() keeps the time of day, and the lenient calendar rolls an overflowing day into the
        // next month, so 31 January plus 1 becomes 1 February.
        date1.set(
            date1.get(Calendar.YEAR),
            date1.get(Calendar.MONTH),
            date1.get(Calendar.DAY_OF_MONTH) + daysAhead
        )

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        simpleDateFormat.timeZone = timeZone

        val date2 = GregorianCalendar(timeZone)
        date2.time = simpleDateFormat.parse(date!!)!!

        return date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
    }



    /**
     * True only when the second opening time's specificDate is exactly one calendar day after the
     * first; both must be yyyy-MM-dd strings, and a null specificDate throws.
     */
    fun isNextDayDateOpeningTime(
        dateOpeningTime1: DateOpeningTime, dateOpeningTime2: DateOpeningTime,
        timeZoneID: String?
    ): Boolean {
        val timeZone = TimeZone.getTimeZone(timeZoneID ?: "GMT")


        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        simpleDateFormat.timeZone = timeZone

        val date1 = GregorianCalendar(timeZone)
        date1.time = simpleDateFormat.parse(dateOpeningTime1.specificDate!!)!!
        // Adding one to the day lets the calendar roll the month and year too, so 31 December
        // moves to 1 January.
        date1.set(
            date1.get(Calendar.YEAR),
            date1.get(Calendar.MONTH),
            date1.get(Calendar.DAY_OF_MONTH) + 1
        )

        val date2 = GregorianCalendar(timeZone)
        date2.time = simpleDateFormat.parse(dateOpeningTime2.specificDate!!)!!

        return date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
    }







}
