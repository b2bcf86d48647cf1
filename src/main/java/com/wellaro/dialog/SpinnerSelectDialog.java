/*
 * Shows a masked dialog with a title and three tappable text options, and reports the choice as
 * index 0, 1 or 2 through the SpinnerClickListener interface it declares, which
 * BonusTemplateSelectDialog reuses. Construction stores only the context and title. init, run from
 * onCreate when the dialog is first shown, inflates the layout, wires the three options and sizes
 * the window. setClicklistener must be called before any tap, because onClick uses the listener
 * without a null check.
 */
package com.wellaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatec.copborn.R;

import java.util.List;

public class SpinnerSelectDialog extends Dialog implements View.OnClickListener{
     private String title;
     private List<String> selectItemList;
     private SpinnerClickListener clickListenerInterface;
     private TextView manJianTV;
     private TextView discountTV;
     private TextView sendPresentTV;
     private LinearLayout contentLayout;
     
     private Context context;
	
     public SpinnerSelectDialog(Context context,String title){
		super(context,R.style.mask_dialog);
		
		this.context = context;
		this.title = title;
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        }

       /**
        * The window width is set after setContentView, to 90% of the screen width, so a 1440 px
        * wide screen gives 1296 px.
        */
       public void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        //获取自定义布局文件的视图
        View downloadDialogView = inflater.inflate(R.layout.winwin_spinner_select_dialog, null);

        setContentView(downloadDialogView);
        TextView  tvTitle = (TextView)downloadDialogView.findViewById(R.id.title);
        manJianTV = (TextView)downloadDialogView.findViewById(R.id.manJianTV);
        discountTV = (TextView)downloadDialogView.findViewById(R.id.discountTV);
        sendPresentTV = (TextView)downloadDialogView.findViewById(R.id.sendPresentTV);
        contentLayout = (LinearLayout)downloadDialogView.findViewById(R.id.contentLayout);
        tvTitle.setText(title);

        manJianTV.setOnClickListener(this);
        discountTV.setOnClickListener(this);
        sendPresentTV.setOnClickListener(this);
        
        // 获取当前Dialog所在的窗体  
        Window dialogWindow = getWindow();  
        // 获取窗体的属性  
        
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用  
        lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9  
        
        // 将属性设置给窗体  
        dialogWindow.setAttributes(lp); 
    }
    
    
    public void setClicklistener(SpinnerClickListener clickListenerInterface){
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manJianTV: 
			// manJianTV, discountTV and sendPresentTV map to 0, 1 and 2 in that order; any other
			// view id is ignored.
			clickListenerInterface.onCompleted(0);
			break;
		case R.id.discountTV: 
			clickListenerInterface.onCompleted(1);
			break;
		case R.id.sendPresentTV: 
			clickListenerInterface.onCompleted(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Callback for a finished choice; position is the index of the tapped option, from 0 to 2.
	 */
	public interface SpinnerClickListener {  
        public void onCompleted(int position);  
  }  
}
