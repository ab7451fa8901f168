package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for WheelPicker's WheelDatePicker (com.aigestudio.wheelpicker): only the members this
 * app calls.
 * <p>
 * Three android.widget.NumberPicker wheels side by side: year, month (1-12) and day; the day wheel
 * follows the length of the chosen month. It starts on today's date.
 */
public class WheelDatePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        yearPicker = addWheel(MIN_YEAR, MAX_YEAR, today.get(Calendar.YEAR));
        monthPicker = addWheel(1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = addWheel(1, 31, today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        fitDays();
    }

    private NumberPicker addWheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** No effect: NumberPicker has no 3D wheel. */
    public void setCurved(boolean isCurved) {
    }

    /** No effect: NumberPicker already fades the rows away from the selection. */
    public void setAtmospheric(boolean hasAtmospheric) {
    }

    /** Colour of the wheels' text (NumberPicker draws all rows in one colour; API 29 and later). */
    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            yearPicker.setTextColor(color);
            monthPicker.setTextColor(color);
            dayPicker.setTextColor(color);
        }
    }

    /** No effect: NumberPicker draws all rows in the colour set by setSelectedItemTextColor. */
    public void setItemTextColor(int color) {
    }

    public void setSelectedYear(int year) {
        if (year < yearPicker.getMinValue()) {
            yearPicker.setMinValue(year);
        }
        if (year > yearPicker.getMaxValue()) {
            yearPicker.setMaxValue(year);
        }
        yearPicker.setValue(year);
        fitDays();
    }

    /** month is 1-based. */
    public void setSelectedMonth(int month) {
        monthPicker.setValue(month);
        fitDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setValue(day);
    }

    /** The chosen day at 00:00 local time. */
    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return c.getTime();
    }
}
