/*
 * Stand-in for the services backend (api.classifieds.example, secure.classifieds.example), which can't be reached here:
 * an SME's packs (search, renewal orders), the payment page server and the offers page. An order stays unpaid (its
 * pack INACTIVE, with payment details in the profile) until a test marks it paid (Backend.markOrderPaid).
 */
package example.classifieds.backend;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static example.classifieds.backend.Backend.*;

final class PackApi {

    /** Pack statuses by their number in requests (SMEProfileV2OfflineTask.PACK_STATUS). */
    static final List<String> STATUSES = Arrays.asList("INACTIVE", "ACTIVE", "EXPIRED", "REFUNDED", "PAUSED", "CONVERTED");

    static void register(Backend b) {
        b.on("POST,GET", "/services/v1/sme/search/packs", r -> {
            JsonObject sme = b.smeOf(r);
            long status = lng(r.params, "status", -1);
            String order = str(r.params, "packOrderId");
            int page = (int) Math.max(1, lng(r.params, "page", 1));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : list(sme, "packs")) {
                if (status >= 0 && STATUSES.indexOf(str(p, "status")) != status) continue;
                if (order != null && !order.isEmpty() && !order.equals(str(p, "packOrderId"))) continue;
                hits.add(p);
            }
            JsonArray data = new JsonArray();
            for (JsonObject p : hits.subList(Math.min((page - 1) * 10, hits.size()), Math.min(page * 10, hits.size()))) {
                data.add(packData(b, sme, p));
            }
            return ok(data);
        });
        b.on("POST", "/services/v1/sme/packageDetails", r -> {
            JsonObject p = r.params;
            JsonObject sme = str(p, "phoneNumber") != null ? b.smeBy("phoneNumber", LoginApi.phone(p, "phoneNumber")) : b.smeOf(r);
            if (sme == null) throw new ApiError(404, 218, "no SME with " + str(p, "phoneNumber"));
            long leads = needLng(p, "totalPromisedLeads"), amount = needLng(p, "paymentPromised");
            if (leads <= 0 || amount <= 0) throw new ApiError(400, 400, "totalPromisedLeads and paymentPromised must be positive");
            long packId = b.newId();
            JsonObject like = null; // the renewed pack of the same type, for its names
            for (JsonObject old : list(sme, "packs")) if (lng(old, "packTypeId", -1) == lng(p, "packTypeId", 0)) like = old;
            JsonObject pack = obj("packId", packId, "packOrderId", "PO" + packId, "paymentId", b.newId(), "status", "INACTIVE",
                    "packTypeId", lng(p, "packTypeId", 0), "packTypeName", like == null ? "Leads Pack" : str(like, "packTypeName"),
                    "familyName", like == null ? "Leads" : str(like, "familyName"), "familyId", like == null ? 1 : lng(like, "familyId", 1),
                    "deliveryType", like == null ? "LEADS" : str(like, "deliveryType"), "subCatId", lng(p, "subCatId", 0),
                    "serviceTypeIds", longs(p, "serviceTypeIds"), "cityIds", Arrays.asList(lng(p, "cityId", lng(sme, "cityId", 0))),
                    "leadsPromised", leads, "qcLeads", 0, "icLeads", 0, "paymentPromised", amount, "paymentStatus", "UNPAID",
                    "renewed", str(p, "renewed"), "createdTime", now(), "activatedTime", 0, "expiryTime", 0);
            arr(sme, "packs").add(pack);
            return ok(obj("paymentId", lng(pack, "paymentId", 0), "packOrderId", str(pack, "packOrderId"), "packId", packId));
        });
        // body {encKey, data{amount, extraData:"{orders:[{productPurchaseId:'SMEAppRenewal:<paymentId>'}]}"}}
        b.on("POST", "/genericPaymentPageServer", r -> {
            JsonObject data = objParam(r.params, "data");
            if (data == null) throw new ApiError(400, 400, "missing data");
            List<JsonObject> orders = objs(objParam(data, "extraData"), "orders");
            if (orders.isEmpty()) throw new ApiError(400, 400, "no orders in extraData");
            String purchase = need(orders.get(0), "productPurchaseId");
            long paymentId = num(purchase.substring(purchase.lastIndexOf(':') + 1));
            JsonObject pack = null;
            for (JsonObject sme : b.smes()) if (byId(list(sme, "packs"), "paymentId", paymentId) != null) pack = byId(list(sme, "packs"), "paymentId", paymentId);
            if (pack == null) throw new ApiError(404, 404, "no order for payment " + paymentId);
            pack.addProperty("amount", lng(data, "amount", lng(pack, "paymentPromised", 0)));
            pack.addProperty("callBack", str(data, "callBack"));
            return obj("message", "success", "url", b.url() + "/payment/page?orderId=" + str(pack, "packOrderId"));
        });
        b.on("GET", "/payment/page", r -> {
            JsonObject pack = packByOrder(b, need(r.params, "orderId"));
            if (pack == null) throw new ApiError(404, 404, "no order " + str(r.params, "orderId"));
            String callBack = str(pack, "callBack");  // a paid order sends the browser back to the merchant
            if ("PAID".equals(str(pack, "paymentStatus")) && callBack != null && !callBack.isEmpty()) {
                return new Redirect(callBack + (callBack.contains("?") ? "&" : "?") + "orderId=" + str(pack, "packOrderId"));
            }
            String html = "<html><body><h3>Order " + str(pack, "packOrderId") + "</h3><p>Amount: " + lng(pack, "amount", lng(pack, "paymentPromised", 0))
                    + "</p><p>Status: " + str(pack, "paymentStatus") + "</p></body></html>";
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // the offers tab's page (initialSync offersDetails, offer version 1): the current offers
        b.on("GET", "/offers/v1.html", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>Offers</h3>");
            for (JsonObject o : list(b.db.getAsJsonObject("initialSync"), "bannerDetailsList")) {
                if ("OFFER".equals(str(o, "type"))) html.append("<p><b>").append(str(o, "title")).append("</b> ").append(str(o, "subTitle")).append("</p>");
            }
            return new Raw("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    static JsonObject packByOrder(Backend b, String orderId) {
        for (JsonObject sme : b.smes()) for (JsonObject p : list(sme, "packs")) if (str(p, "packOrderId").equals(orderId)) return p;
        return null;
    }

    /** models.PackData (a pack that may be renewed) */
    private static JsonObject packData(Backend b, JsonObject sme, JsonObject p) {
        List<String> ids = new ArrayList<>(), names = new ArrayList<>(), cities = new ArrayList<>();
        for (JsonElement e : arr(p, "serviceTypeIds")) {
            ids.add(e.getAsString());
            names.add(b.catName(e.getAsLong()));
        }
        for (JsonElement e : arr(p, "cityIds")) cities.add(b.cityName(e.getAsLong()));
        JsonArray cityIds = arr(p, "cityIds");
        return obj("packOrderId", str(p, "packOrderId"), "packId", lng(p, "packId", 0), "packTypeId", lng(p, "packTypeId", 0),
                "packTypeName", str(p, "packTypeName"), "category", lng(sme, "category", 0), "subCatId", lng(p, "subCatId", 0),
                "serviceTypeIds", String.join(",", ids), "serviceTypeNames", String.join(",", names),
                "cityId", cityIds.size() == 0 ? 0 : cityIds.get(0).getAsLong(), "packCityNames", String.join(",", cities),
                "paymentPromised", lng(p, "paymentPromised", 0), "totalPromisedLeads", lng(p, "leadsPromised", 0),
                "leadCap", lng(p, "leadsPromised", 0), "phoneNumber", str(sme, "phoneNumber"), "userName", str(sme, "ownerName"),
                "userNumber", lng(sme, "phoneNumber", 0), "email", str(sme, "email"), "companyName", str(sme, "companyName"),
                "addressLine1", str(sme, "addressLine1"), "addressLine2", str(sme, "addressLine2"),
                "locality", b.localityName(lng(sme, "localityId", 0)), "pincode", lng(sme, "pincode", 0),
                "status", str(p, "status"), "paymentStatus", str(p, "paymentStatus"));
    }

    /** models.PackDetailsList (profile v1) */
    static JsonObject packSummary(Backend b, JsonObject p) {
        List<String> services = new ArrayList<>(), cities = new ArrayList<>();
        for (JsonElement e : arr(p, "serviceTypeIds")) services.add(b.catName(e.getAsLong()));
        for (JsonElement e : arr(p, "cityIds")) cities.add(b.cityName(e.getAsLong()));
        return obj("packId", str(p, "packOrderId"), "type", str(p, "packTypeName"), "subCat", b.catName(lng(p, "subCatId", 0)),
                "cities", cities, "services", services, "activationTime", lng(p, "activatedTime", 0) * 1000,
                "leadsPromised", lng(p, "leadsPromised", 0), "qcLeads", lng(p, "qcLeads", 0), "icLeads", lng(p, "icLeads", 0),
                "paymentPromised", lng(p, "paymentPromised", 0));
    }

    /** profilev2.PackDetail with one allocation */
    static JsonObject packDetail(Backend b, JsonObject p) {
        long promised = lng(p, "leadsPromised", 0), delivered = lng(p, "qcLeads", 0);
        boolean live = !"INACTIVE".equals(str(p, "status"));
        JsonArray services = new JsonArray(), cities = new JsonArray();
        for (JsonElement e : arr(p, "serviceTypeIds")) services.add(obj("id", e.getAsLong(), "catName", b.catName(e.getAsLong())));
        for (JsonElement e : arr(p, "cityIds")) cities.add(obj("cityId", e.getAsLong(), "cityName", b.cityName(e.getAsLong())));
        long created = lng(p, "createdTime", 0), activated = lng(p, "activatedTime", 0), expiry = lng(p, "expiryTime", 0); // seconds (Utils.convertTimeToDate)
        JsonObject allocation = obj("allocationId", lng(p, "packId", 0) * 10 + 1, "products", Arrays.asList(str(p, "deliveryType")),
                "subCatDetails", obj("id", lng(p, "subCatId", 0), "catName", b.catName(lng(p, "subCatId", 0))),
                "serviceTypes", services, "cities", cities,
                "packTypeDetails", obj("packTypeId", lng(p, "packTypeId", 0), "packTypeName", str(p, "packTypeName"),
                        "familyName", str(p, "familyName"), "familyId", lng(p, "familyId", 0), "deliveryType", str(p, "deliveryType")),
                "setRunRate", 0, "compensatoryCredits", 0, "bonusCredits", 0, "allocatedCredits", live ? promised : 0,
                "consumedCredits", delivered, "deliveredUnitCount", delivered, "createdTime", created, "updatedTime", created,
                "activatedTime", activated, "expiryTime", expiry, "status", str(p, "status"),
                "compensatoryUnitCount", 0, "allocatedUnitCount", promised);
        return obj("packId", lng(p, "packId", 0), "packOrderId", str(p, "packOrderId"), "totalPromisedCredits", promised,
                "activatedCredits", live ? promised : 0, "totalCompensatoryCredits", 0, "totalBonusCredits", 0,
                "allocatedCredits", live ? promised : 0, "consumedCredits", delivered, "createdTime", created, "updatedTime", created,
                "activatedTime", activated, "expiryTime", expiry, "allocations", Arrays.asList(allocation), "status", str(p, "status"),
                // only an order waiting for its payment has payment details (DataUtils.getPaymentPendingInactivePacks)
                "paymentDetails", !"UNPAID".equals(str(p, "paymentStatus")) ? null : obj("amount", lng(p, "amount", lng(p, "paymentPromised", 0)),
                        "paymentUrl", b.url() + "/payment/page?orderId=" + str(p, "packOrderId")));
    }
}
