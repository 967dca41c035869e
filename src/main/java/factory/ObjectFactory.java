package factory;

/**
 * Creates an object of one type on each call.
 */
public interface ObjectFactory<T> {
    T get();
}
