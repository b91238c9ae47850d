/*
 * Builds a popup date picker entirely in code: a white vertical layout holding a button bar
 * (cancel, a stretching spacer, OK) above a row of three NumberPickers for year, month and day. A
 * change to the year or month wheel recomputes the day wheel's maximum through updateDayRange. The
 * date-taking showAtLocation turns the wheels to a date before showing. OK closes the popup and
 * passes getSelectedDate to the listener, if one is set. That date is built at local midnight,
 * with day 1 when the day wheel is hidden.
 */
package com.callalia.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Popup date picker with wheels for year, month and (for YEAR_MONTH_DAY) day, and cancel / OK
 * buttons above them. OK hands the chosen date, at midnight, to the OnTimeSelectListener; in
 * YEAR_MONTH mode it is the first day of the month.
 */
public class WheelTimePicker extends PopupWindow {

    /**
     * YEAR_MONTH only hides the day wheel; dayPicker is still created and still has its range
     * updated.
     */
    public enum TimeType {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    /**
     * May stay null; OK then only closes the popup.
     */
    private OnTimeSelectListener onTimeSelectListener;

    public WheelTimePicker(Context context, TimeType type) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. density 2.0 gives 32 px, used on all four sides of each button.
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = createButton(context, android.R.string.cancel, padding);
        TextView okButton = createButton(context, android.R.string.ok, padding);
        buttonBar.addView(cancelButton);
        // A zero-width view with weight 1 takes all spare width, pushing cancel to the left edge
        // and OK to the right.
        buttonBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        buttonBar.addView(okButton);
        content.addView(buttonBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        // Creation order fixes the left-to-right order year, month, day; each wheel gets an equal
        // share of the width.
        yearPicker = createPicker(context, wheels);
        monthPicker = createPicker(context, wheels);
        dayPicker = createPicker(context, wheels);
        content.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar now = Calendar.getInstance();
        // By default, current year Y gives years Y-100 through Y+100, 201 values.
        setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR) + 100);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The day maximum is set only by updateDayRange, because it depends on the chosen year and
        // month.
        dayPicker.setMinValue(1);
        if (type == TimeType.YEAR_MONTH) {
            // GONE removes the wheel from layout, so year and month split the width;
            // getSelectedDate checks this visibility to fall back to day 1.
            dayPicker.setVisibility(View.GONE);
        }
        // NumberPicker calls this only for user scrolls, not for setValue. NumberPicker also
        // lowers its value when the maximum drops, so day 31 becomes 30 when the month changes to
        // one with 30 days.
        NumberPicker.OnValueChangeListener dayRangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRangeUpdater);
        monthPicker.setOnValueChangedListener(dayRangeUpdater);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs.
                dismiss();
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(getSelectedDate());
                }
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the background drawable set below, this lets a tap outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Limits the years the year wheel offers, both ends included.
     */
    public void setRange(int startYear, int endYear) {
        // NumberPicker moves its current value into the new range, but the day maximum is not
        // recomputed here.
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    /**
     * Shows the picker turned to the given date (clamped to the year range).
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        // setValue clamps to the wheel's range, which is how an out-of-range year lands on the
        // nearest end; Calendar months are 0-based, hence the +1.
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // Must run before the day is set, because the day maximum depends on the year and month
        // just chosen; the change listener does not fire for setValue.
        updateDayRange();
        // Guards a day past the new maximum, e.g. 29 February clamped into a non-leap year gives
        // 28 rather than an out-of-range value.
        dayPicker.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
        showAtLocation(parent, gravity, x, y);
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including the time, so the result is midnight in the default
        // time zone.
        calendar.clear();
        int day = dayPicker.getVisibility() == View.VISIBLE ? dayPicker.getValue() : 1;
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, day);
        return calendar.getTime();
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 of the chosen month is a valid date in every month; getActualMaximum then gives 28
        // to 31, e.g. 29 for a leap-year February.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static NumberPicker createPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks the picker's editable text field, so the wheel is only scrolled and never typed
        // into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling past 12 stops there instead of going back to 1.
        picker.setWrapSelectorWheel(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        parent.addView(picker, params);
        return picker;
    }

    private static TextView createButton(Context context, int textRes, int padding) {
        TextView button = new TextView(context);
        button.setText(textRes);
        // This overload takes scaled pixels (sp).
        button.setTextSize(16);
        button.setTextColor(0xFF1E88E5);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
