package com.dorvizo.earthquake.command;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.arena.ArenaData;
import com.dorvizo.earthquake.arena.ArenaFiles;
import com.dorvizo.earthquake.arena.GameManager;
import com.dorvizo.earthquake.game.PlayerManager;
import com.dorvizo.earthquake.setters.SetArenaData;
import com.dorvizo.earthquake.setters.SetRegions;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the plugin's main command. Input is sorted first by how many arguments were given, then
 * by the first argument, ignoring case.
 */
public class EarthquakeCommand implements CommandExecutor {
	Main plugin;
	public EarthquakeCommand(Main instance){
		plugin = instance;
	}
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Either command name is accepted. Both reach the same dispatch.
		if(command.getName().equalsIgnoreCase("Earthquake") || command.getName().equalsIgnoreCase("eq")) {
			String prefix = MessageManager.prefix;
			if(!(sender instanceof Player)){
				//If the sender is not a player
				
				//TODO: Add support for console commands
				sender.sendMessage(prefix + "Only players can currently use this command! Support for console will be added soon!");
				// In Bukkit, returning false makes the server send the usage text from plugin.yml.
				return false;
			} else {
				Player p = (Player) sender;
				// This permission gates every subcommand. Admin subcommands also check
				// Earthquake.admin.
				if(!p.hasPermission("Earthquake.use.command")){
					//If the player does not have permission to use Earthquake
					p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
					return false;
				} else {
					//If the player can use Earthquake
					if(args.length < 1){
						//No arguments were provided
						p.sendMessage(prefix + ChatColor.RED + "Please use: /eq help for a list of commands.");
					} else if(args.length == 1){
						//One argument was provided
						String type = args[0];
						// Join and info need an arena id. With one argument they only prompt for
						// it.
						if(type.equalsIgnoreCase("Join")){
							//If the command is join
							p.sendMessage(prefix + ChatColor.GREEN + "Please specify the arena you wish to join!");
						} else if(type.equalsIgnoreCase("info")){
							//If the command is info
							p.sendMessage(prefix + ChatColor.GREEN + "Please specify the arena you wish to view info on!");
						} else if(type.equalsIgnoreCase("Quit")){
							PlayerManager.quitGame(p);
						} else if(type.equalsIgnoreCase("CreateArena") || type.equalsIgnoreCase("create")){
							//If the command is create
							if(p.hasPermission("Earthquake.admin")){
								//If the player has permission to create an arena
								Integer arenaId = plugin.getConfig().getInt("NextArenaId");
								// The id shown is NextArenaId, read before the arena files are
								// created, which number the new arena from it.
								ArenaFiles.createArenaFiles();
								p.sendMessage(prefix + ChatColor.GREEN + "Created new arena! Id: " + arenaId.toString());
							} else {
								//If the player does not have permission to create an arena
								p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
							}
						} else if(type.equalsIgnoreCase("set")){
							//If the command is set
							if(p.hasPermission("Earthquake.admin")){
								//If the player has permission to use set
								p.sendMessage(prefix + "You need to add more arguments! Arena Id, option, and value are needed!");
							} else {
								//If the player does not have permission to use set
								p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
							}
						} else if(type.equalsIgnoreCase("ArenaTool")){
							if(p.hasPermission("Earthquake.admin")){
								//If the player has permission to use the arena tool
								UUID uuid = p.getUniqueId();
								// This reads an existing Players.<uuid>.ArenaTool.Enabled entry
								// for this player. The flag is written below as a boolean, then
								// read back here as text and compared to "True" ignoring case.
								if(plugin.playerData.getString("Players." + uuid + ".ArenaTool.Enabled").equalsIgnoreCase("True")){
									//If the arena tool is enabled
									plugin.playerData.set("Players." + uuid + ".ArenaTool.Enabled", false);
									// The toggle is saved to the player data file at once, so it
									// persists on disk.
									Main.plugin.saveCustomConfig(Main.plugin.playerData, Main.plugin.playerDataFile);
									p.sendMessage(prefix + ChatColor.RED + "Arena Tool disabled!");
								} else {
									//If the arena tool is not enabled.
									plugin.playerData.set("Players." + uuid + ".ArenaTool.Enabled", true);
									Main.plugin.saveCustomConfig(Main.plugin.playerData, Main.plugin.playerDataFile);
									p.sendMessage(prefix + ChatColor.GREEN + "Arena Tool Enabled!");
									p.sendMessage(prefix + ChatColor.GREEN + "Right/Left click with a stick to set corners for arena areas.");
								}
							} else {
								//If the player does not have permission to use the arena tool
								p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
							}
						} else if(type.equalsIgnoreCase("help")){
							//If the command is help
							HelpCommand.helpPrintOut("1", p);
						} else {
							//If the command is not a valid argument
							p.sendMessage(prefix + ChatColor.RED + "Type: /eq help for a list of commands!");
						}
					} else if(args.length == 2){
						//Two arguments were provided
						String type = args[0];
						String value = args[1];
						// Integer.valueOf throws NumberFormatException on non-numeric text, which
						// the catch below reports. Any such exception thrown inside joinGame would
						// get the same reply.
						if(type.equalsIgnoreCase("Join")){
							//If the command is Join
							try {
								PlayerManager.joinGame(Integer.valueOf(value), p);
							} catch(NumberFormatException e){
								//If the value is not a number
								p.sendMessage(prefix + ChatColor.RED + "Arena id must be a number!");
							}
						} else if(type.equalsIgnoreCase("Info")){
							//If the command is info
							try {
								ArenaData.arenaInfo(Integer.valueOf(value), p);
							} catch(NumberFormatException e){
								//If the value is nan
								p.sendMessage(prefix + ChatColor.RED + "Value must be a number!");
							}
						} else if(type.equalsIgnoreCase("set")){
							//If the command is set
							if(p.hasPermission("Earthquake.admin")){
								//If the player has permission to use set command
								p.sendMessage(prefix + "You need to add more arguments! Arena Id, option, and value are needed!");
							} else {
								//If the player does not have permission to use the set command
								p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
							}
						} else if(type.equalsIgnoreCase("help")){
							//If the command is help
							HelpCommand.helpPrintOut(value, p);
						} else if(type.equalsIgnoreCase("Start")){
							//If the command is start
							try {
								GameManager.forceStart(Integer.valueOf(value), p);
							} catch(NumberFormatException e){
								//If the value is NaN
								p.sendMessage(prefix + ChatColor.RED + "Value must be a number!");
							}
						} else if(type.equalsIgnoreCase("stop")){
							//If the command is stop
							try {
								GameManager.forceEnd(Integer.valueOf(value), p);
							} catch(NumberFormatException e){
								//If the value is NaN
								p.sendMessage(prefix + ChatColor.RED + "Value must be a number!");
							}
						} else {
							//If the command is invalid
							p.sendMessage(prefix + ChatColor.RED + "Type: /eq help for a list of commands!");
						}
					} else if(args.length == 3){
						//Three arguments were provided
						String type = args[0];
						// Form: set <id> <position>. Each position is taken from where the player
						// is standing.
						String IdS = args[1];
						String type2 = args[2];
						if(type.equalsIgnoreCase("set")){
							//If the command is set
							if(p.hasPermission("Earthquake.admin")){
								//If the player has permission to use set
								try {
									// A non-numeric id goes straight to the catch at the end of
									// this branch.
									Integer Id = Integer.valueOf(IdS);
									
									//If the id is a number
									if(ArenaData.arenaExists(Id)){
										// Every position requires the arena to exist first. The
										// whole Location is passed, including world, yaw and
										// pitch.
										if(type2.equalsIgnoreCase("LobbyPosition")){
											SetRegions.setLobbyPosition(Id, p.getLocation());
											p.sendMessage(prefix + ChatColor.GREEN + "Lobby position set!");
										} else if(type2.equalsIgnoreCase("EndPosition")){
											SetRegions.setEndPosition(Id, p.getLocation());
											p.sendMessage(prefix + ChatColor.GREEN + "End position set!");
										} else if(type2.equalsIgnoreCase("QuitPosition")){
											SetRegions.setQuitPosition(Id, p.getLocation());
											p.sendMessage(prefix + ChatColor.GREEN + "Quit position set!");
										} else if(type2.equalsIgnoreCase("PlayerSpawn") || type2.equalsIgnoreCase("SpawnPosition")){
											SetRegions.setPlayerSpawnPosition(Id, p.getLocation());
											p.sendMessage(prefix + ChatColor.GREEN + "Player spawn set!");
										} else if(type2.equalsIgnoreCase("ItSpawn") || type2.equalsIgnoreCase("ItPosition")){
											SetRegions.setItSpawnPosition(Id, p.getLocation());
											p.sendMessage(prefix + ChatColor.GREEN + "It player spawn set!");
										} else if(type2.equalsIgnoreCase("RegenArea")){
											UUID uuid = p.getUniqueId();
											// Both corners must already be cached under
											// Players.<uuid>.1 and .2, set with the arena tool.
											// One corner alone is not enough.
											if(plugin.locationCache.contains("Players." + uuid + ".1") && plugin.locationCache.contains("Players." + uuid + ".2")){
												// Each corner keeps its own world name, so the two
												// corners are rebuilt independently.
												World w1 = Bukkit.getWorld(plugin.locationCache.getString("Players." + uuid + ".1.world"));
												Double x1 = plugin.locationCache.getDouble("Players." + uuid + ".1.x");
												Double y1 = plugin.locationCache.getDouble("Players." + uuid + ".1.y");
												Double z1 = plugin.locationCache.getDouble("Players." + uuid + ".1.z");
												World w2 = Bukkit.getWorld(plugin.locationCache.getString("Players." + uuid + ".2.world"));
												Double x2 = plugin.locationCache.getDouble("Players." + uuid + ".2.x");
												Double y2 = plugin.locationCache.getDouble("Players." + uuid + ".2.y");
												Double z2 = plugin.locationCache.getDouble("Players." + uuid + ".2.z");
												// Only world and x, y, z are restored. Yaw and pitch
												// are left at zero.
												Location loc1 = new Location(w1, x1, y1, z1);
												Location loc2 = new Location(w2, x2, y2, z2);
												SetRegions.setArenaRegenArea(loc1, loc2, Id, p);
												// The player's whole cache entry is removed and
												// saved, so the next regenarea needs two fresh
												// corners.
												plugin.locationCache.set("Players." + uuid, null);
												plugin.saveCustomConfig(plugin.locationCache, plugin.locationCacheFile);
											} else {
												//If the cache does not have positions
												p.sendMessage(prefix + ChatColor.RED + "Please select the two corners with the arena tool(Stick)");
											}
										} else {
											//If the third argument is invalid
											p.sendMessage(prefix + "Type: /eq help for a list of commands!");
										}
									} else {
										//If the id does not exist
										p.sendMessage(prefix + ChatColor.RED + "That arena Id does not exist!");
									}
								} catch(NumberFormatException e){
									//If the id is not a number
									p.sendMessage(prefix + ChatColor.RED + "Value must be a number!");
								}
							} else {
								//If the player does not have permission to use set
								p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
							}
						} else {
							//If the type is not set
							p.sendMessage(prefix + ChatColor.RED + "Type: /eq help for a list of commands!");
						}
					} else if(args.length == 4){
						// Four arguments were provided
						String type = args[0];
						// Form: set <id> <option> <value>. The value is a single argument.
						String Ids = args[1];
						String type2 = args[2];
						String value = args[3];
						if(type.equalsIgnoreCase("Set")){
							//If the command is set
							if(p.hasPermission("Earthquake.admin")){
								//If the player has permission to use set
								try {
									// This try also covers the parseInt calls on the value below.
									// A bad id and a bad number both give "Value must be a
									// number!".
									Integer Id = Integer.valueOf(Ids);
									
									//Id is a number
									if(ArenaData.arenaExists(Id)){
										//If the Id exists
										if(type2.equalsIgnoreCase("minPlayers")){
											//If the player is setting the min players
											Integer amount = Integer.parseInt(value);
											// The parsed int is passed on as is. Nothing here
											// bounds it, so zero and negatives get through.
											SetArenaData.setMinPlayers(Id, amount);
											p.sendMessage(prefix + ChatColor.GREEN + "Min player count set!");
										} else if(type2.equalsIgnoreCase("maxPlayers")){
											Integer amount = Integer.parseInt(value);
											SetArenaData.setMaxPlayers(Id, amount);
											p.sendMessage(prefix + ChatColor.GREEN + "Max player count set!");
										} else if(type2.equalsIgnoreCase("Timer")){
											Integer timer = Integer.parseInt(value);
											SetArenaData.setTimer(Id, timer);
											// Timer is in minutes, while startDelay and waitDelay
											// are in seconds, as the replies state.
											p.sendMessage(prefix + ChatColor.GREEN + "Game timer set (in minutes)!");
										} else if(type2.equalsIgnoreCase("startDelay")){
											Integer delay = Integer.parseInt(value);
											SetArenaData.setStartDelay(Id, delay);
											p.sendMessage(prefix + ChatColor.GREEN + "Start delay set (in seconds)!");
										} else if(type2.equalsIgnoreCase("waitDelay")){
											Integer delay = Integer.parseInt(value);
											SetArenaData.setWaitDelay(Id, delay);
											p.sendMessage(prefix + ChatColor.GREEN + "Player wait delay set (in seconds)!");
										} else if(type2.equalsIgnoreCase("DisplayName")){
											// The name is one argument, so it cannot contain
											// spaces. More words raise the count above four and
											// get the generic reply.
											SetArenaData.setDisplayName(Id, value);
											p.sendMessage(prefix + ChatColor.GREEN + "Arena display name set!");
										} else if(type2.equalsIgnoreCase("LateJoin")){
											// Only the words true or false are accepted, ignoring
											// case. Anything else leaves the setting unchanged.
											if(value.equalsIgnoreCase("True")){
												SetArenaData.setLateJoin(Id, true);
												p.sendMessage(prefix + ChatColor.GREEN + "LateJoin enabled for arena!");
											} else if(value.equalsIgnoreCase("False")){
												SetArenaData.setLateJoin(Id, false);
												p.sendMessage(prefix + ChatColor.GREEN + "LateJoin disabled for arena!");
											} else {
												p.sendMessage(prefix + ChatColor.RED + "Value for LateJoin can only be true/false!");
											}
										} else if(type2.equalsIgnoreCase("Enabled")){
											if(value.equalsIgnoreCase("True")){
												//Arena is being enabled
												//Check if arena can be enabled
												if(ArenaData.arenaPlayable(Id, p)){
													SetArenaData.setArenaEnabled(Id, true);
													p.sendMessage(prefix + ChatColor.GREEN + "Arena enabled!");
												}
											} else if(value.equalsIgnoreCase("False")){
												SetArenaData.setArenaEnabled(Id, false);
												p.sendMessage(prefix + ChatColor.GREEN + "Arena disabled!");
											} else {
												p.sendMessage(prefix + ChatColor.RED + "Arena enabled value can only be true/false!");
											}
										} else {
											p.sendMessage(prefix + ChatColor.RED + "Type: /eq help for a list of commands!");
										}
									} else {
										//If the Id does not exist
										p.sendMessage(prefix + ChatColor.RED + "That arena Id does not exist!");
									}
								} catch(NumberFormatException e){
									//If the Id is not a number
									p.sendMessage(prefix + ChatColor.RED + "Value must be a number!");
								}
							} else {
								//If the player does not have permission to use set
								p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
								// Only this permission failure and the over-length case return
								// false. Other replies fall through to the final return true.
								return false;
							}
						} else {
							p.sendMessage(prefix + ChatColor.RED + "Type: /eq help for a list of commands.");
						}
					} else if(args.length > 4){
						//If the user has provided more than four arguments
						p.sendMessage(prefix + ChatColor.RED + "Type: /eq help for a list of commands!");
						return false;
					}
				}
			}
		}
		// Reached after every handled reply, so Bukkit sends no usage text after them.
		return true;
	}
}
