/*
 * Callback for footer events: onCmt must be implemented, while onClick_btnCmt is an optional
 * no-op.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

public abstract class IOnSqFooter {
    public abstract void onCmt();
    public void onClick_btnCmt() {}
}
