/*
 * A view model with no state or behaviour of its own.
 */
package app.home.callbacks;

import androidx.lifecycle.ViewModel;

public final class EmptyViewModel extends ViewModel {
}
