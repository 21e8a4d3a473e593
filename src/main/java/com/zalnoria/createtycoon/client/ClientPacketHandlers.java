/*
 * Turns an OpenPlaytimePacket into an open PlaytimeScreen on the client by passing the packet's
 * active and weekly ticks, reward total and both leaderboards straight to the screen's
 * constructor.
 */
package com.zalnoria.createtycoon.client;

import com.zalnoria.createtycoon.client.gui.PlaytimeScreen;
import com.zalnoria.createtycoon.network.OpenPlaytimePacket;

import net.minecraft.client.Minecraft;

public class ClientPacketHandlers {
    
    public static void handleOpenPlaytime(OpenPlaytimePacket packet) {
        Minecraft.getInstance().setScreen(new PlaytimeScreen(
                packet.activeTicks(),
                packet.weeklyTicks(),
                packet.totalRewards(),
                packet.weeklyLeaderboard(),
                packet.allTimeLeaderboard()
        ));
    }
}
