package com.fenmeria.billconch.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenmeria.billconch.R;

/**
 * The waiting dialog shown while a command to the lock is under way (layout_progress). A touch
 * outside does not close it unless setOnTouchOutsideDismiss(true) is called.
 */
public class CuProgressDialog extends Dialog {

    public CuProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_progress);
        setCanceledOnTouchOutside(false);
    }

    public void setOnTouchOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }
}
