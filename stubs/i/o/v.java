// Thin class for the shrunk name i.o.v: AndroidX lifecycle's MutableLiveData, with the shrunk
// member names the code calls (i setValue, j postValue, e observe).
package i.o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class v<T> extends MutableLiveData<T> {
    public v() {
        super();
    }

    /** setValue (main thread). */
    public void i(T value) {
        setValue(value);
    }

    /** postValue (any thread). */
    public void j(T value) {
        postValue(value);
    }

    /** observe(owner, observer). */
    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
