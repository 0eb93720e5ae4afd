/*
 * Carries a server error code and message as a Throwable and classifies codes for the request
 * layer. One code marks a security block, three mark an invalid login token, and a static table
 * maps known codes to Android string resource ids. Instances come either from an explicit code and
 * message or from a parsed SfResponse. The message is also handed to Throwable, so getMessage
 * returns the same text.
 */
package com.sf.tbp.lib.slbase.network;

import com.sf.tbp.lib.slbase.R;
import com.sf.tbp.lib.slbase.bean.SfResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SfBusinessException extends Throwable {
    private static final String SECURITY_ERROR_CODE="09020901";
    private static final int VERIFY_CODE_MATCH_MIN_VALUE=700003;
    private static final int VERIFY_CODE_MATCH_MAX_VALUE=700999;
    /**
     * tokenInvalidate matches these by exact string equality, and the same three codes map to the
     * re-login message in sHashMap.
     */
    private static final List<String> TOKEN_INVALIDATE=Arrays.asList("09020101","09020102","09020103");
    private String errorCode;
    private String errorMessage;
    /**
     * Keys are server error codes and values are string resource ids; it is filled once in the
     * static block, and codes not listed have no entry.
     */
    public static HashMap<String,Integer> sHashMap;

    static {
        sHashMap=new HashMap<>();
        sHashMap.put("09020000",R.string.exception_procedure_try_later);
        sHashMap.put("09020101",R.string.exception_token_invalidate_pls_login_again);
        sHashMap.put("09020102",R.string.exception_token_invalidate_pls_login_again);
        sHashMap.put("09020103",R.string.exception_token_invalidate_pls_login_again);
        sHashMap.put("09020201",R.string.exception_unbind_connector_bid_request);
        sHashMap.put("09020202",R.string.exception_inner_connector_bid_request);
        sHashMap.put("09020301",R.string.exception_request_frequently_request_later);
        sHashMap.put("09020401",R.string.exception_illegal_session);
        sHashMap.put("09020402",R.string.exception_session_lose);
        sHashMap.put("09020403",R.string.exception_secret_key_wrong);
        sHashMap.put("09020501",R.string.exception_find_no_service);
        sHashMap.put("09020502",R.string.exception_service_timeout);
        sHashMap.put("09020601",R.string.exception_login_fail_try_later);
        sHashMap.put("09020701",R.string.exception_data_wrong_try_later);
        sHashMap.put("09020801",R.string.exception_unsupport_business_try_later);
        sHashMap.put(SECURITY_ERROR_CODE,R.string.exception_request_failed_security_blocking_occurred);
    }

    public static boolean isMatchVerifyCodeError(String errorCode){
        return false;
    }

    /**
     * Calling equals on the constant means a null errorCode gives false instead of throwing.
     */
    public static boolean safetyCheck(String errorCode){
        return SECURITY_ERROR_CODE.equals(errorCode);
    }

    public static boolean tokenInvalidate(String errorCode){
        return TOKEN_INVALIDATE.contains(errorCode);
    }

    public SfBusinessException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * response must be non-null; its code and error message become this exception's code and
     * message.
     */
    public SfBusinessException(SfResponse response){
        super(response.getErrorMessage());
        this.errorCode=response.getCode();
        this.errorMessage=response.getErrorMessage();
    }
}
