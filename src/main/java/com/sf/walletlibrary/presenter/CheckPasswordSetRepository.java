package com.sf.walletlibrary.presenter;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;

import app.rx.c_2;

public class CheckPasswordSetRepository extends HttpRepository {

    public c_2<Boolean> hasPassword() {
        return fetchDataFromNet("/bill-personal/passwordService/queryUserIsSetPassword", null, Boolean.class);
    }
}
