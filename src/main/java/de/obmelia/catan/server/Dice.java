package de.obmelia.catan.server;

import java.util.Random;

public class Dice {
    private int dice1;
    private int dice2;
    private Random random = new Random();

    public int[] roll() {
        dice1 = random.nextInt(6) + 1; // Wurf des ersten Würfels (Wertebereich 1-6)
        dice2 = random.nextInt(6) + 1; // Wurf des zweiten Würfels (Wertebereich 1-6)
        return new int[] {dice1, dice2}; // beide Würfelergebnisse
    }
}
