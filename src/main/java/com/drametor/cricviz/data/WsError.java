package com.drametor.cricviz.data;

/**
 * Describes why a webservice call failed; errorCode holds one of the constants below.
 */
public class WsError {

    public static final int ERROR_NO_CONTENT = 1;
    public static final int OPERATION_FAILED = 2;
    public static final int ERROR_DESERIALIZATION_FAILED = 3;
    public static final int NOT_FOUND = 4;

    /**
     * Possible error code values.<br>
     * {@link #ERROR_NO_CONTENT} - no content was returned from server<br>
     * {@link #OPERATION_FAILED} - operation failed generally; if {@link #errorMessage} is present, consult for more details
     */
    public int errorCode;
    /**
     * If not null and non-empty, contains additional information on why a webservice call failed
     */
    public String errorMessage;

    public WsError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * errorMessage stays null with this constructor.
     */
    public WsError(int errorCode) {
        this.errorCode = errorCode;
    }
}
