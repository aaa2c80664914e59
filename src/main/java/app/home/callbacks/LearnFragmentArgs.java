/*
 * Holds the navigation argument for a learn screen: one required subject title, kept in a map
 * under the key "SubjectTitle" and read from a Bundle by fromBundle. equals and hashCode depend
 * only on that entry, so two instances with the same title compare equal.
 */
package app.home.callbacks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LearnFragmentArgs implements NavArgs {
    public final HashMap arguments;

    /**
     * An instance made directly starts with an empty map, so getSubjectTitle returns null.
     */
    public LearnFragmentArgs() {
        this.arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static LearnFragmentArgs fromBundle(Bundle bundle) {
        LearnFragmentArgs __result = new LearnFragmentArgs();
        // Setting the class loader first lets the bundle unpack its values with this class's
        // loader.
        bundle.setClassLoader(LearnFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException, so any instance
        // built here holds a non-null title.
        if (bundle.containsKey("SubjectTitle")) {
            String subjectTitle;
            subjectTitle = bundle.getString("SubjectTitle");
            if (subjectTitle == null) {
                throw new IllegalArgumentException("Argument \"SubjectTitle\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("SubjectTitle", subjectTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"SubjectTitle\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getSubjectTitle() {
        return (String) arguments.get("SubjectTitle");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || LearnFragmentArgs.class != object.getClass()) {
            return false;
        }
        LearnFragmentArgs that = (LearnFragmentArgs) object;
        if (arguments.containsKey("SubjectTitle") != that.arguments.containsKey("SubjectTitle")) {
            return false;
        }
        if (getSubjectTitle() != null ? !getSubjectTitle().equals(that.getSubjectTitle()) : that.getSubjectTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Consistent with equals: no title gives 31, and a title gives 31 plus that string's
        // hashCode.
        result = 31 * result + (getSubjectTitle() != null ? getSubjectTitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LearnFragmentArgs{"
                + "SubjectTitle=" + getSubjectTitle()
                + "}";
    }
}
