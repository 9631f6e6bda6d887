package com.lantatia.tvshowtime.util.iap;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown, call getResult().
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r,  null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response,  message));
    }
    /**
     * All other constructors end here. The exception message is taken from the result, and the
     * result is kept for getResult().
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response,  message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
