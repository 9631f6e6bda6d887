/*
 * Parses one purchase record from the store's JSON in the constructor into final fields, and keeps
 * the raw JSON and the signature exactly as given next to them. Every field is read with an opt
 * getter, so a missing key yields an empty string, zero or false instead of an exception. Only
 * text that is not a JSON object makes the constructor throw.
 */
package com.lantatia.tvshowtime.util.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: the store's JSON and its signature, with the fields read
 * from that JSON.
 */
public class Purchase {
    private final String mItemType;
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    /**
     * Kept unchanged beside mSignature. toString prints this text rather than the parsed fields.
     */
    private final String mOriginalJson;
    private final String mSignature;
    private final boolean mIsAutoRenewing;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // Throws JSONException here when the text does not parse, so no half-filled Purchase is
        // ever built.
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // Reads "token" when that key is present, otherwise "purchaseToken". With neither key the
        // token is an empty string.
        mToken = o.optString("token", o.optString("purchaseToken"));
        // optBoolean gives false when "autoRenewing" is absent.
        mIsAutoRenewing = o.optBoolean("autoRenewing");
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    /**
     * The extra data given to launchPurchaseFlow when this purchase was made.
     */
    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
