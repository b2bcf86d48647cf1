/*
 * Base activity that, during onCreate, applies one of three title modes chosen by TITLE_TYPE,
 * registers itself with AppActivityManager and prepares a double-tap detector. In the custom mode
 * it installs a title bar. The setTitleBar* methods fill its left and right slots, each an image
 * or text plus a click area on the surrounding layout, and its centre text, and resetTitle clears
 * them. Every such setter does nothing in other modes. One loading dialog is created lazily,
 * reused, and cancelled on destroy. When allowFullScreen is set, touches pass through the detector
 * so a double tap toggles full-screen window flags.
 */
package com.base;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.Constants;
import com.utils.UIHelper;
import com.widget.CustomProgressDialog;
import com.zensatec.copborn.R;

import common.AppActivityManager;

/**
 * winpay的基类.
 */

public abstract class BaseFragmentActivity extends FragmentActivity
{

    /**
     * Subclasses must set this before super.onCreate, because handleTitle reads it there and
     * window features cannot be requested once content exists. The title setters also check it, so
     * any non-custom value turns them into no-ops.
     */
    protected int TITLE_TYPE = Constants.TITLE_CUSTOM;
    /**
     * Created in onCreate; dispatchTouchEvent uses it only while allowFullScreen is true.
     */
    private GestureDetector gd = null;
    /**
     * Tracks only the toggle state; it starts false even when TITLE_FULLSCREEN already hid the
     * status bar, so there the first double tap re-applies full screen.
     */
    private boolean isFullScreen = false;
    /**
     * Defaults to false, so double-tap toggling stays off until setAllowFullScreen(true).
     */
    private boolean allowFullScreen;
    private ProgressBar progressBar_leftTitle;
    private CustomProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before any subclass calls setContentView, since requestWindowFeature must precede
        // adding content.
        handleTitle();
        regOnDoubleEvent();
        // Paired with finishActivity in onDestroy.
        AppActivityManager.getAppManager().addActivity(this);
    }

    /* 定制标题视图，可根据自己需求订制 */
    protected void handleTitle()
    {
        // Any value other than these three cases requests no feature and leaves
        // progressBar_leftTitle null.
        switch (TITLE_TYPE)
        {
            case Constants.TITLE_NONE:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                break;
            case Constants.TITLE_FULLSCREEN:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Constants.TITLE_CUSTOM:
                // The order is required: request the custom-title feature, then set content, and
                // only then attach the title layout with setFeatureInt. A later setContentView in
                // a subclass replaces the splash layout set here.
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                setContentView(R.layout.winwin_logo_splash_activity);
                getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title_view);
                progressBar_leftTitle = (ProgressBar) getTitleBarView().findViewById(R.id.progressBar_leftTitle);
                // Installs the default left-image handler; setTitleBarLeftImageListener(listener)
                // later routes taps to the surrounding layout instead.
                initialLeftIconListener();
                break;
        }
    }

    /* 设置左状态ProgressBar是否显示 */
    protected void setProgressBarVisible(boolean enable)
    {
        // Null unless the custom title was installed, so in other modes the call is ignored.
        if (progressBar_leftTitle != null)
        {
            if (enable)
            {
                progressBar_leftTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                progressBar_leftTitle.setVisibility(View.GONE);
            }
        }
    }

    protected View getTitleBarView()
    {
        return  findViewById(R.id.common_title_view);
    }

    /**
     * Sets the right text from a string resource. With a listener, the text is made non-clickable
     * so taps fall through to rightTitleLayout, making the whole right slot one click target. A
     * null listener leaves any earlier layout listener in place.
     */
    protected void setTitleBarRightTextAndListener(int tvid,boolean isbottomLineStyle,View.OnClickListener listener)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            TextView tv = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
            if (isbottomLineStyle)
            {
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            if(listener!=null)
            {
                tv.setClickable(false);
                RelativeLayout rightTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.rightTitleLayout);
                rightTitleLayout.setOnClickListener(listener);
            }
            tv.setText(tvid);
            tv.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleBarLeftTextAndListener(int tvid,boolean isbottomLineStyle,View.OnClickListener listener)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            ImageView leftImage= (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
            // The left slot shows either an image or text, so the image is hidden before the text
            // is shown.
            leftImage.setVisibility(View.GONE);

            TextView tv = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
            if (isbottomLineStyle)
            {
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            if(listener!=null)
            {
                RelativeLayout leftTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.leftTitleLayout);
                leftTitleLayout.setOnClickListener(listener);
            }
            tv.setText(tvid);
            tv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clears both slot listeners and hides both images and both texts; the centre title and the
     * progress bar stay as they were.
     */
    public void  resetTitle(){
        if (TITLE_TYPE == Constants.TITLE_CUSTOM){
            ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_right_image);
            ImageView leftImage= (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);

            TextView rightTV = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
            TextView leftTV = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);

            RelativeLayout rightTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.rightTitleLayout);
            RelativeLayout leftTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.leftTitleLayout);
            rightTitleLayout.setOnClickListener(null);
            leftTitleLayout.setOnClickListener(null);

            rightImage.setVisibility(View.GONE);
            leftImage.setVisibility(View.GONE);
            rightTV.setVisibility(View.GONE);
            leftTV.setVisibility(View.GONE);
        }
    }
    /**
     * The resource is applied as the view background. A null listener removes the right slot's
     * click handler.
     */
    public void setTitleBarRightImageAndListener(int bckgImage,View.OnClickListener listener)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_right_image);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setBackgroundResource(bckgImage) ;
            // A non-clickable image lets taps reach rightTitleLayout's listener.
            rightImage.setClickable(false);

            RelativeLayout rightTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.rightTitleLayout);
            rightTitleLayout.setOnClickListener(listener);
        }
    }
    private void initialLeftIconListener(){
        ImageView leftImage= (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
        leftImage.setOnClickListener(UIHelper.titleBarLeftImageListener(this));
    }
    protected void setTitleBarLeftImageAndListener(int bckgImage,View.OnClickListener listener)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setBackgroundResource(bckgImage);
            leftImage.setClickable(false);

            RelativeLayout leftTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.leftTitleLayout);
            leftTitleLayout.setOnClickListener(listener);
        }
    }
    /**
     * This overload only hides the left image; it sets no listener.
     */
    protected void setTitleBarLeftImageListener()
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            getTitleBarView().findViewById(R.id.titlebar_left_image).setVisibility(View.GONE);
        }
    }
    protected void setTitleBarLeftImageListener(View.OnClickListener listener)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            // Stops the image handling clicks itself, including the default UIHelper handler, so
            // taps reach leftTitleLayout.
            getTitleBarView().findViewById(R.id.titlebar_left_image).setClickable(false);

            RelativeLayout leftTitleLayout=(RelativeLayout)getTitleBarView().findViewById(R.id.leftTitleLayout);
            leftTitleLayout.setOnClickListener(listener);
        }
    }
    protected void setTitleBarTitle(String titleStr)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            TextView centerTV = (TextView) getTitleBarView().findViewById(R.id.titlebar_center_text);
            centerTV.setText(titleStr);
        }
    }
    public void setTitleBarTitle(int title)
    {
        if (TITLE_TYPE == Constants.TITLE_CUSTOM)
        {
            TextView centerTV = (TextView) getTitleBarView().findViewById(R.id.titlebar_center_text);
            centerTV.setText(title);
        }
    }
    /**
     * Builds the dialog once with the localized loading string and reuses it, so repeated calls
     * show the same instance.
     */
    public void showLoadingProgressDialog()
    {
        // 国际化
        if(progressDialog == null)
        {
            String msg= getResources().getString(R.string.loading);
            progressDialog = new CustomProgressDialog(this,msg);
        }
        progressDialog.show();
    }
     protected int getStatusBarHeight()
     {
         // The visible frame's top edge sits below the status bar, so its y value gives the bar's
         // height; when nothing covers the top of the screen it is 0.
         Rect frame = new Rect();
         this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
         return frame.top;
     }

    public void closeLoadingProgressDialog()
    {
        // Cancels only a showing dialog and keeps the instance for the next show call. It does
        // nothing if the dialog was never created.
        if(progressDialog !=null &&progressDialog.isShowing())
        {
            progressDialog.cancel();
        }
    }

    private void regOnDoubleEvent(){
        gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setFullScreenOrNot();
                // Returning true marks the double tap as handled inside the detector only;
                // dispatchTouchEvent still passes the event on.
                return true;
            }
         });
    }

    private  void setFullScreenOrNot(){
        // The state flips first and the flags follow it. Starting from false, the first double tap
        // sets true and adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and the second sets false
        // and removes both.
        isFullScreen = !isFullScreen;

        if(isFullScreen == false){
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(params);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else{
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(params);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds every touch to the detector without consuming it, so child views still receive
        // their taps.
        if(isAllowFullScreen()){
            gd.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    public boolean isAllowFullScreen() {
        return allowFullScreen;
    }
    public void setAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }
    /**
     * Empty hooks left for subclasses to override.
     */
    public void doPositiveClick(){

    }
    public void doNegativeClick(){

    }
    @Override
    public void onBackPressed()
    {
        // Calls finish() after the default back handling, so pressing back ends this activity.
        super.onBackPressed();
        finish();
    }

   @Override
   protected void onDestroy(){
       super.onDestroy();
       // Cancels the loading dialog before the window goes away, then removes this activity from
       // AppActivityManager, pairing the addActivity in onCreate.
       closeLoadingProgressDialog();
       AppActivityManager.getAppManager().finishActivity(this);
   }
}
