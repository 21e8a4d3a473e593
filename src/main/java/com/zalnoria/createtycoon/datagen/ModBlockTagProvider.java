/*
 * Generates block tag data under the createtycoon namespace during data generation. The teller
 * vault and bank blocks go into both the pickaxe-mineable tag and the iron-tool tag, so the game
 * treats an iron-tier or better pickaxe as the correct tool for both.
 */
package com.zalnoria.createtycoon.datagen;

import com.zalnoria.createtycoon.ModBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        // The mod id passed here is the namespace the generated tag files are written under;
        // existingFileHelper may be null, as the parameter annotation allows.
        super(output, lookupProvider, "createtycoon", existingFileHelper);
    }

    /**
     * Runs during data generation, after block registration, which is why calling get() on the
     * block holders below is valid here.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Tell Minecraft that both of these blocks are pickaxe-mineable
        this.tag(BlockTags.MINEABLE_WITH_PICKAXE)
                .add(ModBlocks.TELLER_VAULT.get())
                .add(ModBlocks.BANK.get());

        // Tell Minecraft they require an iron-tier tool
        this.tag(BlockTags.NEEDS_IRON_TOOL)
                .add(ModBlocks.TELLER_VAULT.get())
                .add(ModBlocks.BANK.get());
    }
}
