package com.google.android.material.datepicker;

/**
 * Stand-in for the toolkit's date picker: Y is the selector shown (1 days, 2 years), I(int)
 * switches to one.
 */
public final class k_2 {
    public int Y;

    public k_2(int selector) {
        this.Y = selector;
    }

    public void I(int selector) {
        this.Y = selector;
    }
}
