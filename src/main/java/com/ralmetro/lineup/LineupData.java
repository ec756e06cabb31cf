/*
 * Holds a named lineup as a list of player strings plus an int number, which only the
 * three-argument constructor sets and nothing here reads back.
 */
package com.ralmetro.lineup;

import java.util.ArrayList;

public class LineupData
{
    private String name;
    private ArrayList<String> players;
    private int number;

    public LineupData() { }

    public LineupData(int number, ArrayList<String> players, String name)
    {
        this.number = number;
        // Keeps the caller's list reference, not a copy.
        this.players = players;
        this.name = name;
    }

    public ArrayList<String> getPlayers()
    {
        return players;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPlayers(ArrayList<String> players)
    {
        this.players = players;
    }

    public String getName()
    {
        return name;
    }
}
