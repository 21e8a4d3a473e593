/*
 * Builds a teller menu with two input slots: slot 0 takes raw resources of the configured exchange
 * tier, and slot 1 takes coins. The player's inventory follows as slots 2 to 37. Each input can be
 * previewed as coin counts per tier. On the server, executeExchangeDeposit and executeTradeDeposit
 * turn each input into bank balance of the tier picked by its selected index, with
 * CurrencyExchangeHelper supplying the values. Raw-resource exchanges count against daily and
 * lifetime caps kept in PlayerExchangeData, and four data slots carry the caps and what is left of
 * them to the client. Items still in the inputs go back to the player when the menu closes.
 */
package com.zalnoria.createtycoon.screen;

import com.zalnoria.createtycoon.config.CreateTycoonConfig;
import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.data.PlayerExchangeData;
import com.zalnoria.createtycoon.init.ModAttachments;
import com.zalnoria.createtycoon.init.ModMenuTypes;
import com.zalnoria.createtycoon.util.CurrencyExchangeHelper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class TellerMenu extends AbstractContainerMenu {
    private final Player player;
    private final Level level;
    /**
     * Both input slots share this container. Its setChanged override forwards every change to
     * slotsChanged, including the call at the end of executeTradeDeposit.
     */
    private final SimpleContainer inputContainer = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };

    /**
     * The selected indices, the preview arrays and the coin ids "createdeco:<tier>_coin" all
     * follow these positions, so the order matters.
     */
    public static final String[] TIER_NAMES = {"copper", "iron", "industrial_iron", "gold", "zinc", "brass", "netherite"};
    
    // Separate navigation indices
    private int exchangeSelectedTierIndex = 0; // 0: copper, 1: iron, 2: ind_iron, 3: gold, 4: zinc, 5: brass, 6: netherite
    /**
     * Each index changes only through its setter, which ignores out-of-range values. This keeps
     * the TIER_NAMES lookups in the execute methods within bounds.
     */
    private int tradeSelectedTierIndex = 0;    // 0: copper, 1: iron, 2: ind_iron, 3: gold, 4: zinc, 5: brass, 6: netherite

    /**
     * Standalone DataSlots registered with addDataSlot, so the menu's broadcasts copy the server
     * values to the client, where the getters below read them.
     */
    private final DataSlot dailyRemainingSlot = DataSlot.standalone();
    private final DataSlot dailyMaxSlot = DataSlot.standalone();
    private final DataSlot lifetimeRemainingSlot = DataSlot.standalone();
    private final DataSlot lifetimeMaxSlot = DataSlot.standalone();

    public TellerMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // Client-side factory: it does not read the buffer and takes the player from the
        // inventory.
        this(containerId, playerInventory, playerInventory.player);
    }

    public TellerMenu(int containerId, Inventory playerInventory, Player player) {
        super(ModMenuTypes.TELLER_MENU.get(), containerId);
        this.player = player;
        this.level = player.level();

        // Slot 0: Exchange Input (Raw resources)
        this.addSlot(new Slot(inputContainer, 0, 37, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The client accepts any item here; the server's copy of the menu applies the real
                // checks when it handles the click.
                if (level.isClientSide()) return true;
                PlayerExchangeData data = player.getData(ModAttachments.PLAYER_EXCHANGE_DATA);
                int dailyCap = CreateTycoonConfig.DAILY_EXCHANGE_CAP.get();
                int lifetimeCap = CreateTycoonConfig.LIFETIME_EXCHANGE_CAP.get();
                // Once either cap is reached, no raw item can be placed, whatever the tier check
                // would say.
                if (data.getDailyCount() >= dailyCap || data.getLifetimeCount() >= lifetimeCap) return false;
                return isValidExchangeItem(stack);
            }
        });

        // Slot 1: Trade Input (Coins to convert)
        this.addSlot(new Slot(inputContainer, 1, 37, 98) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                String id = stack.getItem().builtInRegistryHolder().key().location().toString();
                // Any createdeco item whose id contains "coin" passes here, even one outside the
                // seven tier coins. The trade methods then treat such an item as worth nothing.
                return id.startsWith("createdeco:") && id.contains("coin");
            }
        });

        // Add standard player inventory slots
        addPlayerInventory(playerInventory);

        // Add data slots for the teller session limit variables
        this.addDataSlot(dailyRemainingSlot);
        this.addDataSlot(dailyMaxSlot);
        this.addDataSlot(lifetimeRemainingSlot);
        this.addDataSlot(lifetimeMaxSlot);

        // Initialize values
        updateLimits();
    }

    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        // These values are refreshed after the parent broadcast, so new values set here go out
        // with the next broadcast. The constructor's call fills them in before the first one.
        updateLimits();
    }

    private void updateLimits() {
        int dailyMax = CreateTycoonConfig.DAILY_EXCHANGE_CAP.get();
        int lifetimeMax = CreateTycoonConfig.LIFETIME_EXCHANGE_CAP.get();
        dailyMaxSlot.set(dailyMax);
        // Both sides read the maxima from config. Only the server computes the remaining counts
        // from the player data, and the client gets them through the data slots.
        lifetimeMaxSlot.set(lifetimeMax);

        if (!level.isClientSide() && player instanceof ServerPlayer) {
            PlayerExchangeData data = player.getData(ModAttachments.PLAYER_EXCHANGE_DATA);
            // Clamped at zero: with a cap of 100 and a count of 130, the slot holds 0, not -30.
            int dailyRem = Math.max(0, dailyMax - data.getDailyCount());
            int lifetimeRem = Math.max(0, lifetimeMax - data.getLifetimeCount());
            dailyRemainingSlot.set(dailyRem);
            lifetimeRemainingSlot.set(lifetimeRem);
        }
    }

    public int getDailyLimitRemaining() { return dailyRemainingSlot.get(); }
    public int getDailyLimitMax() { return dailyMaxSlot.get(); }
    public int getLifetimeLimitRemaining() { return lifetimeRemainingSlot.get(); }
    public int getLifetimeLimitMax() { return lifetimeMaxSlot.get(); }

    private boolean isValidExchangeItem(ItemStack stack) {
        // Lower-casing lets the switch below match the config value whatever its case.
        String tierConfig = CreateTycoonConfig.EXCHANGE_TIER.get().toLowerCase();
        ResourceLocation registryLoc = stack.getItem().builtInRegistryHolder().key().location();
        String path = registryLoc.getPath();
        
        boolean matchesTier = false;
        for (String tierName : TIER_NAMES) {
            if (path.contains(tierName)) {
                matchesTier = true;
                break;
            }
        }
        // The item path must contain a tier name (iron_ingot contains iron, for example), except
        // in diamonds mode, where the switch then accepts only the diamond item.
        if (!matchesTier && !tierConfig.equals("diamonds")) return false;

        // The item must also have the form the config names: under ingots, copper_ingot passes and
        // copper_block fails. Any config value not listed rejects every item.
        return switch (tierConfig) {
            case "nuggets" -> path.endsWith("_nugget");
            case "ingots" -> path.endsWith("_ingot");
            case "blocks" -> path.endsWith("_block") || path.endsWith("_storage_block");
            case "diamonds" -> stack.is(Items.DIAMOND);
            default -> false;
        };
    }

    /**
     * Calculates the total preview coins available in Slot 0.
     */
    public long[] getExchangePreviewAmounts() {
        // Entry i holds the count for TIER_NAMES[i]; an empty slot 0 leaves every entry at 0.
        long[] amounts = new long[TIER_NAMES.length];
        ItemStack exchangeInput = inputContainer.getItem(0);
        if (exchangeInput.isEmpty()) return amounts;

        String tierConfig = CreateTycoonConfig.EXCHANGE_TIER.get();
        // The whole stack's value in copper, the unit the helper then converts into each tier.
        long totalCopperValue = CurrencyExchangeHelper.calculateInputCopperValue(tierConfig, exchangeInput);

        for (int i = 0; i < TIER_NAMES.length; i++) {
            amounts[i] = CurrencyExchangeHelper.getCoinCountFromValue(TIER_NAMES[i], totalCopperValue);
        }
        return amounts;
    }

    /**
     * Calculates the total exchange preview in Slot 1 (coins conversion).
     */
    public long[] getTradePreviewAmounts() {
        long[] amounts = new long[TIER_NAMES.length];
        ItemStack tradeInput = inputContainer.getItem(1);
        if (tradeInput.isEmpty()) return amounts;

        String inputId = tradeInput.getItem().builtInRegistryHolder().key().location().toString();
        int totalCopperValue = 0;

        for (String tier : TIER_NAMES) {
            // Only exact tier coin ids count; any other coin leaves totalCopperValue at 0 for the
            // conversion loop.
            if (inputId.equals("createdeco:" + tier + "_coin")) {
                int singleVal = CurrencyExchangeHelper.COIN_VALUES.getOrDefault(tier, 1);
                // For example, 10 coins whose tier value is 8 give 80 copper.
                totalCopperValue += singleVal * tradeInput.getCount();
                break;
            }
        }

        for (int i = 0; i < TIER_NAMES.length; i++) {
            amounts[i] = CurrencyExchangeHelper.getCoinCountFromValue(TIER_NAMES[i], totalCopperValue);
        }
        return amounts;
    }

    /**
     * Performs deposit of the raw goods in Slot 0 into the selected target coin tier.
     */
    public void executeExchangeDeposit() {
        // Runs only on the server with a server player; on the client the call does nothing.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) return;

        ItemStack exchangeInput = inputContainer.getItem(0);
        if (exchangeInput.isEmpty()) return;

        String tierConfig = CreateTycoonConfig.EXCHANGE_TIER.get();
        
        // Find how much copper value 1 item represents
        ItemStack singleTestStack = exchangeInput.copy();
        singleTestStack.setCount(1);
        long singleItemCopperValue = CurrencyExchangeHelper.calculateInputCopperValue(tierConfig, singleTestStack);
        // If one item is worth nothing under the current tier setting, the stack cannot be
        // exchanged. This check also keeps the division below from dividing by zero.
        if (singleItemCopperValue <= 0) return;

        // Total copper value represented by these items
        long totalCopperValue = CurrencyExchangeHelper.calculateInputCopperValue(tierConfig, exchangeInput);
        String targetTierName = TIER_NAMES[exchangeSelectedTierIndex];
        int targetTierValue = CurrencyExchangeHelper.COIN_VALUES.getOrDefault(targetTierName, 1);

        // How many coins can we generate of this tier?
        long targetTierCount = CurrencyExchangeHelper.getCoinCountFromValue(targetTierName, totalCopperValue);
        if (targetTierCount <= 0) return;

        // How many raw items do we actually need to consume to make these coins?
        long copperNeeded = targetTierCount * targetTierValue;
        // Rounds up to the items needed to cover the coins. With 2 target coins worth 64 each and
        // items worth 9, 128 / 9 = 14.2 becomes 15 items, and the min keeps the result within the
        // stack size.
        int itemsConsumed = (int) Math.ceil((double) copperNeeded / singleItemCopperValue);
        itemsConsumed = Math.min(itemsConsumed, exchangeInput.getCount());

        // Recalculate exact coins given for exactly these consumed items
        ItemStack consumedStack = exchangeInput.copy();
        consumedStack.setCount(itemsConsumed);
        long actualCopperValue = CurrencyExchangeHelper.calculateInputCopperValue(tierConfig, consumedStack);
        // The coin count is worked out again from the items actually taken, so the credit matches
        // what is consumed rather than the whole stack.
        long finalTargetCount = CurrencyExchangeHelper.getCoinCountFromValue(targetTierName, actualCopperValue);

        // Bank balances are ints, so a count past that range (64 netherite blocks as copper) is
        // refused like an empty one.
        if (finalTargetCount <= 0 || finalTargetCount > Integer.MAX_VALUE) return;

        PlayerExchangeData data = player.getData(ModAttachments.PLAYER_EXCHANGE_DATA);
        int dailyCap = CreateTycoonConfig.DAILY_EXCHANGE_CAP.get();
        int lifetimeCap = CreateTycoonConfig.LIFETIME_EXCHANGE_CAP.get();

        // The caps count raw items consumed, not coins made. An exchange that would pass either
        // cap is refused whole.
        if (data.getDailyCount() + itemsConsumed > dailyCap || data.getLifetimeCount() + itemsConsumed > lifetimeCap) return;

        // Progress, the bank credit and the stack shrink all come after every early return above,
        // so a refused exchange changes none of them.
        data.addProgress(itemsConsumed);

        String coinId = "createdeco:" + targetTierName + "_coin";
        BankData bankData = BankData.get(level.getServer());
        int currentBalance = bankData.getBalance(serverPlayer.getUUID(), coinId);
        bankData.setBalance(serverPlayer.getUUID(), coinId, currentBalance + (int) finalTargetCount);
        // Sends the updated balances to this player.
        bankData.syncToPlayer(serverPlayer);

        // Shrinks the stack held by slot 0 in place; any leftover items stay there for a later
        // exchange.
        exchangeInput.shrink(itemsConsumed);
        // Recomputes the remaining-limit data slots now that progress has grown.
        updateLimits();
    }

    /**
     * Performs deposit/conversion of the coins in Slot 1 into the target tier,
     * leaving any remainder in the slot.
     */
    public void executeTradeDeposit() {
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) return;

        ItemStack tradeInput = inputContainer.getItem(1);
        if (tradeInput.isEmpty()) return;

        String inputId = tradeInput.getItem().builtInRegistryHolder().key().location().toString();
        int inputCoinSingleVal = 0;
        for (String tier : TIER_NAMES) {
            if (inputId.equals("createdeco:" + tier + "_coin")) {
                inputCoinSingleVal = CurrencyExchangeHelper.COIN_VALUES.getOrDefault(tier, 1);
                break;
            }
        }
        // A value of zero means the slot holds no exact tier coin, so nothing is traded.
        if (inputCoinSingleVal == 0) return;

        // Total value submitted
        int totalCopperValue = inputCoinSingleVal * tradeInput.getCount();
        String targetTierName = TIER_NAMES[tradeSelectedTierIndex];
        int targetTierValue = CurrencyExchangeHelper.COIN_VALUES.getOrDefault(targetTierName, 1);

        // How many coins of the target tier can we produce?
        int targetTierCount = totalCopperValue / targetTierValue;
        // A zero count means the stack is worth less than one target coin, and the slot is left
        // alone. Otherwise the change is kept in input coins. Trading 10 coins worth 8 into a tier
        // worth 64 gives 80 copper, 1 target coin, 16 copper of change and 2 coins left, so 8 are
        // removed. Trading coins worth 64 into a tier worth 1 leaves no change and empties the
        // slot.
        if (targetTierCount <= 0) return;

        // Entire spent value in copper
        int totalCopperSpent = targetTierCount * targetTierValue;
        // Copper remainder/change
        int copperRemainderValue = totalCopperValue - totalCopperSpent;

        // How many units of input-coins are consumed?
        int coinsConsumed = totalCopperSpent / inputCoinSingleVal;
        // How many units of input-coins to leave as remainder?
        int coinsToLeaveAsRemainder = copperRemainderValue / inputCoinSingleVal;

        // Update balances
        String targetCoinId = "createdeco:" + targetTierName + "_coin";
        BankData bankData = BankData.get(level.getServer());
        int currentBalance = bankData.getBalance(serverPlayer.getUUID(), targetCoinId);
        // The bank is credited first; the coins are taken from the slot afterwards.
        bankData.setBalance(serverPlayer.getUUID(), targetCoinId, currentBalance + targetTierCount);
        bankData.syncToPlayer(serverPlayer);

        // Adjust Slot 1 items: shrink the coins we spent, but keep only the required leftover coins
        int totalCoinsHeld = tradeInput.getCount();
        // Coins to remove so that only the remainder stays in the slot
        int actualCoinsToShrink = totalCoinsHeld - coinsToLeaveAsRemainder;
        tradeInput.shrink(actualCoinsToShrink);
        // Marks the container changed, which through its override also calls slotsChanged.
        inputContainer.setChanged();
    }

    public int getExchangeSelectedTierIndex() { return exchangeSelectedTierIndex; }
    /**
     * An out-of-range index is ignored and the previous selection stays.
     */
    public void setExchangeSelectedTierIndex(int index) { if (index >= 0 && index < TIER_NAMES.length) this.exchangeSelectedTierIndex = index; }

    public int getTradeSelectedTierIndex() { return tradeSelectedTierIndex; }
    public void setTradeSelectedTierIndex(int index) { if (index >= 0 && index < TIER_NAMES.length) this.tradeSelectedTierIndex = index; }

    @Override
    public void slotsChanged(Container inventory) {
        // Only defers to the parent; the input container's setChanged override calls it.
        super.slotsChanged(inventory);
    }

    /**
     * Adds 27 main slots, then 9 hotbar slots. Menu indices 0 and 1 are the inputs and 2 to 37 the
     * player's inventory, which quickMoveStack relies on.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        // The main rows sit at y 168, 186 and 204, and the hotbar sits 58 below the first row at
        // 226. Player inventory indices 9 to 35 form the main grid and 0 to 8 the hotbar.
        int invY = 168; 
        int invX = 47;  
        
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, invX + j * 18, invY + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Slot(playerInventory, i, invX + i * 18, invY + 58));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!level.isClientSide()) {
            // Only on the server, items left in either input go back to the player's inventory, or
            // are dropped if they can't be given, so they are not lost with the menu.
            this.clearContainer(player, this.inputContainer);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            // From an input slot, the stack goes into slots 2 onward, filling from the end so the
            // hotbar comes first. From the player inventory, it goes into the two inputs.
            if (index < 2) {
                if (!this.moveItemStackTo(slotStack, 2, this.slots.size(), true)) {
                    // Returning EMPTY when nothing moved stops the shift-click from repeating.
                    return ItemStack.EMPTY;
                }
            } else {
                if (!this.moveItemStackTo(slotStack, 0, 2, false)) {
                    return ItemStack.EMPTY;
                }
            }
            // An emptied source slot is cleared; a partly moved one is marked changed so its new
            // count is synced.
            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        // A copy of the stack as it was before the move, which the parent's shift-click handling
        // compares against.
        return result;
    }
}
