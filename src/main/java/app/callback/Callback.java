/*
 * A generic single-method callback that delivers a typed result through onSuccess.
 */
package app.callback;

public interface Callback<T> {
    void onSuccess(T t);
}
