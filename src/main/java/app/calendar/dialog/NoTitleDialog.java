/*
 * Builds a two-button dialog with body text but no title. Callers set the content, ok and cancel
 * texts and listeners through chained setters. create() then inflates the no-title layout, sizes
 * the window to a share of the screen width, and binds each text and listener to its view. The
 * builder holds the views it found and the last dialog made, which the static getters return.
 * Texts are parsed as HTML, and each button is set up only when its text is non-empty.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

public class NoTitleDialog extends Dialog {


    /**
     * Helper class for creating a custom dialog
     */
    public static class NoTitleDialogBuilder {
        public String okText;
        public String cancelText;
        public String contentText;
        public Context context;
        public Activity activity;
        /**
         * Public so a caller can change it before create(). The layout must contain views with the
         * ok, cancel and content ids.
         */
        public int layoutId = R.layout.dialog_no_title_common;
        public double  widthRatio=0.76;
        public Dialog dialog;
        public TextView okButton;
        public TextView cancelButton;
        public TextView contentView;
        public OnClickListener okListener;
        public OnClickListener cancelListener;


        /**
         * create() reads the window manager from this Activity, so the context must be an Activity
         * or the cast throws ClassCastException.
         */
        public NoTitleDialogBuilder(Context context) {
            this.context = context;
            activity = (Activity) context;
        }

        /**
         * Create the custom dialog
         */
        public NoTitleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NoTitleDialog dialog = new NoTitleDialog(context, R.style.Dialog);
            dialog.setContentView(inflater.inflate(layoutId, null));
            Window window = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // For a display 720 pixels wide: 720 * 0.76 = 547.2, truncated to 547 pixels.
            wl.width = (int) (display.getWidth() * widthRatio);
            window.setAttributes(wl);
            // Outside touches are ignored, but back still cancels, since setCancelable is left at
            // its default.
            dialog.setCanceledOnTouchOutside(false);
            okButton = (TextView) dialog.findViewById(ViewIds.ok);
            cancelButton = (TextView) dialog.findViewById(ViewIds.cancel);
            contentView = (TextView) dialog.findViewById(ViewIds.content);
            // Null or empty content sets the view to GONE, leaving just the buttons.
            if(contentView!=null&&!TextUtils.isEmpty(contentText)){
                contentView.setText(Html.fromHtml(contentText));
                contentView.setVisibility(View.VISIBLE);
            }else {
                contentView.setVisibility(View.GONE);
            }
            if(okButton!=null&&!TextUtils.isEmpty(okText)){
                if(okListener!=null){
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This passes 0 as which for ok and cancel alike. The dialog is the one
                            // made by this call to create().
                            okListener.onClick(dialog, 0);
                        }
                    });
                }
                okButton.setText(Html.fromHtml(okText));
            }
            // The cancel button is set up the same way as ok. With an empty cancelText it keeps
            // the layout's text and gets no listener from here. Neither button dismisses the
            // dialog itself, so a listener must do so if needed.
            if(cancelButton!=null&&!TextUtils.isEmpty(cancelText)) {
                if(cancelListener!=null){
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelListener.onClick(dialog, 0);
                        }
                    });
                }
                cancelButton.setText(Html.fromHtml(cancelText));
            }
            // This is set after the handlers are wired and is read through getDialog.
            this.dialog = dialog;
            return dialog;
        }



        /**
         * Returns null before the first create(), and the most recent dialog after later calls.
         */
        public static Dialog getDialog(NoTitleDialogBuilder builder) {
            return builder.dialog;
        }

        public static OnClickListener getOkListener(NoTitleDialogBuilder builder) {
            return builder.okListener;
        }

        public static OnClickListener getCancelListener(NoTitleDialogBuilder builder) {
            return builder.cancelListener;
        }

        public NoTitleDialogBuilder setContentText(String content) {
            this.contentText = content;
            return this;
        }


        public NoTitleDialogBuilder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public NoTitleDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }


        public NoTitleDialogBuilder setOkListener(OnClickListener listener) {
            this.okListener = listener;
            return this;
        }


        public NoTitleDialogBuilder setCancelListener(OnClickListener listener) {
            this.cancelListener= listener;
            return this;
        }

    }


    public NoTitleDialog(Context context, int theme) {
        super(context, theme);
    }
}
