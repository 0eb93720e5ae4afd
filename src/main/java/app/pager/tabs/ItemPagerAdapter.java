/*
 * Pager adapter whose pages are views carried by TabEntry items kept in one list. setItems
 * replaces the list contents and notifies the pager. instantiateItem adds an entry's view to the
 * container and returns that view as the page key. isViewFromObject matches the key by identity,
 * and destroyItem removes it.
 */
package app.pager.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemPagerAdapter extends PagerAdapter {

    public List<TabEntry> items;

    public ItemPagerAdapter() {
        items = new ArrayList<>();
    }

    public int getCountAt(int position) {
        // Returns 0 for positions past the end or for null entries, so callers can query any
        // non-negative index.
        return position >= items.size() ? 0 : (items.get(position) != null ? items.get(position).getCount() : 0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View)
            container.removeView((View) object);
    }


    public List<TabEntry> getItems() {
        return items;
    }

    public void setItems(List<TabEntry> items) {
        if (items != null) {
            // Copies first so that passing this adapter's own list, as returned by getItems,
            // survives the clear; a null argument is ignored.
            List<TabEntry> copy = new ArrayList<>(items);
            this.items.clear();
            this.items.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= items.size() ? "" : (items.get(position) != null ? items.get(position).getTitle() : "");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns null when the entry has no view, so nothing is added for that page.
        if (items.size() > 0 && items.get(position).getView() != null) {
            container.addView(items.get(position).getView());
            return items.get(position).getView();
        }
        return null;
    }

}
