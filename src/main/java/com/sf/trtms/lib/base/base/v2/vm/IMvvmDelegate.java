/*
 * Declares how an implementer creates its view model: a no-argument form, and forms scoped to a
 * Fragment or FragmentActivity owner for a given BaseViewModel subclass, optionally built through
 * a ViewModelProvider.Factory.
 */
package com.sf.trtms.lib.base.base.v2.vm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public interface IMvvmDelegate<VM extends ViewModel> {

    VM newViewModel();

    VM newViewModel(Fragment owner, Class<? extends BaseViewModel> clz);

    VM newViewModel(Fragment owner, Class<? extends BaseViewModel> clz, ViewModelProvider.Factory factory);

    VM newViewModel(FragmentActivity owner, Class<? extends BaseViewModel> clz);

    VM newViewModel(FragmentActivity owner, Class<? extends BaseViewModel> clz, ViewModelProvider.Factory factory);


}
