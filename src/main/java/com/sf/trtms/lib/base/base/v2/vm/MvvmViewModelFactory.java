/*
 * Each method builds a ViewModelProvider on the given fragment or activity and gets modelClass
 * from it. As a result, the same owner returns the same instance for as long as its store keeps
 * it. The factory forms let the caller build view models that need constructor arguments.
 */
package com.sf.trtms.lib.base.base.v2.vm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Gets a delegate's view models from the store of the owner that scopes them (a fragment, or an
 * activity to share one among its fragments).
 */
public class MvvmViewModelFactory {

    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T create(IMvvmDelegate delegate, Fragment owner, Class modelClass) {
        // The unchecked cast relies on the caller choosing a T that matches modelClass; a mismatch
        // only fails where the result is assigned.
        return (T) new ViewModelProvider(owner).get(modelClass);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T createWithFactory(IMvvmDelegate delegate, Fragment owner, Class modelClass,
                                                            ViewModelProvider.Factory factory) {
        return (T) new ViewModelProvider(owner, factory).get(modelClass);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T createForOwner(IMvvmDelegate delegate, FragmentActivity owner, Class modelClass) {
        // Activity scope: fragments of the same activity asking for modelClass get one shared
        // instance.
        return (T) new ViewModelProvider(owner).get(modelClass);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T createForOwnerWithFactory(IMvvmDelegate delegate, FragmentActivity owner,
                                                                    Class modelClass, ViewModelProvider.Factory factory) {
        // The factory is only consulted when the store has no instance of modelClass yet.
        return (T) new ViewModelProvider(owner, factory).get(modelClass);
    }
}
