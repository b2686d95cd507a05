package com.lannovel.android.verification.verify;

/**
 * All three flags are primitives defaulting to false, so an unset result reads as neither expired,
 * mismatched nor successful. Getters use the get prefix, not is.
 */
public class VerifyAndDeleteOTPApplication
{

    private boolean expired;
    private boolean misMatch;
    private boolean success;

    /**
     * @return The expired
     */
    public boolean getExpired()
    {
        return expired;
    }

    /**
     * @param expired
     *            The expired
     */
    public void setExpired(boolean expired)
    {
        this.expired = expired;
    }

    /**
     * @return The misMatch
     */
    public boolean getMisMatch()
    {
        return misMatch;
    }

    /**
     * @param misMatch
     *            The misMatch
     */
    public void setMisMatch(boolean misMatch)
    {
        this.misMatch = misMatch;
    }

    /**
     * @return The success
     */
    public boolean getSuccess()
    {
        return success;
    }

    /**
     * @param success
     *            The success
     */
    public void setSuccess(boolean success)
    {
        this.success = success;
    }

}
