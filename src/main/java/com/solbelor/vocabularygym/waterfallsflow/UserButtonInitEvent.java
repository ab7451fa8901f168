/*
 * Callback that lets the caller set up each user row's button.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.widget.TextView;

public interface UserButtonInitEvent {
    void init(TextView userButton);
}
