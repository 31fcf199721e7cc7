/*
 * Stand-in for com.ethanco.lib.PasswordDialog (the password dialog library, which no registry here
 * serves): an alert dialog around the caller's layout holding a PasswordInput. OK hands the typed
 * code to the positive listener, and closes the dialog, only when every added filter takes the
 * code; otherwise the dialog stays open. Cancel closes it and calls the negative listener.
 */
package com.ethanco.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ethanco.lib.abs.CheckPasswordFilter;
import com.ethanco.lib.abs.OnPositiveButtonListener;

import java.util.ArrayList;
import java.util.List;

public class PasswordDialog extends AlertDialog {
    private final PasswordInput input;
    private final OnPositiveButtonListener positiveListener;
    private final List<CheckPasswordFilter> filters;

    private PasswordDialog(Builder builder) {
        super(builder.context);
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        input = findInput(content);
        input.setBoxRadius(builder.boxRadius);
        input.setBoxMarge(builder.boxMarge);
        if (builder.borderNotFocusedColor != 0) {
            input.setBorderNotFocusedColor(ContextCompat.getColor(builder.context, builder.borderNotFocusedColor));
        }
        if (builder.dotNotFocusedColor != 0) {
            input.setDotNotFocusedColor(ContextCompat.getColor(builder.context, builder.dotNotFocusedColor));
        }
        input.setFocusColorChangeEnable(builder.focusColorChangeEnable);
        positiveListener = builder.positiveListener;
        filters = builder.filters;

        setView(content);
        if (builder.title != null && !builder.title.isEmpty()) {
            setTitle(builder.title);
        }
        setCancelable(builder.cancelable);
        setButton(BUTTON_POSITIVE, builder.context.getString(builder.positiveText),
                (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, builder.context.getString(builder.negativeText), builder.negativeListener);
    }

    private static PasswordInput findInput(View view) {
        if (view instanceof PasswordInput) {
            return (PasswordInput) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PasswordInput found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void show() {
        super.show();
        // Replaces the button's own click, which would close the dialog whatever was typed.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString();
                for (CheckPasswordFilter filter : filters) {
                    if (!filter.checkPassword(code)) {
                        return;
                    }
                }
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onPositiveClick(PasswordDialog.this, BUTTON_POSITIVE, code);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final int layoutRes;
        private String title;
        private float boxRadius = 5;
        private float boxMarge = 5;
        private int borderNotFocusedColor;
        private int dotNotFocusedColor;
        private boolean focusColorChangeEnable = false;
        private boolean cancelable = true;
        private int positiveText = android.R.string.ok;
        private int negativeText = android.R.string.cancel;
        private OnPositiveButtonListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private final List<CheckPasswordFilter> filters = new ArrayList<>();

        /** layoutRes: the dialog's content, holding a PasswordInput. */
        public Builder(Context context, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** In dip. */
        public Builder setBoxRadius(float boxRadius) {
            this.boxRadius = boxRadius;
            return this;
        }

        /** In dip. */
        public Builder setBoxMarge(float boxMarge) {
            this.boxMarge = boxMarge;
            return this;
        }

        /** A colour resource id. */
        public Builder setBorderNotFocusedColor(int colorRes) {
            this.borderNotFocusedColor = colorRes;
            return this;
        }

        /** A colour resource id. */
        public Builder setDotNotFocusedColor(int colorRes) {
            this.dotNotFocusedColor = colorRes;
            return this;
        }

        public Builder setFocusColorChangeEnable(boolean enable) {
            this.focusColorChangeEnable = enable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            this.positiveText = textRes;
            return this;
        }

        public Builder setNegativeText(int textRes) {
            this.negativeText = textRes;
            return this;
        }

        public Builder setPositiveListener(OnPositiveButtonListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder addCheckPasswordFilter(CheckPasswordFilter filter) {
            filters.add(filter);
            return this;
        }

        public PasswordDialog create() {
            return new PasswordDialog(this);
        }
    }
}
