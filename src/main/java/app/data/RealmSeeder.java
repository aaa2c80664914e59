package app.data;

import app.adapter.local.Advert;

import app.realm.model.p;
import app.realm.model.w;

/**
 * Callback that creates one Advert object in the given realm and sets its id to 1.
 */
public final class RealmSeeder implements p.a {
    public static final RealmSeeder INSTANCE = new RealmSeeder();

    @Override
    public final void a(p realm) {
        l.q.c.g_2.b(realm, "it");
        w item = realm.h(Advert.class);
        l.q.c.g_2.b(item, "this.createObject(T::class.java)");
        Advert advert = (Advert)item;
        advert.setId(1);
    }
}
