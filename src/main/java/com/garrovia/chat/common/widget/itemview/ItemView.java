/*
 * Builds a settings row entirely in code, with no layout file: an optional icon, a title, a small
 * dot, a content text and an end arrow, added to a horizontal LinearLayout in that order. The
 * constructor creates and sizes the children first and applies the XML attributes only afterwards,
 * because those calls write into the children. After that, each public setter changes one child,
 * and rightType is the only state the row keeps itself.
 */
package com.garrovia.chat.common.widget.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weltario.zuiai.R;

/**
 * 设置行：左侧图标（有图才显示）、标题、新消息红点，右侧内容文字和箭头。
 * 布局里可用 app:item_title / item_content / item_icon / item_rightType 预设。
 */
public class ItemView extends LinearLayout {

  /** 左侧图标，设了图片才显示 */
  public final ImageView ivLeft;

  private final TextView titleTv;
  private final ImageView redDot;
  private final TextView contentTv;
  private final ImageView arrowIv;
  private int rightType = 1;

  public ItemView(Context context) {
    this(context, null);
  }

  public ItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    setMinimumHeight(dp(52));
    setPadding(dp(16), 0, dp(12), 0);

    // Both setters are overridden so that visibility follows the image: a null drawable hides the
    // icon. setImageResource(0) goes through the same path, so callers never have to toggle
    // visibility themselves.
    ivLeft = new ImageView(context) {
      @Override
      public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        setVisibility(drawable == null ? GONE : VISIBLE);
      }

      @Override
      public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
      }
    };
    titleTv = new TextView(context);
    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    titleTv.setTextColor(Color.parseColor("#222222"));
    GradientDrawable dot = new GradientDrawable();
    dot.setShape(GradientDrawable.OVAL);
    dot.setColor(Color.RED);
    redDot = new ImageView(context);
    redDot.setImageDrawable(dot);
    redDot.setVisibility(GONE);
    contentTv = new TextView(context);
    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    contentTv.setTextColor(Color.parseColor("#999999"));
    contentTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    arrowIv = new ImageView(context);
    arrowIv.setImageResource(android.R.drawable.ic_media_play);
    arrowIv.setColorFilter(Color.parseColor("#BBBBBB"));

    LayoutParams iconLp = new LayoutParams(dp(22), dp(22));
    iconLp.setMarginEnd(dp(10));
    addView(ivLeft, iconLp);
    addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // With the row's centre-vertical gravity, the 8dp bottom margin shifts the dot upward from the
    // centred line.
    LayoutParams dotLp = new LayoutParams(dp(7), dp(7));
    dotLp.setMarginStart(dp(4));
    dotLp.bottomMargin = dp(8);
    addView(redDot, dotLp);
    // Zero width with weight 1 gives the content text all the space left after the icon, title and
    // dot. This keeps the arrow at the end edge, and the end-aligned text sits right next to it.
    LayoutParams contentLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    contentLp.setMarginStart(dp(12));
    addView(contentTv, contentLp);
    LayoutParams arrowLp = new LayoutParams(dp(16), dp(16));
    arrowLp.setMarginStart(dp(4));
    addView(arrowIv, arrowLp);

    // attrs is null when the row is built from code. The array then yields defaults: no title, no
    // content, and no icon (so the override above hides the icon), with right type 1.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
    titleTv.setText(a.getString(R.styleable.ItemView_item_title));
    contentTv.setText(a.getString(R.styleable.ItemView_item_content));
    ivLeft.setImageDrawable(a.getDrawable(R.styleable.ItemView_item_icon));
    setRightType(a.getInt(R.styleable.ItemView_item_rightType, 1));
    a.recycle();
  }

  /**
   * Converts dp to pixels and truncates: at density 1.5, dp(7) gives 10.5, stored as 10.
   */
  private int dp(int v) {
    return (int) (v * getResources().getDisplayMetrics().density);
  }

  public void setTitle(@Nullable CharSequence title) {
    titleTv.setText(title);
  }

  /** 右侧内容文字 */
  @Nullable
  public String getContent() {
    // A row whose content was never set, or was set to null, returns an empty string, because
    // TextView stores null text as empty.
    return contentTv.getText().toString();
  }

  public void setContent(@Nullable String content) {
    contentTv.setText(content);
  }

  public void setContentTextColor(int color) {
    contentTv.setTextColor(color);
  }

  public void setContentTextColorRes(int colorRes) {
    contentTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
  }

  /** 右侧样式：1 显示箭头，2 不显示箭头 */
  public int getRightType() {
    return rightType;
  }

  /**
   * Only 2 hides the arrow; 1 and any other value, such as 3, leave it visible. The value is
   * stored as given, so getRightType returns it unchanged.
   */
  public void setRightType(int rightType) {
    this.rightType = rightType;
    arrowIv.setVisibility(rightType == 2 ? GONE : VISIBLE);
  }

  /** 标题旁的新消息红点 */
  public void setNewRed(boolean show) {
    redDot.setVisibility(show ? VISIBLE : GONE);
  }
}
