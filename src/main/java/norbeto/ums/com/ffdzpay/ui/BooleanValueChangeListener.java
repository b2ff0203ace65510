/*
 * Callback interface that passes one boolean result to a listener when a value changes.
 */
package norbeto.ums.com.ffdzpay.ui;

public interface BooleanValueChangeListener {
	public void onChange(boolean resultValue);
}
