// Stand-in for the game's connection (class_2535): the stand-in client stays connected.
package net.minecraft;

public class class_2535 {
    public boolean method_10758() {
        return true;
    }
}
