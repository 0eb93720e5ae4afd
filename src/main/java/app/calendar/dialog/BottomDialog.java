/*
 * Builds a single-button dialog from a shared layout. A caller fills the builder's text and
 * listener fields through chained setters, then create() inflates the layout, sizes the window to
 * a fraction of the screen width, and binds each text to its view. The builder keeps the views it
 * looked up and the last dialog it made, which the static getters read back. The layout's cancel
 * button and divider are hidden. Texts are parsed as HTML, so tags such as <b> take effect.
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

import app.calendar.DisplayUtils;
import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

public class BottomDialog extends Dialog {
    /**
     * Helper class for creating a custom dialog
     */
    public static class BottomDialogBuilder {
        public String titleText;
        public String okText;
        public String contentText;
        public Context context;
        public Activity activity;
        /**
         * Public and read by create(), so a caller may swap in another layout first. That layout
         * needs views with the title, ok, cancel, content and dialog_line ids.
         */
        public int layoutId = R.layout.dialog_common;
        public double  widthRatio=0.76;
        public Dialog dialog;
        public View dividerView;
        public TextView okButton;
        public TextView cancelButton;
        public TextView titleView;
        public TextView contentView;
        public OnClickListener okListener;


        /**
         * create() measures the display through the Activity's window manager, so the context must
         * be an Activity; any other Context type throws ClassCastException here.
         */
        public BottomDialogBuilder(Context context) {
            this.context = context;
            activity = (Activity) context;
        }

        /**
         * Create the custom dialog
         */
        public BottomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BottomDialog dialog = new BottomDialog(context, R.style.Dialog);
            dialog.setContentView(inflater.inflate(layoutId, null));
            Window window = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // The cast truncates: a display 1080 pixels wide gives 1080 * 0.76 = 820.8, so the
            // window is 820 pixels wide.
            wl.width = (int) (display.getWidth() * widthRatio);
            window.setAttributes(wl);
            // Outside touches are ignored, but back still cancels, since setCancelable is left at
            // the Dialog default.
            dialog.setCanceledOnTouchOutside(false);
            titleView = (TextView) dialog.findViewById(ViewIds.title);
            okButton = (TextView) dialog.findViewById(ViewIds.ok);
            cancelButton = (TextView) dialog.findViewById(ViewIds.cancel);
            contentView = (TextView) dialog.findViewById(ViewIds.content);
            dividerView= dialog.findViewById(ViewIds.dialog_line);
            // Hiding the cancel button and its divider leaves ok as the only action, which then
            // gets its own background drawable and text color.
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            okButton.setBackgroundResource(R.drawable.common_dialog_bottom_btn);
            okButton.setTextColor(DisplayUtils.getColor(context, R.color.color_333333));
            // A null or empty title sets the view to GONE, so it takes no space in the layout; the
            // content below follows the same rule.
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
            // With an empty okText the button keeps the layout's text and gets no listener, even
            // if okListener is set; a click never dismisses the dialog by itself.
            if(okButton!=null&&!TextUtils.isEmpty(okText)){
                if(okListener!=null){
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The which argument is 0, and the dialog is the one made by this call
                            // to create().
                            okListener.onClick(dialog, 0);
                        }
                    });
                }
                okButton.setText(Html.fromHtml(okText));
            }

            // This is stored after wiring and is read through getDialog.
            this.dialog = dialog;
            return dialog;
        }



        /**
         * Returns null until create() has run on this builder, and the latest dialog after
         * repeated calls.
         */
        public static Dialog getDialog(BottomDialogBuilder builder) {
            return builder.dialog;
        }

        public static OnClickListener getOkListener(BottomDialogBuilder builder) {
            return builder.okListener;
        }

        public BottomDialogBuilder setContentText(String content) {
            this.contentText = content;
            return this;
        }

        public BottomDialogBuilder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public BottomDialogBuilder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public BottomDialogBuilder setOkListener(OnClickListener listener) {
            this.okListener = listener;
            return this;
        }


    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }
}
