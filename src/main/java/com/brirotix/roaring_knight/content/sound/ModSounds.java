/*
 * Declares 19 sound events under the namespace "xbbsroaringknightmod" through a Forge deferred
 * register, one static field per sound, each made by createSoundEvent from a name that also serves
 * as the sound's location path. The fields hold only registry handles, and the events themselves
 * are built when the register performs registration.
 */
package com.brirotix.roaring_knight.content.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    // xbbsroaringknightmod:knight_appears
    // xbbsroaringknightmod:knight_roaring_stretch
    // xbbsroaringknightmod:knight_roar
    // xbbsroaringknightmod:weapon_pull
    // xbbsroaringknightmod:black_knife
    // xbbsroaringknightmod:knight_drawpower
    // xbbsroaringknightmod:star_explode
    // xbbsroaringknightmod:knife_dance
    // xbbsroaringknightmod:sanguine_slash
    // xbbsroaringknightmod:sanguine_slash_rotate
    // xbbsroaringknightmod:knight_teleport
    // xbbsroaringknightmod:board_rend_cut
    // xbbsroaringknightmod:graze
    // xbbsroaringknightmod:rude_buster_swing
    // xbbsroaringknightmod:rude_buster_hit
    // xbbsroaringknightmod:player_heal
    // xbbsroaringknightmod:fountain_target
    // xbbsroaringknightmod:fountain_make
    // xbbsroaringknightmod:fountain_noise


    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "xbbsroaringknightmod");


    /**
     * Static fields initialize in text order, so REGISTRY has to stay declared above these; moved
     * below them, createSoundEvent would call register on a null register.
     */
    public static final RegistryObject<SoundEvent> KNIGHT_APPEARS = createSoundEvent("knight_appears");
    public static final RegistryObject<SoundEvent> KNIGHT_ROARING_STRETCH = createSoundEvent("knight_roaring_stretch");
    public static final RegistryObject<SoundEvent> KNIGHT_ROAR = createSoundEvent("knight_roar");
    public static final RegistryObject<SoundEvent> WEAPON_PULL = createSoundEvent("weapon_pull");
    public static final RegistryObject<SoundEvent> BLACK_KNIFE = createSoundEvent("black_knife");
    public static final RegistryObject<SoundEvent> KNIGHT_DRAWPOWER = createSoundEvent("knight_drawpower");
    public static final RegistryObject<SoundEvent> STAR_EXPLODE = createSoundEvent("star_explode");
    public static final RegistryObject<SoundEvent> KNIFE_DANCE = createSoundEvent("knife_dance");
    public static final RegistryObject<SoundEvent> SANGUINE_SLASH = createSoundEvent("sanguine_slash");
    public static final RegistryObject<SoundEvent> SANGUINE_SLASH_ROTATE = createSoundEvent("sanguine_slash_rotate");
    public static final RegistryObject<SoundEvent> KNIGHT_TELEPORT = createSoundEvent("knight_teleport");
    public static final RegistryObject<SoundEvent> BOARD_REND_CUT = createSoundEvent("board_rend_cut");
    public static final RegistryObject<SoundEvent> GRAZE = createSoundEvent("graze");
    public static final RegistryObject<SoundEvent> RUDE_BUSTER_SWING = createSoundEvent("rude_buster_swing");
    public static final RegistryObject<SoundEvent> RUDE_BUSTER_HIT = createSoundEvent("rude_buster_hit");
    public static final RegistryObject<SoundEvent> PLAYER_HEAL = createSoundEvent("player_heal");
    public static final RegistryObject<SoundEvent> FOUNTAIN_TARGET = createSoundEvent("fountain_target");
    public static final RegistryObject<SoundEvent> FOUNTAIN_MAKE = createSoundEvent("fountain_make");
    public static final RegistryObject<SoundEvent> FOUNTAIN_NOISE = createSoundEvent("fountain_noise");




    /**
     * Registers the name in REGISTRY and returns its handle at once, while the supplier that
     * builds the SoundEvent runs only when registration happens, so get() on a handle before then
     * fails. Reusing a name throws, because the register keeps one entry per name.
     */
    private static RegistryObject<SoundEvent> createSoundEvent(final String soundName) {
        // Registry name and sound location share soundName, so "graze" becomes
        // xbbsroaringknightmod:graze in both.
        return REGISTRY.register(soundName, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", soundName)));
    }
}
