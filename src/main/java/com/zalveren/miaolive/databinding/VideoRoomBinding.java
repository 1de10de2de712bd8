/*
 * Concrete binding for a video room layout: a FrameLayout root holding a TXCloudVideoView, a
 * background PhotoView, a loading row with an image and a label, and another LinearLayout. The
 * public constructor maps the views by id into seven slots. The private constructor casts them
 * into the superclass, tags the root and calls invalidateAll. No variables are bound, so each bind
 * pass only clears the dirty flag.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.ui.view.PhotoView;

public class VideoRoomBinding extends VideoPlayerBinding
{

  private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  /**
   * Starts at -1, is set to 1 by the constructor's invalidateAll, then to 0 by the first bind
   * pass.
   */
  private long dirtyBits = -1L;

  static {
      // Ids take slots 1 to 6; slot 0 is the root FrameLayout, which the constructor reaches as
      // layoutVideo.
      VIEWS_WITH_IDS.put(R.id.videoView, 1);
      VIEWS_WITH_IDS.put(R.id.sd_bgView, 2);
      VIEWS_WITH_IDS.put(R.id.ll_loading, 3);
      VIEWS_WITH_IDS.put(R.id.iv_waiting, 4);
      VIEWS_WITH_IDS.put(R.id.tv_loading, 5);
      VIEWS_WITH_IDS.put(R.id.ll_room_manager_bg, 6);
  }

    public VideoRoomBinding(DataBindingComponent bindingComponent, View view)
    {
        // Seven slots: the root plus six ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this) {
            // Clearing to 0 is the whole pass; hasPendingBindings then returns false until
            // invalidateAll runs again.
            this.dirtyBits = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyBits != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit, then schedules a pass through requestRebind after the lock
            // is released.
            this.dirtyBits = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no observable field triggers a rebind.
        return false;
    }

    private VideoRoomBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Arguments follow the superclass parameter order, taking slots 4, 3, 6, 2, 5, 0, 1.
        super(bindingComponent, view, 0, (ImageView) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (PhotoView) bindings[2], (TextView) bindings[5], (FrameLayout) bindings[0], (TXCloudVideoView) bindings[1]);

        // layoutVideo is the root from slot 0; its tag is cleared before setRootTag attaches this
        // binding.
        this.layoutVideo.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is rejected.
        variableSet = false;
            return variableSet;
    }
}
