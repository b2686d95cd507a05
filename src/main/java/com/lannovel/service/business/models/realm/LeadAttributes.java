/*
 * Stores one named attribute of a lead as a Realm object, made of a name and a Realm list of
 * RealmString values. The public getters read through realmGet$ methods, so a Realm proxy can
 * supply the stored data.
 */
package com.lannovel.service.business.models.realm;

import com.lannovel.service.business.models.IAttributes;
import com.lannovel.service.business.realm.boxingmodels.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_lannovel_service_business_models_realm_LeadAttributesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LeadAttributes extends RealmObject
        implements IAttributes<RealmList<RealmString>>,
        com_lannovel_service_business_models_realm_LeadAttributesRealmProxyInterface {

    /**
     * Read by getName, but only realmSet$name writes it.
     */
    private String name;
    private RealmList<RealmString> values;

    /**
     * Injects the proxy context first, then starts values as an empty list so getValues does not
     * return null on a new instance.
     */
    public LeadAttributes() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$values(new RealmList<RealmString>());
    }

    @Override
    public String getName() {
        return realmGet$name();
    }

    @Override
    public RealmList<RealmString> getValues() {
        return realmGet$values();
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$values() {
        return values;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$values(RealmList value) {
        this.values = value;
    }
}
