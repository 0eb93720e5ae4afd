/*
 * Builds a dialog with an optional title, body text and ok and cancel buttons. Chained setters
 * fill the builder's fields, then create() inflates the common layout, sizes the window to a share
 * of the screen width, and binds texts and click listeners to the views it finds. Each text is
 * parsed as HTML, and its view or button is set up only when the text is non-empty. The builder
 * keeps the looked-up views and the last dialog it built, exposed through static getters. Unlike
 * BottomDialog, this builder does not hide the cancel button or divider.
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

public class TitleDialog extends Dialog {
    /**
     * Helper class for creating a custom dialog
     */
    public static class TitleDialogBuilder {
        public String titleText;
        public String okText;
        public String cancelText;
        public String contentText;
        public Context context;
        public Activity activity;
        /**
         * Same default layout as BottomDialog. A replacement must supply views with the title, ok,
         * cancel and content ids.
         */
        public int layoutId = R.layout.dialog_common;
        public double  widthRatio=0.76;
        public Dialog dialog;
        public TextView okButton;
        public TextView cancelButton;
        public TextView titleView;
        public TextView contentView;
        public OnClickListener okListener;
        public OnClickListener cancelListener;


        /**
         * The cast to Activity is needed because create() measures the display through the
         * Activity's window manager; any other Context type throws here.
         */
        public TitleDialogBuilder(Context context) {
            this.context = context;
            activity = (Activity) context;
        }

        /**
         * Create the custom dialog
         */
        public TitleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TitleDialog dialog = new TitleDialog(context, R.style.Dialog);
            dialog.setContentView(inflater.inflate(layoutId, null));
            Window window = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // The width is truncated to whole pixels: 1440 * 0.76 = 1094.4 gives 1094.
            wl.width = (int) (display.getWidth() * widthRatio);
            window.setAttributes(wl);
            // Only outside touches are blocked; back still cancels, since the dialog stays
            // cancelable by default.
            dialog.setCanceledOnTouchOutside(false);
            titleView = (TextView) dialog.findViewById(ViewIds.title);
            okButton = (TextView) dialog.findViewById(ViewIds.ok);
            cancelButton = (TextView) dialog.findViewById(ViewIds.cancel);
            contentView = (TextView) dialog.findViewById(ViewIds.content);
           // A null or empty title removes the title view from the layout, so untitled dialogs,
           // such as those from DialogHelper.showContentDialog, show only content and buttons.
           if(titleView!=null&&!TextUtils.isEmpty(titleText)){
               titleView.setText(Html.fromHtml(titleText));
               titleView.setVisibility(View.VISIBLE);
           }else {
               titleView.setVisibility(View.GONE);
           }

            if(contentView!=null&&!TextUtils.isEmpty(contentText)){
                contentView.setText(Html.fromHtml(contentText));
                contentView.setVisibility(View.VISIBLE);
            }else {
                contentView.setVisibility(View.GONE);
            }
            // A click only forwards to the listener; nothing here dismisses the dialog, so the
            // listener must call dismiss() if the dialog should close.
            if(okButton!=null&&!TextUtils.isEmpty(okText)){
                if(okListener!=null){
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The which argument is 0 for both buttons, so a listener shared by ok
                            // and cancel cannot tell them apart from it. The dialog is the one made
                            // by this call to create().
                            okListener.onClick(dialog, 0);
                        }
                    });
                }
                okButton.setText(Html.fromHtml(okText));
            }
            // When cancelText is empty, the cancel button keeps its layout text and gets no
            // listener, even if cancelListener was given.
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
           // This is stored last and is read through getDialog.
           this.dialog = dialog;
            return dialog;
        }



        /**
         * Returns the dialog from the most recent create(), or null if create() has not run.
         */
        public static Dialog getDialog(TitleDialogBuilder builder) {
            return builder.dialog;
        }

        /**
         * Returns the stored listener, not the wrapper attached to the button.
         */
        public static OnClickListener getOkListener(TitleDialogBuilder builder) {
            return builder.okListener;
        }

        public static OnClickListener getCancelListener(TitleDialogBuilder builder) {
            return builder.cancelListener;
        }

        public TitleDialogBuilder setContentText(String content) {
            this.contentText = content;
            return this;
        }

        public TitleDialogBuilder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public TitleDialogBuilder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public TitleDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }


        public TitleDialogBuilder setOkListener(OnClickListener listener) {
            this.okListener = listener;
            return this;
        }


        public TitleDialogBuilder setCancelListener(OnClickListener listener) {
            this.cancelListener= listener;
            return this;
        }

    }

    public TitleDialog(Context context, int theme) {
        super(context, theme);
    }
}
