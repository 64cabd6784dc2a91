/*
 * Converts Bundles to and from byte arrays through a pooled Parcel, and coerces loosely typed
 * numbers to int or long.
 */
package app.eventbus;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Objects;

public class ParcelUtils {

  public interface Listener<T> {
    public void onResult(Object arg);
  }

  public static byte[] bundleToBytes(Bundle bundle) {
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(bundle);
    byte[] ret = parcel.marshall();
    parcel.recycle();

    return ret;
  }

  public static Bundle bundleFromBytes(byte[] bytes) {
    Parcel parcel = Parcel.obtain();
    // unmarshall leaves the read position at the end of the data, so the parcel must be rewound
    // before readBundle can read it.
    parcel.unmarshall(bytes, 0, bytes.length);
    parcel.setDataPosition(0);
    Bundle ret = parcel.readBundle(ParcelUtils.class.getClassLoader());
    parcel.recycle();

    Objects.requireNonNull(ret);

    return ret;
  }

  /**
   * null maps to 0 and a Double is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3; any
   * other value must be an Integer or the cast throws ClassCastException.
   */
  public static int toInt(Object obj) {
    if (obj == null) {
      return 0;
    } else if (obj instanceof Double) {
      return (int) ((double) (Double) obj);
    } else {
      return (Integer) obj;
    }
  }

  /**
   * Unlike toInt, null does not map to 0: it falls through to the Long cast, and unboxing it
   * throws NullPointerException.
   */
  public static long toLong(Object obj) {
    if (obj instanceof Double) {
      return (long) ((double) (Double) obj);
    } else {
      return (Long) obj;
    }
  }
}
