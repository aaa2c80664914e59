/*
 * A Realm model with one int column, amount, which this class only lets callers set.
 */
package app.adapter.model;

import io.realm.RealmObject;

/**
 * A stored advert (table "Coin"): its amount. RealmSeeder stores one as the store's initial data;
 * managed instances are CoinRealmProxy objects over the table's rows.
 */
public class Advert extends RealmObject {
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
