/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, fetched from the given
 * view's context on each call. The EditText pair also switches focusability: hiding makes the
 * field unfocusable, and showing must turn focus back on first.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 功能描述：用于键盘的操作
 */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The view takes focus first, because showSoftInput only acts on the view that has
            // input focus.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        }
    }


    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hiding works by window token, so the view must be attached to a window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The view is only used to reach the service; the toggle applies to whatever currently
            // has input.
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }


    public static void showSoftInputFromWindow(EditText editText) {
        // Restores the focusability that hideSoftInputFromWindow removed, so the field can take
        // focus before the keyboard is requested.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    public static void hideSoftInputFromWindow(EditText editText) {
        // Making the field unfocusable stops taps from bringing the keyboard back until
        // showSoftInputFromWindow runs.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
