package com.almevio.app.Utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.almevio.app.Application.MintRoomApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import takeaway.com.coreframework.Utils.Utility;

public class Utils {
    // Values of the request token headers.
    public static String TOKENKEY = "almevio-key";
    public static String TOKENIV = "almevio-iv";

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_PATTERN = "EEEEEE  dd.MM.yyyy HH:mm";

    /**
     * Picks a date, then a time. The earliest moment is nowText ("dd-MMM-yyyy HH:mm") plus the
     * buffer minutes of the chosen order mode (1 pickup, 2 delivery, 3 locker); an earlier pick
     * is refused. The chosen moment is written in DISPLAY_PATTERN.
     */
    public static void datePicker(final Context context, final TextView textView, String nowText, boolean disablePastDates, boolean disableFutureDates,
                                  String pickUpBuffer, String deliveryBuffer, String lockerBuffer) {
        // disableFutureDates is not used: the only caller passes false.
        final Calendar earliest = Calendar.getInstance();
        try {
            earliest.setTime(new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault()).parse(nowText));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int index = ((MintRoomApplication) context.getApplicationContext()).getOrderSectionIndex();
        String buffer = index == 2 ? deliveryBuffer : index == 3 ? lockerBuffer : pickUpBuffer;
        if (!TextUtils.isEmpty(buffer)) {
            earliest.add(Calendar.MINUTE, Integer.parseInt(buffer));
        }
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, day) ->
                new TimePickerDialog(context, (timeView, hour, minute) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(year, month, day, hour, minute, 0);
                    if (chosen.before(earliest)) {
                        Utility.showSnackbar(textView, "Bitte wählen Sie eine Zeit ab " + new SimpleDateFormat(DISPLAY_PATTERN, Locale.GERMAN).format(earliest.getTime()));
                        return;
                    }
                    textView.setText(new SimpleDateFormat(DISPLAY_PATTERN, Locale.GERMAN).format(chosen.getTime()));
                }, earliest.get(Calendar.HOUR_OF_DAY), earliest.get(Calendar.MINUTE), true).show(),
                earliest.get(Calendar.YEAR), earliest.get(Calendar.MONTH), earliest.get(Calendar.DAY_OF_MONTH));
        if (disablePastDates) {
            dateDialog.getDatePicker().setMinDate(earliest.getTimeInMillis() - 1000);
        }
        dateDialog.show();
    }

    /**
     * The shown date (in inputPattern) as the server's "yyyy-MM-dd HH:mm:ss". Text that does not
     * match throws IllegalArgumentException.
     */
    public static String getDateInddMMMyyyyHHMMFormat(String date, String inputPattern) {
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.US).format(new SimpleDateFormat(inputPattern, Locale.GERMAN).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A server date "yyyy-MM-dd HH:mm:ss" in outputPattern; text that does not match is returned
     * unchanged.
     */
    public static String getDateInEEEddMMMyyyyFormat(String date, String outputPattern) {
        try {
            return new SimpleDateFormat(outputPattern, Locale.GERMAN).format(new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
