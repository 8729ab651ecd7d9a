/*
 * Header bar with a left button, a title and a right text button, all inflated from one layout
 * into this LinearLayout before any setter can touch them. The XML constructor maps the Ab
 * styleable's left text, title, right text and right text color onto the setters. Each text setter
 * shows its button once it gets non-null text. bindBack gives the left button a back label and a
 * listener that finishes an activity.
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

/**
 * A header view with title and two buttons(left/right).
 */
public class AbView_t_t_t extends LinearLayout{
	

	private TextView titleText;
	//左侧按钮
	private Button leftButton;
	//右侧按钮
	private Button rightButton;
	

	public AbView_t_t_t(Context context) {
		super(context);
		initViews();
	}
	
	public AbView_t_t_t(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		
		if(attrs != null){
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Ab);
			setLeftText(ta.getString(R.styleable.Ab_abLeftText));
			setTitleText(ta.getString(R.styleable.Ab_abTitle));
			setRightText(ta.getString(R.styleable.Ab_abRightText));
			// getColor returns -1 when the attribute is missing, and setRightBtnNameColor takes
			// that as keep the current color.
			setRightBtnNameColor(ta.getColor(R.styleable.Ab_abRightTextColor, -1));
			ta.recycle();
		}
	}
	
	private void initViews() {
		inflate(getContext(), R.layout.ab_t_t_t, this);
		
		leftButton = (Button)findViewById(R.id.abLeftBtn);
		titleText = (TextView)findViewById(R.id.abTitleText);
		rightButton = (Button)findViewById(R.id.abRightBtn);
	}

	public void setLeftText(String text){
		leftButton.setText(text);
		if(text != null && leftButton.getVisibility() != VISIBLE){
			leftButton.setVisibility(VISIBLE);
		}
	}
	
	public void setTitleText(String text){
		titleText.setText(text);
	}
	
	public void setTitleColor(int color){
		titleText.setTextColor(color);
	}
	
	public void setRightText(String text){
		rightButton.setText(text);
		if(text != null && rightButton.getVisibility() != VISIBLE){
			rightButton.setVisibility(VISIBLE);
		}
	}
	
	public void setRightBtnNameColor(int color){
		// -1 is the no-color marker, and opaque white is also -1 as an int, so that color cannot
		// be set through this method.
		if(color != -1){
			rightButton.setTextColor(color);
		}
	}
	
	public void setLeftClickListener(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}
	
	
	public void setRightClickListener(OnClickListener listener){
		rightButton.setOnClickListener(listener);
	}
	
	public void bindBack(Activity activity){
		setLeftText(getResources().getString(R.string.back));
		setLeftClickListener(new TitleButtonFinishListener(this, activity));
	}

}
