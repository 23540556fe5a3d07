/*
 * Holds a payment request's fields, all as strings, with plain getters and setters and no checks;
 * each value stays null until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Paytm;

/**
 * The payment parameters that Paytm.GenerateChecksum returns, passed on to the Paytm payment
 * request as they came.
 */
public class Paytm {
    private String mId;
    private String orderId;
    private String custId;
    private String industryTypeId;
    private String channelId;
    /**
     * Because every field is text, txnAmount keeps whatever number format it was given; nothing
     * here parses or rounds it.
     */
    private String txnAmount;
    private String website;
    /**
     * checksumHash is a separate field; the setters for the other fields do not touch it, so
     * editing them leaves this hash unchanged.
     */
    private String checksumHash;
    private String callBackUrl;

    /**
     * The accessors follow the field name mId as written, so the pair is getmId and setmId.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getChecksumHash() {
        return checksumHash;
    }

    public void setChecksumHash(String checksumHash) {
        this.checksumHash = checksumHash;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }
}
