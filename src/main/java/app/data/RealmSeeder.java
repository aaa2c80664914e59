package app.data;

import app.adapter.model.Advert;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback that creates one Advert object in the given realm and sets its amount to 1.
 */
public final class RealmSeeder implements Realm.Transaction {
    public static final RealmSeeder INSTANCE = new RealmSeeder();

    @Override
    public final void execute(Realm realm) {
        Intrinsics.checkExpressionValueIsNotNull(realm, "it");
        Advert advert = realm.createObject(Advert.class);
        Intrinsics.checkExpressionValueIsNotNull(advert, "this.createObject(T::class.java)");
        advert.setAmount(1);
    }
}
