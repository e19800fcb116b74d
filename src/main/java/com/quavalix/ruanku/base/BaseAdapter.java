/*
 * Keeps an item list and two optional listeners. RecyclerView asks for a view type per position,
 * and onCreateViewHolder inflates the binding class the subclass names and wires the tap and
 * long-press handlers. onBindViewHolder then hands the binding, the item and the whole list to
 * onBindView. The context is set only on attach, so inflation and subclass binding rely on that
 * attach happening first.
 */
package com.quavalix.ruanku.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list: a subclass names the binding class of each view type and
 * binds an item to it; taps and long presses on an item go to the listeners set here.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    /** Context of the RecyclerView the adapter is attached to. */
    public Context context;
    /**
     * The caller's own list is kept, so changes made to it outside addData and removeDataAll show
     * only after the caller notifies the adapter.
     */
    private final ArrayList<T> data;
    private OnItemClickListener<? super T> onItemClickListener;
    private OnItemClickListener<? super T> onLongItemClickListener;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract int getItemViewType(int position, T data);

    /** The binding class to inflate for viewType. */
    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T data, int position, int viewType, ArrayList<T> dataList);

    public void setOnItemClickListener(OnItemClickListener<? super T> listener) {
        onItemClickListener = listener;
    }

    public void setOnLongItemClickListener(OnItemClickListener<? super T> listener) {
        onLongItemClickListener = listener;
    }

    public void addData(T item) {
        data.add(item);
        // The new item sits at the end: with three items after the add, position 2 is reported
        // inserted.
        notifyItemInserted(data.size() - 1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeDataAll() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView asks for no positions.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept here because inflation in onCreateViewHolder and image loading in subclasses use
        // it.
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(Bindings.inflate(onCreateView(parent, viewType), LayoutInflater.from(context), parent));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is made, because a holder is
            // reused for other items. NO_POSITION, meaning an item removed or not yet laid out, is
            // skipped.
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, data.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onLongItemClickListener == null || position == RecyclerView.NO_POSITION) {
                // Returning false leaves the long press unconsumed when no listener is set or the
                // position is gone.
                return false;
            }
            onLongItemClickListener.onItemClick(v, data.get(position), position);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindView(holder.binding, data.get(position), position, holder.getItemViewType(), data);
    }

    /** Called with the tapped (or long-pressed) item's view, item and position. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
