// Stand-in for net.minecraft.world.item.CreativeModeTab (host: Minecraft): a titled tab whose
// contents are built by its display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
        this.title = title;
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component m_40786_() {
        return this.title;
    }

    /** The tab's contents, built as the creative screen builds them. */
    public List<ItemStack> m_261235_() {
        List<ItemStack> items = new ArrayList<>();
        // Built afresh on each call with null parameters, where Minecraft returns the contents
        // from its last rebuild and throws on the same stack added twice.
        this.generator.m_257865_(null, (item, visibility) -> items.add(new ItemStack(item)));
        return items;
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters() {
    }

    public interface Output {
        void m_246267_(ItemLike item, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            this.m_246267_(item, TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    public static class Builder {
        private Component title = Component.m_237113_("");
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };

        /** The icon is drawn by the creative screen, which the host does not have. */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this.title, this.generator);
        }
    }
}
