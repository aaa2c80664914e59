// Stand-in for Realm's io.realm.RealmFieldType (Realm's core is native): the column types the
// generated proxies declare.
package io.realm;

/**
 * Holds only three of Realm's column types; any other native value throws here.
 */
public enum RealmFieldType {
    INTEGER(0),
    BOOLEAN(1),
    STRING(2);

    private final int nativeValue;

    RealmFieldType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }

    public static RealmFieldType fromNativeValue(int value) {
        for (RealmFieldType type : values()) {
            if (type.nativeValue == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unsupported column type " + value);
    }
}
