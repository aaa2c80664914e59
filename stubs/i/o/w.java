// Thin interface for the shrunk name i.o.w: AndroidX lifecycle's Observer, whose onChanged the
// code implements under the shrunk name a.
package i.o;

import androidx.lifecycle.Observer;

public interface w<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
