/*
 * A RecyclerView adapter that shows a list of mixed item classes by routing each view callback to
 * a binder chosen per item class. An item's view type is the index of its class in the binder pool
 * plus an offset from that class's linker, and the same number later selects the binder that
 * creates, binds and recycles the holder. Classes must be registered before items of them are
 * shown.
 */
package com.app.core;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<?> items;
    private BinderPool typeRegistry;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    /**
     * Only logs; the registration still goes ahead and replaces the earlier binder or binders.
     */
    private void warnIfRegistered(Class<?> cls) {
        if (this.typeRegistry.isRegistered(cls)) {
            Log.w("MultiTypeAdapter", "You have registered the " + cls.getSimpleName() + " type. It will override the original binder(s).");
        }
    }

    @Override
    public final long getItemId(int i) {
        Object obj = this.items.get(i);
        // The binder is looked up by view type, so item IDs come from the same binder that binds
        // the row.
        return this.typeRegistry.getBinder(getItemViewType(i)).getItemId(obj);
    }

    @Override
    public final int getItemViewType(int i) {
        return getItemType(i, this.items.get(i));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        // Uses the view type stored in the holder rather than recomputing it from the item at i.
        this.typeRegistry.getBinder(holder.getItemViewType()).onBindViewHolder(holder, this.items.get(i), list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.typeRegistry.getBinder(i).onCreateViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
    }

    /**
     * A class at pool index 3 whose linker returns 1 gives view type 4; a class absent from the
     * pool (index -1) throws UnregisteredTypeException.
     */
    int getItemType(int i, Object obj) throws UnregisteredTypeException {
        int index = this.typeRegistry.indexOf(obj.getClass());
        if (index != -1) {
            return index + this.typeRegistry.getLinker(index).apply(i, obj);
        }
        throw new UnregisteredTypeException(obj.getClass());
    }

    public <T> void register(Class<? extends T> cls, TypeBinder<T, ?> binder) {
        NullChecks.requireNonNullValue(cls);
        NullChecks.requireNonNullValue(binder);
        warnIfRegistered(cls);
        // Plain registration passes a ZeroSizeEstimator as the IndexedFunction.
        registerInternal(cls, binder, new ZeroSizeEstimator<>());
    }

    <T> void registerInternal(Class<? extends T> cls, TypeBinder<T, ?> binder, IndexedFunction<T> indexedFunction) {
        this.typeRegistry.register(cls, binder, indexedFunction);
        // The back-reference lets the binder reach this adapter.
        binder.adapter = this;
    }

    public void setItems(List<?> list) {
        NullChecks.requireNonNullValue(list);
        // Only swaps the list reference; no change notification is sent here.
        this.items = list;
    }

    public MultiTypeAdapter(List<?> list) {
        this(list, new DefaultBinderPool());
    }

    public MultiTypeAdapter(List<?> list, BinderPool pool) {
        NullChecks.requireNonNullValue(list);
        NullChecks.requireNonNullValue(pool);
        this.items = list;
        this.typeRegistry = pool;
    }

    private TypeBinder getBinder(RecyclerView.ViewHolder holder) {
        return this.typeRegistry.getBinder(holder.getItemViewType());
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Forwards with an empty payload list so all binding goes through the payload overload.
        onBindViewHolder(holder, i, Collections.emptyList());
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return getBinder(holder).onFailedToRecycleView(holder);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        getBinder(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        getBinder(holder).onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        getBinder(holder).onViewRecycled(holder);
    }

    public List<?> getItems() {
        return this.items;
    }
}
