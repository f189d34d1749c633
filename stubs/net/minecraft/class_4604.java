// Stand-in for the game's view frustum (class_4604).
package net.minecraft;

public class class_4604 {
}
