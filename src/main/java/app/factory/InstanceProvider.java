/*
 * Supplies EventViewModel instances for Dagger: get delegates to the static create, so each call
 * builds a new view model, while getInstance hands out the one provider kept in Holder.
 */
package app.factory;

import dagger.internal.Factory;

public final class InstanceProvider implements Factory<EventViewModel> {

    public static InstanceProvider getInstance() {
        return Holder.getInstance();
    }

    public static EventViewModel create() {
        return new EventViewModel();
    }

    // Lazily initialised singleton holder
    private static final class Holder {

        private static final InstanceProvider INSTANCE = new InstanceProvider();

        static InstanceProvider getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public EventViewModel get() {
        return create();
    }
}
