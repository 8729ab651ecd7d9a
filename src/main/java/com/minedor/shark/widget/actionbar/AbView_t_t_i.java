/*
 * Header bar that inflates a fixed layout into this LinearLayout and keeps its left button, title
 * text and right image button. Both constructors inflate first, so the child fields exist before
 * any setter runs. The XML constructor then reads the Ab styleable attributes and passes them
 * through the public setters. Setters given real content also make their control visible, and
 * click listeners go straight to the child controls.
 */
package com.minedor.shark.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;

/**
 * A header view with title, a left button and a right image button.
 */
public class AbView_t_t_i extends LinearLayout{
	

	private TextView titleText;
	//左侧按钮
	private Button leftButton;
	//右侧按钮
	private ImageButton rightImgButton;
	

	public AbView_t_t_i(Context context) {
		super(context);
		initViews();
	}
	
	public AbView_t_t_i(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		
		if(attrs != null){
			// Missing attributes come back as null text and as -1 for the image, and the setters
			// treat both as no content. The recycle call returns the array to the shared pool.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Ab);
			setLeftText(ta.getString(R.styleable.Ab_abLeftText));
			setTitleText(ta.getString(R.styleable.Ab_abTitle));
			setRightImg(ta.getResourceId(R.styleable.Ab_abRightImg, -1));
			ta.recycle();
		}
	}
	
	private void initViews() {
		inflate(getContext(), R.layout.ab_t_t_i, this);
		
		leftButton = (Button)findViewById(R.id.abLeftBtn);
		titleText = (TextView)findViewById(R.id.abTitleText);
		rightImgButton = (ImageButton)findViewById(R.id.abRightImgBtn);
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
	
	public void setRightImg(int resId){
		// -1 means no image, so the bg_trans drawable is set instead and the button's visibility
		// is left as the layout defined it.
		int res = (resId ==-1)?R.drawable.bg_trans:resId;
		rightImgButton.setImageResource(res);
		if(resId !=-1 && rightImgButton.getVisibility() != VISIBLE){
			rightImgButton.setVisibility(VISIBLE);
		}
	}
	
	public void setLeftClickListener(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}
	
	public void setRightClickListener(OnClickListener listener){
		rightImgButton.setOnClickListener(listener);
	}
}
