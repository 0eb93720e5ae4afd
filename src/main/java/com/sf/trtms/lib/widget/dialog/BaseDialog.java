/*
 * Base DialogFragment that inflates a subclass layout, wires registered button ids to click
 * handling, sizes its window and guards show and dismiss with a showing flag. onCreate applies
 * mCancelable, onCreateDialog applies the style, and onCreateView inflates getContentViewId() and
 * then calls initView, bindEvents and initData in that order. onActivityCreated then attaches this
 * class as click listener to every registered id, so ids must be added before that point. mIsShow
 * is set only by a successful show and cleared by dismiss or detach, and onDetach reports to the
 * OnDismissListener.
 */
package com.sf.trtms.lib.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentManager;

import com.sf.trtms.lib.widget.R;

import java.util.ArrayList;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "BaseDialog";

    /**
     * 是否可以点击Dialog外区域dismiss
     */
    public boolean mCancelable;

    /**
     * Set in onCreateView before initView runs, so subclasses find their views through it.
     */
    public View mRootView;

    /**
     * Ids whose click both dismisses the dialog and is forwarded to handleClickEvent.
     */
    private ArrayList<Integer> mDismissButtonIds = new ArrayList<>();
    /**
     * Ids whose click is only forwarded to handleClickEvent.
     */
    private ArrayList<Integer> mClickButtonIds = new ArrayList<>();
    /**
     * Called from onDetach rather than dismiss, so it fires however the fragment is removed.
     */
    public OnDismissListener mOnDismissListener;

    /**
     * Starts non-cancelable; factories may overwrite mCancelable, but only before onCreate reads
     * it.
     */
    public BaseDialog() {
        mCancelable = false;
    }

    @Override
    public void dismiss() {
        // Also accepts isAdded, so a dialog added without this class's show can still be closed;
        // the state-loss variant avoids the exception a normal commit throws after state was
        // saved.
        if ((mIsShow || isAdded()) && null != getFragmentManager()) {
            super.dismissAllowingStateLoss();
            mIsShow = false;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Unlike dismiss, acts only when the dialog was shown through show.
        if (mIsShow && null != getFragmentManager()) {
            super.dismissAllowingStateLoss();
            mIsShow = false;
        }
    }

    /**
     * 在窗口被拉起的时候，初始化监听按钮点击
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the dialog window's decor view; if neither exists, no listeners are
        // attached.
        View window = getView();
        if (null == window) {
            Window dialogWindow = getDialog().getWindow();
            if (null != dialogWindow) {
                window = dialogWindow.getDecorView();
                if (null == window) return;
            } else {
                return;
            }
        }

        //监听关闭按钮，点击按钮消失
        for (int i = 0, size = mDismissButtonIds.size(); i < size; i++) {
            window.findViewById(mDismissButtonIds.get(i)).setOnClickListener(this);
        }
        for (int i = 0, size = mClickButtonIds.size(); i < size; i++) {
            window.findViewById(mClickButtonIds.get(i)).setOnClickListener(this);
        }
    }

    /**
     * Final, so subclasses react to clicks only through handleClickEvent; for a dismiss id,
     * dismiss is requested first and the handler still runs afterwards.
     */
    @Override
    public final void onClick(View v) {
        //如果是需要消失的按钮则自动消失
        for (int i = 0, size = mDismissButtonIds.size(); i < size; i++) {
            if (mDismissButtonIds.get(i) == v.getId()) {
                dismiss();
                break;
            }
        }
        handleClickEvent(v.getId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes to mCancelable after this point are not applied.
        setCancelable(mCancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Must run before super builds the Dialog, because the style is read when it is created.
        setStyle();
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        initView();
        bindEvents();
        initData();
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing here lets the same instance be shown again after a back press or outside touch
        // removed it.
        mIsShow = false;
        if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onWindowInit edits lp in place; setAttributes then applies the edited values.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            onWindowInit(window, lp);
            window.setAttributes(lp);
        }
    }

    /**
     * called from onStart in order to initialize window properties<p>
     * default: width = 90%, height = wrap_content
     */
    public void onWindowInit(Window window, WindowManager.LayoutParams lp) {
        // Example: a 1080 px wide screen gives 972 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * .9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * dialog style set in onCreateDialog<p>
     * default style is NO_FRAME, use style=BaseDialog <p>
     */
    public void setStyle() {
        setStyle(STYLE_NO_FRAME, R.style.BaseDialog);
    }

    public void show(FragmentManager manager) {
        // Two instances of one class shown this way share a tag, so the second is refused by the
        // findFragmentByTag check.
        this.show(manager, getClass().getSimpleName());
    }

    private boolean mIsShow;

    @Override
    public void show(FragmentManager manager, String tag) {
        // After state is saved a show commit would fail, so the request is only logged.
        if (manager.isStateSaved()) {
            Log.d(TAG, "持有 " + this.getClass().getSimpleName() + " 的FragmentManager所在的Activity已经不在栈顶");
            return;
        }
        // Set only by a successful show and cleared by dismiss or detach, so a second show of the
        // same instance is refused while it is showing.
        if (mIsShow) {
            Log.d(TAG, this.getClass().getSimpleName() + " 已在当前页面显示");
            return;
        }
        if (!this.isAdded() && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
            mIsShow = true;
            return;
        }
        // Reached when this instance is already added or another fragment holds the tag.
        Log.d(TAG, this.getClass().getSimpleName() + " 已Add到当前页面");
    }

    public abstract void bindEvents();

    /**
     * 加载Dialog布局ID
     */
    public abstract int getContentViewId();

    /**
     * 加载数据操作
     */
    public abstract void initData();

    /**
     * 初始化View
     */
    public abstract void initView();

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * 添加自动消失的按钮
     *
     * @param buttonId 需要进行点击消失的按钮ID
     */
    public void addDismissButton(int buttonId) {
        // Duplicates are ignored, so each id is bound only once.
        if (!mDismissButtonIds.contains(buttonId)) {
            mDismissButtonIds.add(buttonId);
        }
    }

    /**
     * 添加点击按钮
     *
     * @param buttonId 需要进行点击事件处理的按钮ID
     */
    public void addClickButton(int buttonId) {
        if (!mClickButtonIds.contains(buttonId)) {
            mClickButtonIds.add(buttonId);
        }
    }

    /**
     * Default does nothing; called for every registered id, dismiss ids included.
     */
    public void handleClickEvent(int viewId) {

    }
}
