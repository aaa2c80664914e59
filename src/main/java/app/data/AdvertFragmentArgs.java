/*
 * Typed holder for two required string navigation arguments, lock and type, read from a Bundle.
 * fromBundle rejects a Bundle in which either key is missing or maps to null, so any instance it
 * returns holds both values. The values are kept in the arguments map, and the getters cast them
 * back to String. equals, hashCode and toString are all based on these two values.
 */
package app.data;

import android.os.Bundle;

import java.util.HashMap;

public class AdvertFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * The map is public and mutable; a getter returns null for any key that was never put.
     */
    public final HashMap arguments = new HashMap();

    public static AdvertFragmentArgs fromBundle(Bundle bundle) {
        AdvertFragmentArgs result = new AdvertFragmentArgs();
        // Setting the class loader before any read lets the Bundle unparcel its values using the
        // app's classes.
        bundle.setClassLoader(AdvertFragmentArgs.class.getClassLoader());
        String value;
        // lock is checked before type, so a Bundle missing both keys reports lock.
        if (bundle.containsKey("lock")) {
            value = bundle.getString("lock");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"lock\" is marked as non-null but was passed a null value.");
            }

            result.arguments.put("lock", value);
        } else {
            throw new IllegalArgumentException("Required argument \"lock\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("type")) {
            value = bundle.getString("type");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }

            result.arguments.put("type", value);
        } else {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }

        return result;
    }

    public String getLock() {
        return (String)this.arguments.get("lock");
    }

    public String getType() {
        return (String)this.arguments.get("type");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AdvertFragmentArgs.class == o.getClass()) {
            AdvertFragmentArgs that = (AdvertFragmentArgs)o;
            // Key presence is compared first, so an instance with a null-valued key is not equal
            // to one that lacks the key, even though both getters return null.
            if (this.arguments.containsKey("lock") != that.arguments.containsKey("lock")) {
                return false;
            } else if (this.getLock() != null ? !this.getLock().equals(that.getLock()) : that.getLock() != null) {
                return false;
            } else if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            } else {
                return this.getType() != null ? this.getType().equals(that.getType()) : that.getType() == null;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int typeHash = 0;
        // The hash is 31 * (31 + lockHash) + typeHash; with both values null this gives 961. Equal
        // values therefore always give equal hashes.
        int result = (this.getLock() != null ? this.getLock().hashCode() : 0) + 31;
        result *= 31;
        if (this.getType() != null) {
            typeHash = this.getType().hashCode();
        }

        return result + typeHash;
    }

    public String toString() {
        return "AdvertFragmentArgs{lock=" + this.getLock() + ", type=" + this.getType() + "}";
    }
}
