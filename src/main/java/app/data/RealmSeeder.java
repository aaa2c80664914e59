package app.data;

import app.adapter.model.Advert;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Callback that creates one Advert object in the given realm and sets its amount to 1.
 */
public final class RealmSeeder implements Realm.Transaction {
    public static final RealmSeeder INSTANCE = new RealmSeeder();

    @Override
    public final void execute(Realm realm) {
        l.q.c.g_2.b(realm, "it");
        RealmModel item = realm.createObject(Advert.class);
        l.q.c.g_2.b(item, "this.createObject(T::class.java)");
        Advert advert = (Advert)item;
        advert.setAmount(1);
    }
}
