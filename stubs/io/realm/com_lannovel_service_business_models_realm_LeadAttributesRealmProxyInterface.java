// Stand-in for Realm Java (not served here): the field accessors Realm's annotation processor would declare for LeadAttributes.
package io.realm;

public interface com_lannovel_service_business_models_realm_LeadAttributesRealmProxyInterface {
    String realmGet$name();
    RealmList realmGet$values();
    void realmSet$name(String value);
    void realmSet$values(RealmList value);
}
