/*
 * Turns a tap in the option list into a selection: it maps the list position to an options index,
 * stores the index and the text on the selector, notifies the listener, and then closes the popup.
 */
package com.minedor.shark.widget.popup;

import android.view.View;
import android.widget.AdapterView;

class OptionClickListener implements AdapterView.OnItemClickListener {
    final SelectPopupView selectView;

    OptionClickListener(SelectPopupView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // ListView positions count header views, so subtracting them gives the options index; with
        // one header, position 3 becomes index 2. Taps outside that range are ignored.
        int realIndex = index - selectView.optionList.getHeaderViewsCount();

        if (realIndex >= 0 && realIndex < selectView.options.size()) {
            selectView.selectedIndex = realIndex;
            String selectedText = selectView.options.get(realIndex);
            selectView.nameText.setText(selectedText);

            if (selectView.onSelectListener != null) {
                selectView.onSelectListener.onSelect(selectView, realIndex);
            }

            // The listener runs before the popup closes; closing it then triggers the arrow's
            // return rotation.
            selectView.popupWindow.dismiss();
        }
    }
}
