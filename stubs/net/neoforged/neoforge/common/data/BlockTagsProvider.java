// Stand-in for NeoForge's BlockTagsProvider (stubs/, see README): writes each tag the subclass
// builds to data/<namespace>/tags/block/<path>.json, its blocks in the order added.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<ResourceLocation, List<Block>> tags = new LinkedHashMap<>();

    /**
     * The ExistingFileHelper is ignored here, unlike NeoForge's provider, which uses it to check
     * that referenced tags exist.
     */
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender tag(TagKey<Block> tag) { return new TagAppender(tags.computeIfAbsent(tag.location(), k -> new ArrayList<>())); }

    @Override
    public void run() throws IOException {
        addTags(lookupProvider.join());
        for (Map.Entry<ResourceLocation, List<Block>> tag : tags.entrySet()) {
            Path file = output.getOutputFolder().resolve("data/" + tag.getKey().getNamespace() + "/tags/block/" + tag.getKey().getPath() + ".json");
            Files.createDirectories(file.getParent());
            String values = tag.getValue().stream().map(b -> "    \"" + BuiltInRegistries.BLOCK.getKey(b) + "\"").collect(Collectors.joining(",\n"));
            Files.writeString(file, "{\n  \"values\": [\n" + values + "\n  ]\n}\n");
        }
    }

    @Override public String getName() { return "Tags for minecraft:block mod id " + modId; }

    public static class TagAppender {
        private final List<Block> blocks;

        TagAppender(List<Block> blocks) { this.blocks = blocks; }

        public TagAppender add(Block block) {
            blocks.add(block);
            return this;
        }
    }
}
