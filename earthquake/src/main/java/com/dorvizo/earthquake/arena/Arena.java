package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.utils.GameState;
import com.dorvizo.earthquake.utils.WinType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.scoreboard.Scoreboard;

/**
 * Runtime state of one arena: its players, per-player scores, game state and the wait, start,
 * timer and score ids.
 */
public class Arena {
    private final int id;
    private final ArrayList<UUID> players = new ArrayList<>();
    private final HashMap<UUID, Integer> scores = new HashMap<>();
    /**
     * Boxed and unset until setPlayerCount is called, so getPlayerCount returns null before then.
     */
    private Integer playerCount;
    private GameState gameState;
    private UUID itPlayer;
    /**
     * Null until setCanUseEarthquake is called; unboxing canUseEarthquake() before then throws
     * NullPointerException.
     */
    private Boolean useEarthquake;
    private Scoreboard scoreboard;
    private WinType winType;
    private String winner;
    private Integer highestScore;

    private int waitId;
    private int startId;
    private int timerId;
    private int scoreId;

    public Arena(int _id) {
        id = _id;
        // startId, timerId and scoreId are int fields, so they also start at 0.
        waitId = 0;
    }

    /**
     * Get the id for the instance of an Arena.
     *
     * @return The arena id
     */
    public int getId() {
        return id;
    }

    /**
     *
     * @return Arena players.
     */
    public ArrayList<UUID> getPlayers() {
        // Returns the live list, not a copy; changes made by callers change the arena's players.
        return players;
    }

    /**
     *
     * @return Player count.
     */
    public Integer getPlayerCount() {
        return playerCount;
    }

    /**
     *
     * @return Gamestate.
     */
    public GameState getGameState() {
        return gameState;
    }

    /**
     *
     * @return it player.
     */
    public UUID getItPlayer() {
        return itPlayer;
    }

    /**
     *
     * @return Whether the earthquake can be used.
     */
    public Boolean canUseEarthquake() {
        return useEarthquake;
    }

    /**
     * Get the current score of a player in an arena.
     *
     * @param player The player to get the score of
     * @return Their current score, or null if none is set
     */
    public Integer getScore(UUID player) {
        // Null for a player never scored, so callers that unbox the result need a check first.
        return this.scores.get(player);
    }

    /**
     *
     * @return Arena scoreboard.
     */
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    /**
     *
     * @return Win type.
     */
    public WinType getWinType() {
        return winType;
    }

    /**
     *
     * @return Arena winner.
     */
    public String getWinner() {
        return winner;
    }

    /**
     *
     * @return Last round's highest score.
     */
    public Integer getHighestScore() {
        return highestScore;
    }

    /**
     *
     * @return Wait id.
     */
    public int getWaitId() {
        return waitId;
    }

    /**
     *
     * @return Start id.
     */
    public int getStartId() {
        return startId;
    }

    /**
     *
     * @return Timer id.
     */
    public int getTimerId() {
        return timerId;
    }

    /**
     *
     * @return Score id.
     */
    public int getScoreId() {
        return scoreId;
    }

    /**
     * Set the score of a player.
     *
     * @param player The player to set the score for
     * @param newScore The new score of the player
     */
    public void setScore(UUID player, Integer newScore) {
        // A null newScore is stored as a mapping, so getScore returns null for it just as for an
        // unknown player.
        scores.remove(player);
        scores.put(player, newScore);
    }

    public void setPlayerCount(Integer _playerCount) {
        playerCount = _playerCount;
    }

    public void setGameState(GameState _gameState) {
        gameState = _gameState;
    }

    public void setItPlayer(UUID _itPlayer) {
        itPlayer = _itPlayer;
    }

    public void setCanUseEarthquake(Boolean _canUse) {
        useEarthquake = _canUse;
    }

    public void setScoreboard(Scoreboard _scoreboard) {
        scoreboard = _scoreboard;
    }

    public void setWinType(WinType _winType) {
        winType = _winType;
    }

    public void setWinner(String _winner) {
        winner = _winner;
    }

    public void setHighestScore(Integer _highestScore) {
        highestScore = _highestScore;
    }

    public void setWaitId(int _waitId) {
        waitId = _waitId;
    }

    public void setStartId(int _startId) {
        startId = _startId;
    }

    public void setTimerId(int _timerId) {
        timerId = _timerId;
    }

    public void setScoreId(int _scoreId) {
        scoreId = _scoreId;
    }
}
