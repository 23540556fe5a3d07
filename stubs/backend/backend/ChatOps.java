// Stands in for the backend's Chat.* ops (feedback).
package backend;

import com.google.gson.JsonObject;

/** Chat.SendFeedback. */
final class ChatOps {
    private ChatOps() {
    }

    static void register(BackendServer s) {
        s.register("Chat.SendFeedback", ChatOps::sendFeedback);
    }

    /** Keeps the feedback (the "data" object) with the sender's user id, if logged in. */
    static JsonObject sendFeedback(Req req) {
        JsonObject feedback = req.json("data");
        if (Json.str(feedback, "message", "").isBlank()) return Json.fail("Please write your feedback.");
        feedback.addProperty("user_id", req.userId());
        feedback.addProperty("received_at", java.time.Instant.now().toString());
        req.state.feedback.add(feedback);
        JsonObject ok = Json.ok(new JsonObject());
        ok.addProperty("message", "Thank you for your feedback.");
        return ok;
    }
}
