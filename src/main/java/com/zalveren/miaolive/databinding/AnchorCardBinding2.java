/*
 * Abstract binding that holds final references to the views of an anchor card: a level view, the
 * card container, three photo views and four text labels. It has no variables or binding logic of
 * its own.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class AnchorCardBinding2 extends ViewDataBinding
{

  public final AnchorLevelView anchorLevel;
  public final CardView cardView;
  public final PhotoView avatarView;
  public final PhotoView coverView;
  public final PhotoView thumbView;
  public final TextView nameText;
  public final TextView levelText;
  public final TextView idText;
  public final TextView statusText;

  /**
   * localFieldCount goes to ViewDataBinding, which sizes its table of observable-field listeners
   * from it; each view argument is assigned to one field.
   */
  protected AnchorCardBinding2(Object bindingComponent, View view, int localFieldCount, AnchorLevelView levelView, CardView card, PhotoView avatar, PhotoView cover, PhotoView thumb, TextView name, TextView level, TextView id, TextView status)
  {
      super(bindingComponent, view, localFieldCount);
      this.anchorLevel = levelView;
      this.cardView = card;
      this.avatarView = avatar;
      this.coverView = cover;
      this.thumbView = thumb;
      this.nameText = name;
      this.levelText = level;
      this.idText = id;
      this.statusText = status;
  }
}
