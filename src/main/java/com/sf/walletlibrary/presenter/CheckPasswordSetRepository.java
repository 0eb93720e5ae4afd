/*
 * Asks the server whether the current user has set a password, returning the response body as a
 * Flowable of Boolean.
 */
package com.sf.walletlibrary.presenter;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;

import io.reactivex.Flowable;

public class CheckPasswordSetRepository extends HttpRepository {

    public Flowable<Boolean> hasPassword() {
        return fetchDataFromNet("/bill-personal/passwordService/queryUserIsSetPassword", null, Boolean.class);
    }
}
