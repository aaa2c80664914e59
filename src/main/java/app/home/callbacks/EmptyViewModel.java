package app.home.callbacks;

import i.o.f0;

/**
 * Has no fields or methods of its own.
 */
public final class EmptyViewModel extends f0 {
}
