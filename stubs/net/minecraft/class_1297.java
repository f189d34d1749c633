// Stand-in for the game's entity (class_1297).
package net.minecraft;

public class class_1297 {
}
