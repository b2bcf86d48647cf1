/*
 * Shows a masked dialog with a title and three tappable template images, and reports the tapped
 * one as index 0, 1 or 2 through a SpinnerSelectDialog.SpinnerClickListener. The constructor only
 * stores the context and title. The layout is inflated and wired in init, which onCreate runs when
 * the dialog is first shown. The listener must be set with setClicklistener before the user can
 * tap, because onClick calls it without a null check.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatec.copborn.R;

import java.util.List;

public class BonusTemplateSelectDialog extends Dialog implements View.OnClickListener{
     private String title;
     private List<String> selectItemList;
     private SpinnerSelectDialog.SpinnerClickListener clickListenerInterface;
     private ImageView template0;
     private ImageView template1; 
     private ImageView template2;
     private LinearLayout contentLayout;
     
     private Context context;
	
     public BonusTemplateSelectDialog(Context context, String title){
		super(context,R.style.mask_dialog);
		
		this.context = context;
		this.title = title;
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        }

       /**
        * Sets the inflated layout as content, puts the stored title into the title view and
        * registers this dialog as the click handler of all three images. It then widens the window
        * to 90% of the screen width, for example 972 px on a 1080 px wide screen.
        */
       public void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        //获取自定义布局文件的视图
        View downloadDialogView = inflater.inflate(R.layout.winwin_bonus_template_select_dialog, null);

        setContentView(downloadDialogView);
        TextView  tvTitle = (TextView)downloadDialogView.findViewById(R.id.title);
        template0 = (ImageView)downloadDialogView.findViewById(R.id.template0);
        template1 = (ImageView)downloadDialogView.findViewById(R.id.template1);
        template2 = (ImageView)downloadDialogView.findViewById(R.id.template2);
        contentLayout = (LinearLayout)downloadDialogView.findViewById(R.id.contentLayout);
        tvTitle.setText(title);

        template0.setOnClickListener(this);
        template1.setOnClickListener(this);
        template2.setOnClickListener(this);
        
        // 获取当前Dialog所在的窗体  
        Window dialogWindow = getWindow();  
        // 获取窗体的属性  
        
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用  
        lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9  
        
        // 将属性设置给窗体  
        dialogWindow.setAttributes(lp); 
    }
    
    
    public void setClicklistener(SpinnerSelectDialog.SpinnerClickListener clickListenerInterface){
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.template0: 
			// Index 0 to 2 follows the order template0 to template2; taps on any other view are
			// ignored.
			clickListenerInterface.onCompleted(0);
			break;
		case R.id.template1: 
			clickListenerInterface.onCompleted(1);
			break;
		case R.id.template2: 
			clickListenerInterface.onCompleted(2);
			break;
		default:
			break;
		}
	}
}
