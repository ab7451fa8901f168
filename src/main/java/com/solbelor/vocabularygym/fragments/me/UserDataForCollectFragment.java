/*
 * Declares an empty public class with no fields or methods.
 */
package com.solbelor.vocabularygym.fragments.me;

public class UserDataForCollectFragment {
}
