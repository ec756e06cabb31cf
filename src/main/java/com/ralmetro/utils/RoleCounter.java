/*
 * Tallies the defenders, midfielders and forwards of a team's roster. countRoles must run before
 * the getters, which return 0 until it does.
 */
package com.ralmetro.utils;

import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;

/**
 * Counts a roster's players by role, with the statistics of the roster's newsroom.
 */
public class RoleCounter
{
    private MyApp app;
    private String teamId;
    private int defenders;
    private int midfielders;
    private int forwards;

    public RoleCounter(MyApp app, String teamId)
    {
        this.app = app;
        this.teamId = teamId;
    }

    public void countRoles()
    {
        // Resetting first lets countRoles run again after the roster changes without adding to the
        // old counts.
        defenders = 0;
        midfielders = 0;
        forwards = 0;
        String newsroom = new ReportSettings().load(teamId, app.preferences).getNewsroom();
        for (Player player : app.database.getRosterStats(teamId, false, newsroom, app))
        {
            // Goalkeepers ("P") and any other role are not counted.
            if (player.getRole().equals("D"))
                defenders++;
            else if (player.getRole().equals("C"))
                midfielders++;
            else if (player.getRole().equals("A"))
                forwards++;
        }
    }

    public int getDefenders()
    {
        return defenders;
    }

    public int getMidfielders()
    {
        return midfielders;
    }

    public int getForwards()
    {
        return forwards;
    }
}
