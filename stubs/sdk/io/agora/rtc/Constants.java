// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the error code the stand-in engine returns.
package io.agora.rtc;

public class Constants {
    /** The call is not supported (here: there is no RTC engine to carry it out). */
    public static final int ERR_NOT_SUPPORTED = -4;
}
