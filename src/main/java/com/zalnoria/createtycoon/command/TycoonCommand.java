/*
 * Registers a /tycoon command whose help subcommand gives the calling player a written guidebook.
 * onRegisterCommands builds the command tree when RegisterCommandsEvent fires. The help branch
 * gets a fresh book from createGuidebook on each run, tries to put it in the player's inventory,
 * drops it if that fails, and then confirms in chat. createGuidebook builds the pages as
 * unfiltered text components and stores them on a written-book stack through the data component
 * system.
 */
package com.zalnoria.createtycoon.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "createtycoon")
public class TycoonCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Only the help child has an executes handler, so a bare /tycoon is an incomplete command,
        // and no permission requirement is set on either node, so any player can run help.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("tycoon")
                .then(Commands.literal("help")
                        .executes(context -> {
                            // When the source is not a player, such as the server console, this
                            // throws a command syntax exception that Brigadier reports as a
                            // failure, so the code below runs only for players.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            ItemStack book = createGuidebook();
                            // A written book stacks to one, so add either stores the whole stack
                            // or returns false; in the false case the same stack is dropped at the
                            // player, and the book is never lost.
                            boolean added = player.getInventory().add(book);
                            if (!added) {
                                player.drop(book, false);
                            }
                            // The section-sign codes colour the bracketed prefix green and the
                            // rest of the message white.
                            player.sendSystemMessage(Component.literal("§a[Create Tycoon] §fGuidebook added to your inventory!"));
                            // Brigadier treats the returned int as the command's result, and 1
                            // marks one successful run.
                            return 1;
                        })
                );
        
        // Registering on the dispatcher from this event makes the tree part of the server's
        // command set, so registering it anywhere else would leave /tycoon unknown.
        event.getDispatcher().register(root);
    }

    private static ItemStack createGuidebook() {
        // A new stack is built on every call, so each /tycoon help gives an independent copy of
        // the book.
        ItemStack bookStack = new ItemStack(Items.WRITTEN_BOOK);
        
        // The order of this list is the reading order, and the table of contents on the second
        // page gives fixed positions (the teller section at page 3, limits at 7, the bank at 10,
        // playtime at 11, other features at 13 and planned features at 14 of the 14 entries), so
        // inserting, removing or reordering a page means updating those numbers. passThrough
        // stores the same text as both the raw and the filtered version, so chat filtering shows
        // players the same pages.
        List<Filterable<Component>> pages = List.of(
            Filterable.passThrough(Component.literal(
                "Welcome to Create Tycoon!\nby: ExampleDev (a.k.a ExampleDev-Builder)\n\n" +
                "If you enjoy this mod please feel to check out Sample SMP, a wonderful group of Minecraft Players heavily focused on the Create system, who helped me design & test this mod!\n\n" +
                "If you have any issues with this mod you can find me on Sample SMP's Discord here: www.samplesmp.example/\n" +
                "or you can join the Lounge here:  https://lounge.example\n"
            )),
            Filterable.passThrough(Component.literal(
                "Table of Contents\n\n" +
                "Page 1: Introduction\n" +
                "Page 2: Table of Contents\n" +
                "Page 3: The Teller & Exchange\n" +
                "Page 7: Daily & Lifetime Limits\n" +
                "Page 10: The Bank\n" +
                "Page 11: Playtime Tracking & Rewards\n" +
                "Page 13: Other Features\n" +
                "Page 14: Planned Features!"
            )),
            Filterable.passThrough(Component.literal(
                "The Teller & Exchanges\n\n" +
                "To make a teller, you first need to craft a \"Teller Block\" at a crafting table, then place it down near a villager.  The Villager will take the job.  " +
                "If you place the villager in a seat, it will not wander off and will be easier to interact with.  The Villager takes a Teller job similar to how villagers take any job."
            )),
            Filterable.passThrough(Component.literal(
                "Once a villager has the job, you can interact with it to open the Teller User Interface.  " +
                "This interface gives you the ability to \"Exchange\" certain items for coins, and to \"Trade\" one coin type for another.  " +
                "Please note due to the volume of coins possible, all transfers are made directly to your bank!"
            )),
            Filterable.passThrough(Component.literal(
                "What item can be exchanged for Coins is determined by the config file.  The default is \"Diamonds\", but this can be changed to Nuggets, Ingots, or Blocks of a matching ore type.  " +
                "I.e. Copper Blocks = Copper Coins.. etc...\n\n" +
                "Trading has no limitations, except for how many coins you can trade at a time."
            )),
            Filterable.passThrough(Component.literal(
                "Since trading is limited to \"per stack\", getting to higher-tier coins does require some trade strategies.  " +
                "You will need to trade up in coin value until you get high enough that a single coin of the next value, is 64 coins or less.  " +
                "I.E a Netherite coin is valued at 531,000 Copper coins, but only 9 Brass coins.  So you gotta work UP to it."
            )),
            Filterable.passThrough(Component.literal(
                "Daily & Lifetime Limits\n\n" +
                "Daily & Lifetime limits are set in the config file.  The purpose of this feature is to prevent someone from becoming a \"millionaire overnight\" and to \"scale\" inflation.  " +
                "By default, the limits are set to 10 daily and 729 lifetime.  But these can be changed in the config file."
            )),
            Filterable.passThrough(Component.literal(
                "When a daily limit is reached, it tracks \"real-world days\", and on the next \"real-world day\" the limit will be reset.  " +
                "When you reach your limit for the day, you will not be able to place items for exchange in the Exchange input box until the following day."
            )),
            Filterable.passThrough(Component.literal(
                "With the lifetime limit, as you can expect by the name, it is the maximum number of exchanges you can make over the course of your entire time on the server.  " +
                "This can also be adjusted in the config file at the start or later.\n\nTrades are not affected by limits."
            )),
            Filterable.passThrough(Component.literal(
                "The Bank\n\n" +
                "The Bank is crafted via your crafting table, and once placed near an entity (it does not need to be a villager), it becomes active.  " +
                "Within the bank, you can deposit and withdraw funds.  The bank is pretty simple and straightforward."
            )),
            Filterable.passThrough(Component.literal(
                "Playtime Tracking & Rewards\n\n" +
                "Another configurable feature of Create Tycoon is the Playtime tracking system.  This system tracks your active playtime and builds a leaderboard displaying the top 10 players with the most \"Weekly\" & \"Lifetime Playtime\" on the server.\n\nGoing AFK will pause the tracker!"
            )),
            Filterable.passThrough(Component.literal(
                "Playtime rewards players for playing, with coins directly to their bank!  " +
                "The number of coins and how often they are awarded is determined by the server Admin, but the default is 1 copper coin every hour.\n\n" +
                "To see your playtime stats, simply type /tycoon playtime"
            )),
            Filterable.passThrough(Component.literal(
                "Other Features\n\n" +
                "In addition to the features mentioned, Create Tycoon also has a leaderboard for the richest players on the server.  To see who are the top 10 richest players, and how rich they are simply type, /tycoon list and it will give you the rankings!"
            )),
            Filterable.passThrough(Component.literal(
                "Planned Features\n" +
                "These are planned features not yet implimented:\n\n" +
                "Stock Investments\nLottery Systems\nTycoon Shop\n\n" +
                "If you have any other ideas, suggestions, or feedback, please reach out to ExampleDev-Builder on discord!"
            ))
        );

        // Generation 0 marks the book as an original rather than a copy, the title is also
        // passThrough so filtering leaves it unchanged, and the resolved flag is false because
        // none of these literal components has been processed yet.
        WrittenBookContent content = new WrittenBookContent(
                Filterable.passThrough("Create Tycoon"),
                "ExampleDev",
                0,
                pages,
                false
        );

        // Attaching the content as a data component gives the stack its title, author and pages; a
        // written book without it would open with nothing to show.
        bookStack.set(DataComponents.WRITTEN_BOOK_CONTENT, content);
        return bookStack;
    }
}
