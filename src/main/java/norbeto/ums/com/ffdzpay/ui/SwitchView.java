/*
 * Draws an on/off switch as a FrameLayout holding a background image and a thumb image inflated
 * from R.layout.switch_view. The state starts off. setValue and both setChecked overloads swap the
 * background to the on or off image. Only when the state actually changes do they slide the thumb
 * half the parent's width right (turning on) or back (turning off). getValue and isChecked report
 * the same field.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import norbeto.ums.com.ffdzpay.R;

public class SwitchView extends FrameLayout{

	/** 是否处于开启状态, 默认为关闭状态 */
	private boolean value;

	/** 开关的ImageView */
	private ImageView ivSwitch;
    /** 开关的背景ImageView */
	private ImageView ivSwitchBg;





	public SwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwitchView(Context context) {
		super(context);
		init(context);
	}




	/**
	 * Every constructor funnels here; the views must be found before any setter runs, since the
	 * setters dereference ivSwitch and ivSwitchBg.
	 */
	private void init(Context context) {
		initView(context);
		initdata();
		initEvent();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.switch_view, this,true);
		ivSwitch = findViewById(R.id.iv_switch);
		ivSwitchBg = findViewById(R.id.iv_switch_bg);
	}

    private void initdata() {
        value = false;
    }

    private void initEvent() {
    }


	public boolean getValue() {
		return value;
	}

	//通过代码设置开关值
     public void setChecked(boolean value){
		 // Delegates to setValue, which always animates over 300 ms.
		 setValue(value);
	 }

	/**
	 * With isNeedAnimation false no duration is set, so Android's default of zero makes the thumb
	 * jump straight to its end position. Setting the same state again only reapplies the
	 * background.
	 */
	public void setChecked(boolean value, boolean isNeedAnimation) {
		// 显示开关背景
		ivSwitchBg.setImageResource(value ? R.mipmap.switch_on : R.mipmap.switch_off);
		
		// 当自定义的状态 不等于 switch当前的状态时，才回去进行动画
		// 否则不做改变
		if (!this.value && value) {
			// RELATIVE_TO_PARENT from 0 to 0.5f moves along x by half the parent's width, while y
			// stays put; in a 120px wide parent, the thumb ends 60px right of its layout position.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.5f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			
			// Keeps the thumb drawn at the animation's end, since a view animation does not change
			// the view's real layout position.
			translateAnimation.setFillAfter(true);
			if (isNeedAnimation) {
				translateAnimation.setDuration(300);
			}
			
			ivSwitch.startAnimation(translateAnimation);

		} else if (this.value && !value) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0.5f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			
			translateAnimation.setFillAfter(true);
			if (isNeedAnimation) {
				translateAnimation.setDuration(300);
			}
			
			ivSwitch.startAnimation(translateAnimation);
		}

		// Stored only after the comparisons above, which need the old state to choose the
		// direction.
		this.value = value;
	}
	
	public boolean isChecked() {
		return value;
	}

	/** 设置ISOn开启或者关闭 */
	public void setValue(boolean value) {

		//设置背景
		ivSwitchBg.setImageResource(value ? R.mipmap.switch_on : R.mipmap.switch_off);
		
		if (!this.value && value) {// 如果实际的ison是false， 就要开启动画， 由false变为true切换点向右移动
			
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.5f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(300);
			ivSwitch.startAnimation(translateAnimation);
		} else if (this.value && !value) {// 如果实际的ison是true， 就要开启动画， 由true变为false切换点向左移动
			
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0.5f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(300);
			ivSwitch.startAnimation(translateAnimation);
		}
		// 最后，要把ison值赋值
		this.value = value;

		
	}

	public void setBooleanValueChangeListener(BooleanValueChangeListener booleanValueChangeListener) {
		
	}

	public void setStyleEnabled(boolean enabled) {
		
	}

	public void addOnClickListener(View.OnClickListener listener) {

	}

}
