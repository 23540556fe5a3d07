// Stands in for the backend's User.* ops (logins, OTPs, registration, profile, wish list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** User.Ping, the OTP logins and resets, registration, logout, profile update, User.GetWishListItems and User.GetRecentlyViewedItems. */
final class UserOps {
    private UserOps() {
    }

    static void register(BackendServer s) {
        s.register("User.Ping", UserOps::ping);
        s.register("User.GetWishListItems", UserOps::getWishListItems);
        s.register("User.EnsureWishListItem", UserOps::ensureWishListItem);
        s.register("User.RemoveWishListItem", UserOps::removeWishListItem);
        s.register("User.RecordRecentlyViewedItem", UserOps::recordRecentlyViewedItem);
        s.register("User.DispatchUsernameOtp", UserOps::dispatchUsernameOtp);
        s.register("User.LoginWithOtp", UserOps::loginWithOtp);
        s.register("User.ResetPassword", UserOps::resetPassword);
        s.register("User.GenerateRegistrationOtp", UserOps::generateRegistrationOtp);
        s.register("User.Register", UserOps::register);
        s.register("User.Logout", UserOps::logout);
        s.register("User.GenerateOtp", UserOps::generateOtp);
        s.register("User.UpdateUserProfile", UserOps::updateUserProfile);
        s.register("User.VerifyPhoneNumber", UserOps::verifyPhoneNumber);
        s.register("User.GetUserAddresses", UserOps::getUserAddresses);
        s.register("User.UpdateAddress", UserOps::updateAddress);
        s.register("User.DeleteAddress", UserOps::deleteAddress);
        s.register("User.GetRecentlyViewedItems", UserOps::getRecentlyViewedItems);
    }

    /** The profile fields the login screens read; role_names is [] for a plain customer. */
    static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[] {"user_id", "username", "user_first_name", "user_last_name", "email", "image_url",
                "field_phone_number"}) {
            p.addProperty(k, Json.str(u, k, ""));
        }
        p.add("role_names", Json.arr(u, "role_names").deepCopy());
        return p;
    }

    /** Checks user_info (username or e-mail or phone, and password or issued token). */
    static JsonObject ping(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Invalid username or password.");
        if (Json.bool(u, "blocked", false)) return Json.fail("This account has been blocked.");
        return Json.ok(profile(u));
    }

    /** The caller's wished items, newest last; an empty list when there are none. */
    static JsonObject getWishListItems(Req req) {
        if (req.user() == null) return Json.fail("Please log in to see your wish list.");
        JsonArray data = new JsonArray();
        for (Integer id : req.state.wishLists.getOrDefault(req.userId(), java.util.Set.of())) {
            JsonObject item = req.state.items.get(id);
            if (item != null) data.add(StoreOps.itemView(req.state, item));
        }
        return Json.ok(data);
    }

    /** The active item that store_catalog_item_id names, or null. */
    private static JsonObject itemParam(Req req) {
        try {
            JsonObject item = req.state.items.get(Integer.parseInt(req.param("store_catalog_item_id").trim()));
            return item != null && Json.integer(item, "status", 1) == 1 ? item : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds the item to the caller's wish list (once); answers the list's item ids. */
    static JsonObject ensureWishListItem(Req req) {
        if (req.user() == null) return Json.fail("Please log in to keep a wish list.");
        JsonObject item = itemParam(req);
        if (item == null) return Json.fail("No such item.");
        java.util.Set<Integer> wish = req.state.wishLists.computeIfAbsent(req.userId(), k -> new java.util.LinkedHashSet<>());
        wish.add(Json.integer(item, "store_catalog_item_id", 0));
        return Json.ok(wishIds(wish));
    }

    /** Takes the item off the caller's wish list; answers the list's item ids. */
    static JsonObject removeWishListItem(Req req) {
        if (req.user() == null) return Json.fail("Please log in to keep a wish list.");
        java.util.Set<Integer> wish = req.state.wishLists.computeIfAbsent(req.userId(), k -> new java.util.LinkedHashSet<>());
        try {
            if (!wish.remove(Integer.parseInt(String.valueOf(req.param("store_catalog_item_id")).trim()))) {
                return Json.fail("The item is not in your wish list.");
            }
        } catch (NumberFormatException e) {
            return Json.fail("No such item.");
        }
        return Json.ok(wishIds(wish));
    }

    private static JsonArray wishIds(java.util.Set<Integer> wish) {
        JsonArray ids = new JsonArray();
        for (Integer id : wish) {
            JsonObject o = new JsonObject();
            o.addProperty("store_catalog_item_id", id);
            ids.add(o);
        }
        return ids;
    }

    /** Puts the item first in the caller's recently viewed items (once, at most 20 kept). */
    static JsonObject recordRecentlyViewedItem(Req req) {
        if (req.user() == null) return Json.fail("Please log in.");
        JsonObject item = itemParam(req);
        if (item == null) return Json.fail("No such item.");
        java.util.List<Integer> seen = req.state.recentlyViewed.computeIfAbsent(req.userId(), k -> new java.util.ArrayList<>());
        Integer id = Json.integer(item, "store_catalog_item_id", 0);
        seen.remove(id);
        seen.add(0, id);
        while (seen.size() > 20) seen.remove(seen.size() - 1);
        return Json.ok(new JsonPrimitive(true));
    }

    /** Issues a fresh 6-digit code sent to the given phone number, e-mail or username; the key is the otp_id. */
    static String issueOtp(State state, String sentTo) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        state.otps.put(sentTo, code);
        return code;
    }

    /** Whether otp is the code issued under otp_id to sentTo; a matching code is used up. */
    static boolean takeOtp(State state, String sentTo, String otpId, String otp) {
        if (sentTo == null || sentTo.isEmpty() || otp == null || !sentTo.equals(otpId) || !otp.equals(state.otps.get(sentTo))) return false;
        state.otps.remove(sentTo);
        return true;
    }

    private static JsonObject otpSent(String otpId) {
        JsonObject data = new JsonObject();
        data.addProperty("otp_id", otpId);
        return Json.ok(data);
    }

    /** The profile with a newly issued session token, as the login ops answer it. */
    static JsonObject loggedIn(State state, JsonObject u) {
        JsonObject p = profile(u);
        p.addProperty("token", state.issueToken(u));
        return Json.ok(p);
    }

    /** Sends an OTP to the phone of the account that username (or e-mail or phone) names. */
    static JsonObject dispatchUsernameOtp(Req req) {
        JsonObject u = req.state.userByLogin(req.param("username"));
        if (u == null) return Json.fail("No account was found for this username.");
        String phone = Json.str(u, "field_phone_number", "");
        if (phone.isEmpty()) return Json.fail("This account has no mobile number to send an OTP to.");
        issueOtp(req.state, phone);
        return otpSent(phone);
    }

    /** Logs in with the OTP that DispatchUsernameOtp sent to the account's phone. */
    static JsonObject loginWithOtp(Req req) {
        JsonObject u = req.state.userByLogin(req.param("username"));
        if (u == null) return Json.fail("No account was found for this username.");
        if (!takeOtp(req.state, Json.str(u, "field_phone_number", null), req.param("otp_id"), req.param("otp"))) {
            return Json.fail("The OTP is invalid or has expired.");
        }
        if (Json.bool(u, "blocked", false)) return Json.fail("This account has been blocked.");
        return loggedIn(req.state, u);
    }

    /**
     * With an OTP: sets the new password of the account whose phone got it. With an e-mail only:
     * sends a reset code to that e-mail.
     */
    static JsonObject resetPassword(Req req) {
        if (req.param("otp") == null) {
            String email = req.param("email");
            JsonObject u = req.state.userByLogin(email);
            if (u == null || !email.trim().equalsIgnoreCase(Json.str(u, "email", ""))) {
                return Json.fail("No account is registered with this e-mail.");
            }
            issueOtp(req.state, Json.str(u, "email", ""));
            JsonObject ok = Json.ok(new JsonObject());
            ok.addProperty("message", "An e-mail to reset your password has been sent to " + email + ".");
            return ok;
        }
        JsonObject u = req.state.userByLogin(req.param("username"));
        if (u == null) return Json.fail("No account was found for this username.");
        String password = req.param("password");
        if (password == null || password.isEmpty()) return Json.fail("Please enter a new password.");
        if (!password.equals(req.param("confirm_password"))) return Json.fail("The passwords do not match.");
        if (!takeOtp(req.state, Json.str(u, "field_phone_number", null), req.param("otp_id"), req.param("otp"))) {
            return Json.fail("The OTP is invalid or has expired.");
        }
        u.addProperty("password", password);
        JsonObject ok = Json.ok(new JsonObject());
        ok.addProperty("message", "Your password has been reset.");
        return ok;
    }

    /** The other user (not the caller) who already holds this value under key, or null. */
    private static JsonObject takenBy(Req req, String key, String value) {
        if (value == null || value.isBlank()) return null;
        for (JsonObject u : req.state.users) {
            if (value.trim().equalsIgnoreCase(Json.str(u, key, "")) && u != req.user()) return u;
        }
        return null;
    }

    /** Sends an OTP to a mobile number that no other account holds yet. */
    static JsonObject generateRegistrationOtp(Req req) {
        String phone = req.param("user_phone_number");
        if (phone == null || phone.isBlank()) return Json.fail("Please enter a mobile number.");
        if (takenBy(req, "field_phone_number", phone) != null) return Json.fail("This mobile number is already registered.");
        if (takenBy(req, "email", req.param("user_email")) != null) return Json.fail("This e-mail is already registered.");
        issueOtp(req.state, phone.trim());
        return otpSent(phone.trim());
    }

    /** Adds the user whose phone got the registration OTP, and logs them in. */
    static JsonObject register(Req req) {
        String phone = req.param("user_phone_number") == null ? "" : req.param("user_phone_number").trim();
        String email = req.param("email") == null ? "" : req.param("email").trim();
        if (email.isEmpty() || !email.contains("@")) return Json.fail("Please enter a valid e-mail.");
        if (takenBy(req, "field_phone_number", phone) != null) return Json.fail("This mobile number is already registered.");
        if (takenBy(req, "email", email) != null) return Json.fail("This e-mail is already registered.");
        if (!takeOtp(req.state, phone, req.param("otp_id"), req.param("otp"))) return Json.fail("The OTP is invalid or has expired.");
        JsonObject u = newUser(req.state, email, req.param("user_first_name"), req.param("user_last_name"));
        u.addProperty("field_phone_number", phone);
        u.addProperty("password", req.param("password"));
        return loggedIn(req.state, u);
    }

    /** Adds a customer: the next user id, a username from the e-mail (made unique), no roles. */
    static JsonObject newUser(State state, String email, String first, String last) {
        int id = 0;
        for (JsonObject u : state.users) id = Math.max(id, Json.integer(u, "user_id", 0));
        String base = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')).replaceAll("[^A-Za-z0-9._-]", "");
        String username = base;
        for (int n = 2; state.userByLogin(username) != null; n++) username = base + n;
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(id + 1));
        u.addProperty("username", username);
        u.addProperty("user_first_name", first == null ? "" : first);
        u.addProperty("user_last_name", last == null ? "" : last);
        u.addProperty("email", email);
        u.addProperty("field_phone_number", "");
        u.addProperty("image_url", "");
        u.add("role_names", new JsonArray());
        state.users.add(u);
        state.wishLists.put(String.valueOf(id + 1), new java.util.LinkedHashSet<>());
        return u;
    }

    /** Ends the caller's session: an issued token stops working. */
    static JsonObject logout(Req req) {
        if (req.user() == null) return Json.fail("You are not logged in.");
        req.state.tokens.remove(Json.str(req.json("user_info"), "token", ""));
        return Json.ok(new JsonObject());
    }

    /** Sends an OTP to the given mobile number (to verify it). */
    static JsonObject generateOtp(Req req) {
        String phone = req.param("user_phone_number");
        if (phone == null || phone.isBlank()) return Json.fail("Please enter a mobile number.");
        issueOtp(req.state, phone.trim());
        return otpSent(phone.trim());
    }

    /**
     * Saves the caller's names, phone and picture (the user_picture file part). A phone that is new
     * or not yet verified needs the OTP that GenerateOtp sent to it: without it the answer asks
     * for one (requireOtp).
     */
    static JsonObject updateUserProfile(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Please log in to update your profile.");
        String phone = req.param("user_phone_number") == null ? "" : req.param("user_phone_number").trim();
        boolean verified = phone.equals(Json.str(u, "field_phone_number", "")) && Json.bool(u, "phone_verified", true);
        if (!phone.isEmpty() && !verified) {
            String otp = req.param("otp");
            if (!takeOtp(req.state, phone, req.param("otp_id"), otp)) {
                JsonObject ask = Json.fail(otp == null || otp.isEmpty() ? "Please verify your mobile number with the OTP sent to it."
                        : "The OTP is invalid or has expired.");
                ask.addProperty("requireOtp", true);
                return ask;
            }
            u.addProperty("field_phone_number", phone);
            u.addProperty("phone_verified", true);
        }
        for (String k : new String[] {"user_first_name", "user_last_name"}) {
            if (req.param(k) != null) u.addProperty(k, req.param(k).trim());
        }
        Req.Part picture = req.files.get("user_picture");
        if (picture != null && picture.bytes.length > 0) {
            String path = "/uploads/user_" + Json.str(u, "user_id", "") + "_" + (req.state.uploads.size() + 1) + "_" + picture.filename;
            req.state.uploads.put(path, picture);
            u.addProperty("image_url", BackendServer.BASE_URL + path);
        }
        return Json.ok(profile(u));
    }

    /**
     * Checks the order's contact number for the caller: the account's own verified number, or one
     * verified before, passes; any other needs the OTP that User.GenerateOtp sent to it (otp_id,
     * otp), and is then kept as verified for the caller.
     */
    static JsonObject verifyPhoneNumber(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Please log in to verify your mobile number.");
        String phone = req.param("phone_number") == null ? "" : req.param("phone_number").trim();
        if (phone.length() < 10) return Json.fail("Please enter a valid mobile number.");
        boolean own = phone.equals(Json.str(u, "field_phone_number", "")) && Json.bool(u, "phone_verified", true);
        JsonArray verified = Json.arr(u, "verified_phone_numbers");
        if (own || verified.contains(new JsonPrimitive(phone))) return Json.ok(new JsonPrimitive(phone));
        String otp = req.param("otp");
        if (otp == null || otp.isEmpty()) return Json.fail("Please verify " + phone + " with the OTP sent to it.");
        if (!takeOtp(req.state, phone, req.param("otp_id"), otp)) return Json.fail("The OTP is invalid or has expired.");
        verified.add(phone);
        u.add("verified_phone_numbers", verified);
        return Json.ok(new JsonPrimitive(phone));
    }

    /** The caller's delivery addresses, in the order they were added. */
    static JsonObject getUserAddresses(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Please log in to see your addresses.");
        return Json.ok(Json.arr(u, "addresses").deepCopy());
    }

    /**
     * Adds (empty address_id) or edits one of the caller's addresses, sent as JSON in "address".
     * Its phone must be the account's own verified number or one verified before; any other needs
     * the OTP sent to it (otp_id, otp in the address), and is then kept as verified.
     */
    static JsonObject updateAddress(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Please log in to save an address.");
        JsonObject sent = req.json("address");
        String phone = Json.str(sent, "phone_number", "").trim();
        if (Json.str(sent, "address_line2", "").isBlank() && Json.str(sent, "address_line1", "").isBlank()) {
            return Json.fail("Please enter the address.");
        }
        if (Json.str(sent, "contact_name", "").isBlank() || phone.length() < 10) return Json.fail("Please enter a name and a valid phone number.");
        JsonArray addresses = Json.arr(u, "addresses");
        String id = Json.str(sent, "address_id", "");
        JsonObject kept = null;
        int next = 1;
        for (JsonObject other : req.state.users) {
            for (com.google.gson.JsonElement e : Json.arr(other, "addresses")) {
                next = Math.max(next, Json.integer(e.getAsJsonObject(), "address_id", 0) + 1);
            }
        }
        for (com.google.gson.JsonElement e : addresses) {
            if (!id.isEmpty() && id.equals(Json.str(e.getAsJsonObject(), "address_id", ""))) kept = e.getAsJsonObject();
        }
        if (!id.isEmpty() && kept == null) return Json.fail("This address is not one of yours.");
        boolean own = phone.equals(Json.str(u, "field_phone_number", "")) && Json.bool(u, "phone_verified", true);
        JsonArray verified = Json.arr(u, "verified_phone_numbers");
        if (!own && !verified.contains(new JsonPrimitive(phone))) {
            int otp = Json.integer(sent, "otp", 0);
            if (otp <= 0) return Json.fail("Please verify " + phone + " with the OTP sent to it.");
            if (!takeOtp(req.state, phone, Json.str(sent, "otp_id", ""), String.format("%06d", otp))) {
                return Json.fail("The OTP is invalid or has expired.");
            }
            verified.add(phone);
            u.add("verified_phone_numbers", verified);
        }
        JsonObject a = new JsonObject();
        a.addProperty("address_id", kept == null ? String.valueOf(next) : id);
        a.addProperty("type", Json.integer(sent, "type", 0));
        a.addProperty("owner_user_id", Json.integer(u, "user_id", 0));
        for (String k : new String[] {"contact_name", "phone_number", "fax_number", "email", "address_line1", "address_line2",
                "city", "state", "country", "postal_code"}) {
            a.addProperty(k, Json.str(sent, k, "").trim());
        }
        a.addProperty("latitude", Json.num(sent, "latitude", 0));
        a.addProperty("longitude", Json.num(sent, "longitude", 0));
        if (kept == null) {
            addresses.add(a);
        } else {
            for (int i = 0; i < addresses.size(); i++) if (addresses.get(i) == kept) addresses.set(i, a);
        }
        u.add("addresses", addresses);
        return Json.ok(a.deepCopy());
    }

    /** Removes one of the caller's addresses by address_id. */
    static JsonObject deleteAddress(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Please log in to delete an address.");
        JsonArray addresses = Json.arr(u, "addresses");
        for (int i = 0; i < addresses.size(); i++) {
            if (String.valueOf(req.param("address_id")).equals(Json.str(addresses.get(i).getAsJsonObject(), "address_id", ""))) {
                addresses.remove(i);
                u.add("addresses", addresses);
                return Json.ok(new JsonPrimitive(true));
            }
        }
        return Json.fail("This address is not one of yours.");
    }

    /** The caller's recently viewed items, newest first; none for a caller not logged in. */
    static JsonObject getRecentlyViewedItems(Req req) {
        JsonArray data = new JsonArray();
        for (Integer id : req.state.recentlyViewed.getOrDefault(req.userId(), java.util.List.of())) {
            JsonObject item = req.state.items.get(id);
            if (item != null && Json.integer(item, "status", 1) == 1) data.add(StoreOps.itemView(req.state, item));
        }
        return Json.ok(data);
    }
}
