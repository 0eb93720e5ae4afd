/*
 * Shows a full-screen popup that lists the given strings and closes itself after a row is tapped
 * or the close text is clicked. The constructor builds the adapter, then setup inflates the
 * layout, binds the list and wires both handlers, so show and showAt work only after construction
 * has finished.
 */
package app.navigate.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrodor.ferryman.R;

public class NavigateMapPopup {

    public PopupWindow popupWindow;
    public View contentView;
    public ListView listView;
    public TextView closeText;
    public Context context;
    public ArrayAdapter<String> adapter;
    public AdapterView.OnItemClickListener itemClickListener;

    public NavigateMapPopup(Context context, String[] items, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        // Built before setup runs because createPopup attaches this adapter to the list; each row
        // uses the item_navigate_map_popwindow layout.
        adapter = new ArrayAdapter<String>(context, R.layout.item_navigate_map_popwindow, items);
        this.itemClickListener = itemClickListener;
        setup();
    }

    public void show(View pareent) {
        showAt(pareent, Gravity.NO_GRAVITY, 0, 0);
    }
    public void showAt(View pareent, int gravity, int x, int y) {
        popupWindow.showAtLocation(pareent, gravity, x, y);
    }

    public void dismiss() {
        // Exceptions from dismissing are printed and swallowed, so callers never see a failure.
        try {
            popupWindow.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setup() {
        createPopup();
    }

    public final void createPopup() {
        // MATCH_PARENT for both sizes makes the window cover its parent; focusable lets it take
        // key input while shown.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        contentView = View.inflate(context, R.layout.popview_navigate_map, null);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        listView = contentView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first, then the popup closes, so every row tap
                // dismisses it; a null listener passed to the constructor throws here on the first
                // tap.
                itemClickListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });

        closeText = contentView.findViewById(R.id.tv_close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
