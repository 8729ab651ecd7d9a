/*
 * Header bar that inflates a layout holding a left button, a title and a SelectPopupView on the
 * right. getRightView exposes that view so callers can configure it. After inflation, the XML
 * constructor applies the Ab styleable's left text and title through the setters. bindBack turns
 * the left button into a back control that finishes the given activity.
 */
package com.minedor.shark.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.widget.popup.SelectPopupView;

/**
 * A header view with title, “back” button, and dropdown list(right). 
 */
public class AbView_t_t_p extends LinearLayout {

	private TextView titleText;
	//左侧按钮
	private Button leftButton;
	//右侧选择
	private SelectPopupView rightView;

	public AbView_t_t_p(Context context) {
		super(context);
		initViews();
	}

	public AbView_t_t_p(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();

		if(attrs != null){
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Ab);
			setLeftText(ta.getString(R.styleable.Ab_abLeftText));
			setTitleText(ta.getString(R.styleable.Ab_abTitle));
			ta.recycle();
		}
	}

	private void initViews() {
		inflate(getContext(), R.layout.ab_t_t_p, this);

		leftButton = (Button)findViewById(R.id.abLeftBtn);
		titleText = (TextView)findViewById(R.id.abTitleText);
		rightView = (SelectPopupView)findViewById(R.id.abRightView);
	}

	public void setLeftText(String text){
		leftButton.setText(text);
		// Null text leaves the button's visibility unchanged, while any non-null text, even an
		// empty string, makes it visible.
		if(text != null && leftButton.getVisibility() != VISIBLE){
			leftButton.setVisibility(VISIBLE);
		}
	}

	public SelectPopupView getRightView() {
		return rightView;
	}

	public void setTitleText(String text){
		titleText.setText(text);
	}

	public void setLeftClickListener(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}

	
	public void bindBack(Activity activity){
		// A resource string is non-null, so setLeftText also shows the button here.
		setLeftText(getResources().getString(R.string.back));
		setLeftClickListener(new TitleSelectFinishListener(this, activity));
	}
}
