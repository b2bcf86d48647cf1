/*
 * Provides an on-screen numeric keypad that feeds digits, a decimal point and delete into
 * registered EditText fields. setKeyboard disables the system keyboard for a field and appends the
 * field and its key listener at matching positions in two parallel lists. It also binds every key
 * button found in the given Window. Each key press vibrates, finds the target field through
 * getFocusedIndex and passes a key string (a digit, "." or "del") to that field's listener.
 * DefaultKeyListener strips the number format from the field's text, applies the key and reapplies
 * the format on every press.
 */
package com.wellaro.keyboard;

import android.content.Context;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.utils.DoubleFormatUtils;
import com.zensatec.copborn.R;

import java.util.ArrayList;
import java.util.List;

public class MyNumKeyBoardView extends RelativeLayout {

	private Vibrator vibrator;

	/**
	 * Vibrator pattern: wait 10 ms, then vibrate 40 ms; the -1 repeat index used with it plays the
	 * pattern once.
	 */
	private static final long[] VIBRATOR_PATTERN = { 10, 40 };

	/**
	 * Parallel to keyboardTextList: the listener at index i serves the field at index i.
	 */
	private List<MyKeyListener> myKeyListenerList;
	
	private List<EditText> keyboardTextList;
	
	/**
	 * Set by the latest setKeyboard call and shared by all fields; true routes every key to the
	 * field at index 0, whatever has focus.
	 */
	private boolean singleModleType = true;
	
	public MyNumKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		keyboardTextList = new ArrayList<EditText>();
		myKeyListenerList = new ArrayList<MyKeyListener>();
		
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wpay_keyboard_number, this);
	}

	/**
	 * Registers a field with the default listener without changing its input type or binding
	 * buttons, so it gets keys only through buttons that setKeyboard has wired.
	 */
	public void addNumEditText(Window window, EditText edit){
		keyboardTextList.add(edit);
		// 每个输入框对应一个按键监听，下标与 keyboardTextList 一致
		myKeyListenerList.add(new DefaultKeyListener());
	}
	
	protected boolean isInputable(View view) {
		if (view.isEnabled() && view.isFocused()) {
			return true;
		}
		return false;
	}
	
	//得到焦点的Index
	private int getFocusedIndex(){
		// In multi-field mode this returns -1 when no registered field is both enabled and
		// focused, and callers then drop the key.
		int index = -1;
		if(!singleModleType){
			for (int i = 0; i < keyboardTextList.size(); i++) {
				if(isInputable(keyboardTextList.get(i))){
					index = i;
					break;
				}
			}
		}else{
			return 0;
		}
		return index;
	}

	/**
	 * Removes the last character of the focused field's text; with no target field or empty text
	 * it does nothing.
	 */
	protected void delete() {
		int index = getFocusedIndex();
		if(index == -1){
			return;
		}
		EditText view  = keyboardTextList.get(index);
		String old = view.getText().toString();
		if (old != null && !"".equals(old)) {
			String newStr = old.substring(0, old.length() - 1);
			view.setText(newStr);
		}
	}
	
	public void clear(){
		int index = getFocusedIndex();
		if(index == -1){
			return;
		}
		EditText view  = keyboardTextList.get(index);
		String old = view.getText().toString();
		if (old != null && !"".equals(old)) {
			view.setText("");
		}
	}

	public void setKeyboard(Window window, MyKeyListener keyListener, EditText editText, boolean singleModle) {
		
		// Null or already registered fields are rejected before any state changes, so a repeat
		// call neither duplicates list entries nor rebinds buttons.
		if(editText == null || keyboardTextList.contains(editText)){
			return;
		}
		
		this.singleModleType = singleModle;
		
		// TYPE_NULL keeps the system keyboard from opening for this field, leaving this keypad as
		// its input.
		editText.setInputType(InputType.TYPE_NULL);
		keyboardTextList.add(editText);
		
		if(keyListener == null){
			myKeyListenerList.add(new DefaultKeyListener());
		}else{
			myKeyListenerList.add(keyListener);
		}

		// Buttons are looked up in the Window, not in this view, so the window's layout must hold
		// these ids. Each call rebinds them, and because the handlers read shared fields they
		// serve every registered field.
		Button key0 = (Button) window.findViewById(R.id.key_0);
		key0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("0");
				}
			}
		});

		Button key1 = (Button) window.findViewById(R.id.key_1);
		key1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("1");
				}
			}
		});

		Button key2 = (Button) window.findViewById(R.id.key_2);
		key2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("2");
				}
			}
		});

		Button key3 = (Button) window.findViewById(R.id.key_3);
		key3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("3");
				}
			}
		});

		Button key4 = (Button) window.findViewById(R.id.key_4);
		key4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("4");
				}

			}
		});

		Button key5 = (Button) window.findViewById(R.id.key_5);
		key5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("5");
				}
			}
		});

		Button key6 = (Button) window.findViewById(R.id.key_6);
		key6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("6");
				}
			}
		});

		Button key7 = (Button) window.findViewById(R.id.key_7);
		key7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("7");
				}
			}
		});

		Button key8 = (Button) window.findViewById(R.id.key_8);
		key8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("8");
				}
			}
		});

		Button key9 = (Button) window.findViewById(R.id.key_9);
		key9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("9");
				}
			}
		});

		// Delete is a LinearLayout rather than a Button, and it sends "del".
		LinearLayout key_del = (LinearLayout) window.findViewById(R.id.key_del);
		key_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick("del");
				}
			}
		});

		Button key_p = (Button) window.findViewById(R.id.key_p);
		key_p.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(VIBRATOR_PATTERN, -1);
				int index = getFocusedIndex();
				if(index != -1){
					myKeyListenerList.get(index).onClick(".");
				}
			}
		});
	}

	public interface MyKeyListener {
		public void onClick(String num);
	}

	protected class DefaultKeyListener implements MyKeyListener{

		@Override
		public void onClick(String num) {
			
			// Called only from key handlers that have already checked that the index is not -1.
			int index = getFocusedIndex();
			
			EditText edit = keyboardTextList.get(index);

			String result = edit.getText().toString();

			// The format is stripped first so that appending and deleting work on the plain number
			// text; numberFromat reapplies it before the text is set.
			result = DoubleFormatUtils.removeNumberFromat(result);
			
			// A point is refused on empty text and when one already sits after the first
			// character, e.g. "12.3" ignores a further ".".
			if(".".equals(num)){
				if(TextUtils.isEmpty(result)){
					return;
				}
				//已有小数点时不能再输入
				if(result.indexOf(".") > 0){
					return;
				}
			}

			// Delete drops the last character of the stripped text, e.g. "12.3" becomes "12.", and
			// does nothing when the text is already empty.
			if ("del".equals(num)) {
				if (result == null || "".equals(result)) {
					return;
				}
				result = result.substring(0, result.length() - 1);
			} else {
				result = result + num;
			}
			
			result = DoubleFormatUtils.numberFromat(result);

			edit.setText(result);
		}
	}
}
