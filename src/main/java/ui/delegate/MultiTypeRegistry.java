/*
 * Chooses how each list item is bound by its runtime class. onItemBind walks the registered
 * classes in registration order and hands the item to the first delegate whose class accepts it,
 * throwing when none does. registerDelegate keeps the two lists index-aligned and returns this for
 * chaining.
 */
package ui.delegate;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class MultiTypeRegistry<T> implements OnItemBind<T> {

    /**
     * Parallel lists: registeredDelegates.get(i) handles instances of registeredTypes.get(i).
     */
    private final List<Class<? extends T>> registeredTypes = new ArrayList<>(2);
    private final List<OnItemBind<? extends T>> registeredDelegates = new ArrayList<>(2);

    @SuppressWarnings("unchecked")
    @Override
    public void onItemBind(ItemBinding itemBinding, int position, T value) {
        for (int i = 0; i < registeredTypes.size(); i++) {
            Class<? extends T> clazz = registeredTypes.get(i);
            // The first match wins: with Object registered before String, a String item goes to
            // the Object delegate. A null value matches no class and throws.
            if (clazz.isInstance(value)) {
                ((OnItemBind<T>) registeredDelegates.get(i)).onItemBind(itemBinding, position, value);
                return;
            }
        }
        throw new IllegalArgumentException("Missing class for item " + value);
    }

    public <E extends T> MultiTypeRegistry<T> registerDelegate(Class<E> clazz, OnItemBind<E> delegate) {
        // Re-registering the exact same class replaces its delegate in place and keeps its
        // original position in the match order.
        int index = registeredTypes.indexOf(clazz);
        if (index >= 0) {
            registeredDelegates.set(index, delegate);
        } else {
            registeredTypes.add(clazz);
            registeredDelegates.add(delegate);
        }
        return this;
    }
}
