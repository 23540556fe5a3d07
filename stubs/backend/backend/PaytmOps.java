// Stands in for the backend's Paytm.* ops: the signed payment request and the check of a finished transaction.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Paytm.GenerateChecksum prices and checks the order sent, issues a Paytm ORDER_ID for its net
 * amount and signs the request; Paytm.ValidateTransaction accepts a transaction id only for an
 * ORDER_ID issued to the caller whose order still comes to that amount, and answers the order
 * details carrying the transaction id as their payment token.
 */
final class PaytmOps {
    private PaytmOps() {
    }

    static void register(BackendServer s) {
        s.register("Paytm.GenerateChecksum", PaytmOps::generateChecksum);
        s.register("Paytm.ValidateTransaction", PaytmOps::validateTransaction);
    }

    static JsonObject generateChecksum(Req req) {
        try {
            JsonObject od = OrderOps.priced(req.state, req.json("order_details"));
            OrderOps.check(req, od);
            String orderId = "PAYTM-" + (req.state.paytmOrders.size() + 1) + "-" + Json.str(req.user(), "user_id", "");
            String amount = OrderOps.money(Json.num(Json.obj(od, "breakup"), "net_amount", 0));
            JsonObject issued = new JsonObject();
            issued.addProperty("user_id", req.userId());
            issued.addProperty("amount", amount);
            req.state.paytmOrders.put(orderId, issued);
            JsonObject d = new JsonObject();
            d.addProperty("MID", "STANDIN00000000000000");
            d.addProperty("ORDER_ID", orderId);
            d.addProperty("CUST_ID", req.userId());
            d.addProperty("INDUSTRY_TYPE_ID", "Retail");
            d.addProperty("CHANNEL_ID", "WAP");
            d.addProperty("TXN_AMOUNT", amount);
            d.addProperty("WEBSITE", "WEBSTAGING");
            d.addProperty("CALLBACK_URL", BackendServer.BASE_URL + "/paytm/callback?ORDER_ID=" + orderId);
            d.addProperty("CHECKSUMHASH", sign(orderId + "|" + req.userId() + "|" + amount));
            return Json.ok(d);
        } catch (OrderOps.Refused e) {
            return Json.fail(e.getMessage());
        }
    }

    static JsonObject validateTransaction(Req req) {
        try {
            JsonObject issued = req.state.paytmOrders.get(String.valueOf(req.param("payment_id")));
            if (issued == null || req.userId() == null || !req.userId().equals(Json.str(issued, "user_id", null))) {
                return Json.fail("This payment is not known.");
            }
            JsonObject od = OrderOps.priced(req.state, req.json("order_details"));
            if (Json.str(od, "payment_auth_token", "").isBlank()) return Json.fail("The payment was not completed.");
            String amount = OrderOps.money(Json.num(Json.obj(od, "breakup"), "net_amount", 0));
            if (!amount.equals(Json.str(issued, "amount", ""))) return Json.fail("The amount paid does not match the order.");
            od.addProperty("payment_mode", 2);
            od.addProperty("payment_method", "paytm");
            return Json.ok(od);
        } catch (OrderOps.Refused e) {
            return Json.fail(e.getMessage());
        }
    }

    private static String sign(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
