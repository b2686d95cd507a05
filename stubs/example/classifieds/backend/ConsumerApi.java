/*
 * Stand-in for the services backend (api.classifieds.example, secure.classifieds.example), which can't be reached here:
 * the consumer side: the generic OTP API, consumer sign-in (OTP / missed call), page information, SME search (which
 * also hands the matched SMEs a lead), need details, TSP forms, an SME's public listing and the Quikr Connect search.
 */
package example.classifieds.backend;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static example.classifieds.backend.Backend.*;

final class ConsumerApi {

    static void register(Backend b) {
        // ---- the generic OTP application (otpId based)
        b.on("POST", "/otp/generate", r -> {
            String mobile = LoginApi.phone(r.params, "mobile");
            b.newOtp(mobile);
            String otpId = "OTP" + b.newId();
            b.otpIds.put(otpId, mobile);
            return obj("GenerateOTPApplicationResponse", obj("MetaData", obj("requestId", "REQ" + b.newId()), "errors", new JsonArray(),
                    "GenerateOTPApplication", obj("otpId", otpId, "isSmsSent", "true", "isEmailSent", String.valueOf(str(r.params, "email") != null))));
        });
        b.on("POST", "/otp/verify", r -> {
            String otpId = need(r.params, "otpId");
            String mobile = b.otpIds.get(otpId);
            boolean expired = mobile == null;
            boolean mismatch = !expired && !need(r.params, "otp").equals(b.otps.get(mobile));
            JsonArray errors = new JsonArray();
            if (expired) errors.add(obj("code", "OTP_EXPIRED", "message", "OTP expired, ask for a new one"));
            else if (mismatch) errors.add(obj("code", "OTP_MISMATCH", "message", "OTP does not match"));
            else {
                b.otpIds.remove(otpId);
                b.otps.remove(mobile);
            }
            return obj("VerifyAndDeleteOTPApplicationResponse", obj("MetaData", obj("requestId", "REQ" + b.newId()), "errors", errors,
                    "VerifyAndDeleteOTPApplication", obj("expired", expired, "misMatch", mismatch, "success", errors.size() == 0)));
        });
        b.on("POST", "/otp/resend", r -> {
            String otpId = need(r.params, "otpId");
            String mobile = b.otpIds.get(otpId);
            JsonArray errors = new JsonArray();
            if (mobile == null) errors.add(obj("code", "OTP_EXPIRED", "message", "unknown otpId"));
            else if (!b.otps.containsKey(mobile)) b.newOtp(mobile);
            return obj("ResendOTPApplicationResponse", obj("MetaData", obj("requestId", "REQ" + b.newId()), "errors", errors,
                    "ResendOTPApplication", obj("otpId", otpId, "isSmsSent", String.valueOf(mobile != null), "isEmailSent", "false")));
        });

        // ---- consumers: createMode 1 sends an OTP, 0 registers for missed-call verification
        b.on("POST", "/services/v1/consumers", r -> {
            String phone = LoginApi.phone(r.params, "phoneNumber");
            consumer(b, phone, str(r.params, "name"));
            if (lng(r.params, "createMode", 1) == 1) b.newOtp(phone);
            return ok();
        });
        b.on("POST", "/services/v1/consumers/verification/verifyOtp", r -> {
            String phone = LoginApi.phone(r.params, "phoneNumber");
            if (!need(r.params, "otp").equals(b.otps.get(phone))) return error(217, "OTP does not match");
            b.otps.remove(phone);
            return verified(b.consumers.containsKey(phone) ? b.consumers.get(phone) : consumer(b, phone, null));
        });
        b.on("POST", "/services/v1/instaConnect/consumer/phoneNumber/verify", r -> {
            String phone = LoginApi.phone(r.params, "phoneNumber");
            JsonObject consumer = b.consumers.get(phone);
            if (consumer == null || !b.missedCalls.remove(phone)) return obj("success", false, "apiVersion", "1.0", "data", null);
            return verified(consumer);
        });

        // ---- consumer module
        b.on("POST", "/services/v3/pageinformation", r -> pageInfo(b, r.params));
        b.on("POST", "/services/v1/user/needDetails", r -> {
            JsonObject p = r.params;
            String mobile = LoginApi.phone(p, "userMobile");
            for (String k : new String[]{"parentCatId", "subCatId", "serviceCatId"}) {
                if (lng(p, k, 0) != 0 && b.cat(lng(p, k, 0)) == null) throw new ApiError(404, 404, "no category " + str(p, k));
            }
            JsonObject need = null;
            for (JsonObject n : list(b.db, "needs")) {
                if (mobile.equals(str(n, "userMobile")) && lng(n, "subCatId", 0) == lng(p, "subCatId", 0)) need = n;
            }
            boolean created = need == null;
            if (created) {
                need = obj("userNeedId", String.valueOf(b.newId()), "userMobile", mobile);
                arr(b.db, "needs").add(need);
            }
            for (String k : new String[]{"parentCatId", "subCatId", "serviceCatId", "city", "needCompleteStatus", "creator"}) {
                if (p.has(k)) need.add(k, p.get(k));
            }
            return obj("userNeedId", str(need, "userNeedId"), "needCreated", created);
        });
        b.on("POST", "/services/v1/createLeadAndGetSmes", r -> leadAndSmes(b, r.params));
        b.on("GET", "/services/v1/instaConnect/search", r -> {
            JsonObject search = b.searches.get(need(r.params, "searchId"));
            if (search == null) throw new ApiError(404, 404, "no search " + str(r.params, "searchId"));
            JsonArray smes = new JsonArray();
            long st = lng(search, "serviceTypeId", 0);
            for (JsonElement id : arr(search, "smeIds")) smes.add(result(b, b.sme(id.getAsLong()), st));
            return obj("success", "true", "version", "1.0", "data", obj("totalResult", smes.size(), "serviceType", b.catName(st),
                    "createdTime", lng(search, "createdTime", 0), "locality", null, "attributeNameList", new JsonArray(),
                    "searchAttrList", new JsonArray(), "smeList", smes, "lannovelConnect", false));
        });
        b.on("POST", "/services/v1/getTspListByCityService", r -> {
            long city = lng(r.params, "cityId", 0), cat = lng(r.params, "catId", 0);
            String type = str(r.params, "type");
            JsonArray data = new JsonArray();
            for (JsonObject f : forms(b)) {
                if (city != 0 && lng(f, "cityId", 0) != city) continue;
                if (cat != 0 && lng(f, "catId", 0) != cat && b.parentOf(lng(f, "catId", 0)) != cat && lng(f, "catId", 0) != b.parentOf(cat)) continue;
                if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(str(f, "type"))) continue;
                data.add(obj("title", str(f, "title"), "subTitle", str(f, "subTitle"), "banner", str(f, "banner"), "formId", lng(f, "formId", 0)));
            }
            return ok(data);
        });
        b.on("GET", "/services/v1/formById", r -> {
            JsonObject f = form(b, needLng(r.params, "formId"));
            return ok(obj("formId", lng(f, "formId", 0), "formOwnerId", lng(f, "formOwnerId", 0), "popUpTitle", str(f, "popUpTitle"),
                    "otpVerificationNeeded", bool(f, "otpVerificationNeeded"), "questionAnswerDetails", f.get("questionAnswerDetails"),
                    "formType", str(f, "formType"), "formTypeUrl", str(f, "formTypeUrl")));
        });
        b.on("POST", "/services/v1/form/saveNeed", r -> saveNeed(b, r.params));
        b.on("POST", "/services/v1/sme/view/listing", r -> {
            JsonObject sme = b.sme(needLng(r.params, "smeId"));
            if (sme == null) throw new ApiError(404, 218, "no SME " + str(r.params, "smeId"));
            return ok(listing(b, sme));
        });
        b.on("POST", "/services/v1/qc/app/quikrConnect", r -> {
            JsonObject p = r.params;
            long st = lng(p, "serviceId", 0), sub = lng(p, "subCategoryId", 0);
            long city = p.has("cityId") ? lng(p, "cityId", 0) : lng(p, "city", 0); // "city" may be the name (SearchProcessing)
            JsonObject attributes = objParam(p, "attributes");
            List<JsonObject> hits = match(b, st, sub, city, attributes);
            String searchId = store(b, st != 0 ? st : sub, city, hits);
            JsonArray smes = new JsonArray();
            for (JsonObject s : hits) smes.add(result(b, s, st));
            return obj("success", "true", "version", "1.0", "data", obj("smeList", smes, "attrMap", attributes == null ? new JsonObject() : attributes,
                    "searchAttrList", new JsonArray(), "searchId", num(searchId), "searchAttrIdValuesNames", new JsonArray()));
        });
    }

    // ---------------------------------------------------------------- consumers

    private static JsonObject consumer(Backend b, String phone, String name) {
        JsonObject c = b.consumers.get(phone);
        if (c == null) {
            long id = b.newId();
            String payload = "{\"consumerId\":" + id + ",\"mobile\":\"" + phone + "\"}";
            String jwt = "eyJhbGciOiJub25lIn0." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".stand-in";
            c = obj("consumerId", id, "phoneNumber", phone, "jwt", jwt);
            b.consumers.put(phone, c);
        }
        if (name != null) c.addProperty("name", name);
        return c;
    }

    private static JsonObject verified(JsonObject consumer) {
        return ok(obj("consumerId", lng(consumer, "consumerId", 0), "jwtDetails", obj("jwt", str(consumer, "jwt"))));
    }

    private static JsonObject consumerById(Backend b, long id) {
        for (JsonObject c : b.consumers.values()) if (lng(c, "consumerId", 0) == id) return c;
        return null;
    }

    // ---------------------------------------------------------------- page information

    private static JsonObject pageInfo(Backend b, JsonObject p) {
        JsonObject cat = null;
        if (lng(p, "catId", 0) != 0) cat = b.cat(lng(p, "catId", 0));
        else if (str(p, "keyword") != null) {
            for (JsonObject c : list(b.db, "categories")) if (str(p, "keyword").equalsIgnoreCase(str(c, "urlKeyword"))) cat = c;
        } else throw new ApiError(400, 400, "missing catId or keyword");
        if (cat == null) throw new ApiError(404, 404, "no category " + (str(p, "catId") != null ? str(p, "catId") : str(p, "keyword")));
        long id = lng(cat, "catId", 0), parent = b.parentOf(id);
        long serviceType = 0, subCat, top;
        if (parent != 0 && b.parentOf(parent) != 0) {
            serviceType = id;
            subCat = parent;
            top = b.parentOf(parent);
        } else if (parent != 0) {
            subCat = id;
            top = parent;
        } else {
            subCat = 0;
            top = id;
        }
        JsonObject city = null;
        for (String k : new String[]{"geoId", "babelCityId"}) if (city == null && lng(p, k, 0) != 0) city = b.city(lng(p, k, 0));
        for (JsonObject c : list(b.db, "cities")) if (city == null && str(c, "cityName").equalsIgnoreCase(str(p, "cityName"))) city = c;
        String serviceName = b.catName(serviceType != 0 ? serviceType : subCat != 0 ? subCat : top);
        String cityName = city == null ? null : str(city, "cityName");

        JsonArray attrs = new JsonArray();
        for (JsonObject a : b.where("attributes", "serviceTypeId", serviceType)) {
            JsonArray values = new JsonArray();
            for (JsonObject v : list(a, "attributeValues")) {
                values.add(obj("valueId", lng(v, "valueId", 0), "valueName", str(v, "valueName"), "blpDisplayName", str(v, "valueName"),
                        "filtersDisplayValue", str(v, "valueName"), "childAttributeCount", 0, "childAttributes", new JsonArray()));
            }
            attrs.add(obj("attributeId", lng(a, "attributeId", 0), "serviceTypeId", serviceType, "blpDisplayName", str(a, "attributeName"),
                    "filterDisplayName", str(a, "attributeName"), "questionDisplayName", str(a, "questionDisplayName"), "helpText", null,
                    "controlType", str(a, "controlType"), "isMandatory", lng(a, "isMandatory", 0), "isExpanded", 1, "displayPlatform", 0,
                    "acceptMultipleValuesUser", lng(a, "acceptMultipleValuesUser", 0), "acceptMultipleValuesSme", lng(a, "acceptMultipleValuesSme", 1),
                    "isSoftFilter", 0, "attributeValues", values));
        }
        JsonArray others = new JsonArray();
        for (JsonObject c : b.where("categories", "parentId", subCat != 0 ? subCat : top)) {
            others.add(obj("catId", lng(c, "catId", 0), "catName", str(c, "catName"), "urlKeyword", str(c, "urlKeyword")));
        }
        JsonArray testimonials = new JsonArray();
        for (JsonObject t : list(b.db.getAsJsonObject("consumer"), "testimonials")) {
            if (lng(t, "catId", 0) == subCat || lng(t, "catId", 0) == top) {
                testimonials.add(obj("user", str(t, "user"), "city", str(t, "city"), "description", str(t, "description"), "url", str(t, "url")));
            }
        }
        List<String> topCities = new ArrayList<>();
        for (JsonObject s : match(b, serviceType, subCat, 0, null)) {
            for (long c : ListingApi.cities(s)) if (!topCities.contains(b.cityName(c))) topCities.add(b.cityName(c));
        }
        String where = cityName == null ? "" : " in " + cityName;
        JsonObject text = obj("metaTags", obj("title", serviceName + where, "description", "Top " + serviceName + where + ": compare quotes",
                        "keywords", serviceName + (cityName == null ? "" : ", " + cityName)),
                "otherFlags", b.db.getAsJsonObject("consumer").get("otherFlags"),
                "seoTags", obj("actionBarTitle", serviceName, "title", serviceName + where, "subTitle", "Get quotes from verified professionals"));
        JsonObject meta = obj("catId", top, "subCatId", subCat, "serviceTypeId", serviceType, "serviceTypeName", serviceName,
                "urlKeyword", str(cat, "urlKeyword"), "geoId", city == null ? 0 : lng(city, "cityId", 0), "geoName", cityName,
                "termsAndCondition", "By continuing you agree to the terms and conditions.");
        return ok(obj("metaData", meta, "attrList", attrs, "otherServices", others,
                "serviceNeedTimes", b.db.getAsJsonObject("consumer").get("serviceNeedTimes"), "pageTextDetails", text,
                "testimonials", testimonials, "topCities", topCities, "redirectUrl", null));
    }

    // ---------------------------------------------------------------- search

    /** SMEs offering serviceTypeId (or any service of subCatId) in cityId whose listed attribute values meet the asked ones. */
    static List<JsonObject> match(Backend b, long serviceTypeId, long subCatId, long cityId, JsonObject attributes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sme : b.smes()) {
            if (lng(sme, "listingStatus", 2) != 1) continue;
            if (cityId != 0 && !ListingApi.cities(sme).contains(cityId)) continue;
            for (JsonObject s : list(sme, "services")) {
                long st = lng(s, "serviceTypeId", 0);
                if (serviceTypeId != 0 ? st != serviceTypeId : subCatId == 0 || b.parentOf(st) != subCatId) continue;
                if (attributes != null && !attributesMet(str(s, "staticAttrData"), attributes)) continue;
                out.add(sme);
                break;
            }
        }
        return out;
    }

    private static boolean attributesMet(String spec, JsonObject asked) {
        for (Map.Entry<String, JsonElement> e : asked.entrySet()) {
            List<String> wanted = strs(asked, e.getKey());
            for (String part : ListingApi.split(spec)) {
                String[] kv = part.split(":", 2);
                if (!kv[0].endsWith(e.getKey()) || kv.length < 2 || wanted.isEmpty()) continue;
                boolean any = false;
                for (String v : kv[1].split(",")) any |= wanted.contains(v.trim());
                if (!any) return false;
            }
        }
        return true;
    }

    private static String store(Backend b, long serviceTypeId, long cityId, List<JsonObject> hits) {
        String searchId = String.valueOf(b.newId());
        JsonArray ids = new JsonArray();
        for (JsonObject s : hits) ids.add(lng(s, "smeId", 0));
        b.searches.put(searchId, obj("searchId", searchId, "serviceTypeId", serviceTypeId, "cityId", cityId, "smeIds", ids, "createdTime", now()));
        return searchId;
    }

    private static JsonObject leadAndSmes(Backend b, JsonObject p) {
        JsonObject req = objParam(p, "request");
        if (req == null) throw new ApiError(400, 400, "missing request");
        long st = lng(req, "serviceId", 0), sub = lng(req, "subCatId", 0);
        if (st == 0 && sub == 0) throw new ApiError(400, 400, "missing serviceId / subCatId");
        if ((st != 0 && b.cat(st) == null) || (sub != 0 && b.cat(sub) == null)) throw new ApiError(404, 404, "no such service");
        JsonObject filter = objParam(req, "filter");
        long city = filter == null ? 0 : lng(filter, "cityId", 0);
        String searchId = str(req, "searchId");
        JsonObject search = searchId == null ? null : b.searches.get(searchId);
        if (search == null) { // a new need: match SMEs and give each a lead
            JsonObject attributes = objParam(req, "attributes");
            List<JsonObject> hits = match(b, st, sub, city, attributes);
            searchId = store(b, st, city, hits);
            search = b.searches.get(searchId);
            JsonObject consumer = consumerById(b, lng(p, "userId", 0));
            for (JsonObject sme : hits) {
                long service = st;
                if (service == 0) for (JsonObject s : list(sme, "services")) if (b.parentOf(lng(s, "serviceTypeId", 0)) == sub) service = lng(s, "serviceTypeId", 0);
                LeadApi.newLead(b, lng(sme, "smeId", 0), consumer == null ? "Customer" : str(consumer, "name"),
                        consumer == null ? null : str(consumer, "phoneNumber"), service, city, 0, leadAttributes(b, attributes));
            }
        }
        int from = (int) lng(req, "from", 0), size = (int) lng(req, "size", 10);
        JsonArray ids = arr(search, "smeIds"), smes = new JsonArray();
        for (int i = from; i < Math.min(ids.size(), from + Math.max(size, 0)); i++) smes.add(result(b, b.sme(ids.get(i).getAsLong()), st));
        return ok(obj("relaxationType", 0, "searchId", num(searchId), "smeList", smes));
    }

    /** {"501":[5011]} -> [{name:"Tap Type", values:["Wall mounted"]}] */
    private static JsonArray leadAttributes(Backend b, JsonObject asked) {
        JsonArray out = new JsonArray();
        if (asked == null) return out;
        for (String key : asked.keySet()) {
            JsonObject attr = byId(list(b.db, "attributes"), "attributeId", num(key));
            if (attr == null) continue;
            List<String> names = new ArrayList<>();
            for (String v : strs(asked, key)) {
                JsonObject value = byId(list(attr, "attributeValues"), "valueId", num(v));
                if (value != null) names.add(str(value, "valueName"));
            }
            out.add(obj("name", str(attr, "attributeName"), "values", names));
        }
        return out;
    }

    /** One SME as a search result: the union of smes.SmeList, listingresults.SmeProvider and quikrconnect.SmeProvider. */
    private static JsonObject result(Backend b, JsonObject sme, long serviceTypeId) {
        List<JsonObject> all = list(sme, "services");
        JsonObject s = byId(all, "serviceTypeId", serviceTypeId) != null ? byId(all, "serviceTypeId", serviceTypeId) : all.isEmpty() ? new JsonObject() : all.get(0);
        long st = lng(s, "serviceTypeId", 0);
        JsonArray services = new JsonArray(), contents = ListingApi.contents(sme, 0, true), atts = ListingApi.attList(b, str(s, "staticAttrData"));
        for (JsonObject x : all) services.add(obj("serviceName", b.catName(lng(x, "serviceTypeId", 0)), "serviceId", lng(x, "serviceTypeId", 0)));
        contents.addAll(ListingApi.contents(sme, st, true));
        String type = list(sme, "packs").isEmpty() ? "FREE" : "PAID";
        return put(ListingApi.person(b, sme), "pincode", str(sme, "pincode"), "noOfEmployees", lng(sme, "numberOfEmployees", 0),
                "listingContent", ListingApi.aboutText(sme), "serviceClassification", str(sme, "serviceClassification"),
                "companyLogo", ListingApi.logo(sme), "connectStatus", lng(sme, "instaConnectStatus", 0),
                "rating", sme.has("rating") ? sme.get("rating") : el(0), "serviceList", services, "smeContentDetails", contents,
                "attList", atts, "smeType", type,
                "serviceTypeData", obj("serviceName", b.catName(st), "serviceId", st, "packType", type.equals("PAID") ? 1 : 0,
                        "packageType", type.equals("PAID") ? 1 : 0, "smePackType", type, "attrList", atts,
                        "smeServiceContentDetails", ListingApi.contents(sme, st, true)));
    }

    /** smelisting.Data */
    private static JsonObject listing(Backend b, JsonObject sme) {
        JsonArray services = new JsonArray(), serviceIds = new JsonArray(), cities = new JsonArray();
        for (JsonObject s : list(sme, "services")) {
            long st = lng(s, "serviceTypeId", 0);
            serviceIds.add(String.valueOf(st));
            JsonArray preferred = new JsonArray(), atts = new JsonArray();
            for (JsonElement e : ListingApi.localities(b, str(s, "preferredLocalityList"))) {
                List<String> names = new ArrayList<>();
                for (JsonElement l : e.getAsJsonObject().getAsJsonArray("localities")) names.add(str(l.getAsJsonObject(), "localityName"));
                preferred.add(obj("city", str(e.getAsJsonObject(), "cityName"), "localities", names));
            }
            for (JsonElement e : ListingApi.attList(b, str(s, "staticAttrData"))) {
                List<String> names = new ArrayList<>();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) names.add(str(v.getAsJsonObject(), "valueName"));
                atts.add(obj("name", str(e.getAsJsonObject(), "attributeName"), "values", names));
            }
            services.add(obj("serviceName", b.catName(st), "serviceId", st, "subCatId", b.parentOf(st), "subCatName", b.catName(b.parentOf(st)),
                    "workingHours", ListingApi.split(str(s, "dynamicAttrData")), "startTime", str(s, "startTime"), "endTime", str(s, "endTime"),
                    "preferredLocalities", preferred, "otherLocalities", new JsonArray(), "attList", atts,
                    "contentDetails", ListingApi.contents(sme, st, true)));
        }
        for (long c : ListingApi.cities(sme)) cities.add(obj("cityId", c, "cityName", b.cityName(c)));
        boolean premium = false;
        for (JsonObject p : list(sme, "packs")) premium |= "ACTIVE".equals(str(p, "status"));
        return put(ListingApi.person(b, sme), "categoryName", b.catName(lng(sme, "category", 0)), "pincode", lng(sme, "pincode", 0),
                "establishYear", lng(sme, "estdYear", 0), "noOfEmployees", lng(sme, "numberOfEmployees", 0), "premium", premium,
                "citiesList", cities, "servicesIds", serviceIds, "contentDetails", ListingApi.contents(sme, 0, true),
                "services", services, "instaStatus", lng(sme, "instaConnectStatus", 0));
    }

    // ---------------------------------------------------------------- TSP forms

    private static List<JsonObject> forms(Backend b) {
        return list(b.db.getAsJsonObject("consumer"), "tspForms");
    }

    private static JsonObject form(Backend b, long formId) {
        JsonObject f = byId(forms(b), "formId", formId);
        if (f == null) throw new ApiError(404, 404, "no form " + formId);
        return f;
    }

    /** Stores the answers as a lead of the form's owner (mandatory questions must be answered). */
    private static JsonObject saveNeed(Backend b, JsonObject p) {
        JsonObject user = objParam(p, "userDetails");
        if (user == null) throw new ApiError(400, 400, "missing userDetails");
        JsonObject f = form(b, needLng(user, "formId"));
        String mobile = LoginApi.phone(user, "mobile");
        List<JsonObject> answers = objs(p, "userQuesAnsDetails");
        JsonArray attributes = new JsonArray();
        for (JsonObject q : list(f, "questionAnswerDetails")) {
            List<String> values = new ArrayList<>();
            if ("FREE_TEXT".equals(str(q, "controlType"))) { // the contact fields (Name, Mobile, Email) come in userDetails
                String v = str(user, str(q, "question").toLowerCase(Locale.ROOT));
                if (v != null && !v.isEmpty()) values.add(v);
            }
            for (JsonObject a : answers) {
                if (lng(a, "quesId", -1) != lng(q, "quesId", 0) || str(a, "ansValue") == null || str(a, "ansValue").isEmpty()) continue;
                List<JsonObject> offered = list(q, "answerValuesList"); // a picked value is sent by its id, a text as it is
                JsonObject value = offered.isEmpty() ? null : byId(offered, "valueId", lng(a, "ansValue", 0));
                values.add(value == null ? str(a, "ansValue") : str(value, "valueName"));
            }
            if (values.isEmpty() && bool(q, "isMandatory")) throw new ApiError(400, 400, "question " + lng(q, "quesId", 0) + " needs an answer");
            if (!values.isEmpty()) attributes.add(obj("name", str(q, "question"), "values", values));
        }
        JsonObject owner = b.sme(lng(f, "formOwnerId", 0));
        if (owner == null) throw new ApiError(404, 218, "the form's owner is gone");
        consumer(b, mobile, str(user, "name"));
        // the request names the form, and a form is its owner's for one service (the catId it is listed under)
        JsonObject lead = LeadApi.newLead(b, lng(owner, "smeId", 0), str(user, "name"), mobile, lng(f, "catId", 0), lng(f, "cityId", 0), 0, attributes);
        return ok(obj("needId", lng(lead, "needId", 0)));
    }
}
