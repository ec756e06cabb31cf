/*
 * Holds one row of matchday votes and events. Every event count is fixed by the constructor, and
 * only vote and role can change afterwards, through setVote and setRole.
 */
package com.ralmetro.lineup;

/**
 * One player's matchday vote and events for one redazione, as stored in the votes table. A
 * negative vote means the player did not play.
 */
public class PlayerScore
{
    private int id;
    private int goalsScored;
    private int goalsConceded;
    private int penaltiesSaved;
    private int penaltiesMissed;
    private int penaltiesScored;
    private int ownGoals;
    private int yellowCards;
    private int redCards;
    private int assists;
    /**
     * Filled from column 12 of the votes file, which the loader describes as set-piece assists.
     */
    private int standingAssists;
    private String name;
    private String redazione;
    /**
     * A negative value marks a player who did not play. RatingAdapter shows s.v. for any vote not
     * above zero, so 0.0 also shows s.v. without counting as absent under that rule.
     */
    private double vote;
    private String role;

    /**
     * Leaves the vote at 0.0, which is not negative, with null strings and zero counts.
     */
    public PlayerScore() { }

    /**
     * A player with no stored vote: the vote is negative, so the calculation counts him absent.
     */
    public PlayerScore(String name, String role)
    {
        this.name = name;
        this.role = role;
        this.vote = -1.0;
    }

    /**
     * Counts come first and name, redazione, vote and role last. PlayerCsvLoader fills them from
     * columns 3 to 12, then column 1, its redazione argument, column 2 and column 13.
     */
    public PlayerScore(int id, int goalsScored, int goalsConceded, int penaltiesSaved, int penaltiesMissed, int penaltiesScored, int ownGoals, int yellowCards, int redCards, int assists, int standingAssists, String name, String redazione, double vote, String role)
    {
        this.id = id;
        this.goalsScored = goalsScored;
        this.goalsConceded = goalsConceded;
        this.penaltiesSaved = penaltiesSaved;
        this.penaltiesMissed = penaltiesMissed;
        this.penaltiesScored = penaltiesScored;
        this.ownGoals = ownGoals;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
        this.assists = assists;
        this.standingAssists = standingAssists;
        this.name = name;
        this.redazione = redazione;
        this.vote = vote;
        this.role = role;
    }

    public int getId()
    {
        return id;
    }

    public int getGoalsScored()
    {
        return goalsScored;
    }

    public int getGoalsConceded()
    {
        return goalsConceded;
    }

    public int getPenaltiesSaved()
    {
        return penaltiesSaved;
    }

    public int getPenaltiesMissed()
    {
        return penaltiesMissed;
    }

    public int getPenaltiesScored()
    {
        return penaltiesScored;
    }

    public int getOwnGoals()
    {
        return ownGoals;
    }

    public int getYellowCards()
    {
        return yellowCards;
    }

    public int getRedCards()
    {
        return redCards;
    }

    public int getAssists()
    {
        return assists;
    }

    public int getStandingAssists()
    {
        return standingAssists;
    }

    public String getName()
    {
        return name;
    }

    public String getRedazione()
    {
        return redazione;
    }

    public double getVote()
    {
        return vote;
    }

    public void setVote(double vote)
    {
        this.vote = vote;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }
}
