/*
 * Transparent-styled dialog that shows a name and a close button, with the close button wired to
 * DismissClickListener. The draw button is only looked up and returned by getLuckyDrawBtn, so
 * callers attach their own action to it.
 */
package com.minedor.shark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minedor.shark.R;

public class LuckyDrawDialog extends Dialog {

    private ImageButton closeBtn;
    private TextView nameText;
    private Button luckyDrawBtn;

    private String name;

    public LuckyDrawDialog(Context context, String name) {
        super(context, R.style.dialog_trans);
        this.name = name;
        setContentView(R.layout.dialog_lucky_draw);
        initViews();
    }

    private void initViews() {
        this.setCancelable(true);

        closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(clickListener);

        nameText = (TextView) findViewById(R.id.nameText);
        nameText.setText(name);

        luckyDrawBtn = (Button) findViewById(R.id.lucyDrawBtn);
    }

    /**
     * Found during construction, so callers get the button from this dialog's layout.
     */
    public Button getLuckyDrawBtn() {
        return luckyDrawBtn;
    }

    /**
     * Initialized before the constructor body runs, so initViews can attach it to the close
     * button.
     */
    View.OnClickListener clickListener = new DismissClickListener(this);
}
