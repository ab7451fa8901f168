package com.solbelor.vocabularygym.util;

import android.text.TextWatcher;

/**
 * Stubs beforeTextChanged and onTextChanged so subclasses only implement afterTextChanged.
 */
public abstract class AbsTvWacher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
