/*
 * Registers the pad tooltip with Jade on the client: @WailaPlugin marks the class for Jade to
 * find, and registerClient binds TeleportPadComponentProvider to TeleportationPadBlock.
 */
package com.example.teleportmod.compat.jade;

import com.example.teleportmod.block.TeleportationPadBlock;

import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class TeleportPadJadePlugin implements IWailaPlugin {
    /**
     * Uses the "teleportation_pad" namespace, the same mod id the client tick subscriber declares.
     */
    public static final ResourceLocation PAD_INFO_UID = new ResourceLocation("teleportation_pad", "pad_info");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(TeleportPadComponentProvider.INSTANCE, TeleportationPadBlock.class);
    }
}
