/*
 * A compound button that inflates a layout holding an icon ImageView and a TextView into this
 * RelativeLayout. It then applies custom XML attributes for the image, text, text size, colour,
 * padding and placement. Order matters in the constructor: setPosition first places the icon and
 * text by corner or centre codes, then setIconOfText may replace both layouts to put the text
 * below or beside the icon, so iconOftext overrides the two position attributes. Only the XML
 * constructor exists, so the view is meant to be created by inflation.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatec.copborn.R;

	public class ButtonView extends RelativeLayout {
		/**
		 * Codes for the iconPosition and textPosition attributes. The default, 0, matches none of
		 * them, so the placement from the layout file stays as it is.
		 */
		private static final int TOP_LEFT = 1;
		private static final int TOP_RIGHT = 2;
		private static final int BOTTOM_LEFT = 3;
		private static final int BOTTOM_RIGHT = 4;
		private static final int LEFT = 5;
		private static final int RIGHT = 6;
		private static final int CENTER = 7;

		private ImageView iconIv = null;
		private TextView textTv = null;
		private String text = null;
		/**
		 * -1 means there is no icon; setImageResource skips that value.
		 */
		private int icon = -1;
		private int iconPosition = 0;
		private int textPosition = 0;
		private int iconOftext = 0;
		private int iconHeight = 0;
		private int iconWidth = 0;
		private int paddingTop;
		private int paddingRight;
		private int paddingBottom;
		private int paddingLeft;
		private int padding;
		private int textSize;
		private int textColor;

		public ButtonView(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray typeArray = context.obtainStyledAttributes(attrs,
					R.styleable.ButtonView);

			text = typeArray.getString(R.styleable.ButtonView_text);
			// getResourceId returns the default -1 when the attribute is missing.
			icon = typeArray.getResourceId(R.styleable.ButtonView_icon, -1);
			textPosition = typeArray.getInt(R.styleable.ButtonView_textPosition, 0);
			iconPosition = typeArray.getInt(R.styleable.ButtonView_iconPosition, 0);
			iconHeight = typeArray.getDimensionPixelSize(R.styleable.ButtonView_iconHeight, 0);
			iconWidth = typeArray.getDimensionPixelSize(R.styleable.ButtonView_iconWidth, 0);
			textSize = typeArray.getDimensionPixelSize(R.styleable.ButtonView_textSize, 0);
			// Without the attribute this is 0, which is fully transparent black, and setTextColor
			// applies it anyway.
			textColor=typeArray.getColor(R.styleable.ButtonView_textColor, 0);
			padding = typeArray.getDimensionPixelSize(R.styleable.ButtonView_padding, 0);
			paddingTop = typeArray
					.getDimensionPixelSize(R.styleable.ButtonView_paddingTop, 0);
			paddingRight = typeArray.getDimensionPixelSize(R.styleable.ButtonView_paddingRight, 0);
			paddingBottom = typeArray.getDimensionPixelSize(R.styleable.ButtonView_paddingBottom, 0);
			paddingLeft = typeArray.getDimensionPixelSize(R.styleable.ButtonView_paddingLeft, 0);
			iconOftext = typeArray.getInt(R.styleable.ButtonView_iconOftext, 0);
			// Every attribute must be read before recycle, because the TypedArray cannot be used
			// after it.
			typeArray.recycle();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing this as the root attaches the layout's children to this view, which is what
			// lets the findViewById calls below find them.
			inflater.inflate(R.layout.component_button, this);

			iconIv = (ImageView) findViewById(R.id.cc_iv_icon);
			textTv = (TextView) findViewById(R.id.cc_tv_desc);

			setImageResource(icon);
			setText(text);
			setPosition(iconPosition, textPosition);
			setTextSize(textSize);
			setTextColor(textColor);
			setPadding();
			setIconOfText(iconOftext);
		}
		/**
		 * 1 puts the text below the icon, centred horizontally. 2 puts the text right of the icon,
		 * centred vertically. Other values change nothing.
		 */
		private void setIconOfText(int draable_position) {
			if(draable_position>0){
				if(draable_position==1){
					// Icon layout params are rebuilt here, so this replaces any placement that
					// setPosition applied before.
					setIconPosition(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.ALIGN_TOP);
					RelativeLayout.LayoutParams textTvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
					// BELOW anchors to the icon's id, so the inflated ImageView must keep an id.
					textTvParam.addRule(RelativeLayout.BELOW, iconIv.getId());  
					textTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					textTv.setLayoutParams(textTvParam);
				}else if(draable_position==2){
					setIconPosition(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.CENTER_VERTICAL);
					RelativeLayout.LayoutParams textTvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
					textTvParam.addRule(RelativeLayout.RIGHT_OF, iconIv.getId());  
					textTvParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					textTv.setLayoutParams(textTvParam);
				}
			}
		}
		
		/**
		 * A side that is zero or negative falls back to the shared padding. For example, with
		 * padding 8 px and paddingLeft 0, the left side gets 8, so a side cannot be forced to 0
		 * while padding is set. The last line calls the framework's four-argument overload, not
		 * this method.
		 */
		private void setPadding(){
			if(paddingTop<=0){
				paddingTop=padding;
			}
			if(paddingRight<=0){
				paddingRight=padding;
			}
			if(paddingBottom<=0){
				paddingBottom=padding;
			}
			if(paddingLeft<=0){
				paddingLeft=padding;
			}
			this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}

		private void setPosition(int iconPosition, int textPosition) {
			if(iconPosition==TOP_LEFT){
				setIconPosition(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.ALIGN_PARENT_LEFT);
			}else if(iconPosition==TOP_RIGHT){
				setIconPosition(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.ALIGN_PARENT_RIGHT);
			}else if(iconPosition==BOTTOM_LEFT){
				setIconPosition(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_LEFT);
			}else if(iconPosition==BOTTOM_RIGHT){
				setIconPosition(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_RIGHT);
			}else if(iconPosition==LEFT){
				setIconPosition(RelativeLayout.ALIGN_LEFT);
			}else if(iconPosition==RIGHT){
				setIconPosition(RelativeLayout.ALIGN_RIGHT);
			}else if(iconPosition==CENTER){
				setIconPosition(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.CENTER_VERTICAL);
			}
			
			if(textPosition==TOP_LEFT){
				setTextPosition(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.ALIGN_PARENT_LEFT);
			}else if(textPosition==TOP_RIGHT){
				setTextPosition(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.ALIGN_PARENT_RIGHT);
			}else if(textPosition==BOTTOM_LEFT){
				setTextPosition(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_LEFT);
			}else if(textPosition==BOTTOM_RIGHT){
				setTextPosition(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_RIGHT);
			}else if(textPosition==LEFT){
				setTextPosition(RelativeLayout.ALIGN_LEFT);
			}else if(textPosition==RIGHT){
				setTextPosition(RelativeLayout.ALIGN_RIGHT);
			}else if(textPosition==CENTER){
				// Text centring adds CENTER_IN_PARENT together with both single-axis centre rules.
				setTextPosition(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.CENTER_VERTICAL);
			}
		}
		/**
		 * Each call builds fresh params sized iconWidth by iconHeight, which drops any rules set
		 * earlier. With both sizes left at their default 0, the icon has zero size once a position
		 * is applied. Rules are added without an anchor, so each one works as a parent-relative
		 * flag.
		 */
		private void setIconPosition(int ...rule){
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(iconWidth,
					iconHeight);
			// If an anchor view is gone, RelativeLayout aligns to the parent instead.
			layout.alignWithParent = true;
			int ruleSize=rule.length;
			for(int i=0;i<ruleSize;i++){
				layout.addRule(rule[i]);
			}
			iconIv.setLayoutParams(layout);
		}
		/**
		 * Fresh wrap_content params replace the text view's layout-file params, rules included.
		 */
		private void setTextPosition(int ...rule){
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.alignWithParent = true;
			int ruleSize=rule.length;
			for(int i=0;i<ruleSize;i++){
				layout.addRule(rule[i]);
			}
			textTv.setLayoutParams(layout);
		}
		public void setImageResource(int resId) {
			// Only -1 is skipped; any other value, 0 included, is passed to the ImageView.
			if (resId != -1)
				iconIv.setImageResource(resId);
		}

		public void setText(String text) {
			if (text != null)
				textTv.setText(text);
		}
		
		/**
		 * Returns the TextView itself rather than its string, so callers can restyle it directly.
		 */
		public TextView getText(){
			return textTv;
		}

		public void setTextSize(int sizeType){
			if(sizeType>0){
				// The value is taken as raw pixels, matching getDimensionPixelSize in the
				// constructor; zero or less keeps the layout's size.
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeType);
			}
		}

		/**
		 * Takes a packed ARGB colour, not a resource id, and applies it unconditionally.
		 */
		public void setTextColor(int textColorRsId){
			textTv.setTextColor(textColorRsId);
		}
	}
