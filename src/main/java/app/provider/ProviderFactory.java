/*
 * Supplies a fresh Payload on each get call, while getInstance returns one shared factory that the
 * nested holder class creates the first time it is asked for.
 */
package app.provider;

import inject.Provider;

public final class ProviderFactory implements Provider<Payload> {

    public static ProviderFactory getInstance() {
        return InstanceHolder.instance();
    }

    public static Payload create() {
        return new Payload();
    }

    @Override
    public Payload get() {
        return create();
    }

    private static final class InstanceHolder {
        private static final ProviderFactory INSTANCE = new ProviderFactory();

        static ProviderFactory instance() {
            return INSTANCE;
        }
    }
}
