/*
 * Stand-in for the services backend (api.classifieds.example, secure.classifieds.example), which can't be reached here:
 * SME sign-in (OTP per number, missed call, admin), the initial sync, device registration and logout.
 */
package example.classifieds.backend;

import com.google.gson.*;

import static example.classifieds.backend.Backend.*;

final class LoginApi {

    static void register(Backend b) {
        // asks for a sign-in OTP (or a missed call) for a number
        b.on("POST", "/services/v1/sme/verification", r -> {
            String phone = phone(r.params, "phoneNumber");
            b.newOtp(phone);
            return ok();
        });
        b.on("POST", "/services/v1/sme/otp/verification", r -> verifyOtp(b, r, false));
        b.on("POST", "/services/v2/sme/otp/verification", r -> verifyOtp(b, r, true));
        // the number is verified once its missed call came in (Backend.missedCallFrom)
        b.on("POST", "/services/v2/sme/missedcall/verification", r -> {
            String phone = phone(r.params, "phoneNumber");
            if (!b.missedCalls.remove(phone)) return obj("success", false, "apiVersion", "1.0");
            b.otps.remove(phone);
            return signedIn(b, phone, true);
        });
        b.on("POST", "/services/v1/sme/admin/verification", r -> {
            String phone = phone(r.params, "phoneNumber");
            if (!need(r.params, "password").equals(str(b.db, "adminPassword"))) throw new ApiError(401, 401, "wrong admin password");
            if (b.smeBy("phoneNumber", phone) == null) throw new ApiError(404, 218, "SME not registered: " + phone);
            return signedIn(b, phone, false);
        });
        b.on("GET,POST", "/services/v1/sme/initialSync", r -> {
            JsonObject data = b.db.getAsJsonObject("initialSync").deepCopy();
            for (JsonObject o : list(data, "offersDetails")) if (String.valueOf(str(o, "url")).startsWith("/")) o.addProperty("url", b.url() + str(o, "url"));
            String version = r.params.has("appVersion") ? str(r.params, "appVersion") : r.header("appVersion");
            data.addProperty("update", version != null && num(version) < lng(b.db, "minAppVersion", 0));
            return ok(data);
        });
        b.on("POST", "/services/v1/sme/gcmregister", r -> {
            String deviceId = str(r.params, "deviceId") != null ? str(r.params, "deviceId") : need(r.params, "demailId");
            if (!bool(r.params, "register") && r.params.has("register")) {
                b.gcm.remove(deviceId);
                return ok();
            }
            String token = r.header("token") != null ? r.header("token") : str(r.params, "token");
            JsonObject sme = b.smeBy("token", token);
            b.gcm.put(deviceId, obj("deviceId", deviceId, "regId", str(r.params, "regId"), "demailId", str(r.params, "demailId"),
                    "smeId", sme == null ? null : lng(sme, "smeId", 0)));
            return ok();
        });
        b.on("POST", "/services/v1/sme/logout", r -> {
            long smeId = lng(b.smeOf(r), "smeId", 0);
            b.gcm.values().removeIf(d -> lng(d, "smeId", -1) == smeId);
            return ok();
        });
    }

    static String phone(JsonObject p, String key) {
        String phone = need(p, key).replaceAll("[^0-9]", "");
        if (phone.length() > 10) phone = phone.substring(phone.length() - 10);
        if (phone.length() != 10) throw new ApiError(400, 400, "not a mobile number: " + str(p, key));
        return phone;
    }

    /** v1 answers 218 for an unknown number; v2 lets a new number in (completeStatus 1) with a token kept for its creation. */
    private static JsonObject verifyOtp(Backend b, Req r, boolean v2) {
        String phone = phone(r.params, "phoneNumber");
        String otp = need(r.params, "otp");
        String expected = b.otps.get(phone);
        if (expected == null || !expected.equals(otp)) {
            return error(217, expected == null ? "no OTP was sent to " + phone : "OTP does not match");
        }
        if (!v2 && b.smeBy("phoneNumber", phone) == null) throw new ApiError(400, 218, "SME not registered: " + phone);
        b.otps.remove(phone);
        return signedIn(b, phone, v2);
    }

    private static JsonObject signedIn(Backend b, String phone, boolean allowNew) {
        JsonObject sme = b.smeBy("phoneNumber", phone);
        if (sme == null) {
            if (!allowNew) throw new ApiError(400, 218, "SME not registered: " + phone);
            String token = b.pendingTokens.computeIfAbsent(phone, p -> b.newToken());
            return ok(obj("smeId", null, "token", token, "phoneNumber", phone, "completeStatus", 1));
        }
        int complete = lng(sme, "listingStatus", 2) == 1 ? 2 : 1;
        return ok(obj("smeId", lng(sme, "smeId", 0), "token", str(sme, "token"), "phoneNumber", phone, "completeStatus", complete));
    }
}
