package stubstore;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's in-app billing service (versions 3 to 5), which the test host installs under the
 * store's bind intent, as the store app would have it on a device. Billing and subscriptions are supported; the
 * products are the store's catalogue below; nothing is ever paid: a buy intent opens {@link StoreBuyScreen}, which
 * ends as the user cancelling. Only a test's own call ({@link #own}) puts an owned purchase here, signed with a key
 * of the stand-in's own (the app's key stays the store's secret, so the app's check refuses it).
 */
public class StoreBilling extends IInAppBillingService.Stub {
    private static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, ITEM_ALREADY_OWNED = 7;

    /** The products that the store sells for the app: SKU, type, title, price (micros of EUR). */
    private static final Object[][] CATALOGUE = {
            {"com.lantatia.tvshowtime.plan.app_lover", "subs", "App Lover", 990000L},
            {"com.lantatia.tvshowtime.plan.very_important_fan", "subs", "Very Important Fan", 2990000L},
            {"com.lantatia.tvshowtime.plan.saver_fan", "subs", "Saver Fan", 29990000L},
    };

    private final Context context;
    private KeyPair key; // made with the first owned purchase, the only thing the store signs
    private final List<JSONObject> owned = new ArrayList<>();

    public StoreBilling(Context context) {
        this.context = context;
    }

    /** A test's own call: the store's user owns that product, bought by the app with that payload. */
    public synchronized void own(String packageName, String sku, String payload) throws JSONException, GeneralSecurityException {
        if (key == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            key = generator.generateKeyPair();
        }
        owned.add(new JSONObject().put("orderId", "GPA." + (owned.size() + 1)).put("packageName", packageName)
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", payload).put("purchaseToken", "token-" + (owned.size() + 1))
                .put("autoRenewing", true));
    }

    private static Object[] product(String sku, String type) {
        for (Object[] product : CATALOGUE)
            if (product[0].equals(sku) && product[1].equals(type)) return product;
        return null;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && apiVersion <= 5 && (type.equals("inapp") || type.equals("subs")) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            Object[] product = product(sku, type);
            if (product == null) continue;
            long micros = (Long) product[3];
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type).put("title", product[2])
                        .put("description", product[2]).put("price_amount_micros", micros).put("price_currency_code", "EUR")
                        .put("price", String.format(java.util.Locale.US, "€%.2f", micros / 1e6)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return getBuyIntentToReplaceSkus(apiVersion, packageName, null, sku, type, developerPayload);
    }

    @Override
    public synchronized Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku,
                                                         String type, String developerPayload) {
        if (product(sku, type) == null) return response(ITEM_UNAVAILABLE);
        for (JSONObject purchase : owned)
            if (purchase.optString("productId").equals(sku) && purchase.optString("packageName").equals(packageName))
                return response(ITEM_ALREADY_OWNED);
        Intent buy = new Intent().setComponent(new ComponentName("com.android.vending", StoreBuyScreen.class.getName()))
                .putExtra("sku", sku);
        Bundle bundle = response(OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (JSONObject purchase : owned) {
            Object[] product = product(purchase.optString("productId"), type);
            if (product == null || !purchase.optString("packageName").equals(packageName)) continue;
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add(sign(purchase.toString()));
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    private String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(data.getBytes());
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // What the app never asks of the store: answered as unavailable.

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload,
                                          Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return BILLING_UNAVAILABLE;
    }
}
