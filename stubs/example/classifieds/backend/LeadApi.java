/*
 * Stand-in for the services backend (api.classifieds.example, secure.classifieds.example), which can't be reached here:
 * an SME's leads (lists by bucket / filter, details, status and interaction actions, notes, quotes, follow-ups,
 * feedback, contact requests) and its notifications.
 */
package example.classifieds.backend;

import com.google.gson.*;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

import static example.classifieds.backend.Backend.*;

final class LeadApi {

    static final int PAGE = 10;
    static final List<String> STATUSES = Arrays.asList("CREATED", "UNREAD", "IN_PROGRESS", "SCHEDULED_CALL", "BOOKED_MY_SERVICE",
            "COMPLETED", "SERVICE_NEEDED_LATER", "DID_NOT_BOOK_SERVICE", "LEAD_NOT_RELEVANT");
    static final List<String> CLOSED = Arrays.asList("COMPLETED", "DID_NOT_BOOK_SERVICE", "LEAD_NOT_RELEVANT");
    static final Map<String, String> LABELS = new HashMap<>();
    private static final AtomicLong REVISION = new AtomicLong(); // orders lead changes for OUT_OF_SYNC

    static {
        String[] pairs = {"IN_MISSED_CALL", "Missed call", "OUT_MISSED_CALL", "Tried calling", "OUT_CALL", "Talked",
                "IN_CALL", "Call Received", "OUT_SMS", "Sent SMS", "IN_SMS", "Received SMS", "CREATED", "Lead Received",
                "UNREAD", "Unread", "IN_PROGRESS", "In progress", "SCHEDULED_CALL", "Set a follow-up reminder",
                "BOOKED_MY_SERVICE", "Booked Service", "COMPLETED", "Completed Service", "SERVICE_NEEDED_LATER", "Service needed later",
                "DID_NOT_BOOK_SERVICE", "Did not book service", "LEAD_NOT_RELEVANT", "Lead not relevant",
                "SME_QUOTE", "Sent a quote", "SME_NOTE", "Saved a note", "BOOKMARK", "Bookmarked", "UNBOOKMARK", "Bookmark removed"};
        for (int i = 0; i < pairs.length; i += 2) LABELS.put(pairs[i], pairs[i + 1]);
    }

    static void register(Backend b) {
        for (JsonObject lead : list(b.db, "leads")) {
            if (!lead.has("utime")) lead.addProperty("utime", lng(lead, "ctime", 0));
            if (!lead.has("history")) arr(lead, "history").add(obj("action", "CREATED", "text", LABELS.get("CREATED"), "clientActionTime", lng(lead, "ctime", 0)));
        }
        b.on("POST,GET", "/services/v1/sme/leads", r -> leads(b, r));
        b.on("POST", "/services/v1/sme/leadDetails", r -> {
            JsonObject lead = owned(b, r);
            return ok(obj("leads", Collections.singletonList(json(b, lead)), "notifications", new JsonArray()));
        });
        b.on("POST", "/services/v1/sme/leadaction", r -> {
            JsonObject lead = owned(b, r);
            String action = need(r.params, "action");
            if (!LABELS.containsKey(action)) throw new ApiError(400, 400, "unknown action " + action);
            JsonObject meta = objParam(r.params, "meta");
            long at = secs(lng(r.params, "clientActionTime", now() * 1000));
            if (action.equals("BOOKMARK") || action.equals("UNBOOKMARK")) {
                lead.addProperty("bookmarked", action.equals("BOOKMARK"));
            } else if (STATUSES.contains(action)) {
                lead.addProperty("latestStatus", action);
                lead.addProperty("actionDetails", str(r.params, "actionDetails"));
            }
            if (action.equals("SCHEDULED_CALL") && meta != null && lng(meta, "followupTime", 0) > 0) {
                lead.addProperty("followupTime", secs(lng(meta, "followupTime", 0)));
                lead.addProperty("followupUpdateTime", at);
            }
            history(lead, action, at, meta == null ? null : obj("callDuration", lng(meta, "callDuration", 0), "followupTime", secs(lng(meta, "followupTime", 0))));
            return ok();
        });
        b.on("POST", "/services/v1/sme/addNote", r -> {
            JsonObject lead = owned(b, r);
            String note = str(r.params, "smeNote") == null ? "" : str(r.params, "smeNote");
            lead.addProperty("smeNote", note);
            lead.addProperty("saveNoteTime", now());
            history(lead, "SME_NOTE", now(), obj("smeNote", note));
            return ok();
        });
        b.on("POST", "/services/v1/sme/shareQuote", r -> {
            JsonObject lead = owned(b, r);
            long amount = needLng(r.params, "quoteAmount");
            if (amount <= 0) throw new ApiError(400, 400, "quoteAmount must be positive");
            lead.addProperty("quoteAmount", amount);
            lead.addProperty("quoteDesc", str(r.params, "quoteDesc"));
            lead.addProperty("quoteTime", now());
            history(lead, "SME_QUOTE", now(), obj("quoteAmount", amount, "quoteDesc", str(r.params, "quoteDesc")));
            return ok();
        });
        b.on("POST", "/services/v1/sme/leadfeedback", r -> {
            JsonObject lead = owned(b, r);
            lead.addProperty("feedback", need(r.params, "feedback"));
            touch(lead);
            return ok();
        });
        b.on("POST", "/services/v1/sme/followup", r -> {
            JsonObject lead = owned(b, r);
            long at = secs(needLng(r.params, "followupTime"));
            lead.addProperty("followupTime", at);
            lead.addProperty("followupUpdateTime", now());
            history(lead, "SCHEDULED_CALL", now(), obj("followupTime", at));
            return ok();
        });
        b.on("POST", "/services/v1/sme/requestContact", r -> {
            JsonObject lead = owned(b, r);
            lead.addProperty("requestContactStatus", 1);
            lead.addProperty("contactRequestedTime", now());
            touch(lead);
            return ok();
        });
        b.on("POST,GET", "/services/v1/sme/notification/pending", r -> {
            long smeId = lng(b.smeOf(r), "smeId", 0);
            JsonArray data = new JsonArray();
            for (JsonObject n : list(b.db, "notifications")) {
                if (lng(n, "smeId", 0) == smeId) data.add(obj("id", str(n, "id"), "type", str(n, "type"),
                        "createTime", lng(n, "createTime", 0), "needId", lng(n, "needId", 0)));
            }
            return obj("success", true, "version", "1.0", "data", data);
        });
        b.on("POST", "/services/v1/sme/notification/acknowledge", r -> {
            long smeId = lng(b.smeOf(r), "smeId", 0);
            List<String> ids = strs(r.params, "notificationIdList");
            if (ids.isEmpty()) throw new ApiError(400, 400, "missing notificationIdList");
            ListingApi.removeIf(arr(b.db, "notifications"), n -> lng(n, "smeId", 0) == smeId && ids.contains(str(n, "id")));
            return ok();
        });
    }

    // ---------------------------------------------------------------- reads

    private static JsonObject leads(Backend b, Req r) {
        JsonObject sme = b.smeOf(r);
        long smeId = lng(sme, "smeId", 0);
        JsonObject p = r.params;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : list(b.db, "leads")) if (lng(l, "smeId", 0) == smeId) mine.add(l);
        mine.sort(Comparator.comparingLong((JsonObject l) -> lng(l, "needId", 0)).reversed());
        JsonObject counts = counts(mine);

        List<JsonObject> page;
        JsonArray notifications = new JsonArray();
        List<String> buckets = strs(p, "status");
        List<String> statuses = strs(p, "latestStatusList");
        List<Long> cities = longs(p, "cities"), localities = longs(p, "localities"), services = longs(p, "serviceTypes");
        List<Long> subcats = longs(p, "subCategories");
        long from = secs(lng(p, "fromTime", 0)), to = secs(lng(p, "toTime", 0));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject l : mine) {
            if (!buckets.isEmpty() && !buckets.contains(bucket(l))) continue;
            if (!statuses.isEmpty() && !statuses.contains(str(l, "latestStatus"))) continue;
            if (!cities.isEmpty() && !cities.contains(lng(l, "cityId", 0))) continue;
            if (!localities.isEmpty() && !localities.contains(lng(l, "localityId", 0))) continue;
            if (!services.isEmpty() && !services.contains(lng(l, "serviceTypeId", 0))) continue;
            if (!subcats.isEmpty() && !subcats.contains(b.parentOf(lng(l, "serviceTypeId", 0)))) continue;
            if (from > 0 && lng(l, "ctime", 0) < from) continue;
            if (to > 0 && lng(l, "ctime", 0) > to) continue;
            hits.add(l);
        }
        String fetch = str(p, "fetchType") == null ? "NEW" : str(p, "fetchType");
        long needId = lng(p, "needId", lng(p, "lastNeedId", -1));
        if (fetch.equals("OUT_OF_SYNC")) { // what changed since this SME's last sync (nothing at the first: the lists page
            long since = lng(sme, "lastLeadSync", REVISION.get()); // their leads in), plus its pending notifications
            page = new ArrayList<>();
            for (JsonObject l : hits) if (lng(l, "revision", 0) > since) page.add(l);
            sme.addProperty("lastLeadSync", REVISION.get());
            for (JsonObject n : list(b.db, "notifications")) if (lng(n, "smeId", 0) == smeId) notifications.add(str(n, "id"));
        } else if (fetch.equals("NEW")) { // the page just above needId (the newest page when there is none)
            List<JsonObject> newer = new ArrayList<>();
            for (JsonObject l : hits) if (needId <= 0 || lng(l, "needId", 0) > needId) newer.add(l);
            page = needId <= 0 ? newer.subList(0, Math.min(PAGE, newer.size())) : newer.subList(Math.max(0, newer.size() - PAGE), newer.size());
        } else if (fetch.equals("OLD")) { // the page just below needId
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject l : hits) if (needId <= 0 || lng(l, "needId", 0) < needId) older.add(l);
            page = older.subList(0, Math.min(PAGE, older.size()));
        } else {
            throw new ApiError(400, 400, "unknown fetchType " + fetch);
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : page) out.add(json(b, l));
        return ok(obj("leads", out, "notifications", notifications, "counts", counts));
    }

    private static JsonObject counts(List<JsonObject> leads) {
        long sms = 0, call = 0;
        for (JsonObject l : leads) {
            long t = lng(l, "leadType", 0);
            if (t == 0) sms++;
            else if (t == 1 || t == 4) call++;
        }
        return obj("allLeads", leads.size(), "smsLeads", sms, "callLeads", call);
    }

    static String bucket(JsonObject lead) {
        return CLOSED.contains(str(lead, "latestStatus")) ? "COMPLETED" : "IN_PROGRESS";
    }

    /** The lead as both LeadsResponseModel.Leads and realm Lead read it. */
    static JsonObject json(Backend b, JsonObject l) {
        long st = lng(l, "serviceTypeId", 0);
        JsonObject o = obj("needId", lng(l, "needId", 0), "leadId", lng(l, "leadId", 0), "smeId", str(l, "smeId"),
                "consumerName", str(l, "consumerName"), "phoneNumber", str(l, "phoneNumber"),
                "subCat", b.catName(b.parentOf(st)), "service", b.catName(st),
                "city", b.cityName(lng(l, "cityId", 0)), "locality", b.localityName(lng(l, "localityId", 0)),
                "leadType", lng(l, "leadType", 0), "requestContactStatus", lng(l, "requestContactStatus", 0),
                "status", bucket(l), "latestStatus", str(l, "latestStatus"), "actionDetails", str(l, "actionDetails"),
                "bookmarked", bool(l, "bookmarked"), "feedback", str(l, "feedback"), "smeNote", str(l, "smeNote"),
                "quoteDesc", str(l, "quoteDesc"), "packTypeName", str(l, "packTypeName"),
                "attributes", l.has("attributes") ? l.get("attributes") : new JsonArray(),
                "history", l.has("history") ? l.get("history") : new JsonArray());
        for (String k : new String[]{"ctime", "utime", "charge", "quoteTime", "quoteAmount", "contactSharedTime", "contactRequestedTime",
                "followupTime", "followupUpdateTime", "saveNoteTime"}) {
            o.add(k, l.has(k) ? el(lng(l, k, 0)) : el(null));
        }
        return o;
    }

    // ---------------------------------------------------------------- writes

    /** The lead named by needId, owned by smeIdForLeads or the asking SME; 404 otherwise. */
    private static JsonObject owned(Backend b, Req r) {
        long smeId = lng(b.smeOf(r), "smeId", 0);
        long needId = needLng(r.params, "needId");
        long forLeads = lng(r.params, "smeIdForLeads", smeId);
        JsonObject lead = b.lead(needId);
        if (lead == null || (lng(lead, "smeId", 0) != smeId && lng(lead, "smeId", 0) != forLeads)) {
            throw new ApiError(404, 404, "no lead " + needId + " for SME " + smeId);
        }
        return lead;
    }

    private static void touch(JsonObject lead) {
        lead.addProperty("utime", now());
        lead.addProperty("revision", REVISION.incrementAndGet());
    }

    private static void history(JsonObject lead, String action, long at, JsonObject meta) {
        arr(lead, "history").add(obj("action", action, "text", LABELS.get(action), "clientActionTime", at, "meta", meta));
        touch(lead);
    }

    /** A new lead for an SME (from the consumer module), with its NEW_LEAD notification. */
    static JsonObject newLead(Backend b, long smeId, String name, String phone, long serviceTypeId, long cityId, long localityId,
                              JsonArray attributes) {
        long needId = 0;
        for (JsonObject l : list(b.db, "leads")) needId = Math.max(needId, lng(l, "needId", 0));
        needId++;
        JsonObject lead = obj("needId", needId, "leadId", b.newId(), "smeId", smeId, "consumerName", name, "phoneNumber", phone,
                "cityId", cityId, "localityId", localityId, "serviceTypeId", serviceTypeId, "leadType", 1, "latestStatus", "CREATED",
                "ctime", now(), "charge", 0, "packTypeName", "", "attributes", attributes == null ? new JsonArray() : attributes);
        history(lead, "CREATED", now(), null);
        arr(b.db, "leads").add(lead);
        arr(b.db, "notifications").add(obj("id", "N-" + b.newId(), "smeId", smeId, "type", "NEW_LEAD", "createTime", now(), "needId", needId));
        return lead;
    }
}
