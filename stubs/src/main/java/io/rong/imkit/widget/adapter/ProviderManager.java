/*
 * Stand-in for the IM kit's provider list (io.rong.imkit.widget.adapter.ProviderManager): the
 * registered row providers of a list, asked in order, with a default for items no one takes.
 */
package io.rong.imkit.widget.adapter;

import java.util.ArrayList;
import java.util.List;

public class ProviderManager<T> {
    private final List<IViewProvider<T>> providers = new ArrayList<>();
    private IViewProvider<T> defaultProvider;

    public ProviderManager() {
    }

    public ProviderManager(List<? extends IViewProvider<T>> initial) {
        providers.addAll(initial);
    }

    public void setDefaultProvider(IViewProvider<T> provider) {
        defaultProvider = provider;
    }

    public IViewProvider<T> getDefaultProvider() {
        return defaultProvider;
    }

    /** A provider of a class already held replaces it. */
    public void addProvider(IViewProvider<T> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == provider.getClass()) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public void addProvider(int index, IViewProvider<T> provider) {
        providers.add(index, provider);
    }

    /** Puts provider in the place of the one of class old; adds it when there is none. */
    public void replaceProvider(Class<?> old, IViewProvider<T> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == old) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public void removeProvider(IViewProvider<T> provider) {
        providers.remove(provider);
    }

    /** Removes the provider at index; out-of-range indexes are ignored. */
    public void removeProvider(int index) {
        if (index >= 0 && index < providers.size()) providers.remove(index);
    }

    public int getProviderCount() {
        return providers.size();
    }

    public List<IViewProvider<T>> getAllProviders() {
        return providers;
    }

    public IViewProvider<T> getProvider(int viewType) {
        return viewType >= 0 && viewType < providers.size() ? providers.get(viewType) : defaultProvider;
    }

    /** The view type of an item: the index of the first provider that takes it, -1 for the default. */
    public int getItemViewType(T item) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(item)) return i;
        }
        return -1;
    }

    public IViewProvider<T> getProvider(T item) {
        return getProvider(getItemViewType(item));
    }
}
