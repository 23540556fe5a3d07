package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The totals that the cart rests on, as Order.Breakup computes them from the order sent and store 1's settings. */
public class OrderOpsTest {
    private final State st = State.load();

    private JsonObject order(String items, String extra) {
        return JsonParser.parseString("{\"store_id\":1,\"delivery_mode\":2,\"items\":[" + items + "]" + extra + "}").getAsJsonObject();
    }

    private static JsonObject breakup(JsonObject od) {
        return od.getAsJsonObject("breakup");
    }

    private static String refusal(State st, JsonObject sent) {
        try {
            OrderOps.priced(st, sent);
            return null;
        } catch (OrderOps.Refused e) {
            return e.getMessage();
        }
    }

    @Test
    public void sizesOptionsAndQuantitiesArePricedFromTheStore() throws Exception {
        // Farmhouse Pizza, Large (399) + Cheese Burst (60) + Olives (30), two of them; the prices sent are ignored
        JsonObject od = OrderOps.priced(st, order("{\"store_catalog_item_id\":1004,\"quantity\":2,\"unit_price\":1,"
                + "\"size\":{\"id\":2},\"options\":[{\"category_id\":0,\"id\":2},{\"category_id\":1,\"id\":1}]},"
                + "{\"store_catalog_item_id\":1005,\"quantity\":3}", ""));
        JsonObject pizza = od.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(489.0, pizza.get("unit_price").getAsDouble(), 0.001);
        assertEquals(978.0, pizza.get("item_total_amount").getAsDouble(), 0.001);
        assertEquals("Large", pizza.getAsJsonObject("size").get("name").getAsString());
        assertEquals("Cheese Burst", pizza.getAsJsonArray("options").get(0).getAsJsonObject().get("option_name").getAsString());
        // 978 + 3 x 40 chai = 1098; the 20% deal above 500 for pickup; 5% tax on the rest
        JsonObject b = breakup(od);
        assertEquals(1098.0, b.get("items_total_amount").getAsDouble(), 0.001);
        assertEquals(20.0, b.get("effective_store_discount_pct").getAsDouble(), 0.001);
        assertEquals(219.6, b.get("total_discount_amount").getAsDouble(), 0.001);
        assertEquals(43.92, b.get("tax_amount").getAsDouble(), 0.001);
        assertEquals(0.0, b.get("delivery_charges_amount").getAsDouble(), 0.001);
        assertEquals(922.32, b.get("net_amount").getAsDouble(), 0.001);
    }

    @Test
    public void dealsRouletteTipAndDeliveryCharge() throws Exception {
        // 2 x Dal Tadka = 300: the 10% deal; a 25% roulette beats it; a 10% tip on the items; delivery 1 km away
        JsonObject od = OrderOps.priced(st, order("{\"store_catalog_item_id\":1002,\"quantity\":2}",
                ",\"delivery_mode\":1,\"user_address_latitude\":12.98,\"user_address_longitude\":77.595,"
                        + "\"breakup\":{\"platform_discount_pct\":25,\"tip_pct\":10}"));
        JsonObject b = breakup(od);
        assertEquals(10.0, b.get("store_discount_pct").getAsDouble(), 0.001);
        assertEquals(0.0, b.get("effective_store_discount_pct").getAsDouble(), 0.001);
        assertEquals(75.0, b.get("platform_discount_amount").getAsDouble(), 0.001);
        assertEquals(30.0, b.get("tip_amount").getAsDouble(), 0.001);
        assertEquals(20.0, b.get("delivery_charges_amount").getAsDouble(), 0.001);
        // 300 - 75 = 225, + 11.25 tax + 20 delivery + 30 tip
        assertEquals(286.25, b.get("net_amount").getAsDouble(), 0.001);
        // a percent the roulette does not offer gives no discount; the 10% deal applies
        od = OrderOps.priced(st, order("{\"store_catalog_item_id\":1002,\"quantity\":2}", ",\"breakup\":{\"platform_discount_pct\":40}"));
        assertEquals(30.0, breakup(od).get("total_discount_amount").getAsDouble(), 0.001);
    }

    @Test
    public void couponsAppliedCappedOrRefused() throws Exception {
        // WELCOME10: 10% capped at 100, on 4 x 220 = 880 less the 20% deal = 704 -> 70.4
        JsonObject od = OrderOps.priced(st, order("{\"store_catalog_item_id\":1001,\"quantity\":4}", ",\"coupon_detail\":{\"coupon_code\":\"welcome10\"}"));
        assertEquals(70.4, od.getAsJsonObject("coupon_detail").get("discount_amount").getAsDouble(), 0.001);
        assertEquals(176.0 + 70.4, breakup(od).get("total_discount_amount").getAsDouble(), 0.001);
        // GREEN50 needs 400 after the deals
        assertTrue(refusal(st, order("{\"store_catalog_item_id\":1002,\"quantity\":2}", ",\"coupon_detail\":{\"coupon_code\":\"GREEN50\"}"))
                .contains("at least 400"));
        assertTrue(refusal(st, order("{\"store_catalog_item_id\":1002,\"quantity\":2}", ",\"coupon_detail\":{\"coupon_code\":\"NOPE\"}"))
                .contains("not valid"));
    }

    @Test
    public void flatChargeAndRefusals() throws Exception {
        JsonObject small = OrderOps.priced(st, order("{\"store_catalog_item_id\":1005,\"quantity\":1}", ",\"delivery_mode\":1"));
        assertEquals(72.0, breakup(small).get("net_amount").getAsDouble(), 0.001); // 40 + 2 tax + 30 flat charge, no position
        assertTrue(refusal(st, order("{\"store_catalog_item_id\":1007,\"quantity\":1}", "")).contains("not sold by"));
        assertTrue(refusal(st, order("{\"store_catalog_item_id\":1005,\"quantity\":0}", "")).contains("at least 1"));
        assertTrue(refusal(st, order("", "")).contains("empty"));
    }
}
