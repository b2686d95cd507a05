/*
 * Stand-in for the services backend (api.classifieds.example, secure.classifieds.example), which can't be reached here:
 * the SME listing (profile v1/v2, user create/update, business details, content, image upload), insta status,
 * and the catalogue (categories, attributes, states, cities, localities).
 */
package example.classifieds.backend;

import com.google.gson.*;

import java.util.*;
import java.util.function.Predicate;

import static example.classifieds.backend.Backend.*;

final class ListingApi {

    static void register(Backend b) {
        b.on("POST,GET", "/services/v1/sme/details", r -> ok(smeProvider(b, b.smeOf(r))));
        b.on("POST", "/services/v2/sme/profile/details", r -> {
            JsonObject sme = b.smeOf(r);
            List<Long> packStatuses = longs(r.params, "packStatusList");
            return ok(profileV2(b, sme, lng(r.params, "contentModerationStatus", 0) == 1, packStatuses));
        });
        b.on("POST", "/services/v1/sme/user", r -> createUser(b, r.params));
        b.on("PUT", "/services/v1/sme/user", r -> {
            JsonObject sme = b.sme(needLng(r.params, "smeId"));
            if (sme == null) throw new ApiError(404, 218, "no SME " + str(r.params, "smeId"));
            applyUser(b, sme, r.params);
            return ok(obj("smeId", lng(sme, "smeId", 0), "token", str(sme, "token")));
        });
        b.on("POST,PUT", "/services/v1/sme/businessdetails", r -> businessDetails(b, r));
        b.on("PUT,POST", "/services/v1/sme/content/update", r -> updateContent(b, r.params));
        b.on("POST", "/servicesUpload", r -> upload(b, r));
        b.on("POST", "/upload", r -> upload(b, r));
        b.on("GET,POST", "/services/v1/sme/instaStatus", r -> {
            JsonObject sme = b.smeOf(r);
            if ("GET".equals(r.method)) return ok(obj("instaConnectStatus", lng(sme, "instaConnectStatus", 0)));
            long status = needLng(r.params, "instaConnectStatus");
            if (status != 0 && status != 1) throw new ApiError(400, 400, "instaConnectStatus must be 0 or 1");
            sme.addProperty("instaConnectStatus", status);
            sme.addProperty("turnOnTime", str(r.params, "turnOnTime"));
            return ok();
        });

        b.on("GET", "/services/v2/quikrConnect/categories", r -> categories(b, r.params));
        b.on("GET", "/services/v1/attributes", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : b.where("attributes", "serviceTypeId", needLng(r.params, "serviceTypeId"))) data.add(attribute(a));
            return obj("apiVersion", "1.0", "success", "true", "data", data);
        });
        b.on("GET", "/services/v1/cities", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : list(b.db, "cities")) {
                data.add(obj("cityName", str(c, "cityName"), "cityId", lng(c, "cityId", 0), "babelCityId", lng(c, "babelCityId", 0)));
            }
            return obj("success", true, "version", "1.0", "data", data);
        });
        b.on("GET", "/services/v1/cityByState", r -> {
            long state = needLng(r.params, "state");
            if (b.stateName(state) == null) throw new ApiError(404, 404, "no state " + state);
            JsonArray data = new JsonArray();
            for (JsonObject c : b.where("cities", "stateId", state)) data.add(obj("id", str(c, "cityId"), "location", str(c, "cityName")));
            return ok(data);
        });
        b.on("GET", "/services/v1/stateByCountry", r -> {
            long country = needLng(r.params, "country");
            JsonArray data = new JsonArray();
            for (JsonObject s : b.where("states", "country", country)) data.add(obj("id", str(s, "id"), "location", str(s, "location")));
            if (data.size() == 0) throw new ApiError(404, 404, "no states for country " + country);
            return ok(data);
        });
        b.on("GET", "/services/v1/localityByCity", r -> {
            long cityId = needLng(r.params, "city");
            if (b.city(cityId) == null) throw new ApiError(404, 404, "no city " + cityId);
            JsonArray data = new JsonArray();
            for (JsonObject l : b.where("localities", "cityId", cityId)) data.add(obj("location", str(l, "location"), "id", lng(l, "id", 0)));
            return obj("success", true, "version", "1.0", "data", data);
        });
    }

    // ---------------------------------------------------------------- profile reads

    /** profilev2.Data */
    static JsonObject profileV2(Backend b, JsonObject sme, boolean moderatedOnly, List<Long> packStatuses) {
        JsonObject d = put(person(b, sme), "pincode", lng(sme, "pincode", 0), "numberOfEmployees", lng(sme, "numberOfEmployees", 0),
                "contentDetails", contents(sme, 0, moderatedOnly));
        JsonArray services = new JsonArray();
        for (JsonObject s : list(sme, "services")) {
            long st = lng(s, "serviceTypeId", 0);
            services.add(obj("mappingId", lng(s, "mappingId", 0), "serviceTypeId", st, "serviceName", b.catName(st),
                    "subCatId", b.parentOf(st), "subCatName", b.catName(b.parentOf(st)),
                    "startTime", hours(str(s, "startTime")), "endTime", hours(str(s, "endTime")), "workingHours", workingHours(str(s, "dynamicAttrData")),
                    "contentDetails", contents(sme, st, moderatedOnly),
                    "preferredLocalities", localities(b, str(s, "preferredLocalityList")),
                    "otherLocalities", localities(b, str(s, "otherLocalityList")),
                    "attList", attList(b, str(s, "staticAttrData"))));
        }
        d.add("serviceList", services);
        JsonArray packs = new JsonArray();
        for (JsonObject p : list(sme, "packs")) {
            if (packStatuses.isEmpty() || packStatuses.contains((long) PackApi.STATUSES.indexOf(str(p, "status")))) {
                packs.add(PackApi.packDetail(b, p));
            }
        }
        d.add("packDetails", packs);
        d.add("subcatServiceDetails", subcats(b, sme, false));
        return d;
    }

    /** models.SmeProvider (profile v1) */
    static JsonObject smeProvider(Backend b, JsonObject sme) {
        JsonObject d = put(person(b, sme), "pincode", str(sme, "pincode"), "landmark", str(sme, "landmark"),
                "establishYear", lng(sme, "estdYear", 0), "numberOfEmployees", lng(sme, "numberOfEmployees", 0),
                "listingContent", aboutText(sme), "companyLogo", logo(sme), "contactShared", false,
                "listingQualityScore", String.valueOf(Math.min(100, 40 + 10 * list(sme, "contents").size())));
        JsonArray services = new JsonArray();
        for (JsonObject s : list(sme, "services")) {
            long st = lng(s, "serviceTypeId", 0);
            services.add(obj("serviceName", b.catName(st), "startTime", str(s, "startTime"), "endTime", str(s, "endTime"),
                    "serviceId", st, "isDetailed", true, "mappingId", lng(s, "mappingId", 0)));
        }
        d.add("serviceList", services);
        JsonArray packs = new JsonArray();
        for (JsonObject p : list(sme, "packs")) {
            if ("ACTIVE".equals(str(p, "status")) || "PAUSED".equals(str(p, "status"))) packs.add(PackApi.packSummary(b, p));
        }
        d.add("packDetails", packs);
        d.add("subcatServiceDetails", subcats(b, sme, true));
        JsonArray cities = new JsonArray();
        for (long c : cities(sme)) {
            JsonObject city = b.city(c);
            if (city != null) cities.add(obj("cityName", str(city, "cityName"), "cityId", c, "babelCityId", lng(city, "babelCityId", c)));
        }
        d.add("citiesList", cities);
        d.add("content", contents(sme, 0, false));
        List<JsonObject> svc = list(sme, "services");
        d.addProperty("workingHours", svc.isEmpty() ? null : str(svc.get(0), "dynamicAttrData"));
        return d;
    }

    /** The fields both profile shapes share. */
    static JsonObject person(Backend b, JsonObject sme) {
        return obj("smeId", lng(sme, "smeId", 0), "companyName", str(sme, "companyName"), "ownerName", str(sme, "ownerName"),
                "phoneNumber", str(sme, "phoneNumber"), "alternatePhoneNumber", str(sme, "alternatePhoneNumber"),
                "email", str(sme, "email"), "addressLine1", str(sme, "addressLine1"), "addressLine2", str(sme, "addressLine2"),
                "state", b.stateName(lng(sme, "stateId", 0)), "stateId", lng(sme, "stateId", 0),
                "city", b.cityName(lng(sme, "cityId", 0)), "cityId", lng(sme, "cityId", 0),
                "locality", b.localityName(lng(sme, "localityId", 0)), "localityId", lng(sme, "localityId", 0),
                "estdYear", str(sme, "estdYear"), "website", str(sme, "website"),
                "category", lng(sme, "category", 0), "serviceClassification", lng(sme, "serviceClassification", 0),
                "listingStatus", lng(sme, "listingStatus", 2),
                "instaBalance", lng(sme, "instaBalance", 0), "instaConnectStatus", lng(sme, "instaConnectStatus", 0));
    }

    static JsonArray contents(JsonObject sme, long serviceTypeId, boolean moderatedOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(sme, "contents")) {
            if (lng(c, "serviceTypeId", 0) != serviceTypeId) continue;
            if (moderatedOnly && !"MODERATED".equals(str(c, "status"))) continue;
            out.add(obj("contentId", lng(c, "contentId", 0), "content", str(c, "content"), "contentType", str(c, "contentType"),
                    "contentSubType", str(c, "contentSubType"), "caption", str(c, "caption"), "serviceTypeId", serviceTypeId,
                    "status", str(c, "status")));
        }
        return out;
    }

    static String aboutText(JsonObject sme) {
        for (JsonObject c : list(sme, "contents")) if ("ABOUT_COMPANY".equals(str(c, "contentSubType"))) return str(c, "content");
        return null;
    }

    static String logo(JsonObject sme) {
        for (JsonObject c : list(sme, "contents")) if ("COMPANY_LOGO".equals(str(c, "contentSubType"))) return str(c, "content");
        return null;
    }

    /** Services grouped by sub category: [{catId, catName, services:[{catId, catName(, services)}]}] */
    static JsonArray subcats(Backend b, JsonObject sme, boolean v1) {
        Map<Long, JsonArray> bySubcat = new LinkedHashMap<>();
        for (JsonObject s : list(sme, "services")) {
            long st = lng(s, "serviceTypeId", 0);
            JsonObject service = obj("catId", st, "catName", b.catName(st));
            if (v1) service.addProperty("services", b.catName(st));
            bySubcat.computeIfAbsent(b.parentOf(st), k -> new JsonArray()).add(service);
        }
        JsonArray out = new JsonArray();
        bySubcat.forEach((sub, services) -> out.add(obj("catId", sub, "catName", b.catName(sub), "services", services)));
        return out;
    }

    /** The cities an SME serves: its own and those of its services' localities. */
    static Set<Long> cities(JsonObject sme) {
        Set<Long> out = new LinkedHashSet<>();
        if (lng(sme, "cityId", 0) != 0) out.add(lng(sme, "cityId", 0));
        for (JsonObject s : list(sme, "services")) out.addAll(parseLocalities(str(s, "preferredLocalityList")).keySet());
        return out;
    }

    /** "23:101,102|24:24" -> {23:[101,102], 24:[]} (a city id in place of its localities means all of them) */
    static Map<Long, List<Long>> parseLocalities(String spec) {
        Map<Long, List<Long>> out = new LinkedHashMap<>();
        for (String part : split(spec)) { // num() answers 400 for a malformed list
            String[] kv = part.split(":", 2);
            List<Long> ids = new ArrayList<>();
            for (String id : kv.length > 1 ? kv[1].split(",") : new String[0]) if (!id.trim().isEmpty() && num(id) != num(kv[0])) ids.add(num(id));
            out.put(num(kv[0]), ids);
        }
        return out;
    }

    /** profilev2.PreferredLocality list */
    static JsonArray localities(Backend b, String spec) {
        JsonArray out = new JsonArray();
        parseLocalities(spec).forEach((city, ids) -> {
            JsonArray locs = new JsonArray();
            if (ids.isEmpty()) for (JsonObject l : b.where("localities", "cityId", city)) ids.add(lng(l, "id", 0));
            for (long id : ids) locs.add(obj("localityId", id, "localityName", b.localityName(id)));
            out.add(obj("cityId", city, "cityName", b.cityName(city), "localities", locs));
        });
        return out;
    }

    /** "501:5011,5012|502:5021" (a key may be a path "501-5011-507") -> profilev2.AttList list */
    static JsonArray attList(Backend b, String spec) {
        JsonArray out = new JsonArray();
        for (String part : split(spec)) {
            String[] kv = part.split(":", 2);
            String[] path = kv[0].split("-");
            JsonObject attr = byId(list(b.db, "attributes"), "attributeId", num(path[path.length - 1]));
            if (attr == null) continue;
            JsonArray values = new JsonArray();
            for (String v : kv.length > 1 ? kv[1].split(",") : new String[0]) {
                JsonObject value = byId(list(attr, "attributeValues"), "valueId", num(v));
                if (value != null) values.add(obj("valueId", lng(value, "valueId", 0), "valueName", str(value, "valueName")));
            }
            out.add(obj("attributeId", str(attr, "attributeId"), "attributeName", str(attr, "attributeName"), "values", values));
        }
        return out;
    }

    /** "09:30" -> "9.3", "19:00" -> "19": the decimal hours the app formats and sends back in dynamicAttrData */
    static String hours(String clock) {
        if (clock == null || !clock.contains(":")) return clock;
        String[] hm = clock.split(":");
        int h = Integer.parseInt(hm[0]), m = Integer.parseInt(hm[1]);
        return m == 0 ? String.valueOf(h) : h + "." + String.valueOf(m).replaceAll("0$", "");
    }

    /** "Mon:9-19|Tues:9-19" -> [{"Mon": "9-19"}, {"Tues": "9-19"}] (profilev2.ServiceList.workingHours) */
    static JsonArray workingHours(String spec) {
        JsonArray out = new JsonArray();
        for (String day : split(spec)) {
            String[] kv = day.split(":", 2);
            out.add(obj(kv[0], kv.length > 1 ? kv[1] : ""));
        }
        return out;
    }

    static List<String> split(String spec) {
        List<String> out = new ArrayList<>();
        if (spec != null) for (String p : spec.split("\\|")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    // ---------------------------------------------------------------- listing writes

    private static JsonObject createUser(Backend b, JsonObject p) {
        String phone = LoginApi.phone(p, "phoneNumber");
        if (b.smeBy("phoneNumber", phone) != null) throw new ApiError(409, 409, "an SME with " + phone + " exists");
        long smeId = b.newId();
        String token = b.pendingTokens.remove(phone);
        JsonObject sme = obj("smeId", smeId, "phoneNumber", phone, "token", token == null ? b.newToken() : token,
                "listingStatus", 2, "instaConnectStatus", 0, "instaBalance", 0,
                "services", new JsonArray(), "contents", new JsonArray(), "packs", new JsonArray());
        applyUser(b, sme, p);
        arr(b.db, "smes").add(sme);
        return ok(obj("smeId", smeId, "token", str(sme, "token")));
    }

    private static void applyUser(Backend b, JsonObject sme, JsonObject p) {
        for (String k : new String[]{"companyName", "ownerName", "email", "addressLine1", "addressLine2", "estdYear", "website", "landmark"}) {
            if (p.has(k) && !p.get(k).isJsonNull()) sme.addProperty(k, str(p, k));
        }
        for (String k : new String[]{"alternatePhoneNumber", "alternateMobileNumber"}) if (str(p, k) != null) sme.addProperty("alternatePhoneNumber", str(p, k));
        if (str(p, "phoneNumber") != null) {
            String phone = LoginApi.phone(p, "phoneNumber");
            JsonObject other = b.smeBy("phoneNumber", phone);
            if (other != null && other != sme) throw new ApiError(409, 409, "an SME with " + phone + " exists");
            sme.addProperty("phoneNumber", phone);
        }
        for (String k : new String[]{"serviceClassification", "listingStatus", "numberOfEmployees", "pincode"}) {
            if (str(p, k) != null && !str(p, k).isEmpty()) sme.addProperty(k, lng(p, k, 0));
        }
        long category = lng(p, "category", 0);
        if (category != 0) {
            if (b.cat(category) == null) throw new ApiError(400, 400, "no category " + category);
            sme.addProperty("category", category);
        }
        long city = lng(p, "city", 0), state = lng(p, "state", 0), locality = lng(p, "localityId", 0);
        if (city != 0 && b.city(city) == null) throw new ApiError(400, 400, "no city " + city);
        if (state != 0 && b.stateName(state) == null) throw new ApiError(400, 400, "no state " + state);
        if (locality != 0 && b.locality(locality) == null) throw new ApiError(400, 400, "no locality " + locality);
        if (city != 0) sme.addProperty("cityId", city);
        if (state != 0) sme.addProperty("stateId", state);
        if (locality != 0) sme.addProperty("localityId", locality);
        JsonObject about = objParam(p, "aboutCompany");
        if (about != null) putContent(b, sme, lng(about, "contentId", 0), 0, "TEXT", "ABOUT_COMPANY", str(about, "content"), null);
        JsonObject logo = objParam(p, "companyLogoDetails");
        if (logo != null) putContent(b, sme, lng(logo, "contentId", 0), 0, "IMAGE", "COMPANY_LOGO", str(logo, "content"), null);
    }

    /** Updates the content with contentId (or the single about text), else adds it; changed content is unmoderated. */
    private static void putContent(Backend b, JsonObject sme, long contentId, long serviceTypeId, String type, String subType,
                                   String content, String caption) {
        JsonObject found = contentId > 0 ? byId(list(sme, "contents"), "contentId", contentId) : null;
        if (found == null && type.equals("TEXT")) { // one text per SME / service; a logo without contentId is a new one (the app deletes the old)
            for (JsonObject c : list(sme, "contents")) if (subType.equals(str(c, "contentSubType")) && lng(c, "serviceTypeId", 0) == serviceTypeId) found = c;
        }
        if (found == null) {
            if (content == null) throw new ApiError(400, 400, "content missing for a new " + subType);
            found = obj("contentId", b.newId(), "serviceTypeId", serviceTypeId, "contentType", type, "contentSubType", subType);
            arr(sme, "contents").add(found);
        }
        if (content != null && !content.equals(str(found, "content"))) {
            found.addProperty("content", content);
            found.addProperty("status", "UNMODERATED");
        }
        if (caption != null) found.addProperty("caption", caption);
    }

    private static JsonObject businessDetails(Backend b, Req r) {
        JsonObject p = r.params;
        long mappingId = lng(p, "mappingId", 0);
        JsonObject sme = null, service = null;
        if (mappingId != 0) {
            for (JsonObject s : b.smes()) {
                JsonObject svc = byId(list(s, "services"), "mappingId", mappingId);
                if (svc != null) {
                    sme = s;
                    service = svc;
                }
            }
            if (service == null) throw new ApiError(404, 404, "no mapping " + mappingId);
            if (lng(p, "mappingIdAction", 0) == 1) {
                long st = lng(service, "serviceTypeId", 0);
                arr(sme, "services").remove(service);
                removeIf(arr(sme, "contents"), c -> lng(c, "serviceTypeId", 0) == st);
                return ok(obj("smeId", lng(sme, "smeId", 0), "mappingId", mappingId));
            }
        } else {
            sme = b.smeOf(r);
            long st = lng(p, "servicedCatId", 0);
            if (st != 0) {
                service = byId(list(sme, "services"), "serviceTypeId", st);
                if (service == null && "PUT".equals(r.method)) throw new ApiError(404, 404, "SME offers no service " + st);
                if (service == null) {
                    service = obj("mappingId", b.newId(), "serviceTypeId", st, "startTime", "09:00", "endTime", "18:00");
                    checkService(b, st);
                    arr(sme, "services").add(service);
                }
            } else if ("POST".equals(r.method)) {
                throw new ApiError(400, 400, "missing servicedCatId");
            }
        }
        if (service != null) {
            applyService(b, sme, service, p);
        } else {
            for (JsonObject s : list(sme, "services")) applyService(b, sme, s, p); // e.g. working hours for every service
        }
        return ok(obj("smeId", lng(sme, "smeId", 0), "mappingId", service == null ? 0 : lng(service, "mappingId", 0)));
    }

    private static void checkService(Backend b, long st) {
        if (b.cat(st) == null || !b.where("categories", "parentId", st).isEmpty() || b.parentOf(st) == 0) throw new ApiError(400, 400, "not a service type: " + st);
    }

    private static void applyService(Backend b, JsonObject sme, JsonObject s, JsonObject p) {
        long st = lng(p, "servicedCatId", 0);
        if (st != 0 && st != lng(s, "serviceTypeId", 0)) {
            checkService(b, st);
            long old = lng(s, "serviceTypeId", 0);
            for (JsonObject c : list(sme, "contents")) if (lng(c, "serviceTypeId", 0) == old) c.addProperty("serviceTypeId", st);
            s.addProperty("serviceTypeId", st);
        }
        for (String k : new String[]{"preferredLocalityList", "otherLocalityList"}) {
            if (str(p, k) != null) {
                parseLocalities(str(p, k)); // 400 when malformed
                s.addProperty(k, str(p, k));
            }
        }
        if (str(p, "staticAttrData") != null) s.addProperty("staticAttrData", str(p, "staticAttrData"));
        String hours = str(p, "dynamicAttrData");
        if (hours != null) {
            s.addProperty("dynamicAttrData", hours);
            List<String> days = split(hours);
            if (!days.isEmpty() && days.get(0).contains(":") && days.get(0).contains("-")) {
                String[] range = days.get(0).substring(days.get(0).indexOf(':') + 1).split("-");
                s.addProperty("startTime", clock(range[0]));
                s.addProperty("endTime", clock(range[1]));
            }
        }
        long service = lng(s, "serviceTypeId", 0);
        JsonObject about = objParam(p, "aboutService");
        if (about != null) putContent(b, sme, lng(about, "contentId", 0), service, "TEXT", "ABOUT_SERVICE", str(about, "content"), null);
        for (JsonObject c : objs(p, "bannerImages")) putContent(b, sme, lng(c, "contentId", 0), service, "IMAGE", "BANNER_IMAGE", str(c, "content"), str(c, "caption"));
        for (JsonObject c : objs(p, "businessImages")) putContent(b, sme, lng(c, "contentId", 0), service, "IMAGE", "BUSINESS_PHOTO", str(c, "content"), str(c, "caption"));
        for (JsonObject c : objs(p, "rateCards")) putContent(b, sme, lng(c, "contentId", 0), service, "IMAGE", "RATE_CARD", str(c, "content"), str(c, "caption"));
    }

    /** "9.30" -> "09:30" */
    private static String clock(String hm) {
        String[] parts = hm.trim().split("\\.");
        try {
            return String.format("%02d:%02d", Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt((parts[1] + "0").substring(0, 2)) : 0); // "9.3" is 9:30
        } catch (NumberFormatException e) {
            throw new ApiError(400, 400, "malformed working hours: " + hm);
        }
    }

    /** Deletes (status 3) or moves (serviceTypeId / contentSubType) a content item. */
    private static JsonObject updateContent(Backend b, JsonObject p) {
        long contentId = needLng(p, "contentId");
        for (JsonObject sme : b.smes()) {
            JsonObject c = byId(list(sme, "contents"), "contentId", contentId);
            if (c == null) continue;
            if (lng(p, "status", 0) == 3) {
                arr(sme, "contents").remove(c);
                return ok(obj("contentId", contentId));
            }
            long st = lng(p, "serviceTypeId", 0);
            if (st != 0) {
                if (byId(list(sme, "services"), "serviceTypeId", st) == null) throw new ApiError(400, 400, "SME offers no service " + st);
                c.addProperty("serviceTypeId", st);
            }
            if (str(p, "contentSubType") != null) c.addProperty("contentSubType", str(p, "contentSubType"));
            return ok(obj("contentId", contentId));
        }
        throw new ApiError(404, 404, "no content " + contentId);
    }

    /** Multipart image upload: stores the image and answers its path (served back by GET, also with _sm/_md/_lg); 415 for other files. */
    private static JsonObject upload(Backend b, Req r) {
        if (r.files.isEmpty()) throw new ApiError(400, 400, "no file part in the upload");
        String part = r.files.containsKey("image") ? "image" : r.files.keySet().iterator().next();
        String name = r.fileNames.getOrDefault(part, "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        byte[] data = r.files.get(part);
        if (!image(data)) throw new ApiError(415, 415, "not an image: " + name);
        String path = "/sme/uploads/" + b.newId() + ext;
        b.files.put(path, r.files.get(part));
        return obj("status", "success", "filename", path, "url", b.url() + path, "size", r.files.get(part).length);
    }

    /** JPEG, PNG, GIF or WebP, by the file's first bytes. */
    static boolean image(byte[] d) {
        String head = new String(d, 0, Math.min(d.length, 12), java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.startsWith("\u00FF\u00D8") || head.startsWith("\u0089PNG") || head.startsWith("GIF8") || head.startsWith("RIFF") && head.endsWith("WEBP");
    }

    static String unsized(String path) {
        return path.replaceAll("_(sm|md|lg)(\\.[A-Za-z]+)$", "$2");
    }

    // ---------------------------------------------------------------- catalogue

    /** Children of parentId (or the top SME categories), each with its own children when childCategories is true. */
    static JsonObject categories(Backend b, JsonObject p) {
        long parent = lng(p, "parentId", 0);
        if (parent != 0 && b.cat(parent) == null) throw new ApiError(404, 404, "no category " + parent);
        boolean smeOnly = lng(p, "smeCategory", 0) == 1;
        boolean withChildren = bool(p, "childCategories");
        JsonArray out = new JsonArray();
        for (JsonObject c : b.where("categories", "parentId", parent)) {
            if (smeOnly && !bool(c, "smeCategory")) continue;
            JsonObject item = obj("catId", lng(c, "catId", 0), "catName", str(c, "catName"), "urlKeyword", str(c, "urlKeyword"));
            if (withChildren) item.add("childCatDetails", children(b, lng(c, "catId", 0)));
            out.add(item);
        }
        return ok(obj("categoryResponse", out));
    }

    /** The children of a category, each with its own (a sub category holds its service types). */
    static JsonArray children(Backend b, long parent) {
        JsonArray kids = new JsonArray();
        for (JsonObject k : b.where("categories", "parentId", parent)) {
            JsonObject kid = obj("catId", lng(k, "catId", 0), "catName", str(k, "catName"));
            JsonArray grand = children(b, lng(k, "catId", 0));
            if (grand.size() > 0) kid.add("childCatDetails", grand);
            kids.add(kid);
        }
        return kids;
    }

    /** SearchAttributeModel with the display fields filled from the seed's names. */
    static JsonObject attribute(JsonObject a) {
        JsonObject o = a.deepCopy();
        String name = str(a, "attributeName");
        for (String k : new String[]{"blpDisplayName", "filterDisplayName", "questionDisplayName"}) if (!o.has(k)) o.addProperty(k, name);
        for (String k : new String[]{"urlPosition", "blpPosition", "smePosition", "filterPosition", "displayPlatform", "isSoftFilter"}) {
            if (!o.has(k)) o.addProperty(k, 0);
        }
        if (!o.has("isExpanded")) o.addProperty("isExpanded", 1);
        o.addProperty("isRootAttribute", true);
        for (JsonElement e : arr(o, "attributeValues")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("blpDisplayName", str(v, "valueName"));
            v.addProperty("filterDisplayName", str(v, "valueName"));
            v.addProperty("hasChildAttribute", false);
        }
        return o;
    }

    static void removeIf(JsonArray a, Predicate<JsonObject> t) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) if (t.test(it.next().getAsJsonObject())) it.remove();
    }
}
