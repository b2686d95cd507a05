/*
 * Static data-access helpers over the default Realm for leads and queued tasks. Most methods open
 * a Realm through RealmDbHandler, which counts open instances, and close it before returning.
 * Writes run inside a transaction. The query methods that take a Realm argument leave opening and
 * closing to the caller. Saving a task also schedules TaskExecutionWorker through WorkManager, to
 * run once the network is connected. Lead deletion removes value lists, then attributes, then the
 * lead. getFilterLeads builds an AND of OR-groups from the filter request and sorts matches by
 * need ID, highest first.
 */
package com.lannovel.service.business.realm.database;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.realm.LeadAttributes;
import com.lannovel.service.business.models.request.LeadsFilterReqOffline;
import com.lannovel.service.business.taskexecutor.TaskExecutionWorker;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class RealmDbHelper {

    public static final String TAG = RealmDbHelper.class.getSimpleName();

    /**
     * The whole list is written in one transaction. copyToRealmOrUpdate inserts new rows and
     * overwrites existing rows that share a primary key, so the model classes need a primary key.
     */
    public static <T extends RealmObject> void saveObjects(Context context, RealmList<T> listObjects) {
        LogUtils.LOGD(TAG,"saveObjects");
        Realm realm = RealmDbHandler.getRealmInstance(context);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(listObjects);
        realm.commitTransaction();
        RealmDbHandler.closeRealm(realm);
    }

    public static <T extends RealmObject> void saveObject(Context context, T t, boolean update) {
        LogUtils.LOGD(TAG,"saveObject");
        Realm realm = RealmDbHandler.getRealmInstance(context);
        realm.beginTransaction();
        // With update false, copyToRealm only inserts, and an object whose primary key already
        // exists makes Realm throw instead of overwriting it.
        if(update) {
            realm.copyToRealmOrUpdate(t);
        }else{
            realm.copyToRealm(t);
        }
        realm.commitTransaction();
        RealmDbHandler.closeRealm(realm);
    }

    /**
     * Saves the task and enqueues the task execution worker
     * when at least one task is stored.
     */
    public static void saveTask(Context context, Task task){
        LogUtils.LOGD(TAG,"saveTask task"+task);
        // A null task returns before any Realm is opened, so the open-instance count is untouched.
        if(task == null) return;
        Realm realm = RealmDbHandler.getRealmInstance(context);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(task);
        realm.commitTransaction();
        // The count is taken after the commit, so it includes the task just saved. It is therefore
        // at least one here, and the worker is enqueued on every successful save.
        long taskCount = realm.where(Task.class).count();
        LogUtils.LOGD(TAG,"saveTask task count"+taskCount);
        if (taskCount > 0) {
            LogUtils.LOGD(TAG,"saveTask task : enqueue to worker manager");
            // The CONNECTED constraint holds the request until the device has network. Each call
            // enqueues a new one-time request rather than replacing a pending one.
            OneTimeWorkRequest uploadWorkRequest =
                    new OneTimeWorkRequest.Builder(TaskExecutionWorker.class)
                            .setConstraints(
                                    new Constraints.Builder()
                                            .setRequiredNetworkType(
                                                    NetworkType.CONNECTED)
                                            .build()
                            )
                            .build();
            WorkManager.getInstance().enqueue(uploadWorkRequest);

        }
        RealmDbHandler.closeRealm(realm);

    }

    public static void deleteTask(Context context, String taskID) {
        LogUtils.LOGD(TAG, "deleteTaskOnCompletion taskID = "+taskID+"tasktype ");
        if(taskID == null) return;
        Realm realm = RealmDbHandler.getRealmInstance(context);
        // The lookup matches the field named id. When no task has that ID, nothing is deleted and
        // only the remaining count is logged.
        Task task =  realm.where(Task.class).equalTo("id", taskID).findFirst();
        if(task != null) {
            LogUtils.LOGD(TAG, "deleteTaskOnCompletion task found ="+task.getId());
            realm.beginTransaction();
            task.deleteFromRealm();
            realm.commitTransaction();
        }
        long taskCount = realm.where(Task.class).count();
        LogUtils.LOGD(TAG,"deleteTask task count"+taskCount);
        RealmDbHandler.closeRealm(realm);
    }



    public static void deleteLeadByID(Context context, long needID){
        LogUtils.LOGD(TAG,"deleteLeadByID needid = "+needID);
        Realm realm = RealmDbHandler.getRealmInstance(context);
        // The delete runs on a Realm background thread, and the method returns before it finishes.
        // The execute callback gets that thread's own Realm instance, which shadows the outer one.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Lead lead =  realm.where(Lead.class).equalTo("needId" , needID).findFirst();
                if(lead == null){
                    return;
                }
                // Realm does not cascade deletes, so each attribute's value list is cleared first,
                // then the attribute list, then the lead. Deleting the lead first would leave
                // those rows orphaned and unreachable.
                if(lead.getAttributes() != null){
                    for(LeadAttributes attribute : lead.getAttributes()){
                        if(attribute.getValues() != null) {
                            LogUtils.LOGD(TAG, "attribute.values size  ="+attribute.getValues().size());
                            attribute.getValues().deleteAllFromRealm();
                        }
                    }
                    LogUtils.LOGD(TAG, "lead.getAttributes() size  ="+lead.getAttributes().size());
                    lead.getAttributes().deleteAllFromRealm();
                }
                lead.deleteFromRealm();
            }
        });
        RealmDbHandler.closeRealm(realm);
    }


    public static void deleteAll(Context context){
        Realm realm = RealmDbHandler.getRealmInstance(context);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every object of every class in this Realm, including queued tasks, not
                // only leads.
                realm.deleteAll();
            }
        });
        RealmDbHandler.closeRealm(realm);
    }

    public static void deleteAllLeads(Context context){
        Realm realm = RealmDbHandler.getRealmInstance(context);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Uses the same child-first order as deleteLeadByID, applied to every lead. The
                // results themselves are removed in one call at the end, after their attributes
                // and values are gone.
                RealmResults<Lead> leads =  realm.where(Lead.class).findAll();
                if(leads != null) {
                    for(Lead lead : leads) {
                        if (lead.getAttributes() != null) {
                            for (LeadAttributes attribute : lead.getAttributes()) {
                                if (attribute.getValues() != null) {
                                    LogUtils.LOGD(TAG, "attribute.values size  =" + attribute.getValues().size());
                                    attribute.getValues().deleteAllFromRealm();
                                }
                            }
                            LogUtils.LOGD(TAG, "lead.getAttributes() size  =" + lead.getAttributes().size());
                            lead.getAttributes().deleteAllFromRealm();
                        }

                    }
                    LogUtils.LOGD(TAG, "deleteAllLeads leads found =" + leads.size());
                    leads.deleteAllFromRealm();
                }
            }
        });
        RealmDbHandler.closeRealm(realm);

    }

    public static void saveCalendarEvent(Context context, ILeads lead, long eventId) {
        Realm realm = RealmDbHandler.getRealmInstance(context);
        realm.beginTransaction();
        // If the lead is a managed Realm object, Realm requires this setter to run inside a write
        // transaction on the same thread, which the begin/commit pair provides.
        lead.setCalendarEventId(eventId);
        realm.commitTransaction();
        RealmDbHandler.closeRealm(realm);
    }


    public static RealmResults<Lead> getLeadByType(Realm realm, AppConfig.LEAD_BUCKET_TYPE type){
        // Matches status against the bucket's key and sorts by needId descending. The result is
        // live and tied to the caller's Realm, so it stays valid only while that Realm is open.
        RealmResults<Lead> leads =  realm.where(Lead.class).equalTo("status", type.getKey()).findAll().sort("needId", Sort.DESCENDING);
        LogUtils.LOGD(TAG, "getLeadByType leads found ="+ leads.size());
        return leads;
    }

    public static RealmResults<Lead> getBookmarkedLeadByType(Realm realm, AppConfig.LEAD_BUCKET_TYPE type){
        // Adds bookmarked == true to the status match. Consecutive conditions on a Realm query are
        // combined with AND.
        RealmResults<Lead> leads =  realm.where(Lead.class)
                .equalTo("status", type.getKey())
                .equalTo("bookmarked",true)
                .findAll()
                .sort("needId", Sort.DESCENDING);


        LogUtils.LOGD(TAG, "getLeadByType leads found ="+ leads.size());
        return leads;
    }

    public static Lead getLeadByNeedID(Context context, long NeedId){
        Realm realm = RealmDbHandler.getRealmInstance(context);
        // Returns null when no lead has this need ID.
        Lead bookmarkedLead =  realm.where(Lead.class).equalTo("needId" , NeedId).findFirst();
        LogUtils.LOGD(TAG, "getLeadByType lead found");
        RealmDbHandler.closeRealm(realm);
        return bookmarkedLead;
    }
    public static RealmResults<Lead> getLeads(Realm realm){
        RealmResults<Lead> leads =  realm.where(Lead.class).findAll().sort("needId", Sort.DESCENDING);
        LogUtils.LOGD(TAG, "getLeads leads found ="+ leads.size());
        return leads;
    }

    public static RealmResults<Lead> getFilterLeads(Context context, LeadsFilterReqOffline request) {
        if(request == null){
            throw new IllegalArgumentException("filter request model == null");
        }
        Realm realm = RealmDbHandler.getRealmInstance(context);
        RealmResults<Lead> filterLeads = getFilterRealmQuery(realm,request).findAll().sort("needId", Sort.DESCENDING);
        LogUtils.LOGD(TAG, "getFilterLeads leads found ="+ filterLeads.size());
        RealmDbHandler.closeRealm(realm);
        return filterLeads;
    }

    /**
     * Each list becomes an OR-group wrapped in beginGroup/endGroup, and the groups are ANDed
     * together, e.g. (service == a OR service == b) AND (subCat == c). The first element opens the
     * group and later ones are joined by or(). An empty list adds no group. All four lists must be
     * non-null, since their sizes or iterators are read directly.
     */
    private static RealmQuery<Lead> getFilterRealmQuery(Realm realm,LeadsFilterReqOffline request) {

        RealmQuery<Lead> filterQuery = realm.where(Lead.class);
        List<String> cities = request.getCitiesString();
        List<String> locality = request.getLocalitiesString();
        List<String> service = request.getServiceTypesString();
        List<String> subCat = request.getSubCategoriesString();

        int i=0,j=0, subCatIndex=0, serviceIndex =0;

        int citySize =  cities.size();
        int localitySize = locality.size();
        LogUtils.LOGD(TAG, "getFilterLeads citySize "+ citySize);
        LogUtils.LOGD(TAG, "getFilterLeads localitySize "+ localitySize);


        // City is filtered only when no locality is chosen. For example, cities [A, B] with no
        // localities gives (city == A OR city == B).
        if(localitySize == 0 ) {
            for (String city : cities) {
                if(i != 0){
                    filterQuery = filterQuery.or();
                } else {
                    filterQuery = filterQuery.beginGroup();
                }
                filterQuery = filterQuery.equalTo("city", city);
                LogUtils.LOGD(TAG, "getFilterLeads cityName "+ city);
                i++;
            }
            if(i != 0){
                filterQuery = filterQuery.endGroup();
            }
        }

        // Locality is filtered only when exactly one city is chosen. Cities [A] with localities
        // [x, y] gives (locality == x OR locality == y) and no city condition. With two cities
        // plus a locality, neither location group is added.
        if(citySize == 1) {
            for (String loc : locality) {
                if(j != 0){
                    filterQuery = filterQuery.or();
                } else {
                    filterQuery = filterQuery.beginGroup();
                }
                filterQuery = filterQuery.equalTo("locality", loc);
                LogUtils.LOGD(TAG, "getFilterLeads localityName "+ loc);
                j++;
            }
            if(j != 0){
                filterQuery = filterQuery.endGroup();
            }
        }


       for(String serviceType : service){
           if(serviceIndex != 0){
               filterQuery = filterQuery.or();
           } else {
               filterQuery = filterQuery.beginGroup();
           }
           serviceIndex++;
           filterQuery = filterQuery.equalTo("service",serviceType);
           LogUtils.LOGD(TAG, "getFilterLeads serviceType "+ serviceType);
       }
       if(serviceIndex != 0){
           filterQuery = filterQuery.endGroup();
       }


        for(String subCategory : subCat){
            if(subCatIndex != 0){
                filterQuery = filterQuery.or();
            } else {
                filterQuery = filterQuery.beginGroup();
            }
            subCatIndex++;
            filterQuery = filterQuery.equalTo("subCat",subCategory);
            LogUtils.LOGD(TAG, "getFilterLeads subCategory "+ subCategory);
        }
        if(subCatIndex != 0){
            filterQuery = filterQuery.endGroup();
        }


        // Both bounds must be present; if either is null, no date condition is added. Integer
        // division truncates, so 5,999 ms becomes 5 s, and between includes both ends.
        if(request.getFromTime() != null && request.getToTime() != null){
          // request times are in milliseconds, ctime is stored in seconds
          long fromTime =  request.getFromTime()/1000;
          long toTime =  request.getToTime()/1000;
            filterQuery =  filterQuery.between("ctime", fromTime, toTime);
            LogUtils.LOGD(TAG, "getFilterLeads date set from "+ request.getFromTime() + "  to "+ request.getToTime());
        }

        return filterQuery;
    }
    public static long getLatestLeadID(Context context){
        // Returned as -1 when no leads are stored. Otherwise it takes the first result of the
        // descending sort, which is the largest needId.
        long latestLeadid = -1l;
        Realm realm = RealmDbHandler.getRealmInstance(context);
        RealmResults<Lead> realmResult =  realm.where(Lead.class).findAll().sort("needId", Sort.DESCENDING);
        if(realmResult != null && realmResult.size() > 0) {
            Lead lead = realmResult.first();
            latestLeadid = lead.getNeedId();
        }
        LogUtils.LOGD(TAG, "getLatestLeadID latestLeadid ="+ latestLeadid);
        RealmDbHandler.closeRealm(realm);

        return  latestLeadid;
    }


}
