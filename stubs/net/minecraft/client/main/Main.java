// The example (plays the host's part, stands in for Minecraft's single-player start): loads the
// mod as Forge does, runs an integrated server and one client in this process, and reads one
// action per line from standard input (see the README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBanJumpManager;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;
import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Unlike Minecraft's own main, which reads launch options and opens the game window, this runs
 * without a window, with the integrated server and the client stepping together on one thread.
 */
public class Main {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = this.server.m_129783_();
    private ServerPlayer player;
    private ClientLevel clientLevel;

    public ServerLevel level() {
        return this.level;
    }

    public ServerPlayer player() {
        return this.player;
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main();
        game.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                game.run(line.trim().split("\\s+"));
            }
        }
    }

    /** Loads the mod and prints what it registered. */
    public void start() {
        ModLoader.loadMods();
        for (String modId : ModLoader.getModIds()) {
            System.out.println("loaded mod " + modId);
            printIds("items", ForgeRegistries.ITEMS, modId);
            printIds("entity types", ForgeRegistries.ENTITY_TYPES, modId);
            long withAttributes = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                    .filter(type -> modId.equals(type.getId().m_135827_()) && DefaultAttributes.m_22301_(type)).count();
            System.out.println("  with attributes: " + withAttributes);
            printIds("sound events", ForgeRegistries.SOUND_EVENTS, modId);
            printIds("particle types", ForgeRegistries.PARTICLE_TYPES, modId);
            for (ResourceLocation id : BuiltInRegistries.f_279662_.keySet()) {
                if (modId.equals(id.m_135827_())) {
                    CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(id);
                    System.out.println("creative tab " + id + " '" + tab.m_40786_().getString() + "': "
                            + tab.m_261235_().stream().map(ItemStack::toString).toList());
                }
            }
            NetworkRegistry.getChannels().stream().filter(channel -> modId.equals(channel.getName().m_135827_()))
                    .forEach(channel -> System.out.println("network channel " + channel.getName() + ": "
                            + channel.getMessageCount() + " messages"));
        }
    }

    private static void printIds(String what, IForgeRegistry<?> registry, String modId) {
        List<String> ids = registry.getKeys().stream().filter(id -> modId.equals(id.m_135827_()))
                .map(ResourceLocation::toString).sorted().toList();
        System.out.println(ids.size() + " " + what + ": " + ids);
    }

    public void run(String[] words) {
        try {
            switch (words[0]) {
                case "login" -> this.login();
                case "give" -> this.player.m_21008_(InteractionHand.MAIN_HAND,
                        new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1]))));
                case "use" -> this.use(Integer.parseInt(words[1]));
                case "useon" -> this.useOn(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3])), words.length > 4 ? Integer.parseInt(words[4]) : 0);
                case "attack" -> this.attack(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "tp" -> this.clientLevel.getPlayer().teleportTo(new Vec3(Double.parseDouble(words[1]),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                case "tick" -> this.tick(Integer.parseInt(words[1]));
                case "status" -> this.status();
                case "hud" -> FrameRecord.print();
                default -> System.out.println("unknown action " + words[0]);
            }
        } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("cannot " + String.join(" ", words) + ": " + e);
        }
    }

    public void login() {
        this.player = new ServerPlayer(this.level, "Player");
        this.server.m_6846_().m_11314_().add(this.player);
        this.level.m_7967_(this.player);
        this.clientLevel = new ClientLevel(this.player);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = this.clientLevel;
        minecraft.f_91074_ = this.clientLevel.getPlayer();
        minecraft.getBossOverlay().reset();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(this.player));
    }

    /** Right-click with the held item, hold it N ticks, then let go. */
    /** Uses the held item on the block; where that passes, the item is used as by a right-click in the air. */
    public void useOn(BlockPos pos, int ticks) {
        if (this.player.m_21205_().m_41661_(new UseOnContext(this.player, InteractionHand.MAIN_HAND, pos))
                == InteractionResult.PASS) {
            this.use(ticks);
        }
    }

    public void use(int ticks) {
        ItemStack stack = this.player.m_21205_();
        this.player.m_21008_(InteractionHand.MAIN_HAND, stack.m_41682_(this.level, this.player, InteractionHand.MAIN_HAND).m_19095_());
        if (this.player.m_6117_()) {
            // Vanilla keeps using the item until the use key is let go; here it is held for the
            // given number of ticks and then released.
            this.tick(ticks);
            this.player.m_21253_();
        }
    }

    public void attack(int times) {
        // Vanilla attacks the entity under the crosshair; here the target is the nearest living
        // entity, other than the player, whose box meets the player's box grown by 4 blocks.
        LivingEntity target = this.level.m_6443_(LivingEntity.class, this.player.m_20191_().m_82400_(4.0),
                        entity -> entity != this.player && entity.m_6084_()).stream()
                .min(Comparator.comparingDouble(this.player::m_20280_)).orElse(null);
        if (target == null) {
            System.out.println("nothing to attack within 4 blocks");
            return;
        }
        System.out.println("attacking " + target.m_7755_().getString() + " at " + target.m_20182_());
        for (int i = 0; i < times; i++) {
            this.player.m_5706_(target);
        }
    }

    /** Game ticks, each the server's tick followed by one client frame. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this.server));
            this.level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this.server));
            if (this.clientLevel != null) {
                // Vanilla runs the integrated server on its own thread and updates the client by
                // packets; here the client copies are synced straight after each server tick.
                this.clientLevel.sync(this.level);
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                this.clientLevel.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                // Vanilla draws frames independently of ticks, as often as the display allows;
                // here exactly one frame follows each client tick.
                Minecraft.m_91087_().runFrame();
            }
        }
    }

    public void status() {
        System.out.printf("time %d; player at %s, health %.1f/%.1f, TP %s, jump %s%n", this.level.m_46467_(),
                this.player.m_20182_(), this.player.m_21223_(), this.player.m_21233_(),
                PlayerTensionPointManager.getIsShowingTensionBar(this.player)
                        ? PlayerTensionPointManager.getCurrentTensionPoint(this.player) : "-",
                RoaringKnightBanJumpManager.shouldBlockJump(this.player) ? "blocked" : "free");
        List<ItemStack> items = this.player.m_150109_().f_35974_;
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).m_41619_()) {
                System.out.println("  slot " + slot + ": " + items.get(slot) + " " + items.get(slot)
                        .m_41651_(this.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
            }
        }
        Map<String, Integer> byType = new TreeMap<>();
        for (Entity entity : this.level.getEntities()) {
            byType.merge(String.valueOf(entity.m_6095_().getId()), 1, Integer::sum);
        }
        System.out.println("  entities: " + byType);
        for (RoaringKnightEntity knight : this.level.m_6443_(RoaringKnightEntity.class,
                this.player.m_20191_().m_82400_(1000.0), knight -> true)) {
            System.out.printf("  knight at %s: health %.1f, animation %d, tick in wave %d%n", knight.m_20182_(),
                    knight.m_21223_(), knight.getCurrentAnimation(), knight.getTickInWave());
        }
    }
}
