/*
 * Generic RecyclerView adapter that holds a list of items and hands the binding of each position
 * to the subclass's bindItem. Holders come from inflating layoutId or, when customView is set,
 * from a new instance of customView's class; the customView object itself is used only for its
 * class. Item ids come from itemKey.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<E> extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract void bindItem(BaseViewHolder viewHolder, E item, int viewType, int position);

    protected List<E> items;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Gives every item the key -1 by default; subclasses override this so that getItemId returns
     * distinct ids.
     */
    public long itemKey(E item) {
        return -1;
    }

    public int layoutId;
    /**
     * 自定义构造view
     */
    public View customView;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        items = new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        return itemKey(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<E> getItems() {
        return items;
    }

    public void setItems(List<E> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up in the
        // next count or bind.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, items.get(position), getItemViewType(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (customView == null) {
            return BaseViewHolder.create(context, layoutId, parent);
        } else {
            View view = null;
            try {
                // Needs a public constructor taking only a Context. If lookup or creation throws,
                // the exception is printed and a null view is passed on to the holder.
                Constructor<? extends View> constructor = customView.getClass().getConstructor(Context.class);
                constructor.setAccessible(true);
                view = constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BaseViewHolder.createFromView(context, view, parent);
        }
    }

}
