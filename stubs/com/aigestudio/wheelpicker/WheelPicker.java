package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker): only the members this app calls.
 * <p>
 * A scrolling wheel built on android.widget.NumberPicker that shows the items' toString().
 * The selected position survives setData when it is still inside the new data (it is clamped
 * otherwise), so it may be set before the data arrives.
 */
public class WheelPicker extends FrameLayout {

    private final NumberPicker picker;
    private List data = new ArrayList();
    private int selected;
    private boolean cyclic;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        // Items are chosen by scrolling only, not typed in.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                selected = newVal;
                if (listener != null && newVal < data.size()) {
                    listener.onItemSelected(WheelPicker.this, data.get(newVal), newVal);
                }
            }
        });
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showData();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        picker.setWrapSelectorWheel(isCyclic);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        showData();
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, position);
        if (!data.isEmpty()) {
            selected = Math.min(selected, data.size() - 1);
        }
        picker.setValue(Math.min(selected, picker.getMaxValue()));
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showData() {
        int size = data.size();
        // NumberPicker needs at least one value: an empty wheel shows one blank row.
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        if (size > 0) {
            selected = Math.min(selected, size - 1);
        }
        // The old labels go first, so that a larger range never meets a shorter label array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(selected, labels.length - 1));
        picker.setWrapSelectorWheel(cyclic);
    }

    /** Called when the user scrolls the wheel to another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
