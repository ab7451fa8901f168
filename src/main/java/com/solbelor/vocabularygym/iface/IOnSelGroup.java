/*
 * Callback invoked with the GroupBean picked in a selection.
 */
package com.solbelor.vocabularygym.iface;

import com.solbelor.vocabularygym.bean.GroupBean;

public interface IOnSelGroup {
    void onSelGroup(GroupBean group);
}
