/*
 * Receives an EventRedPacket when a red packet arrives, and a plain call when it closes.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.event.EventRedPacket;

public interface RedPacketListener {

    void onRedPacketReceived(EventRedPacket eventRedPacket);

    void onRedPacketClosed();
}
