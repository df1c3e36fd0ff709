/*
 * Broadcasts game events to everyone in one arena. Each method looks the arena up by its numeric
 * id through the ArenaManager singleton. It turns each stored player UUID into an online Player
 * and sends every player the same line. The player named in a join, quit or It message also
 * receives it when they are in the arena's player list.
 */
package com.dorvizo.earthquake.utils;

import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.arena.Arena;
import com.dorvizo.earthquake.arena.ArenaManager;
import com.dorvizo.earthquake.getters.ArenaDataGetters;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GameMessages {

    public static void announceGameJoin(int id, Player joiner){
        Arena arena = ArenaManager.getManager().getArena(id);
        for ( UUID pId : arena.getPlayers()){
            Player player = Bukkit.getPlayer(pId);
            // The first four methods use a hard-coded dark red tag, while the later ones use
            // MessageManager.prefix, so changing that prefix leaves these four unchanged.
            player.sendMessage(ChatColor.DARK_RED+"[Earthquake] " +joiner.getDisplayName()+ ChatColor.GREEN+" has joined the minigame!");
        }
    }

    public static void announceGameQuit(int id, Player quiter){
        Arena arena = ArenaManager.getManager().getArena(id);
        for ( UUID pId : arena.getPlayers()){
            Player player = Bukkit.getPlayer(pId);
            player.sendMessage(ChatColor.DARK_RED+"[Earthquake] " +quiter.getDisplayName()+ ChatColor.GREEN+" has quit the minigame!");
        }
    }

    public static void gameStart(int id){
        Arena arena = ArenaManager.getManager().getArena(id);
        for ( UUID pId : arena.getPlayers()){
            Player player = Bukkit.getPlayer(pId);
            player.sendMessage(ChatColor.DARK_RED+"[Earthquake] "+ ChatColor.GREEN+"The game has started! Good luck!");
        }
    }

    public static void announceIt(int id){
        Arena arena = ArenaManager.getManager().getArena(id);
        // The It player is resolved once, before the loop, from the UUID the arena stores.
        Player it = Bukkit.getPlayer(arena.getItPlayer());
        for ( UUID pId : arena.getPlayers()){
            Player player = Bukkit.getPlayer(pId);
            player.sendMessage(ChatColor.DARK_RED+"[Earthquake] "+ChatColor.GREEN +it.getDisplayName() +" is now It!");
        }
    }

    public static void earthquake(int id){
        String prefix = MessageManager.prefix;
        Arena arena = ArenaManager.getManager().getArena(id);
        for ( UUID pId : arena.getPlayers()){
            Player p = Bukkit.getPlayer(pId);
            p.sendMessage(prefix+ChatColor.RED+"The ground rumbles beneath you!");
        }
    }

    /**
     * deathMessage is sent as given after the red colour code, so the caller builds the whole
     * sentence.
     */
    public static void announceDeath(int id, String deathMessage){
        String prefix = MessageManager.prefix;
        Arena arena = ArenaManager.getManager().getArena(id);
        for ( UUID pId : arena.getPlayers()){
            Player p = Bukkit.getPlayer(pId);
            p.sendMessage(prefix+ChatColor.RED+deathMessage);
        }
    }

    public static void announceWaitDelay(int id){
        String prefix = MessageManager.prefix;
        Arena arena = ArenaManager.getManager().getArena(id);
        // The delay is read once from the arena data, so every player sees the same figure; a
        // stored 30 prints "Time: 30 seconds."
        Integer waitDelay = ArenaDataGetters.getWaitDelay(id);
        for ( UUID pId : arena.getPlayers()){
            Player p = Bukkit.getPlayer(pId);
            p.sendMessage(prefix+ChatColor.GREEN+"Waiting for more players! Time: "+ waitDelay +" seconds.");
        }
    }

    public static void announceStartDelay(int id){
        String prefix = MessageManager.prefix;
        Arena arena = ArenaManager.getManager().getArena(id);
        // Prints the configured start delay, not the time remaining, so a call made partway
        // through the countdown still shows the full value.
        Integer startDelay = ArenaDataGetters.getStartDelay(id);
        for ( UUID pId : arena.getPlayers()){
            Player p = Bukkit.getPlayer(pId);
            p.sendMessage(prefix+ChatColor.GREEN+"Starting game in: "+ startDelay +" seconds!");
        }
    }

}
