package net.minecraft;

/**
 * Stand-in for Minecraft's screen handler. No client listens here, so there is nothing to send.
 */
public abstract class class_1703 {
    public void method_7623() {
    }
}
