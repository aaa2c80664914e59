// Stand-in for Realm's io.realm.RealmModel (Realm's core is native): marks a class the store can keep.
package io.realm;

public interface RealmModel {
}
