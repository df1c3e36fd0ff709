package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.game.PlayerManager;
import com.dorvizo.earthquake.game.Timer;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.utils.GameMessages;
import com.dorvizo.earthquake.utils.GameState;
import com.dorvizo.earthquake.utils.ItemManager;
import com.dorvizo.earthquake.utils.WinType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Tool/Control class to manage the game.
 * This class handles:
 * Starting the game.
 * Ending the game.
 * Selecting who is it.
 * Doing an earthquake.
 * Check player count.
 * Force starting the game.
 * Force ending the game.
 */
public class GameManager {

    /**
     * Order matters: the it player is picked before the loop, and the scoreboard is filled before
     * setPlayerBoard hands it out. Every listed UUID must map to an online player, since
     * Bukkit.getPlayer returns null otherwise.
     */
    @SuppressWarnings("deprecation")
    public static void startGame(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        ArenaRegenerator.setRegen(id);
        // The it player must be chosen before the loop below, which sends that player to the it
        // spawn and everyone else to the normal spawn.
        pickIt(id);
        arena.setGameState(GameState.INGAME);
        arena.setCanUseEarthquake(true);
        GameScoreboard.setUpScoreboard(id);
        GameScoreboard.addPlayers(id);
        for (UUID pId : arena.getPlayers()) {
            Player p = Bukkit.getPlayer(pId);
            // Every score is reset to 0 so points in this round count from zero.
            arena.setScore(pId, 0);
            p.setCanPickupItems(false);
            //Non it players
            if (pId != arena.getItPlayer()) {
                //Teleport to the normal spawn
                PlayerManager.teleportPlayerSpawn(id, p);
                //Clear inventory
                p.getInventory().clear();
                //Regen health
                p.setHealth(20);
                //Reset the exhaustion
                p.setExhaustion(0);
                //Reset hunger
                p.setFoodLevel(20);
                //Douse player
                p.setFireTicks(0);
            }
            //It player
            else {
                //Teleport to the it spawn
                PlayerManager.teleportItSpawn(id, p);
                //clear inventory
                p.getInventory().clear();
                //Regen health
                p.setHealth(20);
                //Reset the exhaustion
                p.setExhaustion(0);
                //Reset hunger
                p.setFoodLevel(20);
                //douse player
                p.setFireTicks(0);
                //Add blindness and slow for a few seconds
                p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
                // 200 ticks is 10 seconds at 20 ticks per second; amplifier 3 is effect level IV.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
            }
        }
        GameScoreboard.setPlayerBoard(id);
        ItemStack earthquakeItem = ItemManager.createEarthquakeItem();
        // Starts the same cooldown doEarthquake uses, so the it player cannot trigger an
        // earthquake the moment the game begins.
        Timer.earthQuakeUse(id);
        Timer.startPointCount(id);
        GameMessages.gameStart(id);
        GameMessages.announceIt(id);
        // The earthquake item is given only after the loop has cleared every inventory, or the
        // clear would wipe it.
        Player it = Bukkit.getPlayer(arena.getItPlayer());
        //Add earthquake item to inventory hotbar slot 1 [0]
        it.getInventory().setItem(0, earthquakeItem);
        Timer.startGameTimer(id);
    }

    /**
     * Moves the arena through its states as players join or leave. EMPTY becomes
     * WAITING_FOR_PLAYERS on the first player. The start delay begins at the minimum count. A
     * running game ends once it drops below the minimum, and a new it is picked if the it player
     * has left.
     */
    public static void checkPlayerCount(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        //Check arena status
        GameState status = arena.getGameState();
        Integer playerCount = arena.getPlayerCount();
        Integer minPlayers = ArenaDataGetters.getArenaMinPlayer(id);
        //Arena state: EMPTY
        if (status.equals(GameState.EMPTY)) {
            if (playerCount > 0) {
                arena.setGameState(GameState.WAITING_FOR_PLAYERS);
                // Runs the check once more in the new state, so a first join is handled by the
                // waiting rules straight away.
                checkPlayerCount(id);
            }
        }
        //Arena state: WAITING_FOR_PLAYERS
        else if (status.equals(GameState.WAITING_FOR_PLAYERS)) {
            //Extra validation
            if (playerCount != 0 && playerCount >= 0) {
                // Only an exact match starts the wait delay. A count above the minimum leaves the
                // current delay as it is rather than starting another.
                if (playerCount == minPlayers) {
                    //Start game if the player count is equal to the minimum player count
                    Timer.waitDelay(id);
                }
                else if (playerCount < minPlayers) {
                    //Cancel previous started delay
                    Timer.cancelWait(id);
                }
            } else {
                // Zero players while waiting resets the arena through reloadArena.
                ArenaManager.getManager().reloadArena(id);
            }
        }
        //Arena state: STARTING
        else if (status.equals(GameState.STARTING)) {
            if (playerCount == 0) {
                ArenaManager.getManager().reloadArena(id);
            }
            else if (playerCount < minPlayers) {
            	// Dropping below the minimum during the start countdown cancels the countdown.
            	Timer.cancelStart(id);
            }
        }
        //Arena state: INGAME
        else if (status.equals(GameState.INGAME)) {
            //Check if the game should end
            if (playerCount < minPlayers) {
                //End game
                endGame(id);
            }
            else if (playerCount <= 0) {
                //End game
                endGame(id);
            }
            else {
                //Check if it still exists
                if (!arena.getPlayers().contains(arena.getItPlayer())) {
                    //Select new it
                    pickItPlayerQuit(id);
                }
            }
        }
    }

    /**
     * The winner is decided and the boards removed while players are still in the arena list,
     * since both walk that list. Each branch then resets health, food and effects, sends everyone
     * to the end position and regenerates the arena.
     */
    @SuppressWarnings("deprecation")
    public static void endGame(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        //Check score and decide winner.
        Score.decideWinner(id);
        String prefix = MessageManager.prefix;
        //Remove scoreboards
        GameScoreboard.removePlayerBoards(id);
        //Get the winner type
        WinType winType = arena.getWinType();
        if (winType.equals(WinType.SINGLE)) {
            Location endLocation = ArenaDataGetters.getEndPosition(id);
            String winner = arena.getWinner();
            Integer winningScore = arena.getHighestScore();
            // The broadcast is sent only when the BroadCastWinner setting reads "True", ignoring
            // case.
            if (Main.plugin.getConfig().getString("BroadCastWinner").equalsIgnoreCase("True")) {
                Bukkit.broadcastMessage(prefix + ChatColor.AQUA + winner + ChatColor.GREEN + " has won EarthQuake with a score of: " + ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");
            }
            for (UUID pId : arena.getPlayers()) {
                Player p = Bukkit.getPlayer(pId);
                //Reset inventory and player stats
                p.getInventory().clear();
                // 20 is full health and a full food level for a default player.
                p.setHealth(20);
                p.setFireTicks(0);
                p.setExhaustion(0);
                p.setFoodLevel(20);
                //Make sure players can pickup items now
                p.setCanPickupItems(true);
                //Remove blindness and slow potion effect.
                p.removePotionEffect(PotionEffectType.BLINDNESS);
                // Clears any blindness and slowness still on the last it player.
                p.removePotionEffect(PotionEffectType.SLOW);
                //Move players to the end location
                p.teleport(endLocation);
                p.sendMessage(prefix + ChatColor.AQUA + winner + ChatColor.GREEN + " has won the game with a score of: " + ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");
            }
            //Regenerate the arena
            ArenaRegenerator.RegenArena(id);
        }
        else if (winType.equals(WinType.TIE)) {
            Location endLocation = ArenaDataGetters.getEndPosition(id);
            String winner = arena.getWinner();
            Integer winningScore = arena.getHighestScore();
            if (Main.plugin.getConfig().getString("BroadCastWinner").equalsIgnoreCase("True")) {
                Bukkit.broadcastMessage(prefix + ChatColor.AQUA + winner + " have tied the game with a high score of: " + ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");
            }
            for (UUID pId : arena.getPlayers()) {
                Player p = Bukkit.getPlayer(pId);
                //Reset inventory and player stats
                p.getInventory().clear();
                p.setHealth(20);
                p.setFireTicks(0);
                p.setExhaustion(0);
                p.setFoodLevel(20);
                //Make sure players can pickup items now
                p.setCanPickupItems(true);
                //Remove blindness and slow potion effect.
                p.removePotionEffect(PotionEffectType.BLINDNESS);
                p.removePotionEffect(PotionEffectType.SLOW);
                //Move players to the end location
                p.teleport(endLocation);
                p.sendMessage(prefix + ChatColor.AQUA + winner + " have tied the game with a high score of: " + ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");
            }
            //Regenerate the arena
            ArenaRegenerator.RegenArena(id);
        }
        else {
            Location endLocation = ArenaDataGetters.getEndPosition(id);
            if (Main.plugin.getConfig().getString("BroadCastWinner").equalsIgnoreCase("True")) {
                Bukkit.broadcastMessage(prefix + ChatColor.RED + "No one won the game!");
            }
            for (UUID pId : arena.getPlayers()) {
                Player p = Bukkit.getPlayer(pId);
                //Reset inventory and player stats
                p.getInventory().clear();
                p.setHealth(20);
                p.setFireTicks(0);
                p.setExhaustion(0);
                p.setFoodLevel(20);
                //Make sure players can pickup items now
                p.setCanPickupItems(true);
                //Remove blindness and slow potion effect.
                p.removePotionEffect(PotionEffectType.BLINDNESS);
                p.removePotionEffect(PotionEffectType.SLOW);
                //Move players to the end location
                p.teleport(endLocation);
                p.sendMessage(prefix + ChatColor.RED + "No one won the game!");
            }
            //Regenerate the arena
            ArenaRegenerator.RegenArena(id);
        }
    }

    public static void pickIt(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        ArrayList<UUID> players = arena.getPlayers();
        //Randomize Objects
        Collections.shuffle(players);
        // Shuffling and taking the last entry picks a random player. At least one player is
        // required; an empty list makes get(-1) throw IndexOutOfBoundsException.
        arena.setItPlayer(players.get(players.size() - 1));
    }

    /**
     * checkPlayerCount calls this only when the it player is no longer in the player list, so
     * pickIt chooses among those left. The new it is then equipped with the item and effects at
     * the it spawn.
     */
    public static void pickItPlayerQuit(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        pickIt(id);
        Player newPlayerIt = Bukkit.getPlayer(arena.getItPlayer());
        PlayerManager.teleportItSpawn(id, newPlayerIt);
        GameMessages.announceIt(id);
        //Create earthquake item
        ItemStack earthquakeItem = ItemManager.createEarthquakeItem();
        //Add earthquake item to inventory hotbar slot 1 [0]
        newPlayerIt.getInventory().setItem(0, earthquakeItem);
        //Add blindness and slow for a few seconds
        newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
        newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));

    }

    /**
     * Do an earthquake.
     * @param player - The player doing the earthquake.
     */
    public static void doEarthquake(Player player) {
        Arena arena = ArenaManager.getManager().getArena(player);
        // While the flag is false the player only gets the cooldown message and nothing else
        // happens.
        if (arena.canUseEarthquake()) {
            //Earthquake is usable
            //Delay earthquake usage
            Timer.earthQuakeUse(arena.getId());
            //Announce earthquake
            GameMessages.earthquake(arena.getId());
            //Pick a random player from targets
            pickItEarthquake(arena.getId());
        } else {
            //Earthquake is on delay.
            player.sendMessage(MessageManager.prefix + ChatColor.RED + "You cannot use earthquake again! It has a 20 second cooldown!");
        }

    }

    //Pick random player to be it so long as they are on a hay bale.
    @SuppressWarnings("deprecation")
	public static void pickItEarthquake(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        List<UUID> onWoodChips = new ArrayList<UUID>();
        for (UUID pId : arena.getPlayers()) {
            Player p = Bukkit.getPlayer(pId);
            // Only players whose block below is hay are candidates. The current it player is
            // excluded so the earthquake cannot pick its own user.
            if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.HAY_BLOCK) {
                if (pId != arena.getItPlayer()) {
                    // Keeps each candidate in the list once, so each has an equal chance in the
                    // shuffle.
                    if (!onWoodChips.contains(pId)) {
                        onWoodChips.add(pId);
                    }
                }
            }
        }
        // When nobody qualifies, the cooldown started in doEarthquake still runs, so the it player
        // must wait before trying again.
        if (!onWoodChips.isEmpty()) {
            //Randomize Objects
            Collections.shuffle(onWoodChips);
            Player newPlayerIt = Bukkit.getPlayer(onWoodChips.get(onWoodChips.size() - 1));
            GameManager.newItPlayer(id, newPlayerIt, Bukkit.getPlayer(arena.getItPlayer()));
        } else {
            String prefix = MessageManager.prefix;
            Bukkit.getPlayer(arena.getItPlayer()).sendMessage(prefix + ChatColor.RED + "Earthquake did not get anyone! Try again in 20 seconds!");
        }
    }

    /**
     * Swaps roles. The new it goes to the it spawn with the earthquake item and effects, and the
     * old it returns to the normal spawn without them. The arena's it player is set before
     * announceIt, so the announcement names the new one.
     */
    @SuppressWarnings("deprecation")
	public static void newItPlayer(int id, Player newPlayerIt, Player oldPlayerIt) {
        Arena arena = ArenaManager.getManager().getArena(id);
        //Teleport the new player it to the it spawn.
        PlayerManager.teleportItSpawn(id, newPlayerIt);
        PlayerManager.teleportPlayerSpawn(id, oldPlayerIt);
        //Update inventory
        oldPlayerIt.getInventory().setItem(0, new ItemStack(Material.AIR));
        //Create earthquake item
        ItemStack earthquakeItem = ItemManager.createEarthquakeItem();
        //Add earthquake item to inventory hotbar slot 1 [0]
        newPlayerIt.getInventory().setItem(0, earthquakeItem);
        //new player should have potion effects added
        //Add blindness and slow for a few seconds
        newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
        newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
        //Old player it should have potion effects removed
        oldPlayerIt.removePotionEffect(PotionEffectType.BLINDNESS);
        oldPlayerIt.removePotionEffect(PotionEffectType.SLOW);
        //Update the new it player
        arena.setItPlayer(newPlayerIt.getUniqueId());
        //Broadcast new It player
        GameMessages.announceIt(id);
    }

    /**
     * Force start a game.
     * @param id - The arena ID.
     * @param player - The player forcing the start.
     */
    public static void forceStart(int id, Player player) {
        if (ArenaManager.getManager().arenaExists(id)) {
            if (player.hasPermission("Earthquake.admin")) {
                Arena arena = ArenaManager.getManager().getArena(id);
                //Force delay
                if (arena.getGameState().equals(GameState.WAITING_FOR_PLAYERS)) {
                    // Forcing is allowed only while waiting. The wait id is zeroed and the start
                    // delay begins without reaching the minimum count.
                    arena.setWaitId(0);
                    Timer.startDelay(id);
                }
                else {
                    player.sendMessage(MessageManager.prefix + ChatColor.RED + "That arena cannot be force started! Sorry.");
                }
            } else {
                player.sendMessage(MessageManager.prefix + ChatColor.RED + "You do not have permission to do that!");
            }
        } else {
            player.sendMessage(MessageManager.prefix + "That arena does not exist!");
        }
    }

    /**
     * Force end a game.
     * @param id - The arena ID.
     * @param player - The player forcing the end.
     */
    public static void forceEnd(int id, Player player) {
        if (ArenaManager.getManager().arenaExists(id)) {
            if (player.hasPermission("Earthquake.admin")) {
                Arena arena = ArenaManager.getManager().getArena(id);
                // Only a running game can be force ended; endGame picks the winner from the
                // current scores.
                if (arena.getGameState().equals(GameState.INGAME)) {
                    //Cancel game
                    endGame(id);
                }
                else {
                    player.sendMessage(MessageManager.prefix + ChatColor.RED + "That arena cannot be force ended! Sorry.");
                }
            } else {
                player.sendMessage(MessageManager.prefix + ChatColor.RED + "You do not have permission to do that!");
            }
        } else {
            player.sendMessage(MessageManager.prefix + ChatColor.RED + "That arena does not exist!");
        }
    }
}
