/*
 * Abstract binding for a photo with a loading overlay: a PhotoView, a content container, a
 * ProgressBar and a message label. The protected constructor just stores these four references for
 * a concrete subclass, and no binding variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class PhotoLoadingBinding extends ViewDataBinding
{

  public final PhotoView photoView;
  public final ConstraintLayout contentLayout;
  public final ProgressBar progressBar;
  public final TextView messageText;

  protected PhotoLoadingBinding(Object bindingComponent, View view, int localFieldCount, PhotoView photo, ConstraintLayout content, ProgressBar loading, TextView message)
  {
      super(bindingComponent, view, localFieldCount);
      this.photoView = photo;
      this.contentLayout = content;
      this.progressBar = loading;
      this.messageText = message;
  }
}
