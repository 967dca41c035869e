/*
 * Singleton ObjectFactory whose get returns a new, empty SoftReferenceMap with the default wrapper
 * factory on every call.
 */
package cache;

import factory.ObjectFactory;

public final class SoftReferenceMapFactory implements ObjectFactory<SoftReferenceMap> {
    private static final SoftReferenceMapFactory instance = new SoftReferenceMapFactory();

    public static SoftReferenceMapFactory getInstance() {
        return instance;
    }

    @Override
    public SoftReferenceMap get() {
        return new SoftReferenceMap();
    }
}
