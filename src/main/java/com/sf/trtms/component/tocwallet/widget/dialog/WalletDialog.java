/*
 * Configurable confirm dialog for the wallet. Callers chain setters that only store the header,
 * message, button texts, colours, backgrounds and listeners; initData applies the stored values to
 * the views. initView looks up the views in the common layout, and bindEvents routes clicks to the
 * positive, negative and bottom-dismiss listeners, each of which receives the dialog itself.
 * Setters that take a resource id resolve it through mContext, which comes from setContext or
 * onAttach. For most options, a zero id or an empty string keeps the layout's own value.
 */
package com.sf.trtms.component.tocwallet.widget.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.util.DisplayUtil;
import com.sf.trtms.lib.widget.dialog.BaseDialog;

public class WalletDialog extends BaseDialog {
    private TextView tvHeader;
    private TextView tvMessage;
    private ImageView ivBottomDismiss;
    public Button btnOK;
    private Button btnCancel;
    private LinearLayout mContentLayout;
    private String mHeaderStr;
    private SpannableString mDiscolorableMessage;//可以带颜色变化的
    private CharSequence mMessage;
    private String mCancelStr;
    private boolean mMessageAlignLeft;
    private boolean mContentAlignLeft;
    private OnPositiveClickListener mPositiveClickListener;
    private OnNegativeClickListener mNegativeClickListener;
    private String mOkStr;
    /**
     * Both default to true, so a plain dialog shows OK and cancel side by side.
     */
    private boolean mShowCancel = true;
    private boolean mShowBtns = true;
    private boolean mIsShowBottomClose;//是否显示底部关闭按钮
    private View flBtns;
    private int confirmBgId; //确认按钮的背景
    private int cancelBgId;//取消按钮的背景
    private int headBackgroundColorId;//标题的背景色
    private OnDismissClickListener mDismissClickListener;//底部消失按钮点击事件
    private int cancelTextColorId;//取消按钮文案的颜色
    /**
     * -1 means no override, so the layout's own close image stays.
     */
    private int mBottomCloseImgRes = -1;//底部关闭按钮的图片
    /**
     * Needed by the resource-id setters and by the default cancel background; filled by setContext
     * or onAttach.
     */
    private Context mContext;//上下文

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_dialog_common;
    }

    @Override
    public void bindEvents() {
        btnCancel.setOnClickListener(v -> {
            if (mNegativeClickListener != null) {
                mNegativeClickListener.onNegative(this);
            }
        });
        btnOK.setOnClickListener(v -> {
            if (mPositiveClickListener != null) {
                mPositiveClickListener.onPositive(this);
            }
        });
        // Without a dismiss listener the close icon just dismisses the dialog; with one, closing
        // is left to that listener.
        ivBottomDismiss.setOnClickListener(v -> {
            if (mDismissClickListener != null) {
                mDismissClickListener.onDismissClick(this);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        flBtns.setVisibility(mShowBtns ? View.VISIBLE : View.GONE);
        ivBottomDismiss.setVisibility(mIsShowBottomClose ? View.VISIBLE : View.GONE);
        if (mBottomCloseImgRes != -1) {
            ivBottomDismiss.setImageResource(mBottomCloseImgRes);
        }
        // When cancel is shown, OK only gets a 130dp minimum width; when OK is alone, its width is
        // fixed at 270dp, converted to pixels.
        if (mShowCancel) {
            //需要显示取消按钮
            btnCancel.setVisibility(View.VISIBLE);
            //确定按钮最小宽度
            btnOK.setMinWidth(DisplayUtil.dp2px(flBtns.getContext(), 130));
        } else {
            btnCancel.setVisibility(View.GONE);
            btnOK.setWidth(DisplayUtil.dp2px(flBtns.getContext(), 270));
        }

        // A plain message wins over the spannable one. The spannable text shows only when mMessage
        // is null or empty, and when both are empty the message view stays hidden.
        if (TextUtils.isEmpty(mMessage)) {
            tvMessage.setVisibility(View.GONE);
            //设置可变色spannablestring
            if (!TextUtils.isEmpty(mDiscolorableMessage)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(mDiscolorableMessage);
            }
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mMessage);
        }

        if (!TextUtils.isEmpty(mCancelStr)) {
            btnCancel.setText(mCancelStr);
        }
        // Unlike the OK button, a zero cancel background or text colour does not keep the layout's
        // value. It falls back to the white stroked drawable and to black text.
        if (cancelBgId != 0) {
            btnCancel.setBackgroundResource(cancelBgId);
        } else {
            btnCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tocwallet_bg_btn_white_solid_with_stroke_selector));
        }
        if (cancelTextColorId != 0) {
            btnCancel.setTextColor(ContextCompat.getColor(getContext(), cancelTextColorId));
        } else {
            btnCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_color_black));
        }

        if (!TextUtils.isEmpty(mOkStr)) {
            btnOK.setText(mOkStr);
        }
        if (confirmBgId != 0) {
            btnOK.setBackgroundResource(confirmBgId);
        }

        if (!TextUtils.isEmpty(mHeaderStr)) {
            tvHeader.setText(mHeaderStr);
        }

        if (headBackgroundColorId != 0) {
            tvHeader.setBackgroundResource(headBackgroundColorId);
        }

        // Always applied, so the message is centred unless left alignment was requested.
        tvMessage.setGravity(mMessageAlignLeft ? Gravity.LEFT : Gravity.CENTER);

        // When cancelable, a tap on the root dismisses the dialog. The content and header are made
        // clickable so that taps on them are consumed and do not reach the root's listener.
        // Otherwise the root listener is cleared and outside taps do nothing.
        if (mCancelable) {
            mRootView.setOnClickListener(view -> dismiss());
            mContentLayout.setClickable(true);
            tvHeader.setClickable(true);
        } else {
            mRootView.setOnClickListener(null);
            mRootView.setClickable(false);
            mContentLayout.setClickable(false);
            tvHeader.setClickable(false);
        }
    }

    @Override
    public void initView() {
        btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnOK = mRootView.findViewById(R.id.btn_ok);
        tvMessage = mRootView.findViewById(R.id.tv_message);
        tvHeader = mRootView.findViewById(R.id.vw_header);
        flBtns = mRootView.findViewById(R.id.fl_btns);
        ivBottomDismiss = mRootView.findViewById(R.id.iv_bottom_dismiss);
        mContentLayout = mRootView.findViewById(R.id.ll_content);
        // initData later replaces this listener, or clears it when the dialog is not cancelable.
        mRootView.setOnClickListener(view -> dismiss());
    }

    public WalletDialog setBottomCloseImg(int res) {
        mBottomCloseImgRes = res;
        return this;
    }

    public WalletDialog setBottomCloseVisibility(boolean isShowBottomClose) {
        mIsShowBottomClose = isShowBottomClose;
        return this;
    }

    public WalletDialog setCanCancel(boolean isCanCancel) {
        mCancelable = isCanCancel;
        return this;
    }

    public WalletDialog setCancelBg(int cancelBgId) {
        this.cancelBgId = cancelBgId;
        return this;
    }

    public WalletDialog setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
        return this;
    }

    /**
     * Does nothing while mContext is still null, so call setContext first when configuring the
     * dialog before it is attached.
     */
    public WalletDialog setCancelStr(int cancelStr) {
        if (mContext != null) {
            mCancelStr = mContext.getString(cancelStr);
        }
        return this;
    }

    public WalletDialog setCancelTextColor(int cancelTextColorId) {
        this.cancelTextColorId = cancelTextColorId;
        return this;
    }

    public WalletDialog setConfirmBg(int confirmBgId) {
        this.confirmBgId = confirmBgId;
        return this;
    }

    public WalletDialog setContext(Context context) {
        mContext = context;
        return this;
    }

    public WalletDialog setDismissClickListener(OnDismissClickListener listener) {
        mDismissClickListener = listener;
        return this;
    }

    public WalletDialog setHeaderBackground(int headBackgroundColorId) {
        this.headBackgroundColorId = headBackgroundColorId;
        return this;
    }

    /**
     * A null header is ignored and the previous value is kept.
     */
    public WalletDialog setHeaderStr(String header) {
        if (header != null) {
            mHeaderStr = header;
        }
        return this;
    }

    /**
     * Follows the same mContext rule as the other resource-id setters; a lookup made before a
     * context exists is dropped.
     */
    public WalletDialog setHeaderStr(int header) {
        if (mContext != null) {
            mHeaderStr = mContext.getString(header);
        }
        return this;
    }

    public WalletDialog setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    public WalletDialog setMessage(int message) {
        if (mContext != null) {
            mMessage = mContext.getString(message);
        }
        return this;
    }

    /**
     * Overload resolution picks this method for any SpannableString argument. The text therefore
     * goes to the coloured slot rather than to mMessage, and it shows only when mMessage is empty.
     */
    public WalletDialog setMessage(SpannableString message) {
        mDiscolorableMessage = message;
        return this;
    }

    public WalletDialog setMessageAlignLeft(boolean flag) {
        mMessageAlignLeft = flag;
        return this;
    }

    public WalletDialog setNegativeClickListener(OnNegativeClickListener listener) {
        this.mNegativeClickListener = listener;
        return this;
    }

    public WalletDialog setOkStr(String okStr) {
        mOkStr = okStr;
        return this;
    }

    public WalletDialog setOkStr(int okStr) {
        if (mContext != null) {
            mOkStr = mContext.getString(okStr);
        }
        return this;
    }

    public WalletDialog setPositiveClickListener(OnPositiveClickListener listener) {
        this.mPositiveClickListener = listener;
        return this;
    }

    /**
     * true also forces the button row on; false only hides cancel, which leaves OK widened to
     * 270dp.
     */
    public WalletDialog setShowCancel(boolean showCancel) {
        mShowCancel = showCancel;
        if (mShowCancel) {
            mShowBtns = true;
        }
        return this;
    }

    @Override
    public void setStyle() {
        // 2: DialogFragment no-frame style
        super.setStyle(2, R.style.BaseDialog_Transparent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Storing the attached context lets resource-id setters called after attach resolve their
        // strings. It also replaces any context given through setContext.
        mContext = context;
    }

    public interface OnDismissClickListener {
        /**
         * 点击底部dismiss时的监听接口
         */
        void onDismissClick(WalletDialog dialog);
    }

    public interface OnPositiveClickListener {
        /**
         * 点击确定时的监听接口
         */
        void onPositive(WalletDialog dialog);
    }

    public interface OnNegativeClickListener {
        /**
         * 点击取消时的监听接口
         */
        void onNegative(WalletDialog dialog);
    }
}
