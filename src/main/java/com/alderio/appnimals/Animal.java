/*
 * Keeps a name plus an index that starts at a random position in 0..n_elementos-1 and cycles
 * through that range with wraparound.
 */
package com.alderio.appnimals;

import java.util.Random;

public class Animal {
    private String animal;
    private int n_elementos;
    private int i_animal;

    public Animal(String nombre, int numElementos) {
        animal = nombre;
        n_elementos = numElementos;
        // Needs numElementos of at least 1, or nextInt gets a bound below 1.
        i_animal = randInt(0, n_elementos-1);
    }

    public String getNombre() {
        return animal;
    }

    public void incrementarIndice() {
        i_animal++;
        // With 5 elements, index 4 steps to 5 and wraps back to 0.
        if (i_animal >= n_elementos) {
            i_animal = 0;
        }
    }

    public int getI_animal() {
        return i_animal;
    }

    private int randInt(int min, int max) {
        Random rand = new Random();
        // nextInt excluye el valor máximo, por ello sumamos 1
        return rand.nextInt((max - min) + 1) + min;
    }

}
