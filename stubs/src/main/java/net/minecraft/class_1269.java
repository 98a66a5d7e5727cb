// Stand-in for Minecraft's ActionResult: SUCCESS, and PASS for a use the host refuses.
package net.minecraft;

public enum class_1269 { field_5812, PASS }
