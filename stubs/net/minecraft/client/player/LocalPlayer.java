// Stand-in for Minecraft's LocalPlayer (stubs/, see README): the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, GameProfile profile) { super(level, profile); }

    public PlayerSkin getSkin() { return new PlayerSkin(ResourceLocation.parse("textures/entity/player/wide/steve.png")); }
}
