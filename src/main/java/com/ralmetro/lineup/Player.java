/*
 * A read-only holder: every value comes in through the constructor and is only read back through
 * getters, since the class has no setters.
 */
package com.ralmetro.lineup;

/**
 * Season statistics of one player for one redazione, as stored in the statistics table.
 */
public class Player
{
    private int id;
    private String role;
    private String name;
    private String team;
    /**
     * Stored from the loader's redazione argument, not from a column of the file.
     */
    private String redazione;
    private int gamesPlayed;
    private int yellowCards;
    private int redCards;
    private int goalsScored;
    private int goalsConceded;
    private int assists;
    /**
     * Both averages are parsed from the file with '.' as decimal point, so a column reading 6.25
     * arrives here as 6.25.
     */
    private double average;
    private double fantasyAverage;

    /**
     * Leaves every String null and every number zero.
     */
    public Player() { }

    /**
     * The parameter order is id, role, name, team, while the file's order is id, name, role, team.
     * PlayerCsvLoader therefore passes column 2 before column 1, so a row starting 5;X;D;Y gives
     * id 5, role D, name X, team Y.
     */
    public Player(int id, String role, String name, String team, String redazione, int gamesPlayed, int yellowCards, int redCards, int goalsScored, int goalsConceded, int assists, double average, double fantasyAverage)
    {
        this.id = id;
        this.role = role;
        this.name = name;
        this.team = team;
        this.redazione = redazione;
        this.gamesPlayed = gamesPlayed;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
        this.goalsScored = goalsScored;
        this.goalsConceded = goalsConceded;
        this.assists = assists;
        this.average = average;
        this.fantasyAverage = fantasyAverage;
    }

    public int getId()
    {
        return id;
    }

    public String getRole()
    {
        return role;
    }

    public String getName()
    {
        return name;
    }

    public String getTeam()
    {
        return team;
    }

    public String getRedazione()
    {
        return redazione;
    }

    public int getGamesPlayed()
    {
        return gamesPlayed;
    }

    public int getYellowCards()
    {
        return yellowCards;
    }

    public int getRedCards()
    {
        return redCards;
    }

    public int getGoalsScored()
    {
        return goalsScored;
    }

    public int getGoalsConceded()
    {
        return goalsConceded;
    }

    public int getAssists()
    {
        return assists;
    }

    public double getAverage()
    {
        return average;
    }

    public double getFantasyAverage()
    {
        return fantasyAverage;
    }
}
