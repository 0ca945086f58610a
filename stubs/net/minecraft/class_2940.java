// Stand-in for Minecraft's TrackedData: a key into each entity's DataTracker.
package net.minecraft;

public class class_2940<T> {
}
