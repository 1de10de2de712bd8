/*
 * Builds a BeautyVideoSource on the running worker thread with the size that the subclass reports,
 * and attaches it to each GLSurfaceView that createPreviewView makes.
 */
package com.zalveren.miaolive.ui.rtc;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.ui.chat.BeautyVideoSource;

public abstract class RtcPreviewFragment extends RtcBaseFragment {

    public BeautyVideoSource rtcController;

    protected GLSurfaceView previewView;

    protected abstract int[] getVideoSize();

    protected GLSurfaceView createPreviewView() {
        GLSurfaceView glSurfaceView = new GLSurfaceView(getContext());
        // rtcController is null only before onCreate; a view made then is returned without a video
        // source.
        if (rtcController!=null){
            rtcController.setSurfaceView(glSurfaceView);
        }
        return glSurfaceView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first: it starts the worker thread that the source is built on.
        super.onCreate(savedInstanceState);
        rtcController = new BeautyVideoSource(getActivity(), getRtcThreadHolder());
        // Element 0 is passed as the width and element 1 as the height. getVideoSize is called
        // twice, so it has to return the same pair each time.
        rtcController.setResolution(getVideoSize()[0], getVideoSize()[1]);
    }
}
