/*
 * Argument guards: requireNonNull returns its argument or throws IllegalArgumentException with the
 * name, and checkArgument throws AssertionError with the message when false.
 */
package com.network.http;

class Preconditions {

    public static <T> T requireNonNull(T obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException(name + " should not be null!");
        }
        return obj;
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new AssertionError(errorMessage);
        }
    }
}
