/*
 * Static entry points that build the app's common dialogs. The text dialogs delegate to the
 * TitleDialog, NoTitleDialog and BottomDialog builders, while the photo preview and loading
 * spinner are assembled directly from inflated layouts. Every method returns the dialog without
 * showing it, so the caller decides when to call show(). All text variants but
 * showBottomDialogWithOkText wrap okText in <b> tags before the builder renders it as HTML.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrario.lib_ui_view_loadingprogress.LoadingProgressView;

import app.calendar.DisplayUtils;
import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

public class DialogHelper {

    /**
     * Despite the name, this only builds the dialog. No title is set, so the title view is hidden.
     * A null okText still becomes the non-empty string <b>null</b>, so the ok button is set up.
     */
    public static Dialog showContentDialog(final Context context, final String content, final String okText, final String cancelText, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        return new TitleDialog.TitleDialogBuilder(context).setContentText(content).setOkText("<b>" + okText + "</b>").setCancelText(cancelText).setOkListener(okListener).setCancelListener(cancelListener).create();
    }

    /**
     * Same as showContentDialog, plus a title that is shown only when non-empty.
     */
    public static Dialog showTitledContentDialog(final Context context, final String title, final String content, final String okText, final String cancelText, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        return new TitleDialog.TitleDialogBuilder(context).setTitleText(title).setContentText(content).setOkText("<b>" + okText + "</b>").setCancelText(cancelText).setOkListener(okListener).setCancelListener(cancelListener).create();
    }

    /**
     * Uses the layout without a title view; each button gets its text and listener only when its
     * text is non-empty.
     */
    public static Dialog showNoTitleContentDialog(final Context context, final String content, final String okText, final String cancelText, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        return new NoTitleDialog.NoTitleDialogBuilder(context).setContentText(content).setOkText("<b>" + okText + "</b>").setCancelText(cancelText).setOkListener(okListener).setCancelListener(cancelListener).create();
    }

    /**
     * 大图预览
     */
    public static Dialog showPhotoDialog(Context context, Drawable drawable) {
        // A null context yields null rather than a dialog, so callers must check before calling
        // show().
        if (context == null) {
            return null;
        }
        View content = View.inflate(context, R.layout.common_dialog_photoview, null);
        LinearLayout dialog_view = (LinearLayout) content.findViewById(ViewIds.dialog_view);
        ImageView photoview = (ImageView) content.findViewById(ViewIds.iv_photoview);
        photoview.setImageDrawable(drawable);
        final Dialog dialog = new Dialog(context, R.style.imageview_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The content view is laid out at the full screen width and height in pixels, taken from
        // the display metrics.
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        LinearLayout.LayoutParams layOutParams = new LinearLayout.LayoutParams(width, height);
        dialog.setContentView(dialog_view, layOutParams);
        // Tapping the image dismisses the preview, in addition to back and the outside touches
        // enabled above.
        photoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 自定义  进度圈
     */
    public static Dialog createLoadingDialog(Context pContext) {
        if (pContext == null) {
            return null;
        }
        try {
            View popupView = View.inflate(pContext, R.layout.dialog_loading_small, null);
            LinearLayout dialog_view = (LinearLayout) popupView.findViewById(ViewIds.dialog_view);
            final LoadingProgressView loadingView = (LoadingProgressView) popupView.findViewById(ViewIds.loading_view);
            final Dialog mDialog = new Dialog(pContext, R.style.LoadingDialog);
            // Neither back nor outside touches close the spinner, so the caller must dismiss it
            // when the work ends.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            // setShow is turned on when the dialog appears and off when it is dismissed, so the
            // progress view follows the dialog's visibility.
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (loadingView != null) {
                        loadingView.setShow(true);
                    }
                }
            });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (loadingView != null) {
                        loadingView.setShow(false);
                    }
                }
            });
            // The content is a fixed square, 140 dp on each side, converted to pixels by
            // DisplayUtils.dp2px.
            LinearLayout.LayoutParams layOutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(pContext, 140.0F), DisplayUtils.dp2px(pContext, 140.0F));
            mDialog.setContentView(dialog_view, layOutParams);
            return mDialog;
        } catch (OutOfMemoryError e) {
            System.gc();
            return createLoadingDialog(pContext);
        }

    }

    public static Dialog showBottomDialog(final Context context, final String content, final String okText, final DialogInterface.OnClickListener okListener) {
        return new BottomDialog.BottomDialogBuilder(context).setContentText(content).setOkText("<b>" + okText + "</b>").setOkListener(okListener).create();
    }

    /**
     * Unlike showBottomDialog, okText is not wrapped in <b>, so it is rendered with whatever
     * markup it already has.
     */
    public static Dialog showBottomDialogWithOkText(final Context context, final String title, final String content, final String okText, final DialogInterface.OnClickListener okListener) {
        return new BottomDialog.BottomDialogBuilder(context).setTitleText(title).setContentText(content).setOkText(okText).setOkListener(okListener).create();
    }
}
