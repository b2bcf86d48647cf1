/*
 * Wraps a non-cancelable Dialog that shows a title, a message and up to two buttons. The whole
 * view is built in the constructor, so the setters can be called before show. Both buttons and
 * their divider start hidden; each button setter reveals its own button and shows the divider only
 * when the other button is visible too. The negative button, and the positive one when it has no
 * listener, are handled by onClick, which dismisses the dialog and then calls the stored listener.
 */
package com.wellaro.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatec.copborn.R;

/**
 * 通用提示Dialog
 * 标题、消息内容以及可选的取消、确定按钮
 *
 */
public class CommonTipMaster implements View.OnClickListener{
	private Context context;
	private TextView titleText;
	private TextView messageText;
	private Button nagetiveBtn;
	private View splitorView;
	private Button positiveBtn;
	private Dialog dialog;
	private View.OnClickListener nagetiveListener;
	private View.OnClickListener positiveListener;
	
	@SuppressLint("NewApi")
	public CommonTipMaster(Context context){
		this.context = context;
		dialog = new Dialog(context,R.style.mask_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout popView = (RelativeLayout)inflater.inflate(R.layout.common_pop_message_view, null); 
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		dialog.setContentView(popView,layoutParams);
		dialog.setFeatureDrawableAlpha(0, 0);
		// Back presses do not close the dialog, so the buttons or hide are the only ways to close
		// it.
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics d = context.getResources().getDisplayMetrics(); 
		// The window width is 90% of the screen, for example 648 px on a 720 px wide screen.
		lp.width = (int) (d.widthPixels * 0.9); 

		dialogWindow.setAttributes(lp); 

		titleText = (TextView)popView.findViewById(R.id.titleText);
		messageText = (TextView)popView.findViewById(R.id.message);
		nagetiveBtn =(Button) popView.findViewById(R.id.nagetiveBtn);
		splitorView =popView.findViewById(R.id.spliteLine);
		positiveBtn =(Button) popView.findViewById(R.id.positiveBtn);
		nagetiveBtn.setVisibility(View.GONE);
		splitorView.setVisibility(View.GONE);
		positiveBtn.setVisibility(View.GONE);
	}
	
	public void setTitle(String title){
		titleText.setText(title);
	}
	/**
	 * 设置提示信息
	 * @param text
	 */
	public void setMessage(String text){
		messageText.setText(text) ;
	}
	
	/**
	 * 设置取消按钮的相关信息
	 * @param text
	 * @param listener
	 */
	public void setNagetiveButton(String text,View.OnClickListener listener){
		nagetiveListener = listener;
		nagetiveBtn.setText(text);
		nagetiveBtn.setOnClickListener(this);
		nagetiveBtn.setVisibility(View.VISIBLE);
		// Checking the other button here keeps the divider correct whichever of the two setters is
		// called first.
		if(positiveBtn.getVisibility() == View.VISIBLE){
			splitorView.setVisibility(View.VISIBLE);
		}else{
			splitorView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置确定按钮的相关信息
	 * @param text
	 * @param listener
	 */
	public void setPositiveButton(String text,View.OnClickListener listener){
		positiveListener = listener;
		positiveBtn.setText(text);
		if(listener == null){
			positiveBtn.setOnClickListener(this);
		}else{
			// A non-null listener receives the click directly and bypasses onClick, so the dialog
			// stays open unless that listener calls hide.
			positiveBtn.setOnClickListener(listener);
		}
		positiveBtn.setVisibility(View.VISIBLE);
		
		if(nagetiveBtn.getVisibility() == View.VISIBLE){
			splitorView.setVisibility(View.VISIBLE);
		}else{
			splitorView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示
	 */
	public void show(){
		// The context must be an Activity because it is cast here; showing is skipped while that
		// Activity is finishing.
		if(!((Activity) context).isFinishing()){
			dialog.show();
		}
	}
	
	/**
	 * 隐藏
	 */
	public void hide(){
		dialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nagetiveBtn:
			// The dialog is dismissed before the caller's listener runs.
			hide();
			if(nagetiveListener != null){
				nagetiveListener.onClick(v);
			}
			break;
		case R.id.positiveBtn:
			hide();
			if(positiveListener != null){
				positiveListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}
	
}
