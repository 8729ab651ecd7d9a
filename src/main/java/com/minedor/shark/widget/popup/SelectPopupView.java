/*
 * Dropdown selector: a header shows the selected option's text and an arrow, and tapping the
 * header opens a PopupWindow that lists the options. The popup and its list are built on the first
 * open and then reused. The helper listener classes in this package read and write this view's
 * package-private fields to open the popup, record a choice, notify OnSelectListener and turn the
 * arrow. Setting new options resets the selection to the first one.
 */
package com.minedor.shark.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupView extends LinearLayout {

    private LinearLayout headerLayout;

    TextView nameText;
    ImageView arrowImage;

    /**
     * Null until the first showPopup call builds the popup.
     */
    ListView optionList;

    PopupWindow popupWindow;

    /**
     * Never null; the adapter and the item click listener read this list directly.
     */
    List<String> options = new ArrayList<String>();

    /**
     * Stays 0 even when options is empty, a case the getters guard against.
     */
    int selectedIndex = 0;
    OnSelectListener onSelectListener;
    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initViews attaches the header listener.
     */
    View.OnClickListener headerClickListener = new ArrowClickListener(this);
    PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
    AdapterView.OnItemClickListener itemClickListener = new OptionClickListener(this);


    public SelectPopupView(Context context) {
        super(context);
        initViews();
    }

    public SelectPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        View view = inflate(getContext(), R.layout.view_popup_select, this);
        headerLayout = (LinearLayout) view.findViewById(R.id.layout);
        headerLayout.setOnClickListener(headerClickListener);

        nameText = (TextView) view.findViewById(R.id.nameText);
        arrowImage = (ImageView) view.findViewById(R.id.arrowImage);
    }

    public void setOptions(List<String> ls) {
        options.clear();

        if (ls != null) {
            options.addAll(ls);
        }

        refreshSelection();
    }

    public void setData(String[] items) {
        options.clear();

        if (items != null) {
            for (String item : items) {
                options.add(item);
            }
        }

        refreshSelection();
    }

    private void refreshSelection() {
        selectedIndex = 0;
        // Empty options show blank text.
        nameText.setText(options.size() == 0 ? "" : options.get(0));
    }

    final void showPopup() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupContentView = inflater.inflate(R.layout.view_select_listview, null);

            optionList = (ListView) popupContentView.findViewById(R.id.listView);
            optionList.setOnItemClickListener(itemClickListener);
            OptionAdapter adapter = new OptionAdapter();
            optionList.setAdapter(adapter);

            // Built once: 150dp wide, with a height that fits the list.
            popupWindow = new PopupWindow(popupContentView, ScreenUtils.dpToPx(getContext(), 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a background drawable, the window can close on
            // an outside tap or the back key, which fires dismissListener.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
        }
        // The popup is anchored below the header each time it opens.
        popupWindow.showAsDropDown(headerLayout);
    }

    public String getSelectedText() {
        // Returns empty text when the index is out of range, as with empty options.
        return selectedIndex < options.size() ? options.get(selectedIndex) : "";
    }

    public int getSelectedIndex() {
        // Returns 0 when the index is out of range, so an empty list also reports 0.
        return selectedIndex < options.size() ? selectedIndex : 0;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public static interface OnSelectListener {
        void onSelect(SelectPopupView sender, int index);
    }

    class OptionAdapter extends BaseAdapter {

        /**
         * A single holder field shared by all calls and reassigned in each getView.
         */
        ViewHolder holder;

        @Override
        public Object getItem(int i) {
            return getOptionText(i);
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        public String getOptionText(int index) {
            return options.get(index);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the holder stored in its tag, which skips inflation and view
            // lookup.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.item_select_listview, null);

                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.nameText);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.nameText.setText(getOptionText(i));

            return view;
        }

        class ViewHolder {
            TextView nameText;
        }
    }
}
