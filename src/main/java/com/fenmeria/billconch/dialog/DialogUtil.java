/*
 * Builds and shows modal dialogs from inflated layouts, each on a new Dialog with the NobackDialog
 * style, and returns the already shown dialog so callers can close it themselves. Each builder
 * wires a single click listener to all of its buttons. That listener passes the click, or a value
 * derived from the dialog, to the caller's callback and dismisses the dialog. Plain dialogs hand
 * the clicked View to a View.OnClickListener, while the delete and input dialogs hand over a
 * checkbox state or the typed text through DeleteCheckListener or InputCheckListener. Each call
 * creates its own dialog and views, so separate calls share no state.
 */
package com.fenmeria.billconch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.StrUtil;

public class DialogUtil {

    /**
     * Single-button message dialog: OK first runs onClickListener when it is not null, then
     * dismisses. A tap outside closes the dialog without calling the listener.
     */
    public static Dialog showNotifyDialog(Context context, String msg, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_notify, null);
        ((TextView) customView.findViewById(R.id.message)).setText(msg);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        customView.findViewById(R.id.dialogOk).setOnClickListener(clickListener);
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    //删除log
    public static Dialog showLogDelete(Context context, DeleteCheckListener listener) {
        // Delete confirmation with Cancel, Submit and a clean checkbox. Submit calls listener
        // without a null check, so callers must pass a non-null one.
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_log_delete, null);
        CheckBox cb_clean = customView.findViewById(R.id.delete_cb_clean);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the id check makes both buttons close the dialog. Only Submit
                // continues to the listener, passing whether the clean checkbox was ticked at that
                // moment.
                dialog.dismiss();
                if (v.getId() != R.id.delete_bt_submit) return;
                listener.onSubmitClick(cb_clean.isChecked());
            }
        };
        customView.findViewById(R.id.delete_bt_cancel).setOnClickListener(clickListener);
        customView.findViewById(R.id.delete_bt_submit).setOnClickListener(clickListener);
        // MATCH_PARENT stays in use when the context is not an Activity and no display width can be
        // read.
        int fullWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The display width is in pixels, so the dialog content spans the whole screen width
            // rather than the style's default width.
            fullWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); //设置满宽度
        }
        // Inflating with a null root leaves the layout's root without layout params, so these
        // explicit params decide the content size: full width and wrapped height.
        dialog.setContentView(customView, new ViewGroup.LayoutParams(fullWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button confirm dialog whose message comes from a string resource. OK and Cancel share
     * one callback, so the caller tells them apart by v.getId() (dialogOk or dialogCancel). The
     * dialog is dismissed after either button.
     */
    public static Dialog showDialog(Context context, int textResId, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        ((TextView) customView.findViewById(R.id.message)).setText(textResId);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        customView.findViewById(R.id.dialogOk).setOnClickListener(clickListener);
        customView.findViewById(R.id.dialogCancel).setOnClickListener(clickListener);
        dialog.setContentView(customView);
        // Unlike the String overload, taps outside are ignored, so the dialog only closes through
        // one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Same as the resource overload but takes the message as text, and a tap outside closes it
     * without calling onClickListener.
     */
    public static Dialog showDialog(Context context, String msg, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        ((TextView) customView.findViewById(R.id.message)).setText(msg);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        customView.findViewById(R.id.dialogOk).setOnClickListener(clickListener);
        customView.findViewById(R.id.dialogCancel).setOnClickListener(clickListener);
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * Callback for showLogDelete, invoked only from Submit; isCheck is the clean checkbox state at
     * that click.
     */
    public interface DeleteCheckListener {
        void onSubmitClick(boolean isCheck);
    }

    /**
     * 输入密码的dialog
     */
    public static Dialog showInputDialog(Context context, int hintResId, int maxLen, int height, final InputCheckListener configListener) {
        // The hint is applied, together with the length limit, only when maxLen is non-zero. A
        // height of 0 keeps the layout's own height.
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_pass_input, null);

        final EditText edt_pass = customView.findViewById(R.id.edt_pass);
        if(maxLen!=0){
            edt_pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
            edt_pass.setHint(hintResId);
        }

        // The message line always shows text_pass_hint; hintResId only ever becomes the EditText's
        // hint.
        TextView tv_message = customView.findViewById(R.id.tv_message);
        tv_message.setText(R.string.text_pass_hint);

        // The EditText gets layout params from its parent during inflation, so they can be changed
        // in place before the dialog is shown; the value is in pixels.
        if(height !=0) edt_pass.getLayoutParams().height = height;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK with non-empty text reaches configListener, and it gets the text
                // trimmed, e.g. "  1234 " arrives as "1234". Cancel, or OK with empty text, only
                // dismisses.
                if (v.getId() == R.id.dialogOk) {
                    String pass = edt_pass.getText().toString();
                    if (!StrUtil.isEmpty(pass)) {
                        if (configListener != null) {
                            configListener.onConfigClick(pass.trim());
                        }
                    }
                }
                dialog.dismiss();
            }
        };
        customView.findViewById(R.id.dialogOk).setOnClickListener(clickListener);
        customView.findViewById(R.id.dialogCancel).setOnClickListener(clickListener);
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    /**
     * Same input dialog as the other overload, plus a watcher that keeps only characters within
     * min..max inclusive. For example min '0' and max '9' leaves digits only, so typing "a1b2"
     * ends as "12".
     */
    public static Dialog showInputDialog(Context context, int hintResId, int maxLen, int height, final InputCheckListener configListener, final char min, final char max) {
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_pass_input, null);

        final EditText edt_pass = customView.findViewById(R.id.edt_pass);
        if(maxLen!=0){
            edt_pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
            edt_pass.setHint(hintResId);
        }
        edt_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // Removes the first character outside min..max wherever it stands; the deletion
                    // runs this watcher again with the shorter text, which removes the next one.
                    for (int i = 0; i < str.length(); i++) {
                        char inputChar = str.charAt(i);
                        // The check compares char codes inclusively at both ends; if min is
                        // greater than max, every character fails and the field is emptied.
                        if( !(inputChar>=min && inputChar<=max)){
                            s.delete(i, i + 1);
                            // Stopping after one deletion is required because str no longer
                            // matches the shortened Editable, so later indices would point one
                            // character too far.
                            break;
                        }
                    }
                }
            }
        });

        TextView tv_message = customView.findViewById(R.id.tv_message);
        tv_message.setText(R.string.text_pass_hint);

        if(height !=0) edt_pass.getLayoutParams().height = height;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialogOk) {
                    String pass = edt_pass.getText().toString();
                    if (!StrUtil.isEmpty(pass)) {
                        if (configListener != null) {
                            configListener.onConfigClick(pass.trim());
                        }
                    }
                }
                dialog.dismiss();
            }
        };
        customView.findViewById(R.id.dialogOk).setOnClickListener(clickListener);
        customView.findViewById(R.id.dialogCancel).setOnClickListener(clickListener);
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * 输入的结果
     */
    public interface InputCheckListener {
        /**
         * Receives the trimmed text, and only after OK is pressed on non-empty input.
         */
        void onConfigClick(String res);
    }

    /**
     * Choice dialog with close, password and finger entries. All three reach onClickListener,
     * which tells them apart by id (select_bt_close, select_ll_pass, select_ll_finger), and each
     * click then dismisses the dialog.
     */
    public static Dialog showSelectDialog(Context context, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dailog_select_list, null);
        LinearLayout selectPass = customView.findViewById(R.id.select_ll_pass);
        LinearLayout selectFinger = customView.findViewById(R.id.select_ll_finger);
        ImageView select_bt_close = customView.findViewById(R.id.select_bt_close);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        select_bt_close.setOnClickListener(clickListener);
        selectPass.setOnClickListener(clickListener);
        selectFinger.setOnClickListener(clickListener);
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

}
