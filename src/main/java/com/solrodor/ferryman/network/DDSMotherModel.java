package com.solrodor.ferryman.network;

/**
 * Response envelope of the DDS services, read by DDSFerryOnSubscriberListener. success marks a
 * good answer and obj holds its payload; otherwise errorCode and errorMessage say why. date is
 * the server time, "yyyy-MM-dd HH:mm:ss".
 */
public class DDSMotherModel<T> {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private String date;
    private T obj;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDate() {
        return date;
    }

    public T getObj() {
        return obj;
    }
}
