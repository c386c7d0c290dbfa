/*
 * Plain bean holding the fields of a payment result, with one accessor pair per field and no
 * validation or conversion. All fields except success and orderamt are strings.
 */
package com.selnezo.hyg.model.result;

/**
 * 微信支付返回数据model
 */
public class WeixinPayResult {

    /**
     * Defaults to false, so isSuccess() reports failure unless the value is explicitly set.
     */
    private boolean success;
    private String orderno;
    private String channeltype;
    private String consumerid;
    private String ordername;
    private String orderdetail;
    /**
     * Stored as an int, so it defaults to 0 and cannot be null or hold a fraction.
     */
    private int orderamt;
    private String notifyurl;
    private String backurl;
    private String superid;
    /**
     * Kept as an opaque string; this class neither computes nor checks it.
     */
    private String sign;

    /**
     * Returns the stored flag as is.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getConsumerid() {
        return consumerid;
    }

    public void setConsumerid(String consumerid) {
        this.consumerid = consumerid;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public String getOrderdetail() {
        return orderdetail;
    }

    public void setOrderdetail(String orderdetail) {
        this.orderdetail = orderdetail;
    }

    public int getOrderamt() {
        return orderamt;
    }

    public void setOrderamt(int orderamt) {
        this.orderamt = orderamt;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getSuperid() {
        return superid;
    }

    public void setSuperid(String superid) {
        this.superid = superid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBackurl() {
        return backurl;
    }

    public void setBackurl(String backurl) {
        this.backurl = backurl;
    }
}
