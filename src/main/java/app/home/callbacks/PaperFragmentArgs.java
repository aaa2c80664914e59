/*
 * Carries the single navigation argument fileName, read from a Bundle by fromBundle and held in a
 * map keyed by argument name. Equality, hashing and the text form depend only on that value.
 */
package app.home.callbacks;

import android.os.Bundle;

import java.util.HashMap;

public class PaperFragmentArgs implements androidx.navigation.NavArgs {
  /**
   * Raw map from argument name to value; fromBundle stores only fileName here.
   */
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  public static PaperFragmentArgs fromBundle(Bundle bundle) {
    PaperFragmentArgs result = new PaperFragmentArgs();
    // Setting the class loader lets values in the bundle unmarshal with this app's classes before
    // they are read.
    bundle.setClassLoader(PaperFragmentArgs.class.getClassLoader());
    // fileName is required and must be non-null. A missing key or a null string raises
    // IllegalArgumentException instead of returning partial args.
    if (bundle.containsKey("fileName")) {
      String fileName;
      fileName = bundle.getString("fileName");
      if(fileName == null){
        throw new IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.");
      }
      result.values.put("fileName", fileName);
    } else {
      throw new IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public String getFileName() {
    return (String) values.get("fileName");
  }

  @Override
  public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && PaperFragmentArgs.class == object.getClass()) {
        PaperFragmentArgs that = (PaperFragmentArgs) object;
        // Two instances differ if only one of them holds the key, even when both getters return
        // null.
        if (values.containsKey("fileName") != that.values.containsKey("fileName")) {
          return false;
        }
        if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null) {
          return false;
        }
        return true;
      }

      return false;
  }

  @Override
  public int hashCode() {
    return 31 + (getFileName() != null ? getFileName().hashCode() : 0);
  }

  @Override
  public String toString() {
    return "ViewPaperFragmentArgs{"
        + "fileName=" + (getFileName()) + "}";
  }
}
