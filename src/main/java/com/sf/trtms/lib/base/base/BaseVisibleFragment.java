/*
 * Works out whether a fragment is really visible to the user by combining its user-visible hint,
 * isVisible() and its parents' visibility, and reports each change through onRealVisibleChanged.
 * The state is re-evaluated after the view is posted, on hide or show, and on setUserVisibleHint.
 * When it changes, the new state is pushed down as the parent state to child BaseVisibleFragment
 * instances, so nested fragments follow their parent. mRealVisible starts false, so the first
 * callback fires only when the fragment becomes visible.
 */
package com.sf.trtms.lib.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class BaseVisibleFragment extends Fragment {

    //fragment可见状态
    private boolean mRealVisible = false;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutInflater().inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before the first visibility check, so the views are ready when
        // onRealVisibleChanged first fires. The check waits for the view to be attached to its
        // window, as isVisible() is false until then.
        init();
        view.post(this::setRealVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setRealVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; isVisible() is then false, so the state stays
        // not visible.
        setRealVisible();
    }

    private void setRealVisible() {
        boolean parentVisible = getParentVisible();
        checkVisibleAndDispatch(parentVisible);
    }

    private void checkVisibleAndDispatch(boolean parentVisible) {
        boolean selfVisible = (getUserVisibleHint() && isVisible() && parentVisible);
        // Only changes are dispatched; repeated checks with the same result do nothing.
        if (selfVisible == mRealVisible) {
            return;
        }
        mRealVisible = selfVisible;
        onRealVisibleChanged(selfVisible);
        // Each child receives this fragment's new state as its parent state. For example, when the
        // parent turns false, every child turns false whatever its own flags say.
        drivingToChildren(selfVisible);
    }

    /**
     * 驱动子Fragment是否可见
     */
    private void drivingToChildren(boolean isVisible) {
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseVisibleFragment) {
                BaseVisibleFragment baseVisibleFragment = ((BaseVisibleFragment) fragment);
                baseVisibleFragment.checkVisibleAndDispatch(isVisible);
            }
        }
    }

    public boolean getParentVisible() {
        boolean parentVisible = true;

        Fragment fragment = BaseVisibleFragment.this.getParentFragment();
        // A BaseVisibleFragment parent supplies its cached state. Otherwise every ancestor must be
        // visible with a true user-visible hint, and having no parent counts as visible.
        if (fragment instanceof BaseVisibleFragment) {
            parentVisible = ((BaseVisibleFragment) fragment).getRealVisible();
        } else {
            while (fragment != null && parentVisible) {
                if (!fragment.isVisible() || !fragment.getUserVisibleHint()) {
                    parentVisible = false;
                    break;
                }
                fragment = fragment.getParentFragment();
            }
        }
        return parentVisible;
    }

    public void onRealVisibleChanged(boolean isVisibleToUser) {

    }

    public boolean getRealVisible() {
        return mRealVisible;
    }
}
