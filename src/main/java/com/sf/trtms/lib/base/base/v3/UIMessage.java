package com.sf.trtms.lib.base.base.v3;

/**
 * A request from a view model to its screen: type 1 show loading, 2 dismiss loading, 3 short
 * toast, 4 long toast (the toasts show the message).
 */
public class UIMessage {
    private int type;
    private String message;

    public UIMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
