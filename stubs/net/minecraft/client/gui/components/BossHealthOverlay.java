// Stand-in for net.minecraft.client.gui.components.BossHealthOverlay (host: Minecraft); the client's boss bars, drawn below the top edge.
package net.minecraft.client.gui.components;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class BossHealthOverlay {
    private final Map<UUID, BossEvent> events = new LinkedHashMap<>();

    public void add(BossEvent event) {
        events.put(event.m_18860_(), event);
    }

    public void remove(UUID id) {
        events.remove(id);
    }

    /** A new world starts with no bars. */
    public void reset() {
        this.events.clear();
    }

    public Collection<BossEvent> events() {
        return Collections.unmodifiableCollection(events.values());
    }

    /**
     * As vanilla: bars are 182 wide, centred, from y = 12 down in steps of 10 + line height, until a
     * third of the screen height; Forge's BossEventProgress lets a listener draw a bar itself.
     */
    public void render(GuiGraphics graphics) {
        int step = 10 + Minecraft.m_91087_().f_91062_.lineHeight;
        int y = 12;
        for (BossEvent bar : events.values()) {
            int x = graphics.m_280182_() / 2 - 91;
            CustomizeGuiOverlayEvent.BossEventProgress event =
                    new CustomizeGuiOverlayEvent.BossEventProgress(graphics, bar, x, y, step);
            MinecraftForge.EVENT_BUS.post(event);
            // The bar is only recorded here; vanilla also draws the bar and its name when the
            // event is not cancelled.
            FrameRecord.bossBars.add(String.format(java.util.Locale.ROOT, "bar %s progress=%.3f via %s",
                    bar.m_18861_().getString(), bar.m_142717_(), event.isCanceled() ? "custom" : "vanilla"));
            y += event.getIncrement();
            if (y >= graphics.m_280206_() / 3) break;
        }
    }
}
