// Stand-in for the platform's old internal interface com.android.internal.util.Predicate, which
// Fresco 0.14.1 uses and which Android SDK 35 no longer ships.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
