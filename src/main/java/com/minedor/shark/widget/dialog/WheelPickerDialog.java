/*
 * Picker that shows a list of strings in a wheel and slides in and out with translation
 * animations. setItems fills the list and rebuilds the adapter. slideIn shows the dialog and, on
 * the first show only, reports index 0 to the listener. Each wheel scroll reports the new index. A
 * tap on an item, the close button or the backdrop slides the dialog out, and SlideOutListener
 * dismisses it when that animation ends.
 */
package com.minedor.shark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.kankan.wheel.WheelView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends Dialog implements View.OnClickListener, com.kankan.wheel.OnWheelChangedListener,
        com.kankan.wheel.OnWheelClickedListener {

    private RelativeLayout container;
    private WheelView wheelView;
    private Button closeBtn;

    private WheelAdapter adapter;
    private ItemSelectListener itemListener;
    private List<String> items = new ArrayList<>();
    /**
     * Cleared by the first slideIn whether or not a listener or items existed then, so a listener
     * set later never receives the initial index-0 call.
     */
    private Boolean firstShow = true;

    public WheelPickerDialog(Context context) {
        super(context, R.style.dialog_trans);
        setContentView(R.layout.dialog_wheel_list);
        initViews();
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.containerLayout);
        container.setOnClickListener(this);
        closeBtn = (Button) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setVisibleItems(4);
        wheelView.setFadingEdgeLength(10);
        wheelView.setClickable(true);
        wheelView.setInterpolator(new DecelerateInterpolator());
        wheelView.addChangingListener(this);
        wheelView.addClickingListener(this);
        adapter = new WheelAdapter();
        wheelView.setViewAdapter(adapter);
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and in that case there is
        // no window to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setItems(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The adapter ignores data-set observers, so a new adapter is set to make the wheel pick
        // up the changed list.
        adapter = new WheelAdapter();
        wheelView.setViewAdapter(adapter);
    }

    public void setItems(String[] data) {
        List<String> list = new ArrayList<>();
        if (data != null) {
            // A null array gives an empty list, and null elements are copied as they are.
            for (String item : data) {
                list.add(item);
            }
        }
        setItems(list);
    }

    public void slideIn() {
        hideKeyboard();
        // The container starts 400 px below its place and moves up over 300 ms; the animation is
        // started before show() is called.
        ObjectAnimator.ofFloat(container, "translationY", 400f, 0f).setDuration(300).start();
        show();
        // 第一次显示时 执行onItemSelected方法
        if (firstShow) {
            firstShow = false;
            if (itemListener != null && items.size() > 0) {
                itemListener.onItemSelected(wheelView, 0);
            }
        }
    }

    public void slideOut() {
        // Moves the container down 400 px over 400 ms; the dialog is dismissed only when
        // SlideOutListener sees the animation end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", 0f, 400f);
        animator.addListener(new SlideOutListener(this));
        animator.setDuration(400).start();
    }

    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.containerLayout:
            case R.id.closeBtn:
                slideOut();
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, final int newValue) {
        if (itemListener != null) {
            itemListener.onItemSelected(wheel, newValue);
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int newValue) {
        if (itemListener != null) {
            // Scrolls to the tapped row only when a listener is set; the dialog slides out either
            // way.
            wheelView.setCurrentItem(newValue, true);
        }
        slideOut();
    }

    public interface ItemSelectListener {

        public void onItemSelected(WheelView wheel, int newValue);
    }

    /**
     * 滚轮列表适配器
     */
    class WheelAdapter implements com.kankan.wheel.adapters.WheelViewAdapter {

        /**
         * One holder field is shared by all rows; it only carries the holder from the lookup to
         * setText within a single getItem call.
         */
        ItemHolder holder = null;

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are inflated once and reused: a recycled view brings its ItemHolder in its
                // tag, so findViewById runs only for new rows.
                view = getLayoutInflater().inflate(R.layout.item_dialog_wheel, null);
                holder = new ItemHolder();
                holder.nameText = (TextView) view.findViewById(R.id.nameText);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }
            // index must be within 0 to items.size() - 1, or get throws IndexOutOfBoundsException.
            String item = items.get(index);
            holder.nameText.setText(item);
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Returns the supplied view unchanged, which may be null, so there is no separate
            // empty-row layout.
            return convertView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        class ItemHolder {

            TextView nameText;
        }
    }
}
