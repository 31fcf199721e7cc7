/*
 * Stand-in for com.ethanco.lib.abs.OnPositiveButtonListener (the password dialog library, which no
 * registry here serves): told the entered code when OK is pressed and the code passed the checks.
 */
package com.ethanco.lib.abs;

import android.content.DialogInterface;

public interface OnPositiveButtonListener {
    void onPositiveClick(DialogInterface dialog, int which, String input);
}
