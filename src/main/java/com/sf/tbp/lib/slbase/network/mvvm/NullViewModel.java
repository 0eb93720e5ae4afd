package com.sf.tbp.lib.slbase.network.mvvm;

import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;

/**
 * 无数据请求的页面使用的空 ViewModel
 */
public class NullViewModel extends BaseViewModel {
}
