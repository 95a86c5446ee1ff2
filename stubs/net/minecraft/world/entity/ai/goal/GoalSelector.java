// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (host: Minecraft): runs the goal
// with the best priority that can run; all the mod's goals are target goals, so one runs at once.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private Entry running;

    public void m_25352_(int priority, Goal goal) {
        this.goals.add(new Entry(priority, goal));
        this.goals.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    public void m_25373_() {
        if (this.running != null && !this.running.goal.m_8045_()) {
            this.running.goal.m_8041_();
            this.running = null;
        }
        // Only one goal runs at once here; Minecraft runs goals with disjoint flags together.
        for (Entry entry : this.goals) {
            if (this.running != null && entry.priority >= this.running.priority) {
                break;
            }
            if (entry.goal.m_8036_()) {
                if (this.running != null) {
                    this.running.goal.m_8041_();
                }
                this.running = entry;
                entry.goal.m_8056_();
                break;
            }
        }
        if (this.running != null) {
            this.running.goal.m_8037_();
        }
    }

    private record Entry(int priority, Goal goal) {
    }
}
