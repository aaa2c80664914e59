// Thin class for the shrunk name i.o.f0: AndroidX lifecycle's ViewModel.
package i.o;

import androidx.lifecycle.ViewModel;

public abstract class f0 extends ViewModel {
}
