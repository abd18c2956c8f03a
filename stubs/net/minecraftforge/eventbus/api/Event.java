// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: the base of Forge events.
package net.minecraftforge.eventbus.api;

public class Event {
}
