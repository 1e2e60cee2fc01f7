/*
 * Collects static helpers: Gson and SimpleDateFormat factories that return null for a null or
 * empty pattern, date, duration and percent formatting, package info and version lookup, an
 * external-storage directory path, and a check of the app's signing certificate. The date helpers
 * build a new SimpleDateFormat through createDateFormat on each call. formatPercent and
 * formatPercentValue both go through formatPercentNumber, which replaces the static percentFormat
 * on every call. checkSignatureAsync runs the signature check on a SignatureCheckThread and
 * reports the outcome to a Handler. logDebug and logError produce no output.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.EmptyIntArrays;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GsonProvider {

    /**
     * Appended to the external storage root by getExternalStorageDir. It is public and not final,
     * so a caller can change it before the directory is resolved.
     */
    public static String storageSubpath = "/vendor/dev/fundapp/";

    /**
     * Millisecond units used by formatDuration and formatFinishTime. Each builds on the one
     * before, so dayMillis is 86,400,000.
     */
    public static long secondMillis = 1000;
    public static long minuteMillis = 60 * secondMillis;
    public static long hourMillis = 60 * minuteMillis;
    public static long dayMillis = 24 * hourMillis;
    public static long weekMillis = 7 * dayMillis;
    /**
     * A fixed 365 days, so leap days are not counted.
     */
    public static long yearMillis = 365 * dayMillis;

    /**
     * Date fields are written and read with this pattern, for example 2-digit month and day and a
     * 24-hour clock.
     */
    public static Gson getGson(){
        return createGson("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Returns null for a null or empty pattern, so callers must check the result before use.
     */
    public static Gson createGson(String dateFormatString) {
        Gson gson = null;
        if (dateFormatString != null && !dateFormatString.equals("")) {
            gson = new GsonBuilder().setDateFormat(dateFormatString).create();
        }
        return gson;
    }

    /**
     * Debug and error messages both go to logMessage under the same tag, so the two levels cannot
     * be told apart.
     */
    public static void logDebug(String message) {
        logMessage("demo", message);
    }

    public static void logError(String message) {
        logMessage("demo", message);
    }

    // Logging is disabled.
    public static void logMessage(String tag, String message) {
    }

    /**
     * Gives the same text as formatPercentNumber, without a percent sign.
     */
    public static String formatPercentValue(float percent){
        return formatPercentNumber(percent);
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public static String getAppStorageDir() {
        return getExternalStorageDir();
    }

    /**
     * Splits the duration into days, hours, minutes and seconds with Chinese unit labels. For
     * example, 90,061,000 ms gives 1 day (86,400,000), then 1 hour (3,600,000), 1 minute and 1
     * second. Java's % keeps the sign, so a negative duration gives negative parts.
     */
    public static String formatDuration(long duration){
        return (int) (duration / dayMillis) + "天"
                + (int) (duration % dayMillis / hourMillis) + "小时"
                + (int) (duration % hourMillis / minuteMillis) + "分"
                + (int) (duration % minuteMillis / secondMillis) + "秒";
    }

    /**
     * Describes how long ago (or whether) something finished, comparing the calendar
     * fields of both dates step by step from years down to hours.
     */
    public static String formatFinishTime(Context context, Date fromDate, Date toDate) {
        if (context == null)
            return "";
        if (fromDate == null || toDate == null)
            return "";

        // One Calendar in the default time zone is reused for both dates. Months are shifted to
        // 1-based values.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        int fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        int fromMonth = calendar.get(Calendar.MONTH) + 1;
        int fromYear = calendar.get(Calendar.YEAR);
        int fromHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTime(toDate);
        int toDay = calendar.get(Calendar.DAY_OF_MONTH);
        int toMonth = calendar.get(Calendar.MONTH) + 1;
        int toYear = calendar.get(Calendar.YEAR);
        int toHour = calendar.get(Calendar.HOUR_OF_DAY);

        int yearDiff = toYear - fromYear;
        int monthDiff = toMonth - fromMonth;
        int dayDiff = toDay - fromDay;
        int hourDiff = toHour - fromHour;
        // The raw millisecond gap is checked first, so a gap of less than a day overrides the
        // calendar-field comparison below.
        long timeDiff = toDate.getTime() - fromDate.getTime();

        // A positive gap under a day counts as just finished even across midnight. For example,
        // 23:00 to 01:00 the next day gives "finished by now", not 1 day.
        if (timeDiff > 0 && timeDiff < dayMillis)
            return context.getString(R.string.ui_text_has_finished_by_now);
        // If toDate is not after fromDate but lies within a day of it, the text reads as not yet
        // finished.
        if (timeDiff <= 0 && timeDiff > -dayMillis)
            return context.getString(R.string.ui_text_will_being_finished);

        // With more than one calendar year between the dates, one year is dropped when toDate's
        // month is not past fromDate's. For example, month 6 of year Y to month 6 of Y+3 gives
        // yearDiff 3 and monthDiff 0, which reports 2 years.
        if (yearDiff > 1) {
            int years = monthDiff <= 0 ? yearDiff - 1 : yearDiff;
            return String.format(context.getString(R.string.ui_text_has_finished_by_year), years);
        }
        if (yearDiff < 0)
            return context.getString(R.string.ui_text_not_be_finished);
        // When the dates are exactly one calendar year apart, the result counts as a year only if
        // the month is later. Otherwise it counts months as monthDiff + 12. For example, month 11
        // to month 2 of the next year gives 2 - 11 + 12 = 3 months, and the same month gives 12.
        if (yearDiff == 1) {
            if (monthDiff > 0)
                return String.format(context.getString(R.string.ui_text_has_finished_by_year), yearDiff);
            return String.format(context.getString(R.string.ui_text_has_finished_by_month), monthDiff + 12);
        }

        // Reached only within the same year. One month is dropped when toDate's day of month is
        // not past fromDate's.
        if (monthDiff > 1) {
            int months = dayDiff <= 0 ? monthDiff - 1 : monthDiff;
            return String.format(context.getString(R.string.ui_text_has_finished_by_month), months);
        }
        if (monthDiff < 0)
            return context.getString(R.string.ui_text_not_be_finished);
        // When the dates are one month apart with no later day, days are approximated as dayDiff +
        // 30. For example, day 25 to day 5 gives -20 + 30 = 10 days, whatever the real month
        // length.
        if (monthDiff == 1) {
            if (dayDiff > 0)
                return String.format(context.getString(R.string.ui_text_has_finished_by_month), monthDiff);
            return String.format(context.getString(R.string.ui_text_has_finished_by_day), dayDiff + 30);
        }

        // Reached only within the same month. One day is dropped when toDate's hour is not later
        // than fromDate's.
        if (dayDiff > 1) {
            int days = hourDiff <= 0 ? dayDiff - 1 : dayDiff;
            return String.format(context.getString(R.string.ui_text_has_finished_by_day), days);
        }
        if (dayDiff < 0)
            return context.getString(R.string.ui_text_not_be_finished);
        // When the dates are one calendar day apart, the result counts as a day only if the hour
        // is later. Otherwise it counts as just finished.
        if (dayDiff == 1) {
            if (hourDiff > 0)
                return String.format(context.getString(R.string.ui_text_has_finished_by_day), dayDiff);
            return context.getString(R.string.ui_text_has_finished_by_now);
        }

        if (hourDiff > 0)
            return context.getString(R.string.ui_text_has_finished_by_now);
        return context.getString(R.string.ui_text_will_being_finished);
    }

    /**
     * Uses the application singleton's own package with flags 0. Returns null, after printing the
     * stack trace, when the name is not found.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = ApplicationContext.getInstance().getPackageManager().getPackageInfo(
                    ApplicationContext.getInstance().getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return info;
    }

    /**
     * An empty string stands in for the version name when the package info is unavailable.
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    /**
     * Checks existence only, so a directory path also returns true.
     */
    public static boolean fileExists(String filePathName) {
        return new File(filePathName).exists();
    }

    /**
     * Clamps anything below 0.01, including negatives, up to 0.01, so the smallest result is "1".
     * The cast truncates, so 0.256f gives 25.6 and then "25".
     */
    public static String formatPercentInt(float percent) {
        if (percent < 0.01f) percent = 0.01f;
        return String.valueOf((int) (100 * percent));
    }

    /**
     * Appends a percent sign to the two-decimal number. For example, 0.5f gives "50.00%" in a
     * locale whose pattern ends with the sign.
     */
    public static String formatPercent(float percent) {
        return formatPercentNumber(percent) + "%";
    }

    /**
     * Returns null for a null or empty pattern. The formatter uses the default locale and is new
     * on each call.
     */
    @SuppressWarnings("SameParameterValue")
    public static SimpleDateFormat createDateFormat(String dateFormatString) {
        SimpleDateFormat simpleDateFormat = null;
        if (dateFormatString != null && !dateFormatString.equals(""))
            simpleDateFormat = new SimpleDateFormat(dateFormatString);
        return simpleDateFormat;
    }

    /**
     * Puts the date on the first line and the time on the second. A null date gives just "\n".
     */
    public static String formatDateTimeLines(Date date) {
        return formatDate(date, "yyyy-MM-dd") + "\n" + formatDate(date, "HH:mm:ss");
    }

    public static String formatDay(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * A null date gives an empty string. The pattern must be non-empty, because createDateFormat
     * returns null otherwise.
     */
    public static String formatDate(Date date, String format) {
        return date == null ? "" : createDateFormat(format).format(date);
    }

    /**
     * Gives the same output as formatDay.
     */
    public static String formatDateOnly(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Counts whole days from date1 to date2, truncated toward zero. For example, +36 hours gives
     * "1天" and -36 hours gives "-1天". Any gap under a day in either direction gives "即刻".
     */
    @SuppressWarnings("SameParameterValue")
    public static String formatDaysBetween(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return "";
        String daysBetweenString;
        // Dividing by 1000 and then by 86400 is the same as dividing by 86,400,000 ms per day.
        long daysBetweenLong = (date2.getTime() - date1.getTime()) / 1000 / 86400;
        if (0 != daysBetweenLong)
            daysBetweenString = daysBetweenLong + "天";
        else
            daysBetweenString = "即刻";
        return daysBetweenString;
    }

    /**
     * A null date gives an empty string.
     */
    public static String formatDateTime(Date date) {
        return (date == null) ? "" : createDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Builds the path from the storage root and storageSubpath, creates the directories if they do
     * not exist, and returns the path with a trailing slash. Returns null unless the state is
     * MEDIA_MOUNTED.
     */
    public static String getExternalStorageDir() {
        String PATH_SDCARD = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File SDCARD_DIR = Environment.getExternalStorageDirectory();
            File MYSDCARD_DIR = new File(SDCARD_DIR.getPath() + storageSubpath);
            if (!MYSDCARD_DIR.exists())
                MYSDCARD_DIR.mkdirs();
            //noinspection all
            PATH_SDCARD = MYSDCARD_DIR.getPath() + "/";
        }


        return PATH_SDCARD;
    }

    /**
     * Replaced with a new instance on every formatPercentNumber call.
     */
    private static NumberFormat percentFormat;

    /**
     * The percent instance multiplies by 100 and is fixed at exactly two decimals. The substring
     * then drops the last character. In a locale whose pattern ends with the percent sign, 0.1234f
     * formats as "12.34%" and the result is "12.34".
     */
    public static String formatPercentNumber(float percent) {
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);
        percentFormat.setMinimumFractionDigits(2);
        String percentString = percentFormat.format(percent);
        percentString = percentString.substring(0, percentString.length() - 1);
        return percentString;
    }

    /**
     * Parses the input with one pattern and writes it with another. A null input or a parse
     * failure returns an empty string. These messages go to Log.v directly, not through the no-op
     * logMessage.
     */
    public static String convertDateFormat(String dateTimeString, String inFormatString, String outFormatString) {
        String outDateTimeString = "";
        if (dateTimeString == null)
            return outDateTimeString;

        SimpleDateFormat inFormat = createDateFormat(inFormatString);
        SimpleDateFormat outFormat = createDateFormat(outFormatString);

        Date dateTime;
        try {

            Log.v("demo", "inDate----> " + dateTimeString);
            dateTime = inFormat.parse(dateTimeString);
            Log.v("demo", "(inFormat.parse(inDate))----> " + dateTime);
            Log.v("demo", "(inFormat.parse(inDate))----> " + dateTime.getTime());

            //noinspection all
            outDateTimeString = outFormat.format(dateTime);

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return outDateTimeString;
    }

    /**
     * Reports tampering unless all three conditions hold: the package info is readable, the first
     * certificate's text has length 1738, and the 256 characters selected by the
     * EmptyIntArrays.EMPTY indices match the key. A missing package therefore also returns true.
     */
    public static boolean isSignatureTampered() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ApplicationContext.getInstance().getPackageManager()
                    .getPackageInfo(ApplicationContext.getInstance().getPackageName(),
                            PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean errorFound = true;
        if (packageInfo != null) {
            // Only the first signing certificate is examined.
            Signature signature = packageInfo.signatures[0];
            // Both forms give the hex text of the certificate. The String is used only for the
            // length check, and the char array is used for picking characters.
            String signatureStr = signature.toCharsString();
            char[] signatureBinaryString = signature.toChars();
            // Any other length counts as tampered without any comparison.
            if (signatureStr.length() == 1738) {
                // Picks 256 characters of the signing certificate and compares them with the expected value.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 256; i++) {
                    sb.append(signatureBinaryString[EmptyIntArrays.EMPTY[i]]);
                }
                String key = "50053755c08032c4f3095340760020736b2242f73511684068a744ae9692a300a07320c5300703a0113111224e03008a01a637496212c67626d388e4c48e0717b1cc08f74d4ab632f90ac362f622db4f1b8a621f8032743b0ec607663efd18059b541bed431c40132251050ea03a8ad812920fd2093463300d23d035db175c10";
                if (key.equals(sb.toString()))
                    errorFound = false;
            }
        }
        //noinspection all
        return errorFound;
    }

    /**
     * Each call starts a new thread running isSignatureTampered. The result reaches the Handler as
     * a message built by SignatureCheckThread.
     */
    public static void checkSignatureAsync(final Context context, final Handler handler) {

        SignatureCheckThread signatureCheckThread = new SignatureCheckThread(handler);
        signatureCheckThread.start();
    }
}
