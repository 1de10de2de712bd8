/*
 * Starts ScreenRecordService with a consent result whose projection token is a dynamic proxy that
 * logs every call made on it. The test then checks, through Robolectric's recorder shadow, that
 * recording runs into the given file at 720x1280, 30 fps, with microphone audio. It captures the
 * callback the service passes to the projection's start. Calling that callback's onStop plays the
 * user ending the capture from the system. After the main looper runs, the service must have
 * stopped itself, its destroy must release the recorder, and the projection must have been asked
 * to stop.
 */
package com.zalveren.miaolive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen is recorded into the given file once the user has allowed screen capture. The
 * system's consent (a projection token only a device hands out) is played here by a token that
 * notes what is asked of it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenRecordServiceTest {

    @Test
    public void recordsTheScreenUntilStopped() {
        // The names of the methods called on the fake projection; "stop" is checked in this list
        // at the end.
        List<String> asked = new ArrayList<>();
        // Holds the callback handed to start, so the test can later play the system side and call
        // its onStop.
        Object[] systemSide = new Object[1];
        // attachInterface makes queryLocalInterface on this binder return the proxy, so code that
        // turns the binder back into an IMediaProjection gets the proxy in-process.
        Binder token = new Binder();
        Object projection = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    if (method.getName().equals("start")) systemSide[0] = args[0];
                    if (method.getName().equals("asBinder")) return token;
                    // The display flags come back unchanged.
                    if (method.getName().equals("applyVirtualDisplayFlags")) return args[0];
                    Class<?> type = method.getReturnType();
                    // Methods that return a primitive need a non-null value, or the proxy throws a
                    // NullPointerException when unboxing. So booleans get true and ints get 0;
                    // every other method, void ones included, gets null.
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                });
        token.attachInterface((IInterface) projection, IMediaProjection.class.getName());
        Bundle granted = new Bundle();
        // MediaProjectionManager reads the projection binder from the result intent under this
        // extra key.
        granted.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        String video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record/screen.mp4").getPath();

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScreenRecordService.class)
                .putExtra("code", Activity.RESULT_OK)
                .putExtra("data", new Intent().putExtras(granted))
                .putExtra("videoPath", video);
        // create() and then startCommand(flags 0, startId 1) run onCreate and onStartCommand with
        // the intent built above.
        ServiceController<ScreenRecordService> service =
                Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1);

        // The recorder is a private field of the service, so it is read by reflection to get at
        // its shadow.
        MediaRecorder recorder = ReflectionHelpers.getField(service.get(), "mediaRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(video, shadow.getOutputPath());
        // The file sits in a "record" subfolder, and the service must have made that folder before
        // recording into it.
        assertTrue(new File(video).getParentFile().isDirectory());
        assertEquals(720, shadow.getVideoWidth());
        assertEquals(1280, shadow.getVideoHeight());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(30, shadow.getVideoFrameRate());

        // The user stops the capture from the system: the service ends, and with it the recording.
        ReflectionHelpers.callInstanceMethod(systemSide[0], "onStop");
        // Under the paused looper mode, work posted to the main thread runs only when the looper
        // is idled, so the stop handling takes effect here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The recorder's release is checked only after destroy, so it is destroy that takes the
        // recording down.
        service.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertTrue(asked.contains("stop"));
    }
}
