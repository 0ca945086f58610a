// Stand-in for Minecraft's Pair, equal by value.
package net.minecraft;

public record class_3545<A, B>(A left, B right) {
}
