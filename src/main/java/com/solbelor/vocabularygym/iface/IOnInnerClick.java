/*
 * Callback for a click on a view inside an item at position i.
 */
package com.solbelor.vocabularygym.iface;

import android.view.View;

public interface IOnInnerClick {
    void onClickItem(View viewClicked, int i);
}
